package com.minovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    private final AppConfig config = AppConfig.INSTANCE;

    /**
     * The first read stores the install time: day 0 and inside every window. Three days later the
     * user is on day 3, past 24 and 72 hours but inside 7 days.
     */
    @Test
    public void installDayAndWindowsCountFromTheFirstLaunch() {
        // The first read stores the install time as now, which makes this day 0.
        assertEquals(0, config.getInstallDay());
        assertTrue(config.isInInstall24H());
        assertEquals(BuildConfigValues.getVersionName(), config.getInstallVersionName());

        // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, plus 1000 so the time sits just past the
        // three-day boundary instead of on it.
        long threeDaysAgo = config.getInstallDate() - 3 * 24 * 60 * 60 * 1000L - 1000;
        App.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putLong("install_time", threeDaysAgo).commit();

        assertEquals(3, config.getInstallDay());
        assertFalse(config.isInInstall24H());
        assertFalse(config.isInInstall72H());
        assertTrue(config.isInInstall7Day());
    }
}
