/*
 * Base for login providers, which return the shared result object from startLogin and logout and
 * report outcomes on it later.
 */
package minovex.beatles.login;

import minovex.beatles.login.config.LoginConfig;
import minovex.beatles.login.result.LoginResult;

public abstract class LoginProvider {

    protected LoginResult result = new LoginResult();

    public abstract LoginResult startLogin(LoginConfig loginConfig);

    public abstract LoginResult logout(LoginConfig loginConfig);

    public abstract void release();
}
