/*
 * Reads a whole file or asset as UTF-8 text, turning any IOException into an empty string, so
 * callers see a missing file and an empty one alike.
 */
package com.minovex.adsdk.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads config text from a file or an asset; "" when it cannot be read.
 */
public class FileUtil {

    public static String readFile(File file) {
        // Try-with-resources closes the stream on success and on failure.
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return "";
        }
    }

    public static String readAssetFile(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return readAll(in);
        } catch (IOException e) {
            return "";
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // The loop ends when read returns -1 at end of stream; each pass appends up to 4096 bytes.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        // Decoding once at the end keeps multi-byte characters split across 4096-byte chunks
        // intact.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
