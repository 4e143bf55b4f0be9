/* Stand-in for the Facebook SDK's SharePhotoContent (the stand-in dialog shares nothing). */
package com.facebook.share.model;

public final class SharePhotoContent {
    private SharePhotoContent() {
    }

    public static final class Builder {
        /**
         * The photo is dropped here; the SDK adds it.
         */
        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
