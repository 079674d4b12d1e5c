/*
 * Lists three client kinds, each tied to a fixed int code so the kind can be stored or passed as a
 * number.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

public enum OkHttpClientType {
    /**
     * 普通类型
     */
    DEFAULT(0),
    UNSAFE_HTTPS(1),
    SAFE_HTTPS(2);
    private int type;

    OkHttpClientType(int type) {
        this.type = type;
    }

    public int getTypeValue() {
        return type;
    }

    /**
     * Reverse lookup by code: 0, 1 and 2 map to DEFAULT, UNSAFE_HTTPS and SAFE_HTTPS; any other
     * value, such as 5, throws IllegalArgumentException.
     */
    public static OkHttpClientType getOkHttpClientType(int typeValue) {
        if (OkHttpClientType.DEFAULT.type == typeValue) {
            return DEFAULT;
        } else if (OkHttpClientType.UNSAFE_HTTPS.type == typeValue) {
            return UNSAFE_HTTPS;
        } else if (OkHttpClientType.SAFE_HTTPS.type == typeValue) {
            return SAFE_HTTPS;
        } else {
            throw new IllegalArgumentException("Illegal type value");
        }
    }
}
