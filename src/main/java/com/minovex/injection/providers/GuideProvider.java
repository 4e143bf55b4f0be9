package com.minovex.injection.providers;

import com.minovex.guide.GuideHelper;

/**
 * Lazily creates and caches one GuideHelper, with no dependencies.
 */
public class GuideProvider extends LazyProvider<GuideHelper> {
    @Override
    protected GuideHelper create() {
        return new GuideHelper();
    }
}
