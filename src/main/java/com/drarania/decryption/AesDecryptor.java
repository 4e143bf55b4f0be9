/*
 * Decrypts an AES-CBC stream with PKCS5 padding into a string. The UTF-8 bytes of the given string
 * are used directly as the key, and the IV is a block of zero bytes.
 */
package com.drarania.decryption;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    private static final Charset charset = StandardCharsets.UTF_8;

    /**
     * Reads through CipherInputStream in 2048-byte chunks and then closes the caller's stream, so
     * that stream cannot be reused afterwards. The key string must encode to 16, 24 or 32 bytes,
     * or cipher init throws.
     */
    public static String decrypt(String codeProfile, InputStream inputStream) throws Exception {
        Cipher cipher = createCipher(codeProfile, Cipher.DECRYPT_MODE);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CipherInputStream cipherInputStream = new CipherInputStream(inputStream, cipher);
        byte[] buffer = new byte[2048];
        while (true) {
            int read = cipherInputStream.read(buffer);
            if (read == -1) {
                break;
            }
            outputStream.write(buffer, 0, read);
            outputStream.flush();
        }
        // The decrypted bytes are turned into text with the platform default charset, not the
        // UTF-8 constant used for the key.
        String str = outputStream.toString();
        inputStream.close();
        outputStream.close();
        return str;
    }

    private static Cipher createCipher(String str, int mode) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(str.getBytes(charset), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher;
    }
}
