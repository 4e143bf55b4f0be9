/*
 * Lazily creates and caches one ScreenWakeLockManager; it takes no dependencies.
 */
package com.minovex.injection.providers;

import com.minovex.common.utils.ScreenWakeLockManager;

public class StringUtilsProvider extends LazyProvider<ScreenWakeLockManager> {
    @Override
    protected ScreenWakeLockManager create() {
        return new ScreenWakeLockManager();
    }
}
