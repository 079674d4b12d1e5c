/*
 * Declares the request that loads who a device is shared with.
 */
package com.hw.velravik.camera.devsetting.presenter;

public interface SharePresenter {
    void loadDeviceShareUser(String deviceId);

}
