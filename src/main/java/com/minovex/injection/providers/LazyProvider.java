/*
 * Caches one instance per provider: get calls create on first use and then returns the stored
 * value.
 */
package com.minovex.injection.providers;

public abstract class LazyProvider<T> {
    protected T value;

    public final T get() {
        if (value != null) {
            return value;
        }
        // Locking on the provider and checking again stops two threads from both calling create; a
        // null result is not stored, so create runs again next time.
        synchronized (this) {
            if (value == null) {
                value = create();
            }
        }
        return value;
    }

    protected abstract T create();
}
