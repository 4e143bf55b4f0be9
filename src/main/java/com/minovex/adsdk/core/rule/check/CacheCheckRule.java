/*
 * Filters a config on its ad identify flag and on whether Preferences holds a value under the
 * context's key. Like every rule here, matches returns true to reject the config and otherwise
 * asks the next rule, here ListRule. compare ranks a config with a set flag above one whose flag
 * is empty or "all".
 */
package com.minovex.adsdk.core.rule.check;

import android.text.TextUtils;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.common.Preferences;
import com.minovex.adsdk.core.config.model.DomainConfig;
import com.minovex.adsdk.core.rule.Rule;
import com.minovex.adsdk.core.rule.RuleBase;

public class CacheCheckRule extends RuleBase {
    @Override
    public boolean matches(AdContext context, DomainConfig config) {
        String cache = Preferences.getInstance().getString(context.getAdIdentifyKey());
        if (TextUtils.isEmpty(config.getHasAdIdentify()) || "all".equalsIgnoreCase(config.getHasAdIdentify())) {
            return getNextRule().matches(context, config);
        }
        // With "yes", a stored non-empty value lets the config go on down the chain.
        if ("yes".equalsIgnoreCase(config.getHasAdIdentify()) && !TextUtils.isEmpty(cache)) {
            return getNextRule().matches(context, config);
        }
        // This is reached with "yes" and nothing stored, with "no" and a stored value, or with any
        // other flag text, and each of these rejects. Only "no" with nothing stored falls through
        // to the next rule.
        if (!"no".equalsIgnoreCase(config.getHasAdIdentify()) || !TextUtils.isEmpty(cache)) {
            return true;
        }
        return getNextRule().matches(context, config);
    }

    @Override
    public boolean compare(DomainConfig c1, DomainConfig c2) {
        String group1 = c1.getHasAdIdentify();
        String group2 = c2.getHasAdIdentify();
        boolean isAll1 = "all".equalsIgnoreCase(group1) || TextUtils.isEmpty(group1);
        boolean isAll2 = "all".equalsIgnoreCase(group2) || TextUtils.isEmpty(group2);
        if (isAll1 && isAll2) {
            return getNextRule().compare(c1, c2);
        }
        if (isAll1) {
            return false;
        }
        if (isAll2) {
            return true;
        }
        return getNextRule().compare(c1, c2);
    }

    protected Rule getNextRule() {
        return new ListRule();
    }
}
