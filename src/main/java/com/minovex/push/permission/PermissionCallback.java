/*
 * Receives a numeric permission result, an error, or an allowed notice.
 */
package com.minovex.push.permission;

public interface PermissionCallback {
    void onResult(int result);

    void onError(Throwable throwable);

    void onAllowed();
}
