/*
 * Lazily creates and caches one PropsManager, with no dependencies.
 */
package com.minovex.injection.providers;

import com.minovex.sudoku.props.PropsManager;

public class PropsProvider extends LazyProvider<PropsManager> {
    @Override
    protected PropsManager create() {
        return new PropsManager();
    }
}
