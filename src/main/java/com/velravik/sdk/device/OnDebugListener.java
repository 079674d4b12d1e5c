/*
 * Public single-method listener that receives each debug message as one string.
 */
package com.velravik.sdk.device;

public interface OnDebugListener {
    void onDebug(String s);
}
