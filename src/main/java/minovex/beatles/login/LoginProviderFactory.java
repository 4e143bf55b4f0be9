/*
 * Static factory returning a new Facebook or Google provider on each call; callers must pass each
 * provider its matching config type.
 */
package minovex.beatles.login;

import minovex.beatles.login.provider.social.FacebookLoginProvider;
import minovex.beatles.login.provider.social.GoogleLoginProvider;

public class LoginProviderFactory {
    public static LoginProvider facebookProvider() {
        return new FacebookLoginProvider();
    }

    public static LoginProvider googleProvider() {
        return new GoogleLoginProvider();
    }
}
