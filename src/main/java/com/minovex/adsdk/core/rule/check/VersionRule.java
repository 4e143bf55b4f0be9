/*
 * Converts the context's dotted version name to a number and returns true to reject the config
 * when it is below the config's minimum; otherwise it asks TagRule. compare ranks the config with
 * the higher minimum as narrower.
 */
package com.minovex.adsdk.core.rule.check;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.core.config.model.DomainConfig;
import com.minovex.adsdk.core.rule.Rule;
import com.minovex.adsdk.core.rule.RuleBase;

/**
 * 最低版本号
 */
public class VersionRule extends RuleBase {
    private int parseVersionCode(String versionName) {
        // "1.2.3" gives 3 + 2*1000 + 1*1000000 = 1002003. A segment of 1000 or more spills into
        // the next place, so "1.1000" and "2.0" both give 2000.
        String[] array = versionName.split("\\.");
        int versionCode = 0;
        int offset = 1;

        for (int i = array.length - 1; i >= 0; --i) {
            versionCode += Integer.parseInt(array[i]) * offset;
            offset *= 1000;
        }

        return versionCode;
    }

    @Override
    public boolean matches(AdContext context, DomainConfig config) {
        int minVersionCode = parseVersionCode(context.getVersionName());

        if (minVersionCode < config.getMinVersionNumber()) {
            return true;
        }

        return getNextRule().matches(context, config);
    }

    @Override
    public boolean compare(DomainConfig c1, DomainConfig c2) {
        int v1 = c1.getMinVersionNumber();
        int v2 = c2.getMinVersionNumber();

        if (v1 == v2) {
            return getNextRule().compare(c1, c2);
        }

        return v1 > v2;
    }

    protected Rule getNextRule() {
        return new TagRule();
    }

}
