/*
 * Callbacks the add-device presenter uses to show progress, reject a device name by error code,
 * and report add or list-refresh outcomes.
 */
package com.hw.velravik.camera.adddevice.view;

import video.view.IBaseView;

public interface IAddDeviceView extends IBaseView {

    public void onShowProgress();

    public void onHideProgress();

    public void onDevNameIllegal(int errorCode);

    public void onAddDevSuccess();

    public void preRefreshDevListSuccess();
    public void preRefreshDevListFailed();

    public void onAddDevFailed(String msg);
}
