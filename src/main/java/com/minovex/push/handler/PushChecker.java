package com.minovex.push.handler;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.minovex.push.data.PushData;

/**
 * The last gate before a push is shown; an app installs its own subclass through PushConfig.init.
 * This one shows a push when push is on and the app may post notifications.
 */
public class PushChecker {

    /**
     * Given to subclasses, which may read it.
     */
    protected final int version;

    public PushChecker(int version) {
        this.version = version;
    }

    public boolean shouldShow(Context context, PushRequest request) {
        // Both must hold: the library's switch and the system setting for the whole app. Channels
        // are not checked here.
        return PushData.getInstance().isPushEnabled()
                && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
