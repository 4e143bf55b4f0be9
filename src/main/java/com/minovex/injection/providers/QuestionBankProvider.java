/*
 * Lazily builds one QuestionBank and initialises it with the App, the shared PrefsManager, the
 * AbTestService and the CrashReporter.
 */
package com.minovex.injection.providers;

import com.minovex.App;
import com.minovex.abtest.AbTestService;
import com.minovex.reporting.CrashReporter;
import com.minovex.data.PrefsManager;
import com.minovex.sudoku.questionbank.QuestionBank;

public class QuestionBankProvider extends LazyProvider<QuestionBank> {
    private final App app;
    private final LazyProvider<PrefsManager> dataProvider;
    private final LazyProvider<AbTestService> abTestProvider;
    private final LazyProvider<CrashReporter> modelProvider;

    public QuestionBankProvider(App app, LazyProvider<PrefsManager> dataProvider, LazyProvider<AbTestService> abTestProvider, LazyProvider<CrashReporter> modelProvider) {
        this.app = app;
        this.dataProvider = dataProvider;
        this.abTestProvider = abTestProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    protected QuestionBank create() {
        // The first get here may create PrefsManager, AbTestService and CrashReporter, in that
        // order, since each provider builds on first use and the bank is constructed only after
        // all three exist.
        PrefsManager dataManager = dataProvider.get();
        AbTestService abTestService = abTestProvider.get();
        CrashReporter crashReporter = modelProvider.get();

        QuestionBank questionBank = new QuestionBank();
        questionBank.initialize(app, dataManager, abTestService, crashReporter);
        return questionBank;
    }

}
