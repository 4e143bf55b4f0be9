/*
 * Lazily creates and caches one TipPicker, with no dependencies.
 */
package com.minovex.injection.providers;

import com.minovex.common.utils.TipPicker;

public class DeviceUtilsProvider extends LazyProvider<TipPicker> {
    @Override
    protected TipPicker create() {
        return new TipPicker();
    }
}
