/* Stand-in for InMobi's InMobiAdRequestStatus (the vendored forwarder only passes it on). */
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
