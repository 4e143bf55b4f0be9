package com.minovex.push.normalfloat;

import android.content.Context;
import android.content.Intent;

import com.minovex.push.handler.PushRequest;

public class FullScreenIntentManager {

    private FullScreenIntentProvider mFullScreenIntentProvider;

    private FullScreenIntentManager() {
    }

    private static class Holder {

        private static final FullScreenIntentManager singleton = new FullScreenIntentManager();
    }

    public static FullScreenIntentManager get() {
        return Holder.singleton;
    }

    /**
     * Delegates to the provider when one is set; otherwise returns an empty Intent and ignores the
     * passed intent.
     */
    public Intent getIntent(final Context context, final Intent intent,
                            PushRequest notification) {
        if (mFullScreenIntentProvider != null) {
            return mFullScreenIntentProvider.getIntent(context, intent, notification);
        }
        return new Intent();
    }

    /**
     * Replaces any earlier provider; passing null restores the empty-Intent fallback.
     */
    public void setIntentProvider(
            FullScreenIntentProvider fullScreenIntentProvider) {
        this.mFullScreenIntentProvider = fullScreenIntentProvider;
    }
}
