/*
 * Requests a view can make for a device's LED status and its function list, each keyed by device
 * id.
 */
package com.hw.velravik.camera.devsetting.configure.presenter;

public interface LedPresenter {
    void getLedStatus(String devid);

    void setLedStatus(String devid,int status);

    void getFuncList(String devid);
}
