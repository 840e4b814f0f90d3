/*
 * Drives MyReceiver, taken from the receivers the app registers at start, with broadcasts that
 * carry a sound id, and checks what it plays through Robolectric's media shadow. The setup gives
 * every sound a length of 500 ms and records each MediaPlayer made after that point, so
 * players.get(0) is the first player a broadcast causes. broadcast() idles the main looper because
 * delivery runs there, and the asserts that follow read its effects. The tests then press the
 * receiver's pause and play and check that a second broadcast makes no second player.
 */
package com.ixnovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Stays null if no registered receiver is a MyReceiver, and each test then fails on its first
     * call to it.
     */
    private MyReceiver receiver;

    @Before
    public void findTheRegisteredReceiver() {
        // Any data source gets a 500 ms duration and no prepare delay, which is where the 500
        // asserted below comes from.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // getRegisteredReceivers lists receivers added through registerReceiver; if several are
        // MyReceiver, the last one found wins.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof MyReceiver) {
                receiver = (MyReceiver) wrapper.getBroadcastReceiver();
            }
        }
    }

    private void broadcast(int rawFileId) {
        app.sendBroadcast(new Intent(app, MyReceiver.class).putExtra("rawFileId", rawFileId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBroadcastPlaysItsSoundAndTheControlsDriveIt() {
        assertEquals(0, receiver.getCurrentPosition());
        assertEquals(0, receiver.getTotalDuration());

        broadcast(R.raw.flute);
        assertEquals(R.raw.flute, shadowOf(players.get(0)).getSourceResId());
        assertTrue(receiver.isPlayingMusic());
        assertEquals(500, receiver.getTotalDuration());
        // The shadow moves a playing player's position with the looper clock, so 100 ms of idling
        // gives position 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(100, receiver.getCurrentPosition());

        receiver.pause();
        assertFalse(receiver.isPlayingMusic());
        receiver.play();
        assertTrue(receiver.isPlayingMusic());
    }

    @Test
    public void aSecondBroadcastKeepsTheFirstSound() {
        broadcast(R.raw.flute);
        broadcast(R.raw.nature);
        assertEquals(1, players.size());
        assertTrue(receiver.isPlayingMusic());
    }
}
