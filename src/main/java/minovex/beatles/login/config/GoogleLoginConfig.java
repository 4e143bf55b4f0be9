package minovex.beatles.login.config;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The Google login config; it is enabled while it holds a client (release clears it).
 */
public class GoogleLoginConfig extends LoginConfig {

    /**
     * Not final: setting it to null later disables this config.
     */
    private GoogleApiClient googleApiClient;

    public GoogleLoginConfig(Activity activity, GoogleApiClient googleApiClient) {
        super(activity);
        this.googleApiClient = googleApiClient;
    }

    public boolean isEnabled() {
        // A null client, whether given at construction or set later, means disabled.
        return googleApiClient != null;
    }

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        this.googleApiClient = googleApiClient;
    }
}
