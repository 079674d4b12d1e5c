/*
 * Contract for looking up a device's information by its id.
 */
package com.hw.velravik.camera.adddevice.presenter;

public interface IQueyDevInfoPresenter {
    void queryDevInfo(String devId);
}
