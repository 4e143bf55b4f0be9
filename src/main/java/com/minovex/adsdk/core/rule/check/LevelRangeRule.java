/*
 * Ends the chain and calls no further rule. It rejects a config when the repository's cache
 * timeout, counted in whole days, lies outside the config's inclusive two-entry day range. compare
 * returns true only when c1's day range lies inside c2's and the earlier checks do not apply.
 * Every other case gives false, since no rule follows.
 */
package com.minovex.adsdk.core.rule.check;

import android.text.TextUtils;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.core.AdDataRepository;
import com.minovex.adsdk.core.config.model.DomainConfig;
import com.minovex.adsdk.core.rule.RuleBase;

import java.util.List;

/**
 * 关卡范围过滤规则
 */
public class LevelRangeRule extends RuleBase {

    @Override
    public boolean matches(AdContext context, DomainConfig config) {
        List<String> list = config.getLivingDays();
        // As in the other range rules, a list without exactly two entries places no condition.
        if (list == null || list.size() != 2) {
            return false;
        }

        // Integer division drops partial days: 172800 seconds gives 2 and 100000 gives 1. The
        // value is read from AdDataRepository, not from the context.
        int adCacheDays = AdDataRepository.getInstance().getCacheTimeoutSeconds() / (24 * 60 * 60);
        int left = 0;
        if(!TextUtils.isEmpty(list.get(0))) {
             left = Integer.parseInt(list.get(0));
        }
        if (left < 0) {
            left = 0;
        }
        int right = Integer.MAX_VALUE;
        if(!TextUtils.isEmpty(list.get(1))) {
            right = Integer.parseInt(list.get(1));
        }

        if (right < 0) {
            right = Integer.MAX_VALUE;
        }

        // With ["1","3"], a timeout of 3 days passes (false) and 4 days rejects (true).
        boolean inRange = left <= adCacheDays && right >= adCacheDays;
        return !inRange;
    }

    @Override
    public boolean compare(DomainConfig c1, DomainConfig c2) {
        List<String> l1 = c1.getLivingDays();
        List<String> l2 = c2.getLivingDays();

        int l1left = parseLowerBound(l1);
        int l1right = parseUpperBound(l1);
        int l2left = parseLowerBound(l2);
        int l2right = parseUpperBound(l2);

        // 这些情况不具备可比性
        if (l1left == l2left && l1left == l2right) {
            return false;
        }

        if (l1left <= l2left && l1right >= l2right) {
            return false;
        }

        if (l2left <= l1left && l2right >= l1right) {
            return true;
        }

        // Partly overlapping ranges such as 0..5 and 3..9 end here with false.
        return false;
    }
}
