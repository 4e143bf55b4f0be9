/*
 * Forwards each outcome, whether success, failure, cancel or logout, to the single listener set.
 * Without a listener every outcome is dropped and none is queued for a later listener.
 */
package minovex.beatles.login.result;

import minovex.beatles.login.model.LoginResultCallback;

/**
 * The outcome of a provider's login or logout, handed to the listener the caller sets.
 */
public class LoginResult {

    public interface Listener {
        void onSuccess(LoginResultCallback user);

        void onFailure(Exception e, String message);

        void onCancel(String message);

        void onLogout();
    }

    private Listener listener;

    /**
     * Replaces any earlier listener; passing null stops delivery.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onSuccess(LoginResultCallback user) {
        // Calling this before setListener does nothing, and the user is lost, not kept.
        if (listener != null) {
            listener.onSuccess(user);
        }
    }

    public void onFailure(Exception e, String message) {
        if (listener != null) {
            listener.onFailure(e, message);
        }
    }

    public void onCancel(String message) {
        if (listener != null) {
            listener.onCancel(message);
        }
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }
}
