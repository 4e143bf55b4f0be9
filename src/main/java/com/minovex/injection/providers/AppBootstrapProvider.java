package com.minovex.injection.providers;

import com.minovex.common.utils.AppBootstrap;

/**
 * Builds one AppBootstrap on the first get(); later calls return that same instance.
 */
public class AppBootstrapProvider extends LazyProvider<AppBootstrap> {
    @Override
    protected AppBootstrap create() {
        return new AppBootstrap();
    }
}
