/* Stand-in for Firebase Authentication's FacebookAuthProvider. */
package com.google.firebase.auth;

public final class FacebookAuthProvider {
    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        // The token is ignored here; Firebase's provider keeps it in the credential.
        return new AuthCredential();
    }
}
