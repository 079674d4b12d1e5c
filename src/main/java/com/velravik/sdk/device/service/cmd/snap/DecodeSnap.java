package com.velravik.sdk.device.service.cmd.snap;

/**
 * Decrypts a cloud alarm snapshot file with the device library.
 */
public class DecodeSnap {
    static {
        // This runs once at class load. If the library is missing, an UnsatisfiedLinkError is
        // thrown before any decode can run.
        System.loadLibrary("velravik_sdk_device");
    }

    public static native int danaclouddecodesnap(String filePath, DecodedSnapInfo info);
}
