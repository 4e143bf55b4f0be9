/*
 * Contract for a chained config check and for ordering two configs against each other.
 */
package com.minovex.adsdk.core.rule;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.core.config.model.DomainConfig;

public interface Rule {
    boolean matches(AdContext context, DomainConfig config);

    boolean compare(DomainConfig c1, DomainConfig c2);
}
