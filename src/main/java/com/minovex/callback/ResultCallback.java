package com.minovex.callback;

/**
 * Interface to be notified when some operation result in certain type is ready.
 *
 */
public interface ResultCallback<T> {
    /**
     * Receives the result once it is ready; returns nothing.
     */
    void onResult(T result);

    default void accept(T result) {
        onResult(result);
    }

    default void call(T result) {
        onResult(result);
    }
}
