/*
 * Lazily creates and caches a single PlayTimeLimiter, with no dependencies.
 */
package com.minovex.injection.providers;

import com.minovex.antiaddiction.PlayTimeLimiter;

public class AntiAddictionProvider extends LazyProvider<PlayTimeLimiter> {
    @Override
    protected PlayTimeLimiter create() {
        return new PlayTimeLimiter();
    }
}
