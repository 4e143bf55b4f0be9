/*
 * Turns a string into the 32-character lowercase hex MD5 of its UTF-8 bytes. If no MD5 digest is
 * available or hashing throws, the input comes back unchanged.
 */
package com.minovex.push.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "a", "b", "c", "d", "e", "f"};

    private static String toHex(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Bytes are signed, so 256 is added to negatives: byte -1 becomes 255, giving d1 = 15
            // and d2 = 15, "ff". Byte 10 gives "0a".
            int d = b[i];
            if (d < 0) {
                d += 256;
            }
            int d1 = d / 16;
            int d2 = d % 16;
            resultSb.append(hexDigits[d1] + hexDigits[d2]);

        }
        return resultSb.toString();
    }

    public static String md5(String origin) {
        String resultString = origin;
        try {
            MessageDigest md = getDigest();
            if (md == null) {
                return resultString;
            }
            byte[] digest = md.digest(origin.getBytes("UTF-8"));
            resultString = toHex(digest);
        } catch (Exception e) {
        }
        return resultString;
    }

    /**
     * A new MessageDigest per call, so concurrent callers never share one.
     */
    private static MessageDigest getDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
