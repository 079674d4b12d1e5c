package com.velravik.sdk.platform.constant.base;

/**
 * The client's platform, sent as client_type / app_type.
 */
public enum AppType {
    ANDROID(1);

    /**
     * The number sent for this platform; ANDROID sends 1.
     */
    private int num;

    AppType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
