/*
 * Helpers shared by the check rules: lenient bound parsing for two-entry range lists, and a
 * specificity test for string lists.
 */
package com.minovex.adsdk.core.rule;

import java.util.List;

public abstract class RuleBase implements Rule {
    private static boolean isEmpty(List<String> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Takes the second entry as the upper bound. Fewer than two entries, an empty or unparsable
     * entry, or a negative value leave Integer.MAX_VALUE, so ["3","-1"] gives MAX_VALUE.
     */
    protected int parseUpperBound(List<String> list) {
        int upperBound = Integer.MAX_VALUE;
        if (list != null && list.size() > 1) {
            try {
                upperBound = Integer.parseInt(list.get(1));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (upperBound < 0) {
                upperBound = Integer.MAX_VALUE;
            }
        }
        return upperBound;
    }

    /**
     * Takes the first entry with 0 as the default, so null, ["x"] and ["-5"] all give 0.
     */
    protected int parseLowerBound(List<String> list) {
        int lowerBound = 0;
        if (list != null && list.size() > 0) {
            try {
                lowerBound = Integer.parseInt(list.get(0));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (lowerBound < 0) {
                lowerBound = 0;
            }
        }
        return lowerBound;
    }

    /**
     * @return 第一个列表为空或严格包含第二个列表时返回 -1，反之返回 1，其他情况返回 0
     */
    protected int compareSpecificity(List<String> l1, List<String> l2) {
        if (isEmpty(l1) && isEmpty(l2)) {
            return 0;
        }

        if (isEmpty(l1)) {
            return -1;
        }

        if (isEmpty(l2)) {
            return 1;
        }

        // Sizes count duplicates, so [a,a] against [a] gives -1.
        if (l1.containsAll(l2) && l1.size() > l2.size()) {
            return -1;
        }

        if (l2.containsAll(l1) && l2.size() > l1.size()) {
            return 1;
        }

        return 0;
    }
}
