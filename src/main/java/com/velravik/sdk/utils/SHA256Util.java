/*
 * Computes SHA-256 digests as lower-case hex, for strings and for file contents. Both public
 * methods take a fresh MessageDigest from newDigest, so no digest state is shared between calls,
 * and both format the result through toHex.
 */
package com.velravik.sdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256Util {

    /**
     * Lower-case hex SHA-256 of the UTF-8 bytes of {@code str}; null gives "".
     */
    public static String sha256(String str) {
        if (str == null) {
            return "";
        }
        MessageDigest digest = newDigest();
        return toHex(digest.digest(str.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Lower-case hex SHA-256 of a file's content; null when it can't be read.
     */
    public static String calculateSHA256(File file) {
        MessageDigest digest = newDigest();
        byte[] buffer = new byte[8192];
        // try-with-resources closes the stream on every path; a missing file raises
        // FileNotFoundException, which is an IOException, so it also gives null.
        try (InputStream in = new FileInputStream(file)) {
            int read;
            // The loop ends at the end of the stream, when read returns -1.
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this only wraps a checked exception
            // that should not occur.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255, printed as "ff", and
            // %02x pads 10 to "0a", so each byte gives exactly two characters and the 32 digest
            // bytes give 64.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
