/*
 * Drives a device search screen through start and stop, progress values, result lists, and a
 * notice that the check code is out of date.
 */
package com.hw.velravik.camera.adddevice.view;

import com.hw.velravik.camera.adddevice.entity.DeviceInfoEntity;

import java.util.List;

import video.view.IBaseView;

public interface ISearchDevView extends IBaseView {
    public void onSearchDeviceInfoResultBack(List<DeviceInfoEntity> list);
    public void onCheckCodeOutdate();
    public void onprogress(int progress);
    public void onStartSearchingDevice();
    public void onStopSearchingDevice();

}
