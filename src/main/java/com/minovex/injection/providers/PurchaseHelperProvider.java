/*
 * Lazily builds the shared IapService and initialises it with the context and the PrefsManager
 * from its provider.
 */
package com.minovex.injection.providers;

import android.content.Context;

import com.minovex.data.PrefsManager;
import com.minovex.iap.hepler.IapService;

public class PurchaseHelperProvider extends LazyProvider<IapService> {
    private final Context context;
    private final LazyProvider<PrefsManager> dataProvider;


    public PurchaseHelperProvider(Context context, LazyProvider<PrefsManager> dataProvider) {
        this.context = context;
        this.dataProvider = dataProvider;
    }

    @Override
    protected IapService create() {
        // The PrefsManager is resolved first so that init receives a finished instance.
        PrefsManager dataManager = dataProvider.get();
        IapService instance = new IapService();
        instance.init(context, dataManager);
        return instance;
    }
}
