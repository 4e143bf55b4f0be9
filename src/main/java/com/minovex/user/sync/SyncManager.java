package com.minovex.user.sync;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.minovex.callback.VoidCallback;
import com.minovex.data.PrefsManager;

/**
 * The signed-in user account. The user id is kept in PrefsManager; it is empty while no one is
 * signed in, and cloud sync and account deletion use it as the user's token.
 */
public class SyncManager {

    private static final String KEY_USER_ID = "key_account_user_id";

    private final PrefsManager prefsManager;

    public SyncManager(PrefsManager prefsManager) {
        this.prefsManager = prefsManager;
    }

    public String getUserId() {
        return prefsManager.getString(KEY_USER_ID, "");
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId());
    }

    /**
     * Forgets the signed-in user, then calls back.
     */
    public void logout(FragmentActivity activity, VoidCallback callback) {
        prefsManager.remove(KEY_USER_ID);
        if (callback != null) {
            callback.run();
        }
    }
}
