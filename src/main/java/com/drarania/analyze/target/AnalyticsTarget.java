package com.drarania.analyze.target;

/**
 * Where an event goes. LEARNINGS (the library's own event server) and SESSION (the session
 * events) are stored and uploaded in batches; FIREBASE and FACEBOOK have no SDK in this app and
 * are only logged.
 */
public enum AnalyticsTarget {
    /**
     * Config names are matched by upper-casing and valueOf, so renaming a constant stops older
     * configs from matching it.
     */
    FIREBASE, FACEBOOK, LEARNINGS, SESSION
}
