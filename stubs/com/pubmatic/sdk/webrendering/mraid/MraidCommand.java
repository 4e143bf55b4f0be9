/* Stand-in for PubMatic OpenWrap's MRAID command type, which the vendored UnloadCommand implements. */
package com.pubmatic.sdk.webrendering.mraid;

import com.pubmatic.sdk.common.SdkError;

import org.json.JSONObject;

interface MraidCommand {
    boolean isBlocking();

    SdkError execute(JSONObject payload, GameUtil bridge, boolean isVisible);

    String getName();
}
