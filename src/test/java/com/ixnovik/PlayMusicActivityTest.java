/*
 * Opens PlayMusicActivity either through a real menu click or from a hand-built intent, then
 * checks its title, its play and pause buttons, the looping player it makes, the volume bar and
 * the release of players as it leaves. The media shadow's create listener records every player
 * that is made. open() takes the one the screen makes during setup off the list as idle, so in
 * each test the list holds only players made by later presses. Pause then Play is checked to hand
 * the position over to a fresh player, and a stored preference flag is checked to stop Play from
 * making any player.
 */
package com.ixnovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayMusicActivityTest {

    /** Players the screen makes once it is up, newest last. */
    private final List<MediaPlayer> players = new ArrayList<>();
    /** The player without a sound that the screen makes as it starts. */
    private MediaPlayer idle;

    @Before
    public void knowEverySound() {
        // The host's media shadow plays only sounds it has been told of; every one lasts 500 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Runs for every MediaPlayer built from here on, including the ones the screen and the
        // menu make during setup.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Opens the player from the menu button, as a user does. */
    private ActivityController<PlayMusicActivity> open(int menuButton) {
        // Goes through the launcher entry and a real click, so the intent carries exactly the
        // extras the menu sets.
        StartMusicActivity menu = StartMusicActivityTest.launch();
        menu.findViewById(menuButton).performClick();
        return open(shadowOf(menu).getNextStartedActivity());
    }

    private ActivityController<PlayMusicActivity> open(Intent intent) {
        ActivityController<PlayMusicActivity> controller =
                Robolectric.buildActivity(PlayMusicActivity.class, intent).setup();
        // Takes the newest player as the screen's idle one; if setup made no player, remove(-1)
        // throws IndexOutOfBoundsException.
        idle = players.remove(players.size() - 1);
        return controller;
    }

    private static void press(PlayMusicActivity screen, int button) {
        screen.findViewById(button).performClick();
    }

    /**
     * Throws if no player has been made since open(), so call it only after a Play press.
     */
    private MediaPlayer lastPlayer() {
        return players.get(players.size() - 1);
    }

    @Test
    public void theTitleFromTheMenuIsShown() {
        PlayMusicActivity screen = open(R.id.btnNature).get();
        assertEquals("Nature", ((TextView) screen.findViewById(R.id.txtMusicTitle)).getText().toString());
    }

    @Test
    public void withoutASoundInTheIntentSunrisePlays() {
        Context context = RuntimeEnvironment.getApplication();
        // No extras at all, so neither a title nor a sound id.
        PlayMusicActivity screen = open(new Intent(context, PlayMusicActivity.class)).get();
        press(screen, R.id.btnPlay);
        assertEquals(R.raw.sunrise, shadowOf(lastPlayer()).getSourceResId());
    }

    @Test
    public void playShowsPauseAndLoopsTheChosenSound() {
        PlayMusicActivity screen = open(R.id.btnFlute).get();
        press(screen, R.id.btnPlay);
        assertEquals(View.GONE, screen.findViewById(R.id.btnPlay).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnPause).getVisibility());
        MediaPlayer player = lastPlayer();
        assertEquals(R.raw.flute, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
    }

    @Test
    public void pauseShowsPlayAndPausesTheSoundAndPlayGoesOnFromThere() {
        PlayMusicActivity screen = open(R.id.btnMeditation).get();
        press(screen, R.id.btnPlay);
        // By the time the Play press returns, the idle player from setup has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(idle).getState());
        MediaPlayer first = lastPlayer();
        // 200 ms of looper time moves the playing position on, so the point that pause keeps is
        // past zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        press(screen, R.id.btnPause);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnPlay).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnPause).getVisibility());
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(first).getState());
        int stood = first.getCurrentPosition();

        press(screen, R.id.btnPlay);
        // Runs whatever the press posted to the main looper, so the new player's state is settled
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastPlayer().isPlaying());
        // A new player, not the paused one, goes on from the kept position, and the paused one is
        // released.
        assertEquals(stood, lastPlayer().getCurrentPosition());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void theVolumeBarFollowsAndSetsTheMusicStream() {
        PlayMusicActivity screen = open(R.id.btnSunrise).get();
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        SeekBar bar = (SeekBar) screen.findViewById(R.id.seekbarrvolume);
        assertEquals(AudioManager.STREAM_MUSIC, screen.getVolumeControlStream());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), bar.getProgress());

        // setProgress from code reports fromUser as false, so the stream reads 3 only if the bar's
        // listener sets the volume whatever that flag is.
        bar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void leavingTheScreenReleasesThePlayer() {
        ActivityController<PlayMusicActivity> controller = open(R.id.btnNature);
        press(controller.get(), R.id.btnPlay);
        MediaPlayer player = lastPlayer();
        // Takes the screen through to destroy, after which the player that was playing must be
        // released.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // Before any Play press there is only the idle player to free.
        open(R.id.btnNature).pause().stop().destroy();
    }

    @Test
    public void theStoredFlagKeepsPlayFromMakingAPlayer() {
        ActivityController<PlayMusicActivity> controller = open(R.id.btnFlute);
        // commit writes synchronously, so the flag is stored before the Play press below.
        controller.get().getSharedPreferences("MusicData", Context.MODE_PRIVATE)
                .edit().putBoolean("flag", true).commit();
        press(controller.get(), R.id.btnPlay);
        // open() already removed the idle player, so an empty list means Play made none.
        assertTrue(players.isEmpty());
    }
}
