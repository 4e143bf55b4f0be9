/* Stand-in for IronSource's EventsKeys: the keys of the events data (none: the stand-in reader has no data). */
package com.ironsource.environment.events;

import java.util.Collections;
import java.util.List;

public class EventsKeys {
    public final List<String> keyList = Collections.emptyList();
}
