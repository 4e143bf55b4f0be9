/*
 * Checks that the anti-addiction provider, once created, counts how long an activity stays in
 * front and stores the total as toDayUseTime in anti-addiction-preferences.
 */
package com.minovex.antiaddiction;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayTimeTest {

    /** The manifest's provider counts the time an activity is in front, in 5-second steps, and stores the day's total. */
    @Test
    public void playTimeInFrontIsCounted() throws Exception {
        // Creating the provider here is what starts the counting.
        Robolectric.buildContentProvider(AntiaddictionInitProvider.class).create();
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // 5.5 seconds in front is one full 5-second step plus half a second, so the stored total
        // is 5000 ms and the partial step does not count.
        Thread.sleep(5500);
        game.pause().stop();

        long stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("anti-addiction-preferences", Context.MODE_PRIVATE)
                .getLong("toDayUseTime", 0);
        assertEquals(5000, stored);
    }
}
