/* Stand-in for Amazon Publisher Services' DTBAdRequest: nothing is fetched, so every load ends in no fill, on the main looper. */
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {
    public void setSizes(DTBAdSize... sizes) {
    }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "no bid: nothing is fetched here")));
    }
}
