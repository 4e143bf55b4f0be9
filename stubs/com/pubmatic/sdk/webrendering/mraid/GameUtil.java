/* Stand-in for PubMatic OpenWrap's MRAID bridge, under the name the vendored UnloadCommand gives it. */
package com.pubmatic.sdk.webrendering.mraid;

interface GameUtil {
    void unload();
}
