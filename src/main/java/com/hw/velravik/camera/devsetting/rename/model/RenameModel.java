/*
 * Source of a device record, looked up by id and returned as an Observable.
 */
package com.hw.velravik.camera.devsetting.rename.model;

import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public interface RenameModel {

    Observable<Device> getDevice(String devid);
}
