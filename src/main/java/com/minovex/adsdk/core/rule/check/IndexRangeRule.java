/*
 * Filters a config on an inclusive range of OS version numbers given as two strings, returning
 * true to reject, and otherwise asks RatioRangeRule. compare treats the config whose range lies
 * strictly inside the other's as narrower. It defers to the next rule when the ranges are equal or
 * only overlap.
 */
package com.minovex.adsdk.core.rule.check;

import android.text.TextUtils;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.core.config.model.DomainConfig;
import com.minovex.adsdk.core.rule.Rule;
import com.minovex.adsdk.core.rule.RuleBase;

import java.util.List;

/**
 * 系统版本范围
 * 当前版本号在范围内外不具备可比性
 */
public class IndexRangeRule extends RuleBase {
    @Override
    public boolean matches(AdContext context, DomainConfig config) {
        List<String> list = config.getOsVersions();
        if (list == null || list.size() != 2) {
            return getNextRule().matches(context, config);
        }

        int adIndex = context.getOsVersion();
        int left = 0;
        // Empty ends are open, so ["", "28"] means 0..28. A non-empty entry must be an integer, or
        // parseInt throws out of matches.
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

        // Both ends are inclusive: with ["21","28"], version 28 passes and 29 is rejected.
        boolean inRange = left <= adIndex && right >= adIndex;

        if (!inRange) {
            return true;
        }

        return getNextRule().matches(context, config);
    }

    @Override
    public boolean compare(DomainConfig c1, DomainConfig c2) {
        List<String> l1 = c1.getOsVersions();
        List<String> l2 = c2.getOsVersions();

        int l1left = parseLowerBound(l1);
        int l1right = parseUpperBound(l1);
        int l2left = parseLowerBound(l2);
        int l2right = parseUpperBound(l2);

        // Bounds come from the RuleBase parsers, so a one-entry list ["21"] compares as
        // 21..MAX_VALUE here even though matches ignores it.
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
        return new RatioRangeRule();
    }
}
