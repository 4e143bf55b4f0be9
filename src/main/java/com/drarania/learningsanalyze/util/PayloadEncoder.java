package com.drarania.learningsanalyze.util;

import android.util.Base64;

/**
 * Base64 text of a compressed upload body.
 */
public class PayloadEncoder {
    public static String encode(byte[] bytes) {
        // NO_WRAP keeps the text on one line, with no inserted newlines.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
