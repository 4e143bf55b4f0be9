package com.minovex.adsdk.manager;

import com.minovex.adsdk.common.AdCallback;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.log.AdError;
import com.minovex.adsdk.core.AdDataRepository;
import com.minovex.adsdk.core.AdEventReporter;
import com.minovex.adsdk.core.config.AdConfigManager;
import com.minovex.adsdk.core.config.model.AdConfig;
import com.minovex.adsdk.mediation.applovinmax.MaxAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * One adapter per ad network named in the ad config. Only AppLovin MAX has an adapter; units of
 * other networks are dropped when the config is parsed.
 */
public class AdapterManager {
    private static final AdapterManager instance = new AdapterManager();

    /**
     * Kept in insertion order, so adapters are created in registration order. Registering a
     * network twice has no effect.
     */
    private final Set<Platform> platforms = new LinkedHashSet<>();
    private final Map<Platform, Adapter> adapters = new HashMap<>();
    /**
     * Adapters already started, so initAdapter starts each one at most once.
     */
    private final Set<Adapter> initializedAdapters = new HashSet<>();

    public static AdapterManager getInstance() {
        return instance;
    }

    public synchronized void registerPlatform(Platform platform) {
        if (platform != null && platform.valid()) {
            platforms.add(platform);
        }
    }

    /**
     * Creates and starts the adapter of each registered network that has one.
     */
    public synchronized void initAdapters() {
        for (Platform platform : platforms) {
            // Only MAX gets an adapter. The containsKey check lets initAdapters run again after
            // more networks register without creating a second MAX adapter.
            if (platform == Platform.APPLOVINMAX && !adapters.containsKey(platform)) {
                Adapter adapter = new MaxAdapter();
                adapters.put(platform, adapter);
                initAdapter(adapter);
            }
        }
    }

    /**
     * Starts the adapter once, with its network config from the ad config and every ad unit id;
     * an init failure is reported as an event.
     */
    public synchronized void initAdapter(Adapter adapter) {
        // add returns false for an adapter already seen, which makes a repeat call return at once.
        if (adapter == null || !initializedAdapters.add(adapter)) {
            return;
        }
        final String sdkName = adapter.getSdkName();
        AdConfig.NetworkConfig networkConfig = AdDataRepository.getInstance().getPlacementConfig(sdkName);
        // Without a network config the adapter still starts, with an empty app key and only the
        // unit ids as params.
        Map<String, Object> params = networkConfig != null ? networkConfig.toParams() : new HashMap<>();
        params.put("allAdUnitIds", AdDataRepository.getInstance().getAdUnitIds());
        adapter.init(AdConfigManager.getInstance().getApplication(), networkConfig != null ? networkConfig.appKey : "",
                params, new AdCallback() {
                    // Success needs no action. Only failures are reported.
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(AdError error) {
                        AdEventReporter.reportAdapterInitError(sdkName, String.valueOf(error.getErrorCode()), error.getErrorMessage());
                    }
                });
    }

    public synchronized Adapter getAdapter(Platform platform) {
        return adapters.get(platform);
    }
}
