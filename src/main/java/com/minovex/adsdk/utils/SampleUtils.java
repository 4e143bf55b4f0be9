package com.minovex.adsdk.utils;

import com.minovex.adsdk.common.Preferences;

import java.util.Random;

/**
 * The user's sample number, 0..9999: drawn once and kept, so a placement's sampleSize picks a
 * stable share of users for event reports.
 */
public class SampleUtils {
    private static final String KEY = "sample_number";

    public static int getSampleNumber() {
        int number = Preferences.getInstance().getInt(KEY, -1);
        // -1 means no number is stored yet. The draw then happens once and is kept for later
        // calls.
        if (number < 0) {
            number = new Random().nextInt(10000);
            Preferences.getInstance().putInt(KEY, number);
        }
        return number;
    }
}
