/*
 * Reports device-online checking as progress values followed by an online or failed outcome for a
 * device ID.
 */
package com.hw.velravik.camera.adddevice.view;

import video.view.IBaseView;

public interface ICheckDevOnlineView extends IBaseView {
    public void onDevOnlineProgress(int progress);
    public void onDevIsOnline(String devId);
    public void onDevOnlineFailed(String devId);
}
