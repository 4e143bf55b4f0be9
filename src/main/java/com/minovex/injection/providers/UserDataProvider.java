/*
 * Lazily builds one SaveGameDataService and initialises it with the context and the CrashReporter
 * from its provider. That reporter is resolved before the service is constructed, so the first get
 * here may also create the CrashReporter.
 */
package com.minovex.injection.providers;

import android.content.Context;

import com.minovex.reporting.CrashReporter;
import com.minovex.data.SaveGameDataService;

public class UserDataProvider extends LazyProvider<SaveGameDataService> {
    private final Context context;
    private final LazyProvider<CrashReporter> modelProvider;

    public UserDataProvider(Context context, LazyProvider<CrashReporter> modelProvider) {
        this.context = context;
        this.modelProvider = modelProvider;
    }

    @Override
    protected SaveGameDataService create() {
        CrashReporter crashReporter = modelProvider.get();
        SaveGameDataService instance = new SaveGameDataService();
        instance.init(context, crashReporter);
        return instance;
    }
}
