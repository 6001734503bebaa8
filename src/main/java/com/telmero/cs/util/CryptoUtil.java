/*
 * Provides DES encryption and decryption keyed by a string, plus an uppercase hex SHA-1 digest.
 * readDecryptedStream buffers the whole stream in memory, then decryptToString builds the key with
 * desKey and runs decryptBytes; encryptDes takes the same path in the other direction. Most
 * failures surface as an empty string or null. The exceptions are encryptDes and desKey, which
 * wrap setup failures in RuntimeException.
 */
package com.telmero.cs.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
    public static String readDecryptedStream(InputStream inputStream, String key) {
        String result = "";
        ByteArrayOutputStream dataOutputStream = new ByteArrayOutputStream();
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                // Reads up to 8192 bytes per call until end of stream. An IOException while
                // reading is printed, and the result stays empty.
                int readCount = bis.read(buffer);
                if (readCount == -1) {
                    break;
                }
                dataOutputStream.write(buffer, 0, readCount);
            }
            // Decryption errors, including the RuntimeException from decryptBytes, are caught
            // inside decryptToString, so a wrong key or corrupt data also gives an empty string.
            result = decryptToString(dataOutputStream.toByteArray(), key);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here, which also closes the caller's input stream through
            // the buffered wrapper.
            try {
                dataOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String sha1Hex(String source) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] bytes = null;
        try {
            bytes = md.digest(source.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        String hash = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a signed byte into 0..255, and single-digit results get a
            // leading zero, so byte 0x0A becomes "0a". The 20-byte digest yields 40 characters,
            // uppercased at the end.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                hash = hash + "0" + hex;
            } else {
                hash = hash + hex;
            }
        }
        return hash.toUpperCase();
    }

    public static byte[] encryptDes(String source, String key) {
        Key keyObj = desKey(key);
        byte[] result;
        try {
            // Returns null if the cipher step fails, because encryptBytes catches its own errors.
            result = encryptBytes(source.getBytes("UTF8"), keyObj);
        } catch (Exception e) {
            throw new RuntimeException("Error initializing SqlMap class. Cause: " + e);
        }
        return result;
    }

    private static String decryptToString(byte[] binaryData, String key) {
        Key keyObj = desKey(key);
        String decryptedStr = "";
        try {
            byte[] decryptBytes = null;
            decryptBytes = decryptBytes(binaryData, keyObj);
            decryptedStr = new String(decryptBytes, "UTF8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedStr;
    }

    private static Key desKey(String key) {
        Key keyObj = null;
        try {
            // The key bytes use the platform default charset, while message text is encoded as
            // UTF-8.
            keyObj = new SecretKeySpec(key.getBytes(), "DES");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return keyObj;
    }

    private static byte[] encryptBytes(byte[] message, Key key) {
        byte[] encryptBytes = null;
        try {
            // Plain "DES" uses the provider's default mode and padding, and decryptBytes uses the
            // same transformation, so its output can be read back.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            encryptBytes = cipher.doFinal(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptBytes;
    }

    private static byte[] decryptBytes(byte[] message, Key key) {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(message);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Error initializing SqlMap class. Cause: " + e);
        }
    }
}
