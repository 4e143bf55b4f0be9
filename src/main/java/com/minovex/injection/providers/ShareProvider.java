/*
 * Lazily creates and caches one ShareLauncher, with no dependencies.
 */
package com.minovex.injection.providers;

import com.minovex.share.ShareLauncher;

public class ShareProvider extends LazyProvider<ShareLauncher> {
    @Override
    protected ShareLauncher create() {
        return new ShareLauncher();
    }
}
