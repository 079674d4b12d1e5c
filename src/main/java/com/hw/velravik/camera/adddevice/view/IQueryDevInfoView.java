/*
 * Receives a single DeviceInfoEntity after a device info query.
 */
package com.hw.velravik.camera.adddevice.view;

import com.hw.velravik.camera.adddevice.entity.DeviceInfoEntity;

import video.view.IBaseView;

public interface IQueryDevInfoView extends IBaseView {
    public void onQueryDevInfo(DeviceInfoEntity infoEntity);
}
