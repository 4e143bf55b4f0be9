/*
 * Provides a privacy init entry point whose body does nothing.
 */
package com.minovex;

import android.content.Context;

public class PrivacyStub {
    public static void init(Context context) {
    }
}
