/*
 * Lazily creates and caches one SmartHintController; it takes no dependencies.
 */
package com.minovex.injection.providers;

import com.minovex.smarthint.guide.SmartHintController;

public class ThemeProvider extends LazyProvider<SmartHintController> {
    @Override
    protected SmartHintController create() {
        return new SmartHintController();
    }
}
