package com.minovex.common.utils;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static final String[] HEX_CHARS = {
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"
    };

    /**
     * Turn an array of bytes into a String representing each byte as an unsigned hex number.
     */
    private static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int bt = bytes[i];
            // Bytes are signed, so adding 256 maps them to 0..255. Example: -1 becomes 255,
            // written "ff"; 10 is written "0a".
            if (bt < 0) bt += 256;
            int loByte = bt % 16;
            int hiByte = (bt - loByte) / 16;
            sb.append(HEX_CHARS[hiByte] + HEX_CHARS[loByte]);
        }
        return sb.toString();
    }

    @Nullable
    public static String md5OfFile(File file) {
        MessageDigest digest = getDigest();
        // Null is returned when MD5 is unavailable or the file cannot be read completely.
        if (digest == null) return null;
        FileInputStream in = null;
        try {
            byte[] buf = new byte[1024];
            in = new FileInputStream(file);
            int len;
            while ((len = in.read(buf)) != -1) {
                digest.update(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            FileUtils.closeQuietly(in);
        }
        return toHex(digest.digest());
    }

    public static String md5OfString(String content) {
        try {
            MessageDigest digest = getDigest();
            // If MD5 is unavailable or encoding fails, the input is returned unchanged. Null input
            // returns null.
            if (digest == null) return content;
            byte[] bytes = digest.digest(content.getBytes("UTF-8"));
            return toHex(bytes);
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * Creates a new MD5 MessageDigest for the caller.
     */
    private static MessageDigest getDigest() {
        // A new digest is created on each call, so concurrent callers never share one. A failure
        // returns null.
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
