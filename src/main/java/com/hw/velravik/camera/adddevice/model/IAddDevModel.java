/*
 * Contract for adding a device by id and display name, asynchronously.
 */
package com.hw.velravik.camera.adddevice.model;

import com.velravik.sdk.platform.result.device.AddDeviceResult;

import rx.Observable;

public interface IAddDevModel {
  Observable<AddDeviceResult> addDevice(String devId, String devName);
}
