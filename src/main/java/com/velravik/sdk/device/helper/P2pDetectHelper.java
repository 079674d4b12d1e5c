/*
 * Throttles and schedules a connection-info refresh through SdkManager. detect compares the
 * current time with a timestamp kept in SharedPreferences and returns early if the last run was
 * too recent. Otherwise it stores the new time and runs tryToUpdateConnInfo once, after a delay,
 * on a new thread. The stored timestamp is the only state, and it is shared across calls and
 * process restarts.
 */
package com.velravik.sdk.device.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.velravik.sdk.device.SdkManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class P2pDetectHelper {
    private static final String SHARED_FILES_P2PDETECT = "p2p_detect_time";
    private static final String PERF_DETECT_TIME = "detect_time";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile P2pDetectHelper instance;

    private P2pDetectHelper() {
    }

    public static P2pDetectHelper getInstance() {
        if (instance == null) {
            synchronized (P2pDetectHelper.class) {
                if (instance == null) {
                    instance = new P2pDetectHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 探测接口调用
     *
     * @param delayTime           延迟ms时间后执行探测
     * @param minDetectTimeOffset 探测最小间隔
     */
    public void detect(long delayTime, long minDetectTimeOffset) {
        long now = System.currentTimeMillis();
        // Example: last run at 1,000,000 ms, now 1,030,000 and minimum 60,000 give a gap of
        // 30,000, which is below the minimum, so nothing runs.
        long latestDetectTime = getLastestDetectTime();
        //探测间隔小于最小间隔不探测
        if (now - latestDetectTime < minDetectTimeOffset) {
            return;
        }
        // The time is stored before the delayed refresh runs, so the interval counts from the
        // request and not from whether the refresh succeeds.
        updateDetectTime(now);
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // This source emits nothing, so the onNext callback below never runs.
                SdkManager.get().tryToUpdateConnInfo();
            }
        }).delaySubscription(delayTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    /**
     * 获取上次探测时间
     */
    private long getLastestDetectTime() {
        // With no context the result stays 0, so the interval check passes and updateDetectTime
        // then skips the write.
        long lastTime = 0;
        Context context = SdkManager.get().getContext();
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_FILES_P2PDETECT, Context.MODE_PRIVATE);
            lastTime = sharedPreferences.getLong(PERF_DETECT_TIME, 0);
        }
        return lastTime;
    }

    /**
     * 更新探测时间
     */
    private void updateDetectTime(long time) {
        Context context = SdkManager.get().getContext();
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_FILES_P2PDETECT, Context.MODE_PRIVATE).edit();
            editor.putLong(PERF_DETECT_TIME, time);
            editor.commit();
        }
    }
}
