package minovex.beatles.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import minovex.beatles.login.config.DefaultLoginProvider;
import minovex.beatles.login.config.GoogleLoginConfig;
import minovex.beatles.login.model.LoginResultCallback;
import minovex.beatles.login.provider.ActivityLoginProvider;
import minovex.beatles.login.result.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    /** Without the sign-in services, a Facebook login ends as cancelled and a Google one as failed, on the app's listener. */
    @Test
    public void socialLoginEndsCancelledOrFailed() {
        // A bare Activity gives the providers a host with nothing else on screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> outcomes = new ArrayList<>();
        LoginResult.Listener listener = new LoginResult.Listener() {
            @Override public void onSuccess(LoginResultCallback user) { outcomes.add("success"); }
            @Override public void onFailure(Exception e, String message) { outcomes.add("failure"); }
            @Override public void onCancel(String message) { outcomes.add("cancel"); }
            @Override public void onLogout() { outcomes.add("logout"); }
        };

        LoginProvider facebook = LoginProviderFactory.facebookProvider();
        // The listener is set after startLogin returns; the idle below then delivers the outcome.
        facebook.startLogin(new DefaultLoginProvider(activity, null, Collections.singletonList("email"))).setListener(listener);
        shadowOf(Looper.getMainLooper()).idle();
        // release comes only after the idle, so the outcome is delivered first.
        facebook.release();

        ActivityLoginProvider google = (ActivityLoginProvider) LoginProviderFactory.googleProvider();
        google.startLogin(new GoogleLoginConfig(activity, new GoogleApiClient())).setListener(listener);
        // The result of request 2018 is cancelled, with no data, yet Google's outcome is expected
        // to be a failure.
        google.handleActivityResult(2018, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        google.release();

        // Each login must end exactly once, in the order started.
        assertEquals(List.of("cancel", "failure"), outcomes);
    }
}
