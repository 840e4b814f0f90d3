/*
 * Starts the menu as the launcher would and checks that each of its nine buttons starts
 * PlayMusicActivity with a title and a sound id. The player tests also use launch() to reach the
 * player through a real click.
 */
package com.ixnovik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartMusicActivityTest {

    /** Starts the menu the way the host does: from the manifest's launcher entry. */
    static StartMusicActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails at once if the manifest's launcher entry names another activity; with no launcher
        // entry the intent is null and this line throws.
        assertEquals(StartMusicActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartMusicActivity.class, launcher).setup().get();
    }

    @Test
    public void eachMenuButtonOpensThePlayerWithItsTitleAndSound() {
        StartMusicActivity menu = launch();
        // Each row pairs a button with the sound it must send, and titles[i] is the title for row
        // i, so both arrays must keep the same order.
        int[][] buttons = {
                {R.id.btnSunrise, R.raw.sunrise}, {R.id.btnNature, R.raw.nature},
                {R.id.btnTibetan, R.raw.tibatian}, {R.id.btnPerfectRain, R.raw.perfect_rain},
                {R.id.btnPacefulLake, R.raw.paceful_lake}, {R.id.btnMeditation, R.raw.meditaion},
                {R.id.btnForestAround, R.raw.forest_rounds}, {R.id.btnFlute, R.raw.flute},
                {R.id.btnBirdsAround, R.raw.birds_arounds}};
        String[] titles = {"Sunrise", "Nature", "Tibetain", "Perfact Rain", "Paceful Lack", "Meditation",
                "Forest Around", "Flute", "Bird Around"};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i][0]).performClick();
            // Takes the oldest started intent off the shadow's queue, so each pass reads the
            // intent its own click started.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(PlayMusicActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(titles[i], started.getStringExtra("musicTitle"));
            // The default of -1 makes a missing sound id fail here.
            assertEquals(buttons[i][1], started.getIntExtra("rawFileId", -1));
        }
    }
}
