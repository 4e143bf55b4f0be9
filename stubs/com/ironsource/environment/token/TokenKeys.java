/* Stand-in for IronSource's TokenKeys: the keys of the token data (none: the stand-in reader has no data). */
package com.ironsource.environment.token;

import java.util.Collections;
import java.util.List;

public final class TokenKeys {
    private TokenKeys() {
    }

    public static List<String> keys() {
        return Collections.emptyList();
    }
}
