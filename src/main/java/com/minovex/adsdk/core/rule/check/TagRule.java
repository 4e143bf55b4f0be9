/*
 * Filters a config on its country list, compared case-insensitively with the context's country,
 * returning true to reject, and then asks ChannelRule. compare favours the narrower country list.
 */
package com.minovex.adsdk.core.rule.check;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.core.config.model.DomainConfig;
import com.minovex.adsdk.core.rule.Rule;
import com.minovex.adsdk.core.rule.RuleBase;

/**
 * 国家标签
 */
public class TagRule extends RuleBase {
    @Override
    public boolean matches(AdContext context, DomainConfig config) {
        if (config.getCountries() == null || config.getCountries().isEmpty()) {
            return getNextRule().matches(context, config);
        }

        boolean contains = false;
        for (String country : config.getCountries()) {
            // Null entries are skipped. A null context country matches nothing, so it rejects any
            // config with a non-empty list.
            if (country != null && country.equalsIgnoreCase(context.getCountry())) {
                contains = true;
                break;
            }
        }

        if (contains) {
            return getNextRule().matches(context, config);
        } else {
            return true;
        }
    }

    @Override
    public boolean compare(DomainConfig c1, DomainConfig c2) {
        int cmp = compareSpecificity(c1.getCountries(), c2.getCountries());

        if (cmp == 0) {
            return getNextRule().compare(c1, c2);
        }

        // Returns true only when c1's list is non-empty and c2's is empty or a strict superset of
        // c1's.
        return cmp == 1;
    }

    protected Rule getNextRule() {
        return new ChannelRule();
    }

}
