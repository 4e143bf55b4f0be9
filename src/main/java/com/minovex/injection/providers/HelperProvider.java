package com.minovex.injection.providers;

import com.minovex.theme.ListenerRegistry;

/**
 * Lazily creates and caches one ListenerRegistry; it needs no dependencies.
 */
public class HelperProvider extends LazyProvider<ListenerRegistry> {
    @Override
    protected ListenerRegistry create() {
        return new ListenerRegistry();
    }
}
