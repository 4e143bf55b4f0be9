/*
 * Gzips the UTF-8 bytes of a string in memory.
 */
package com.drarania.learningsanalyze.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip of an upload body.
 */
public class Compressor {
    public static byte[] compress(String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Read only after the try block, because closing the gzip stream writes its trailer. Bytes
        // taken inside the block would be incomplete.
        return bytes.toByteArray();
    }
}
