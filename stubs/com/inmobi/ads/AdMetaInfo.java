/* Stand-in for InMobi's AdMetaInfo (an ad SDK that can't be had here; the vendored forwarder only passes it on). */
package com.inmobi.ads;

public class AdMetaInfo {
}
