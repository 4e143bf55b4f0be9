/*
 * Creates a new AdLocalConfig loader or AdRemoteConfig store bound to the given AdContext on every
 * call; it caches no instances.
 */
package com.minovex.adsdk.core.config.factory;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.core.config.local.AbsLocalConfig;
import com.minovex.adsdk.core.config.local.AdLocalConfig;
import com.minovex.adsdk.core.remoteconfig.AbsRemoteConfig;
import com.minovex.adsdk.core.remoteconfig.AdRemoteConfig;

public class ConfigFactory extends ConfigFactoryBase {

    public ConfigFactory() {
        super();
    }

    public AbsLocalConfig createConfigLoader(AdContext config) {
        return new AdLocalConfig(config);
    }

    public AbsRemoteConfig createConfigStore(AdContext config) {
        return new AdRemoteConfig(config);
    }
}
