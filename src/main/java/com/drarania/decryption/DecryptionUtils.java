/*
 * Loads the native library when the class is initialised and exposes a native key lookup. It also
 * keeps a static list of callbacks, and printNativeException passes each throwable to every
 * callback in registration order.
 */
package com.drarania.decryption;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DecryptionUtils {
    static {
        System.loadLibrary("minovex_native");
    }

    public static native byte[] nativeGetKey(Context context);

    /**
     * Stays null until the first registration, which is why the notify and remove methods check
     * for null.
     */
    private static List<ExceptionCallback> exceptionCallbacks;

    public interface ExceptionCallback {
        void onException(Throwable t);
    }

    public static void addExceptionCallback(ExceptionCallback callback) {
        if (exceptionCallbacks == null) {
            exceptionCallbacks = new ArrayList<>();
        }
        // Duplicates are kept, so a callback added twice is notified twice and needs two removals.
        exceptionCallbacks.add(callback);
    }

    public static void printNativeException(Throwable t) {
        if (exceptionCallbacks != null) {
            for (ExceptionCallback callback : exceptionCallbacks) {
                callback.onException(t);
            }
        }
    }

    public static void removeExceptionCallback(ExceptionCallback callback) {
        if (exceptionCallbacks == null) return;
        exceptionCallbacks.remove(callback);
    }

    public static void testException(){
        int e=3/0;
    }
}
