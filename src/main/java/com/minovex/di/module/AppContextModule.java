/*
 * Holds the Context given at construction and hands it back unchanged to ProvideContextFactory.
 */
package com.minovex.di.module;

import android.content.Context;

public class AppContextModule {
    private Context context;

    public AppContextModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
