/*
 * Carries the raw config JSON text handed to ConfigCallback.onSuccess; it has no setter.
 */
package com.minovex.adsdk.core.config.model;

public class ConfigContent {
    private String content;

    public ConfigContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
