/*
 * Supplies one shared AbTestService, built on first get from a crash reporter, an IapService and a
 * count taken from sibling providers, and lets the count change later.
 */
package com.minovex.injection.providers;

import android.content.Context;

import com.minovex.abtest.AbTestService;
import com.minovex.reporting.CrashReporter;
import com.minovex.iap.hepler.IapService;

public class AbTestServiceProvider extends LazyProvider<AbTestService> {
    private final LazyProvider<IapService> helperProvider;
    private final Context context;
    /**
     * Not final because setCount replaces it, and create reads whatever value it holds at that
     * moment.
     */
    private int count;
    private final LazyProvider<CrashReporter> modelProvider;


    public AbTestServiceProvider(Context appContext,
                                 LazyProvider<CrashReporter> modelProvider,
                                 LazyProvider<IapService> helperProvider,
                                 int count) {
        this.helperProvider = helperProvider;
        this.context = appContext;
        this.count = count;
        this.modelProvider = modelProvider;
    }

    @Override
    protected AbTestService create() {
        CrashReporter crashReporter = modelProvider.get();
        IapService iapService = helperProvider.get();
        AbTestService instance = new AbTestService();
        instance.init(context, crashReporter, iapService, count);
        return instance;
    }

    /**
     * Once the service exists, a new count is pushed into it by calling init again with the same
     * context and dependencies. For example, with count 3, setCount(5) re-inits the live instance
     * with 5, while setCount(3) does nothing.
     */
    public void setCount(int count) {
        if (count == this.count) {
            return;
        }
        this.count = count;
        if (value != null) {
            CrashReporter modelProvider1 = modelProvider.get();
            IapService iapServiceLazy = helperProvider.get();
            value.init(context, modelProvider1, iapServiceLazy, count);
        }
    }
}
