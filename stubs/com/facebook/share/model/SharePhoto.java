/* Stand-in for the Facebook SDK's SharePhoto (the stand-in dialog shares nothing). */
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {
    private SharePhoto() {
    }

    public static final class Builder {
        /**
         * The bitmap is dropped here; the SDK keeps it.
         */
        public Builder setBitmap(Bitmap bitmap) {
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto();
        }
    }
}
