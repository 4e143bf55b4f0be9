/* Stand-in for InMobi's InMobiBanner (the vendored forwarder only passes it on). */
package com.inmobi.ads;

public class InMobiBanner {
}
