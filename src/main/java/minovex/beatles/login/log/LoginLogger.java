/*
 * Writes login debug messages to Logcat under the tag BeatlesLogin.
 */
package minovex.beatles.login.log;

import android.util.Log;

public final class LoginLogger {

    private LoginLogger() {
    }

    public static void log(String message) {
        Log.d("BeatlesLogin", message);
    }
}
