/*
 * Filters a config on a two-entry range applied to the context's OS RAM value, returning true to
 * reject, and otherwise asks CacheCheckRule. compare picks the config with the strictly narrower
 * range and defers on equal or overlapping ranges.
 */
package com.minovex.adsdk.core.rule.check;

import android.text.TextUtils;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.core.config.model.DomainConfig;
import com.minovex.adsdk.core.rule.Rule;
import com.minovex.adsdk.core.rule.RuleBase;

import java.util.List;

/**
 * 广告填充比
 */
public class RatioRangeRule extends RuleBase {
    @Override
    public boolean matches(AdContext context, DomainConfig config) {
        List<String> list = config.getOsRams();
        if (list == null || list.size() != 2) {
            return getNextRule().matches(context, config);
        }

        // The value is a double and the bounds are ints, so the test below compares in double.
        double adRatio = context.getOsRam();
        int left = 0;
        if (!TextUtils.isEmpty(list.get(0))) {
            left = Integer.parseInt(list.get(0));
        }

        if (left < 0) {
            left = 0;
        }
        int right = Integer.MAX_VALUE;
        if (!TextUtils.isEmpty(list.get(1))) {
            right = Integer.parseInt(list.get(1));
        }

        if (right < 0) {
            right = Integer.MAX_VALUE;
        }

        // Bounds of 0 and MAX_VALUE, from ["", ""] or ["-1","-1"] for example, skip the test
        // entirely. A value of 0 therefore passes even though 0 < 0 is false.
        if(left != 0 || right != Integer.MAX_VALUE) {
            // The lower end is exclusive and the upper end inclusive: with ["2","4"], 2.0 is
            // rejected, 3.5 and 4.0 pass, and 4.5 is rejected.
            if (left < adRatio && adRatio <= right) {
                return getNextRule().matches(context, config);
            }
            return true;
        }
        return getNextRule().matches(context, config);
    }

    @Override
    public boolean compare(DomainConfig c1, DomainConfig c2) {
        List<String> l1 = c1.getOsRams();
        List<String> l2 = c2.getOsRams();

        int l1left = parseLowerBound(l1);
        int l1right = parseUpperBound(l1);
        int l2left = parseLowerBound(l2);
        int l2right = parseUpperBound(l2);

        // A one-entry list ["2"] compares as 2..MAX_VALUE here, while matches ignores it.
        if (l1left == l2left && l1right == l2right) {
            return getNextRule().compare(c1, c2);
        }

        if (l1left <= l2left && l1right >= l2right) {
            return false;
        }

        if (l2left <= l1left && l2right >= l1right) {
            return true;
        }

        return getNextRule().compare(c1, c2);
    }

    protected Rule getNextRule() {
        return new CacheCheckRule();
    }

}
