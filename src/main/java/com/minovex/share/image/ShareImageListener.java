/*
 * Callback that hands a finished bitmap to a share handler.
 */
package com.minovex.share.image;

import android.graphics.Bitmap;

public interface ShareImageListener {
    void onBitmapReady(Bitmap bitmap);
}
