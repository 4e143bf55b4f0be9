package com.drarania.luid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The user's LUID. The maker's LUID server is not in this tree, so the id is made here from the
 * app's package and the device uuid, kept in preferences, and handed back on the main thread.
 */
public class LUIDGenerator {

    private static final String KEY_LUID = "luid";

    public interface Callback {
        void onResult(String luid);
    }

    private final Context context;
    private final String packageName;
    private final String uuid;

    private LUIDGenerator(Builder builder) {
        // setContext must be called before build; a null context throws here.
        this.context = builder.context.getApplicationContext();
        this.packageName = builder.packageName;
        this.uuid = builder.uuid;
    }

    /**
     * Calls back with the stored id, or with a new one; with no uuid the id is "".
     */
    public void asynGenerator(Callback callback) {
        // Always posted, even from the main thread, so the callback runs only after this method
        // returns.
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(getLuid()));
    }

    private String getLuid() {
        SharedPreferences prefs = context.getSharedPreferences("drarania_luid", Context.MODE_PRIVATE);
        String luid = prefs.getString(KEY_LUID, "");
        // With no uuid nothing is stored, so a later call that has a uuid can still make an id.
        if (TextUtils.isEmpty(luid) && !TextUtils.isEmpty(uuid)) {
            // A name-based UUID: the same package and uuid always give the same id, even after the
            // preferences are cleared. With the dashes removed it is 32 hex characters.
            luid = UUID.nameUUIDFromBytes((packageName + ":" + uuid).getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "");
            prefs.edit().putString(KEY_LUID, luid).apply();
        }
        return luid;
    }

    public static class Builder {
        private Context context;
        private String packageName;
        private String uuid;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Has no effect on the id, like setVersionName.
         */
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /** The version was sent to the LUID server; a local id does not depend on it. */
        public Builder setVersionCode(int versionCode) {
            return this;
        }

        public Builder setVersionName(String versionName) {
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public LUIDGenerator build() {
            return new LUIDGenerator(this);
        }
    }
}
