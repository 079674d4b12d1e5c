package com.velravik.sdk;

/**
 * SDK_STATE is public, static and not final, so any code can change it at run time.
 */
public class VelravikSDKConfig {

    public enum SdkState {
        DEBUG, RELEASE
    }

    /**
     * RELEASE keeps request and reply bodies out of the http log.
     */
    public static SdkState SDK_STATE = SdkState.RELEASE;
}
