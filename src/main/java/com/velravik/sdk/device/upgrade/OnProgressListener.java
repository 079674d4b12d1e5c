/*
 * Callback that is handed a total and a count, both as longs.
 */
package com.velravik.sdk.device.upgrade;

public interface OnProgressListener {
    void onProgress(long total, long count);
}
