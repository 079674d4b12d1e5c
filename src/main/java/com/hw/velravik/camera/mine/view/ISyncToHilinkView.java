/*
 * Success and failure callbacks for three operations: syncing a device, cancelling its sync, and
 * loading sync states. Each failure callback carries an error code and a message, and the
 * per-device callbacks name the device by its id.
 */
package com.hw.velravik.camera.mine.view;

public interface ISyncToHilinkView {

    void cancelSyncToHilinkSuccess(String devId);

    void cancelSyncToHilinkFailed(String devId, int errorCode, String errorMsg);

    void syncToHilinkSuccess(String devId);

    void syncToHilinkFailed(String devId, int errorCode, String errorMsg);

    void loadSyncStatesSuccess();

    void loadSyncStatesFailed(int errorCode, String errorMsg);

}
