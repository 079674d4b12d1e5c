/*
 * Reports the outcome of checking a scanned device: illegal content, already added with its owner
 * name, offline, addable, or check failed.
 */
package com.hw.velravik.camera.adddevice.view;

import video.view.IBaseView;

public interface IScanDevView extends IBaseView {
    public void onDeviceIdIllegal(String content);
    public void onDeviceAdded(String deviceId, String ownerName);
    public void onDeviceOffline(String deviceId);
    public void onDeviceCanAdd(String deviceId);
    public void onDeviceStatusCheckFailed(String errorMsg);
}
