package com.minovex.abtest.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a text file from the app's assets.
 */
public class AssetsUtil {

    /**
     * Returns the file's content as UTF-8 text, or "" when it cannot be read.
     */
    public static String getContentByPath(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding happens only after all bytes are read, so a multi-byte character split
            // across two buffers stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
