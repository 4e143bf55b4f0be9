/*
 * Completes a subclass's login by signing into Firebase with its credential. On success it reads
 * the signed-in user's ID token, stores it under "token" in the callback's extras, reports success
 * on the shared result and calls the subclass's release; any failure is reported instead.
 */
package minovex.beatles.login.provider.social;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.Objects;

import minovex.beatles.login.log.LoginLogger;
import minovex.beatles.login.model.LoginResultCallback;
import minovex.beatles.login.provider.ActivityLoginProvider;

public abstract class FirebaseLoginProvider extends ActivityLoginProvider {
    private FirebaseAuth auth = FirebaseAuth.getInstance();

    /**
     * Package-private so only providers in this package call it; completion is handled by
     * onFirebaseTaskComplete.
     */
    void signInWithCredential(AuthCredential credential, LoginResultCallback callback) {
        auth.signInWithCredential(credential).addOnCompleteListener(task -> onFirebaseTaskComplete(callback, task));
    }

    private void onFirebaseTaskComplete(LoginResultCallback callback, Task<AuthResult> task) {
        if (task.isSuccessful()) {
            try {
                // A null current user fails requireNonNull and, like any exception here, is
                // reported as a getToken failure.
                String token = Objects.requireNonNull(auth.getCurrentUser()).getIdToken(false).getResult().getToken();
                HashMap<String, String> userInfoMap = new HashMap<>();

                userInfoMap.put("token", token);
                callback.setExtras(userInfoMap);
                result.onSuccess(callback);
                // release runs only on this success path, so failed logins leave listeners or the
                // client in place.
                release();
            } catch (Exception e) {
                LoginLogger.log("firebase getToken failure");
                e.printStackTrace();
                result.onFailure(e, getClass().getSimpleName() + ": getToken failure");
            }
        } else {
            LoginLogger.log("firebase login failure");
            result.onFailure(task.getException(), getClass().getSimpleName() + ": Login Failure");
        }
    }

}
