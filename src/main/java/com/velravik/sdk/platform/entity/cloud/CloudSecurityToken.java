/*
 * Read-only view of the token. There are no setters, so the fields are filled only by whatever
 * parses the JSON into this class, and a key missing from that JSON leaves its field null or 0.
 */
package com.velravik.sdk.platform.entity.cloud;

import java.util.List;

/**
 * 云存储安全令牌 (JSON): the url parts and signed files of records to read.
 */
public class CloudSecurityToken {
    private String url_prefix;
    private String url_suffix;
    private long offset;
    private long cur_time;
    private List<SignInfo> sign_info;

    public String getUrl_prefix() {
        return url_prefix;
    }

    public String getUrl_suffix() {
        return url_suffix;
    }

    public long getOffset() {
        return offset;
    }

    public long getCur_time() {
        return cur_time;
    }

    public List<SignInfo> getSign_info() {
        return sign_info;
    }
}
