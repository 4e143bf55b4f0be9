package com.ironsource.environment.init

/*
    Holds the keys of the data read at init
*/
class InitKeys {
    /**
     * Only these two keys are read at init. InitDataReader copies this list.
     */
    internal val keyList = listOf(
            "asid",
            "lat")
}
