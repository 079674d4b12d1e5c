/*
 * Declares one callback that receives a time value as a long of milliseconds.
 */
package com.velravik.sdk.cloud.callback;

public interface OnCloudRecordPlayedTimeCallback {
    void onMillisecondTimeChanged(long millisecond);
}
