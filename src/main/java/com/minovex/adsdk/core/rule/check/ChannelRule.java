/*
 * Filters a config on device category, compared case-insensitively with the context's category,
 * and returns true to reject it; otherwise it asks IndexRangeRule. compare ranks a config with a
 * set category above one whose category is empty or "all".
 */
package com.minovex.adsdk.core.rule.check;

import android.text.TextUtils;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.core.config.model.DomainConfig;
import com.minovex.adsdk.core.rule.Rule;
import com.minovex.adsdk.core.rule.RuleBase;

/**
 * 设备类别
 */
public class ChannelRule extends RuleBase {

    @Override
    public boolean matches(AdContext context, DomainConfig config) {
        if (TextUtils.isEmpty(config.getDeviceCategory()) || "all".equalsIgnoreCase(config.getDeviceCategory())) {
            return getNextRule().matches(context, config);
        }

        // A null category in the context never equals a set one, so such a context rejects the
        // config.
        if (!config.getDeviceCategory().equalsIgnoreCase(context.getDeviceCategory())) {
            return true;
        }

        return getNextRule().matches(context, config);
    }

    @Override
    public boolean compare(DomainConfig c1, DomainConfig c2) {
        String group1 = c1.getDeviceCategory();
        String group2 = c2.getDeviceCategory();
        boolean isAll1 = "all".equalsIgnoreCase(group1) || TextUtils.isEmpty(group1);
        boolean isAll2 = "all".equalsIgnoreCase(group2) || TextUtils.isEmpty(group2);
        if (isAll1 && isAll2) {
            return getNextRule().compare(c1, c2);
        }
        if (isAll1) {
            // When only one side is a wildcard, the side with a set category counts as narrower,
            // and true means c1 is the narrower one.
            return false;
        }
        if (isAll2) {
            return true;
        }
        return getNextRule().compare(c1, c2);
    }

    protected Rule getNextRule() {
        return new IndexRangeRule();
    }
}
