/*
 * Loads cloud recording state for a list of devices and reports it to a view.
 */
package com.hw.velravik.camera.cloud.presenter;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

public interface ICloudStatePresenter {

    void loadCloudState(List<Device> deviceList);
}
