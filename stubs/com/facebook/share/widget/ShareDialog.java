/*
 * Stand-in for the Facebook SDK's ShareDialog (a sharing service that can't be had here): it can
 * show no content, so nothing is shared and no callback runs.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

public class ShareDialog {
    public ShareDialog(Activity activity) {
    }

    /**
     * Always false here; the SDK checks the content type.
     */
    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
    }

    public void show(Object content) {
    }

    /** A no-argument call FacebookShareHandler makes under the decompiler's name; its result is unused. */
    public void h() {
    }
}
