/*
 * Reads a whole asset or file as UTF-8 text and writes text as UTF-8. The two readers catch
 * IOException, print it and return null, while writeFile lets it reach the caller.
 */
package com.drarania.grt.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text of an asset or a file; null when it cannot be read.
 */
public class FileIo {
    public static String readText(Context context, String assetName) {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = context.getAssets().open(assetName)) {
            return read(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * FileOutputStream truncates an existing file, so the text replaces its old contents.
     */
    public static void writeFile(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies the n bytes each read returns, in blocks of up to 8 KB, until read signals the
        // end with -1.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        // Decoding once at the end keeps a multi-byte character split across two blocks intact.
        return bytes.toString("UTF-8");
    }
}
