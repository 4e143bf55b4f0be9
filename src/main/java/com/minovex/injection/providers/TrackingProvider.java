package com.minovex.injection.providers;

import com.minovex.App;
import com.minovex.BuildConfigValues;
import com.minovex.coverage.CoverageReporter;

/**
 * Lazily builds one CoverageReporter initialised with the App.
 */
public class TrackingProvider extends LazyProvider<CoverageReporter> {
    private final App app;

    public TrackingProvider(App app) {
        this.app = app;
    }

    @Override
    protected CoverageReporter create() {
        CoverageReporter instance = new CoverageReporter();
        // The debug flag is read from BuildConfigValues once, at the moment of the first get.
        instance.init(app, BuildConfigValues.isDebug());
        return instance;
    }
}
