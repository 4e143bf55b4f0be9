/*
 * Encrypts a user id with AES-GCM into one Base64 string that carries its own IV, and computes MD5
 * hex digests. Both methods return a fixed fallback instead of throwing.
 */
package com.drarania.analyze.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    //返回base64格式
    public static String encrypt(String userId, String key) {
        // A null or empty id and any encryption failure both yield the literal "unset", so callers
        // cannot tell the two cases apart.
        if (TextUtils.isEmpty(userId)) return "unset";
        try {
            // A fresh random 12-byte IV on each call makes the same id encrypt to a different
            // string every time, and doFinal appends the 128-bit tag to the ciphertext.
            byte[] iv = new byte[12];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(iv);
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, buildAesKey(key, 32), gcmParameterSpec);
            byte[] encrypt = cipher.doFinal(userId.getBytes(StandardCharsets.ISO_8859_1));
            // The output layout is the 12-byte IV followed by the ciphertext and tag, so a
            // decryptor must split off the first 12 bytes as the IV.
            byte[] iv_encrypt = new byte[iv.length + encrypt.length];
            System.arraycopy(iv, 0, iv_encrypt, 0, iv.length);
            System.arraycopy(encrypt, 0, iv_encrypt, iv.length, encrypt.length);
            return Base64.encodeToString(iv_encrypt, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "unset";
    }

    //长度不足时用0补齐
    private static SecretKeySpec buildAesKey(String password, int keyDigit) {
        // A key shorter than keyDigit characters is right-padded with '0' characters, so a
        // 20-character key gains 12 zeros to reach 32. Longer keys are left as they are.
        int length = password.length();
        if (length < keyDigit) {
            StringBuilder pp = new StringBuilder(password);
            for (int i = 0; i < keyDigit - length; i++) {
                pp.append("0");
            }
            password = pp.toString();
        }
        return new SecretKeySpec(password.getBytes(StandardCharsets.ISO_8859_1), "AES");
    }

    public static String md5Hex(String string) {
        if (TextUtils.isEmpty(string)) return "";

        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] digests = digest.digest(string.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (byte b1 : digests) {
                // Masking with 0xFF maps negative bytes to 0–255, and single-digit hex gets a
                // leading zero, so each byte gives exactly two characters and the digest gives 32.
                int value = b1 & 0xFF;
                String hex = Integer.toHexString(value);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                hexString.append(hex);
            }
            result = hexString.toString();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        return result;
    }
}
