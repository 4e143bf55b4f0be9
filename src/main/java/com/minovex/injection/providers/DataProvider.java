/*
 * Lazily builds the shared PrefsManager from the given context and a CrashReporter.
 */
package com.minovex.injection.providers;

import android.content.Context;

import com.minovex.reporting.CrashReporter;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;

public class DataProvider extends LazyProvider<PrefsManager> {
    private final Context context;

    public DataProvider(Context context) {
        this.context = context;
    }

    @Override
    protected PrefsManager create() {
        PrefsManager instance = new PrefsManager();
        // The reporter is looked up through ServiceLocator at first get rather than through an
        // injected provider.
        CrashReporter crashReporter = ServiceLocator.get(CrashReporter.class);
        instance.init(context, crashReporter);
        return instance;
    }
}
