/*
 * Shares a bitmap as a photo post through the Facebook share dialog and reports the result with a
 * toast. The constructor wires a callback manager to the dialog before any share starts.
 * onBitmapReady builds photo content with a hashtag and shows the dialog. The hosting activity
 * gets the callback manager through the getter.
 */
package com.minovex.share.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.minovex.ui.view.ToastHelper;
import com.vitastudio.sudoku.R;

public class FacebookShareHandler implements ShareImageListener {

    private final ShareDialog shareDialog;

    private final CallbackManager callbackManager;

    public FacebookShareHandler(Activity activity) {

        shareDialog = new ShareDialog(activity);

        callbackManager = CallbackManager.Factory.create();
        // The callback only runs once the callback manager receives the dialog's activity result.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                ToastHelper.makeToast(activity, activity.getResources().getString(R.string.share_success), Toast.LENGTH_SHORT).show();
            }

            // A cancelled share shows no toast; only success and error give the user feedback.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(@NonNull FacebookException error) {
                ToastHelper.makeToast(activity, activity.getResources().getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
            }
        });

        shareDialog.h();
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // If the dialog cannot show photo content, the bitmap is dropped with no message to the
        // user.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
            SharePhotoContent.Builder builder = new SharePhotoContent.Builder().addPhoto(photo);
            // The hashtag text starts with a line break, so it sits on its own line below the post
            // body.
            ShareHashtag shareHashtag = new ShareHashtag.Builder().setHashtag("\n#ExampleGame").build();
            builder.setShareHashtag(shareHashtag);
            SharePhotoContent content = builder.build();
            shareDialog.show(content);
        }
    }

    /**
     * Exposed so the hosting activity can pass its activity results to this manager; without that,
     * neither toast is ever shown.
     */
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

}
