/*
 * Filters a config on its media source list, returning true to reject, and then asks IdListRule.
 * compare favours the config with the narrower list.
 */
package com.minovex.adsdk.core.rule.check;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.core.config.model.DomainConfig;
import com.minovex.adsdk.core.rule.Rule;
import com.minovex.adsdk.core.rule.RuleBase;

/**
 * 广告平台
 */
public class ListRule extends RuleBase {

    @Override
    public boolean matches(AdContext context, DomainConfig config) {
        if (config.getMediaSources() == null || config.getMediaSources().isEmpty()) {
            return getNextRule().matches(context, config);
        }

        // Membership relies on the list's contains with no case folding, unlike the country check
        // in TagRule.
        if (!config.getMediaSources().contains(context.getMediaSource())) {
            return true;
        }

        return getNextRule().matches(context, config);
    }

    @Override
    public boolean compare(DomainConfig c1, DomainConfig c2) {
        int cmp = compareSpecificity(c1.getMediaSources(), c2.getMediaSources());

        if (cmp == 0) {
            return getNextRule().compare(c1, c2);
        }

        // A result of -1 (c1 empty or strictly wider) gives false; ties and unrelated lists go on
        // to IdListRule.
        return cmp == 1;
    }

    protected Rule getNextRule() {
        return new IdListRule();
    }

}
