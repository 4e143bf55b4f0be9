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
     * Delegates to the provider when one is set; otherwise returns the passed intent.
     */
    public Intent getIntent(final Context context, final Intent intent,
                            PushRequest notification) {
        if (mFullScreenIntentProvider != null) {
            return mFullScreenIntentProvider.getIntent(context, intent, notification);
        }
        return intent;
    }

    /**
     * Replaces any earlier provider; passing null restores the passed-intent fallback.
     */
    public void setIntentProvider(
            FullScreenIntentProvider fullScreenIntentProvider) {
        this.mFullScreenIntentProvider = fullScreenIntentProvider;
    }
}
