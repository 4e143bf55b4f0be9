/* Stand-in for the Facebook SDK's LoginResult (the stand-in login never gives one). */
package com.facebook.login;

import com.facebook.AccessToken;

public abstract class LoginResult {
    public abstract AccessToken getAccessToken();
}
