/*
 * Lazily builds the shared CrashReporter, first creating the CoverageReporter it is set up with.
 */
package com.minovex.injection.providers;

import android.content.Context;

import com.minovex.reporting.CrashReporter;
import com.minovex.coverage.CoverageReporter;

public class ManagerProvider extends LazyProvider<CrashReporter> {
    private final Context context;
    private final LazyProvider<CoverageReporter> questionnaireProvider;

    public ManagerProvider(Context context, LazyProvider<CoverageReporter> questionnaireProvider) {
        this.context = context;
        this.questionnaireProvider = questionnaireProvider;
    }

    @Override
    protected CrashReporter create() {
        CoverageReporter coverageReporter = questionnaireProvider.get();
        CrashReporter instance = new CrashReporter();
        // Unsent reports are uploaded on the fresh instance before setup gives it the context and
        // coverage reporter; keep that order when editing.
        instance.uploadUnsentReports();
        instance.setup(context, coverageReporter);
        return instance;
    }
}
