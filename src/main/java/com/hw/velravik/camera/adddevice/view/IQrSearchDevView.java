/*
 * Receives a device ID found by QR search, or notice that the check code is out of date.
 */
package com.hw.velravik.camera.adddevice.view;

public interface IQrSearchDevView  {
    public void onSearchDevSuccess(String devId);
    public void onCheckCodeOutdate();
}
