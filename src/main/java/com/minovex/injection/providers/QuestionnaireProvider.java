/*
 * Lazily builds one QuestionnaireLoader and calls load with the context and the shared
 * PrefsManager, so the loader is already loaded when anyone receives it.
 */
package com.minovex.injection.providers;

import android.content.Context;

import com.minovex.data.PrefsManager;
import com.minovex.questionnaire.QuestionnaireLoader;

public class QuestionnaireProvider extends LazyProvider<QuestionnaireLoader> {
    private final Context context;
    private final LazyProvider<PrefsManager> dataProvider;

    public QuestionnaireProvider(Context context, LazyProvider<PrefsManager> dataProvider) {
        this.context = context;
        this.dataProvider = dataProvider;
    }

    @Override
    protected QuestionnaireLoader create() {
        PrefsManager dataManager = dataProvider.get();
        QuestionnaireLoader instance = new QuestionnaireLoader();
        // load runs inside create, so it happens on the thread of the first get and while that
        // provider's lock is held.
        instance.load(context, dataManager);
        return instance;
    }
}
