/*
 * Receives whether an upload succeeded and the last message recorded.
 */
package com.minovex.coverage;

public interface CoverageCallback {

    void onResult(boolean isSuccess, String msg);

}
