/*
 * Runs Google sign-in with a GoogleLoginConfig: startLogin launches the sign-in activity from the
 * config's GoogleApiClient, and the host must forward the activity result to handleActivityResult.
 * A successful result copies the account profile into a callback and signs into Firebase with the
 * account's ID token. Logout connects the client and signs out once connected. Outcomes go to the
 * inherited result object, which both entry points return at once; with the config disabled they
 * return it and report nothing.
 */
package minovex.beatles.login.provider.social;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.GoogleAuthProvider;

import minovex.beatles.login.config.GoogleLoginConfig;
import minovex.beatles.login.config.LoginConfig;
import minovex.beatles.login.log.LoginLogger;
import minovex.beatles.login.model.LoginResultCallback;
import minovex.beatles.login.result.LoginResult;

public class GoogleLoginProvider extends FirebaseLoginProvider {
    private GoogleLoginConfig config;

    @Override
    public LoginResult startLogin(LoginConfig loginConfig) {
        // Rejects other config types; unlike logout, it logs before throwing.
        if (!(loginConfig instanceof GoogleLoginConfig)) {
            LoginLogger.log("param must be GoogleLoginConfig");
            throw new IllegalArgumentException("param must be GoogleLoginConfig");
        }
        config = (GoogleLoginConfig) loginConfig;
        if (config.isEnabled()) {
            Intent intent = Auth.GoogleSignInApi.getSignInIntent(config.getGoogleApiClient());
            // A null intent launches nothing and leaves result without any report.
            if (intent != null) {
                // the result comes back through handleActivityResult with this request code
                config.getActivity().startActivityForResult(intent, 2018);
            }
        }
        return result;
    }

    @Override
    public LoginResult logout(LoginConfig loginConfig) {
        if (!(loginConfig instanceof GoogleLoginConfig)) {
            throw new IllegalArgumentException("param must be GoogleLoginConfig");
        }
        config = (GoogleLoginConfig) loginConfig;

        if (config.isEnabled()) {
            // connect is asynchronous, so the sign-out waits in onConnected for the connection.
            config.getGoogleApiClient().connect();
            config.getGoogleApiClient().registerConnectionCallbacks(
                    new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(@Nullable Bundle bundle) {
                            try {
                                Auth.GoogleSignInApi.signOut(config.getGoogleApiClient()).setResultCallback(
                                        status -> handleSignOutStatus(status));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A sign-out call that throws is reported as a cancel, not a
                                // failure.
                                result.onCancel("Google logout failure");
                            }
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // Suspension is only logged; result receives no report for it.
                            LoginLogger.log("Google API Client Connection Suspended");
                        }

                        private void handleSignOutStatus(Status status) {
                            if (status.isSuccess()) {
                                result.onLogout();
                            } else {
                                // The description carries the numeric status code, while the
                                // exception message joins the status text and its message with no
                                // separator.
                                result.onFailure(
                                        new Exception(status.getStatus() + status.getStatusMessage()),
                                        "Google logout failure, error code=" +
                                                status.getStatusCode());
                            }
                        }
                    });
        }
        return result;
    }

    @Override
    public void release() {
        if (config == null) {
            return;
        }
        // Disconnects and drops the client from the config, so that config needs a new client
        // before another login or logout.
        config.getGoogleApiClient().disconnect();
        config.setGoogleApiClient(null);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the host can forward every activity result here.
        if (requestCode == 2018) {
            GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (signInResult.isSuccess()) {
                GoogleSignInAccount account = signInResult.getSignInAccount();
                if (account != null) {
                    LoginResultCallback callback = new LoginResultCallback();
                    // String.valueOf turns a missing photo URI into the text "null" rather than a
                    // null value.
                    callback.setAvatarUrl(String.valueOf(account.getPhotoUrl()));
                    callback.setName(account.getDisplayName());
                    callback.setId(account.getId());
                    callback.setEmail(account.getEmail());
                    callback.setFamilyName(account.getFamilyName());
                    callback.setGivenName(account.getGivenName());
                    // Only the ID token is passed; the access-token argument is null.
                    signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null), callback);
                } else {
                    LoginLogger.log("Google Login Success, but getIdToken failed");
                    result.onFailure(new Exception("getSignInAccount is null"),
                            GoogleLoginProvider.class.getSimpleName() + ": Login Failure");
                }
            } else {
                Status status = signInResult.getStatus();
                // A status with code 8 and no message gives the exception message "8: ".
                Exception e = new Exception(
                        status.getStatusCode() + ": " + (status.getStatusMessage() != null ?
                                status.getStatusMessage() : ""));
                LoginLogger.log("Google Login Failure, status code= " +
                        signInResult.getStatus().getStatusCode());
                result.onFailure(e, GoogleLoginProvider.class.getSimpleName() + ": Login Failure");
            }
        }
    }

}
