package com.velravik.sdk.device.constant;

/**
 * Which connection to the device a command travels on; native code reads the magic name.
 */
public enum ConnectWay {
    /**
     * Magic names are lowercase strings, and changing one changes what native code reads.
     */
    CMD("cmd"),
    VIDEO("video"),
    AUDIO("audio");

    private final String magicName;

    ConnectWay(String magicName) {
        this.magicName = magicName;
    }

    public String getMagicName() {
        return magicName;
    }
}
