/*
 * Stand-in for Google Sign-In's Auth entry point (play-services-auth; a sign-in service that can't
 * be had here): there is no sign-in screen to start, and every sign-in result is a failure.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {
    private static final Status UNAVAILABLE = new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google sign-in is not available here");

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            // Null here; Google Sign-In returns an Intent for its sign-in screen.
            return null;
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) {
            return new PendingResult<>(UNAVAILABLE);
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return new GoogleSignInResult(null, UNAVAILABLE);
        }
    };

    private Auth() {
    }
}
