/*
 * Loads a drawable resource as a Bitmap through Glide and passes it to a ResultCallback once it is
 * ready. Delivery is asynchronous, and a null callback simply drops the result.
 */
package com.minovex.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.minovex.callback.ResultCallback;
import com.minovex.util.DimenUtils;

public class BitmapLoader {

    public static void loadBitmap(Context context, int resId, int width, int height,
                                  final ResultCallback<Bitmap> callback) {
        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.accept(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        };

        // The size is given in dp and is applied only when both dimensions are non-zero, after
        // DimenUtils.dpToPx. A zero in either dimension leaves Glide's default sizing.
        if (width != 0 && height != 0) {
            width = DimenUtils.dpToPx(context, width);
            height = DimenUtils.dpToPx(context, height);
            Glide.with(context)
                    .asBitmap()
                    .load(resId)
                    .override(width, height)
                    .into(target);
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(resId)
                    .into(target);
        }
    }
}
