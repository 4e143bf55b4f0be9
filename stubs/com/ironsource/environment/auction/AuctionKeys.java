/* Stand-in for IronSource's AuctionKeys: the keys of the auction data (none: the stand-in reader has no data). */
package com.ironsource.environment.auction;

import java.util.Collections;
import java.util.List;

public class AuctionKeys {
    public final List<String> keyList = Collections.emptyList();
}
