package com.garviza.foundation.hash;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 of a string as lower-case hex; empty string for empty input or when the digest is missing.
 */
public class SHA256Util {

    public static String getSHA256(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // Hashes UTF-8 bytes, so the result does not depend on the platform default charset.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Two hex digits per byte keep leading zeros, giving 64 characters in total.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
