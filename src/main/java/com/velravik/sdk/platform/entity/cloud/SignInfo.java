package com.velravik.sdk.platform.entity.cloud;

/**
 * A signed file of a cloud security token (JSON).
 */
public class SignInfo {
    /**
     * Field names are the JSON keys, so renaming one breaks parsing. There are no setters.
     */
    private String name;
    /**
     * A raw int; no value is checked here.
     */
    private int ret_code;
    private String sign;
    private long size;

    public String getName() {
        return name;
    }

    public int getRet_code() {
        return ret_code;
    }

    public String getSign() {
        return sign;
    }

    public long getSize() {
        return size;
    }
}
