/*
 * Read-only accessors over crash settings collected by a fluent Builder. The built config keeps a
 * reference to the builder itself, so setters called after build still change what the config
 * returns.
 */
package com.minovex.reporting.crash;

import android.content.Context;

public class CrashConfig {

    private final Builder config;

    public CrashListener getListener() {
        return config.listener;
    }

    public Context getContext() {
        return config.context;
    }

    public String getVersionName() {
        return config.versionName;
    }

    public boolean isDebug() {
        return config.debug;
    }

    private CrashConfig(Builder config) {
        this.config = config;
    }

    public static class Builder {
        /**
         * The context is the only required value; the version name and listener stay null and
         * debug stays false unless set.
         */
        private final Context context;
        private String versionName;
        private boolean debug;
        private CrashListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public CrashConfig build() {
            return new CrashConfig(this);
        }

        public Builder setListener(CrashListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }
    }
}
