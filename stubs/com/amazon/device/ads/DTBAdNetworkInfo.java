/* Stand-in for Amazon Publisher Services' DTBAdNetworkInfo. */
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    public DTBAdNetworkInfo(DTBAdNetwork network) {
    }
}
