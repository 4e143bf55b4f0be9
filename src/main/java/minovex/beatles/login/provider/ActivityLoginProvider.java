/*
 * Adds an entry point for providers that need the host activity's results forwarded to them.
 */
package minovex.beatles.login.provider;

import android.content.Intent;

import minovex.beatles.login.LoginProvider;

public abstract class ActivityLoginProvider extends LoginProvider {

    public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);
}
