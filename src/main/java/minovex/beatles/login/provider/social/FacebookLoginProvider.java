/*
 * Runs Facebook login with a DefaultLoginProvider config, either through its login button or its
 * login manager, and receives outcomes as the Facebook callback. A successful login triggers an
 * asynchronous Graph request for id, name and picture, after which the Facebook token is exchanged
 * for a Firebase sign-in through the inherited signInWithCredential. Every outcome is reported on
 * the inherited result object, which startLogin and logout return at once. The host must forward
 * activity results to handleActivityResult, and must call startLogin or logout before it.
 */
package minovex.beatles.login.provider.social;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.firebase.auth.FacebookAuthProvider;

import minovex.beatles.login.config.DefaultLoginProvider;
import minovex.beatles.login.config.LoginConfig;
import minovex.beatles.login.log.LoginLogger;
import minovex.beatles.login.model.LoginResultCallback;
import minovex.beatles.login.result.LoginResult;

import org.json.JSONObject;

public class FacebookLoginProvider extends FirebaseLoginProvider
        implements FacebookCallback<com.facebook.login.LoginResult> {

    /**
     * Set by startLogin or logout and kept for the later callbacks; release does nothing while it
     * is null.
     */
    private DefaultLoginProvider config;

    @Override
    public LoginResult startLogin(LoginConfig loginConfig) {
        if (!(loginConfig instanceof DefaultLoginProvider)) {
            LoginLogger.log("param must be FacebookLoginConfig");
            throw new IllegalArgumentException("param must be FacebookLoginConfig");
        }
        config = (DefaultLoginProvider) loginConfig;
        // Button mode only arms the button, and the login starts when the user taps it. With a
        // still-valid token it instead reports "has logged" as a cancel, posted 150 ms later so it
        // fires after result has been returned; the no-argument Handler needs a Looper on the
        // calling thread.
        if (config.useLoginButton()) {
            if (!hasValidToken()) {
                config.getLoginButton().setReadPermissions(config.getPermissions());
                config.getLoginButton().registerCallback(config.getCallbackManager(), this);
            } else {
                new Handler().postDelayed(() -> reportAlreadyLoggedIn(), 150L);
            }
        } else {
            // Manager mode clears any valid token first, so the login dialog always opens instead
            // of reusing a session. Registering the callback after the launch works because the
            // outcome arrives later through handleActivityResult.
            if (hasValidToken()) {
                config.getLoginManager().logOut();
            }
            config.getLoginManager().logInWithReadPermissions(config.getActivity(), config.getPermissions());
            config.getLoginManager().registerCallback(config.getCallbackManager(), this);
        }
        return result;
    }

    @Override
    public LoginResult logout(LoginConfig loginConfig) {
        if (!(loginConfig instanceof DefaultLoginProvider)) {
            LoginLogger.log("param must be FacebookLoginConfig");
            throw new IllegalArgumentException("param must be FacebookLoginConfig");
        }
        config = (DefaultLoginProvider) loginConfig;
        config.getLoginManager().logOut();
        // Logout is reported as successful 150 ms later without waiting on anything, after result
        // has been returned.
        new Handler().postDelayed(() -> reportLogoutSuccess(), 150L);
        return result;
    }

    @Override
    public void release() {
        if (config == null) {
            return;
        }
        // Unregisters from the same object startLogin registered on, chosen by the same
        // useLoginButton flag.
        if (config.useLoginButton()) {
            config.getLoginButton().unregisterCallback(config.getCallbackManager());
        } else {
            config.getLoginManager().unregisterCallback(config.getCallbackManager());
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The callback manager dispatches to onSuccess, onCancel or onError below.
        config.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel() {
        LoginLogger.log("Facebook login cancel");
        result.onCancel("Facebook login cancel");
    }


    @Override
    public void onError(FacebookException e) {
        LoginLogger.log("Facebook login error");
        result.onFailure(e, "Facebook login error");
        // Clears the current token after an authorization error so a later startLogin does not
        // treat it as valid and, in button mode, report "has logged".
        if (e instanceof FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
            config.getLoginManager().logOut();
        }
    }

    @Override
    public void onSuccess(com.facebook.login.LoginResult loginResult) {
        // Nothing is reported yet; success is only reported once the profile fetch and the
        // Firebase sign-in complete.
        requestUserInfo(loginResult);
    }


    private void requestUserInfo(com.facebook.login.LoginResult loginResult) {
        LoginResultCallback callback = new LoginResultCallback();
        Bundle bundle = new Bundle();
        bundle.putString("fields", "id, name, picture");
        // The lambda's first argument is the parsed JSON user object and the second is the raw
        // response.
        GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                (response, r) -> onUserInfoFetched(callback, loginResult, response, r));
        graphRequest.setParameters(bundle);
        graphRequest.executeAsync();
    }

    private boolean hasValidToken() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && !accessToken.isExpired();
    }

    private void onUserInfoFetched(LoginResultCallback callback, com.facebook.login.LoginResult loginResult,
                                   JSONObject userInfo, GraphResponse response) {
        try {
            // optString gives an empty string for a missing key, so absent fields become empty
            // instead of failing; the avatar stays empty unless both picture and its data object
            // exist, e.g. {"picture":{"data":{"url":"u"}}} gives "u".
            if (userInfo != null) {
                String userName = userInfo.optString("name");
                String userId = userInfo.optString("id");
                String userHeadUrl = "";
                JSONObject picture = userInfo.optJSONObject("picture");
                if (picture != null) {
                    JSONObject data = picture.optJSONObject("data");
                    if (data != null) {
                        userHeadUrl = data.optString("url");
                    }
                }
                callback.setId(userId);
                callback.setName(userName);
                callback.setAvatarUrl(userHeadUrl);
                signInWithCredential(FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken()), callback);
            } else {
                result.onFailure(new Exception("fetchFacebookUserInfo is null"), getClass().getSimpleName() + ": Login Failure");
            }
        } catch (Exception e) {
            // Any exception, including one from building the credential, is reported as a failure
            // instead of escaping the Graph callback.
            e.printStackTrace();
            result.onFailure(e, FacebookLoginProvider.class.getSimpleName() + ": Login Failure");
        }
    }

    private void reportAlreadyLoggedIn() {
        result.onCancel("has logged");
    }

    private void reportLogoutSuccess() {
        result.onLogout();
    }
}
