package com.minovex.privacypolicy;

import android.content.Context;

/**
 * The privacy policy the splash screen asks the user to accept on the first run. Its text and
 * links ship with the app, so it is always ready; the shown time is when the app first asked for
 * it, and the consent dialog waits until 3 s after it.
 */
public class PrivacyPolicyManager {

    private static final PrivacyPolicyManager INSTANCE = new PrivacyPolicyManager();

    private final long shownTime = System.currentTimeMillis();

    public static PrivacyPolicyManager getInstance() {
        return INSTANCE;
    }

    public boolean isPrivacyReady(Context context) {
        return true;
    }

    public long getShownTime() {
        return shownTime;
    }
}
