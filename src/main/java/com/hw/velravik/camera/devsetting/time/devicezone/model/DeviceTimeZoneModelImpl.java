/*
 * Builds the lists lazily: each Observable runs its Callable only when subscribed, and every
 * subscription returns a new list.
 */
package com.hw.velravik.camera.devsetting.time.devicezone.model;

import android.content.Context;

import com.hw.velravik.camera.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Time-zone lists: the phone's zone ids, each as "GMT+hh:mm   id", and for SYLPH devices the
 * numbered entries "number label" of R.array.time_zone.
 */
public class DeviceTimeZoneModelImpl implements DeviceTimeZoneModel {

    @Override
    public Observable<List<String>> getTimeZones(Context context) {
        return Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> zones = new ArrayList<>();
                for (String id : TimeZone.getAvailableIDs()) {
                    // getRawOffset excludes daylight saving, so each label shows the standard
                    // offset. For example, -18,000,000 ms divided by 60000 gives -300 minutes, abs
                    // 300, and 300/60=5 and 300%60=0 give "GMT-05:00". An offset of 330 minutes
                    // gives "GMT+05:30".
                    int offsetMinutes = TimeZone.getTimeZone(id).getRawOffset() / 60000;
                    int abs = Math.abs(offsetMinutes);
                    zones.add(String.format(Locale.US, "GMT%s%02d:%02d   %s",
                            offsetMinutes < 0 ? "-" : "+", abs / 60, abs % 60, id));
                }
                return zones;
            }
        });
    }

    @Override
    public Observable<List<String>> getAqiTimeZone(final Context context) {
        return Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                // The fixed-size Arrays.asList view is copied into an ArrayList so callers can add
                // or remove entries.
                return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.time_zone)));
            }
        });
    }
}
