package com.minovex.push;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.minovex.push.behavior.UserBehaviorReporter;
import com.minovex.push.core.PushInitializer;
import com.minovex.push.data.PushData;
import com.minovex.push.data.PushRecord;
import com.minovex.push.handler.PushChecker;
import com.minovex.push.permission.PermissionCallback;
import com.minovex.push.remote.TokenRegister;
import com.minovex.push.util.LogUtils;
import com.minovex.push.work.WorkHandler;

/**
 * The app's entry to the push library: start it, switch push on or off, set the user id, and ask
 * for the notification permission.
 */
public class PushConfig {

    private static PermissionCallback permissionCallback;
    private static int permissionRequestCode;

    /** Starts the library; checker is the app's last gate before a push is shown. */
    public static void init(Application application, PushChecker checker) {
        PushInitializer.init(new PushInitializer.InitParams(application, checker));
    }

    public static boolean isInitialized() {
        return PushInitializer.initialized;
    }

    public static boolean isDebugEnabled() {
        return LogUtils.isEnabled();
    }

    /** Turning push on registers the token, in case it changed while push was off. */
    public static void setEnabled(boolean enabled) {
        PushData.getInstance().setEnabled(enabled);
        PushRecord record = PushData.getInstance().getRequestData();
        if (enabled && record != null) {
            WorkHandler.post(() -> new TokenRegister(isDebugEnabled()).register(record));
        }
    }

    /** A new user id (luid) registers the token under it and reports the user's activity. */
    public static void setUserId(String luid) {
        PushRecord record = PushData.getInstance().getRequestData();
        if (record == null) {
            return;
        }
        record.setLuid(luid);
        WorkHandler.post(() -> new TokenRegister(isDebugEnabled()).register(record));
        UserBehaviorReporter.getInstance().onLuidChanged(record);
    }

    /**
     * callback gets onAllowed and onResult(1) when notifications are already allowed; otherwise,
     * from Android 13 on, the system asks and handlePermissionResult answers; before 13 the user
     * can only allow them in the settings, and onResult(0) comes at once.
     */
    public static void requestPermission(Activity activity, int requestCode, String source,
                                         PermissionCallback callback) {
        LogUtils.log("push permission request from " + source);
        try {
            if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                if (callback != null) {
                    callback.onAllowed();
                    callback.onResult(1);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionCallback = callback;
                permissionRequestCode = requestCode;
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS}, requestCode);
            } else if (callback != null) {
                callback.onResult(0);
            }
        } catch (Throwable throwable) {
            if (callback != null) {
                callback.onError(throwable);
            }
        }
    }

    /** To be called from the activity's onRequestPermissionsResult. */
    public static void handlePermissionResult(Activity activity, int requestCode) {
        PermissionCallback callback = permissionCallback;
        if (callback == null || requestCode != permissionRequestCode) {
            return;
        }
        permissionCallback = null;
        boolean allowed = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        if (allowed) {
            callback.onAllowed();
        }
        callback.onResult(allowed ? 1 : 0);
    }
}
