/*
 * Holds what a Facebook login needs: the activity from LoginConfig, an optional login button, the
 * permissions to request, and one CallbackManager. useLoginButton picks the path: the button when
 * one was given, otherwise the shared LoginManager.
 */
package minovex.beatles.login.config;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;

import java.util.List;

/**
 * The Facebook login config: with a login button the button starts the login, without one the
 * LoginManager does.
 */
public class DefaultLoginProvider extends LoginConfig {

    private final LoginButton loginButton;
    private final List<String> permissions;
    /**
     * Created once per provider. The same instance is returned every time, so results routed to it
     * reach whatever was registered on it.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public DefaultLoginProvider(Activity activity, LoginButton loginButton, List<String> permissions) {
        super(activity);
        this.loginButton = loginButton;
        this.permissions = permissions;
    }

    public boolean useLoginButton() {
        return loginButton != null;
    }

    public LoginButton getLoginButton() {
        return loginButton;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * Not stored; this returns the library's shared instance on each call.
     */
    public LoginManager getLoginManager() {
        return LoginManager.getInstance();
    }
}
