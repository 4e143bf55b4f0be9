/*
 * Lazily creates and caches one AiHelpManager, with no dependencies.
 */
package com.minovex.injection.providers;

import com.minovex.aihelp.AiHelpManager;

public class ModelProvider extends LazyProvider<AiHelpManager> {
    @Override
    protected AiHelpManager create() {
        return new AiHelpManager();
    }
}
