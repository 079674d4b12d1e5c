/*
 * Result of starting a recording, reported as either success or failure.
 */
package com.velravik.video.callback;

public interface OnRecordInitResultCallback {
    void onRecordInitSucess();

    void onRecordInitFailure();
}
