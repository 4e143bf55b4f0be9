package com.pubmatic.sdk.webrendering.mraid;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Command to clear up the current ad.
 * <p>
 * This does not require a response.
 */

class UnloadCommand implements MraidCommand {

    /**
     * Non-blocking, so other commands are not held back while the ad unloads.
     */
    @Override
    public boolean isBlocking() {
        return false;
    }

    @Nullable
    @Override
    public com.pubmatic.sdk.common.SdkError execute(JSONObject payload, GameUtil view, boolean isVisible) {
        view.unload();
        return null;
    }

    @Override
    public String getName() {
        return "unload";
    }
}
