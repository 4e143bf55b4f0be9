package com.drarania.learningsanalyze.network;

/**
 * The HTTP status of one upload (-1 when no answer came) and the commit it carried.
 */
public class UploadResponse {
    public int code;
    /**
     * Upload.execute leaves this at zero.
     */
    public long commitId;
}
