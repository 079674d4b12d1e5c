package com.velravik.cloud.utils;

import java.io.UnsupportedEncodingException;

public class EncodingUtils {

    /**
     * The bytes of data in the named charset, or in the default charset when that one is unknown.
     */
    public static byte[] getBytes(String data, String charset) {
        // null yields an empty array instead of an exception.
        if (data == null) {
            return new byte[0];
        }
        try {
            return data.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            // This falls back to the platform default charset, so the bytes can differ from those
            // of the requested one.
            return data.getBytes();
        }
    }
}
