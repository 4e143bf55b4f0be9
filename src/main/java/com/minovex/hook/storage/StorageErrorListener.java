/*
 * Callback through which SqliteTable reports the read and write exceptions it catches.
 */
package com.minovex.hook.storage;

public interface StorageErrorListener {
    void onError(Exception error);
}
