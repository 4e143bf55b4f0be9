package minovex.beatles.login.config;

import android.app.Activity;

/**
 * What a provider needs to log in: the activity the sign-in screen belongs to.
 */
public class LoginConfig {

    /**
     * Strong reference: a config kept past its activity keeps that activity alive.
     */
    private final Activity activity;

    public LoginConfig(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
