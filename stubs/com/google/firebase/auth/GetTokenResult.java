/* Stand-in for Firebase Authentication's GetTokenResult. */
package com.google.firebase.auth;

public abstract class GetTokenResult {
    public abstract String getToken();
}
