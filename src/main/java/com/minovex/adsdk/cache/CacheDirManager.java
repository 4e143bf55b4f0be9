package com.minovex.adsdk.cache;

import android.app.Application;
import android.content.Context;

import java.io.File;

/**
 * Where the ad SDK keeps files: filesDir/adsdk. The downloaded ad config is written and read at one
 * path, so a fetched config is used from the next start on.
 */
public class CacheDirManager {
    private static final CacheDirManager instance = new CacheDirManager();

    public static CacheDirManager getInstance() {
        return instance;
    }

    /**
     * Creates the folder.
     */
    public void init(Application application) {
        // Creates parent folders too; an existing folder is left as it is.
        getCacheDir(application).mkdirs();
    }

    private File getCacheDir(Context context) {
        // Only a path; the folder exists once init has run.
        return new File(context.getFilesDir(), "adsdk");
    }

    /**
     * The downloaded config (written by the remote fetch).
     */
    public String getAdConfigPath(Context context) {
        return new File(getCacheDir(context), "ad_config.json").getAbsolutePath();
    }

    /**
     * The cached config the local loader reads: the same file.
     */
    public String getConfigFilePath(Context context) {
        // Both give <filesDir>/adsdk/ad_config.json, so the next start reads what the fetch wrote.
        return getAdConfigPath(context);
    }
}
