/*
 * Video storage locations, each with a numeric code and a host string. The lookup maps codes 1 to
 * 5 back to constants.
 */
package com.velravik.sdk.platform.constant.v3.message;

/**
 * 视频存储位置
 */

public enum RecordStoreSite {
    /**
     * Only S3 and ALIYUN carry a host name. Both fields are final, so a constant's host cannot
     * change at run time.
     */
    SDCARD(1, ""), HUAWEI(2, ""), S3(3, "s3.amazonaws.com"), GOOGLE(4, ""), ALIYUN(5, "oss-cn-qingdao.aliyuncs.com");
    private final int num;
    private final String host;

    RecordStoreSite(int num, String host) {
        this.num = num;
        this.host = host;
    }

    public int getNum() {
        return num;
    }

    public String getHost() {
        return host;
    }

    public static RecordStoreSite getRecordStoreSite(final int num) {
        if (num == SDCARD.getNum()) {
            return SDCARD;
        }
        if (num == HUAWEI.getNum()) {
            return HUAWEI;
        }
        if (num == S3.getNum()) {
            return S3;
        }
        if (num == GOOGLE.getNum()) {
            return GOOGLE;
        }
        if (num == ALIYUN.getNum()) {
            return ALIYUN;
        }
        // Codes outside 1 to 5, such as 0, return null, so callers must check the result before
        // calling getHost.
        return null;
    }
}
