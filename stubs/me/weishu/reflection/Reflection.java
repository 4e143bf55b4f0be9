/*
 * Stand-in for FreeReflection's Reflection (not served by any registry here), which lifts Android's
 * hidden-API limits. On this JVM host there are none to lift, so unsealing succeeds at once.
 */
package me.weishu.reflection;

import android.content.Context;

public final class Reflection {
    private Reflection() {
    }

    public static int unseal(Context context) {
        return 0;
    }
}
