package com.pubmatic.sdk.common.f;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.g.d_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores ad views together with their associated data, keyed by request.
 */
public class a {

    /**
     * Collection holds active view entry for a given key(hashvalue)
     */
    @NonNull
    private Map<Integer, a_2> a = Collections.synchronizedMap(new HashMap<Integer, a_2>());

    /**
     * Retrieves view for a given key(request).
     *
     * @param key key corresponding to ad view.
     * @return {@link a_2} holds all data associated with the ad view.
     */
    @Nullable
    public a_2 a(@NonNull Integer key) {
        return a.get(key);
    }

    /**
     * Remove view from the cache for a given key(request).
     *
     * @param key Ad cache.
     * @return {@link a_2} for a given key.
     */
    @Nullable
    public a_2 b(@NonNull Integer key) {
        // Returns the removed entry, or null if no entry exists for the key.
        return a.remove(key);
    }

    /**
     * Puts view corresponding to given key(request) in cache.
     *
     * @param key    Ad request id.
     * @param entry  Dto for adview.
     */
    public void c(@NonNull Integer key, @NonNull a_2 entry) {
        // Replaces any entry already stored under the same key.
        a.put(key, entry);
    }

    /**
     * Holds an ad view, its format and an optional listener; only the listener can be changed
     * after construction.
     */
    public static class a_2 {
        @Nullable
        private com.pubmatic.sdk.common.g.c_2 c;
        @NonNull
        private View a;
        @NonNull
        private d_2 b;

        public a_2(@NonNull View view, @NonNull d_2 format) {
            this.a = view;
            this.b = format;
        }

        @NonNull
        public View a() {
            return a;
        }

        @Nullable
        public com.pubmatic.sdk.common.g.c_2 b() {
            return c;
        }

        @NonNull
        public d_2 c() {
            return b;
        }

        /**
         * Pass null to clear the listener.
         */
        public void d(@Nullable com.pubmatic.sdk.common.g.c_2 listener) {
            this.c = listener;
        }
    }
}
