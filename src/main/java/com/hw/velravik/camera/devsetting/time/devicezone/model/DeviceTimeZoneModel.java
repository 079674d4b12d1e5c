/*
 * Declares two sources of time-zone name lists, each an RxJava Observable built from an Android
 * Context.
 */
package com.hw.velravik.camera.devsetting.time.devicezone.model;

import android.content.Context;

import java.util.List;

import rx.Observable;

public interface DeviceTimeZoneModel {
    Observable<List<String>> getTimeZones(Context context);
    Observable<List<String>> getAqiTimeZone(Context context);
}
