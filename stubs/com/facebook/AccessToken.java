/* Stand-in for the Facebook SDK's AccessToken (a sign-in service that can't be had here): nobody is ever logged in. */
package com.facebook;

public abstract class AccessToken {
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public abstract boolean isExpired();

    public abstract String getToken();
}
