/*
 * Filters a config on its campaign ID list, returning true to reject, and then asks
 * LevelRangeRule. compare returns true when c1's list is the narrower one according to
 * compareSpecificity.
 */
package com.minovex.adsdk.core.rule.check;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.core.config.model.DomainConfig;
import com.minovex.adsdk.core.rule.Rule;
import com.minovex.adsdk.core.rule.RuleBase;

/**
 * 推广活动 ID 列表
 */
public class IdListRule extends RuleBase {
    @Override
    public boolean matches(AdContext context, DomainConfig config) {
        if (config.getCampaignIds() == null || config.getCampaignIds().isEmpty()) {
            return getNextRule().matches(context, config);
        }

        // Unlike the country check in TagRule, no case folding is done here.
        if (!config.getCampaignIds().contains(context.getCampaignId())) {
            return true;
        }

        return getNextRule().matches(context, config);
    }

    @Override
    public boolean compare(DomainConfig c1, DomainConfig c2) {
        int cmp = compareSpecificity(c1.getCampaignIds(), c2.getCampaignIds());

        if (cmp == 0) {
            return getNextRule().compare(c1, c2);
        }

        // cmp is 1 when c1's list is non-empty and c2's list is empty or a strict superset of it.
        return cmp == 1;
    }

    protected Rule getNextRule() {
        return new LevelRangeRule();
    }
}
