/*
 * Runs the stop-service sequence for the About screen as a chain of RxJava Completables: delete
 * the user's local files, delete every cached device on the server and locally, log out, then wipe
 * preferences, caches, push registration and device state. Each step starts only after the
 * previous one completes, and an error ends the chain and goes to the view's error callback. The
 * chain subscribes on the io scheduler, so the blocking network calls in deleteDevice stay off the
 * main thread, and results are observed on the main thread. cleanUp clears the view reference, and
 * both result callbacks check it for null.
 */
package com.hw.velravik.camera.setting;

import base.module.BaseApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.localfile.util.FileUtils;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceShareDelResponse;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.hw.velravik.camera.preference.GlobalPrefs;
import com.hw.velravik.camera.push.HwPushManager;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import retrofit2.Response;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class AboutPresenter {

    private static final String TAG = "AboutPresenter";
    /**
     * Held so cleanUp can cancel a stop-service chain that is still running. It is assigned in
     * onSubscribe.
     */
    private Subscription stopServiceSubscription;
    private AboutView view;

    public AboutPresenter(AboutView view) {
        this.view = view;
    }

    public void cleanUp() {
        if (null != stopServiceSubscription && !stopServiceSubscription.isUnsubscribed()) {
            stopServiceSubscription.unsubscribe();
        }
        // Nulling the view turns late completion or error callbacks into no-ops after the screen
        // is gone.
        this.view = null;
    }

    public void stopService() {
        List<Device> devices = DeviceCache.getInstance().getAllDevices();
        Completable completable;
        // When the cache returns null or an empty list, the device step is left out, since
        // deleteAllDevices reads the list size as soon as it is called.
        if (devices != null && !devices.isEmpty()) {
            completable = deleteFilesAndConfig()
                    .andThen(deleteAllDevices(devices))
                    .andThen(logout())
                    .andThen(cleanUserData());
        } else {
            completable = deleteFilesAndConfig()
                    .andThen(logout())
                    .andThen(cleanUserData());
        }
        completable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableSubscriber() {
                    @Override
                    public void onCompleted() {
                        if (null != view) {
                            view.onStopServiceSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "stopService onError: ", e);
                        if (null != view) {
                            view.onStopServiceError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Subscription d) {
                        stopServiceSubscription = d;
                    }
                });
    }

    private Completable cleanUserData() {
        return Completable.create(subscriber -> {
            Log.d(TAG, "cleanUserData: ");
            // Runs after logout. It clears preferences, unregisters the push token, releases and
            // empties the user cache, releases the device cache, stops the push service, then
            // calls DeviceHelper.closeAll and StateMonitor.clean.
            GlobalPrefs.getPreferences(BaseApplication.get()).deleteAll();
            HwPushManager.unregistToken(BaseApplication.get());
            UserCache.getCache().release();
            UserCache.getCache().deleteAllUser();
            DeviceCache.getInstance().release();
            DanaPushService.stopService(BaseApplication.get());
            DeviceHelper.closeAll();
            StateMonitor.getInstance().clean();
            subscriber.onCompleted();
        });
    }

    private Completable logout() {
        return AccountService.getService().logout(0).toCompletable();
    }


    private Completable deleteFilesAndConfig() {
        return Completable.create(subscriber -> {
            Log.d(TAG, "deleteFilesAndConfig ");
            // Reads the account name from UserCache. The chain runs this step before cleanUserData
            // releases that cache.
            FileUtils.deleteMainFolder(BaseApplication.get(), UserCache.getCache().getUser().getAccountName());
            subscriber.onCompleted();
        });
    }


    private Completable deleteAllDevices(final List<Device> devices) {
        // This log runs when stopService builds the chain, before subscription. The deletions
        // themselves run only on subscribe.
        Log.d(TAG, "deleteAllDevices() called with: devices size= [" + devices.size() + "]");
        return Completable.create(subscriber -> {
            for (Device device : devices) {
                Log.d(TAG, "deleteA Device: " + device.getDeviceId());
                // Each device is deleted on the server first, and only then removed from
                // DeviceCache and DeviceDao. The first failure reports onError and ends the loop,
                // so devices already handled stay deleted and later ones are untouched. For
                // example, with three devices and a failure on the second, only the first is gone.
                try {
                    deleteDevice(device.getDeviceId());
                    DeviceCache.getInstance().removeDevice(device.getDeviceId());
                    DeviceDao.getInstance().deleteDevice(device.getDeviceId());
                } catch (Exception e) {
                    Log.e(TAG, "deleteAllDevices: " + device.getDeviceId() + "," + e.getMessage());
                    subscriber.onError(e);
                    return;
                }
            }
            subscriber.onCompleted();
        });
    }


    /**
     * Blocking call that picks a deletion path from the cached device. An owned top-level device
     * is deleted with delDeviceById, an owned sub-device through its hub, and a device not owned
     * is removed as a share. It returns normally on success and throws on any failure, which
     * deleteAllDevices turns into onError.
     */
    public void deleteDevice(final String deviceId) throws Exception {
        if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))
                && !DeviceHelper.isSubDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            Response<UserDeviceDelResponse> response = DeviceInfoService.getDeviceInfoService()
                    .delDeviceById(deviceId).execute();
            // Success needs an HTTP success, a non-null body and code 0. Every other outcome falls
            // through to the exception below, and the code is logged when a body exists.
            if (response.isSuccessful()) {
                UserDeviceDelResponse userDeviceDelResponse = response.body();
                if (userDeviceDelResponse != null) {
                    if (userDeviceDelResponse.getCode() == 0) return;
                    Log.d(TAG, "deleteDevice: response error code=" + userDeviceDelResponse.getCode());
                }
            }
            throw new Exception("删除设备失败");
        } else if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))
                && DeviceHelper.isSubDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            HubFunc hubFunc = new HubFunc();
            try {
                // Binds the HubFunc to the hub device found through the sub-device's hub id. If
                // that throws NotSupportFuncException, the exception is only printed and the
                // delete is still attempted.
                hubFunc.install(DeviceCache.getInstance().getDevice(DeviceCache.getInstance().getDevice(deviceId).getHubDeviceId()));
            } catch (NotSupportFuncException p) {
                p.printStackTrace();
            }
            // The latch turns the asynchronous delete into a blocking wait. The one-element array
            // carries an error out of the callback, since the anonymous class can only capture
            // effectively final locals.
            CountDownLatch latch = new CountDownLatch(1);
            Exception[] delException = {null};
            hubFunc.deleteSubDevice(1, deviceId).toCompletable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new CompletableSubscriber() {
                        @Override
                        public void onCompleted() {
                            latch.countDown();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "删除子设备 onError: ", e);
                            delException[0] = new Exception(e);
                            latch.countDown();
                        }

                        @Override
                        public void onSubscribe(Subscription d) {
                        }
                    });
            try {
                // Waits at most 10 seconds. A timeout and an interrupt are both reported as
                // TimeoutException; otherwise any error captured by onError is rethrown.
                if (!latch.await(10, TimeUnit.SECONDS)) {
                    throw new TimeoutException("删除子设备超时");
                }
            } catch (InterruptedException e) {
                throw new TimeoutException("删除子设备超时");
            }
            if (delException[0] != null) {
                throw delException[0];
            }

        } else if (!DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            Response<UserDeviceShareDelResponse> response = DeviceInfoService.getDeviceInfoService()
                    .delSharedDeviceById(deviceId).execute();
            // Stays empty unless a body with a nonzero code arrives, in which case that code is
            // appended to the exception message.
            String errorMsg = "";
            if (response.isSuccessful()) {
                UserDeviceShareDelResponse userDeviceShareDelResponse = response.body();
                if (userDeviceShareDelResponse != null) {
                    if (userDeviceShareDelResponse.getCode() == 0) return;
                    errorMsg = "" + userDeviceShareDelResponse.getCode();
                }
            }
            throw new Exception("删除分享设备失败 " + errorMsg);
        }
    }
}
