/*
 * Lazily builds one RightsManager from the IapService and PropsManager supplied by two other
 * providers; both are resolved on the first get.
 */
package com.minovex.injection.providers;

import com.minovex.iap.hepler.IapService;
import com.minovex.iap.hepler.RightsManager;
import com.minovex.sudoku.props.PropsManager;

public class PurchaseManagerProvider extends LazyProvider<RightsManager> {
    private final LazyProvider<IapService> helperProvider;
    private final LazyProvider<PropsManager> propsProvider;

    public PurchaseManagerProvider(LazyProvider<IapService> helperProvider,
                                   LazyProvider<PropsManager> propsProvider) {
        this.helperProvider = helperProvider;
        this.propsProvider = propsProvider;
    }

    @Override
    protected RightsManager create() {
        IapService iapService = helperProvider.get();
        PropsManager propsManager = propsProvider.get();
        // RightsManager takes its dependencies through its constructor instead of an init call, so
        // it is complete as soon as it is built.
        return new RightsManager(iapService, propsManager);
    }
}
