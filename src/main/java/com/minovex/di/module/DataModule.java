/*
 * Supplies the PrefsManager by looking it up in ServiceLocator on each call.
 */
package com.minovex.di.module;

import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;

public class DataModule {
    public PrefsManager createDataInstance() {
        return ServiceLocator.get(PrefsManager.class);
    }
}
