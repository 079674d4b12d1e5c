/*
 * Singleton entry point for IoT firmware work with two calls: a check over a list of devices and
 * an update order for one device. Each call builds a fresh Retrofit-backed IoTRomUpgradeInterface
 * and the matching request. It then wraps the response observable so callers get an
 * IoTRomCheckResult or IoTRomUpdateResult. Nothing is shared between calls beyond the instance
 * itself.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import java.util.List;

import rx.Observable;

public class IoTRomUpgradeService {
    private static IoTRomUpgradeService mInstance;

    private IoTRomUpgradeService() {

    }

    /**
     * Lazily creates the single instance on first use and returns it on every later call.
     */
    public static IoTRomUpgradeService getInstance() {
        if (mInstance == null) {
            mInstance = new IoTRomUpgradeService();
        }
        return mInstance;
    }

    public Observable<IoTRomCheckResult> getIoTRomCheck(int permission, List<String> deviceIds) {
        PlatformApiRetrofit<IoTRomUpgradeInterface> retrofit = new PlatformApiRetrofit<>(IoTRomUpgradeInterface.class);
        IoTRomUpgradeInterface romUpgradeInterface = retrofit.getRxCallService();
        final IoTRomCheckRequest request = new IoTRomCheckRequest(permission, deviceIds);
        final Observable<IoTRomCheckResponse> observable = romUpgradeInterface.iotCheckRom(request);
        // The trailing braces make an anonymous subclass, so the response and result type
        // arguments stay recorded in its class declaration where reflection can read them.
        return new PlatformObservableWrapper<IoTRomCheckResponse, IoTRomCheckResult>(observable,
                request, true){}.get();
    }

    /**
     * Null version strings are accepted here because IoTRomUpdateRequest replaces them with empty
     * strings.
     */
    public Observable<IoTRomUpdateResult> orderIoTUpdateRom(int permission, String deviceId,
                                                            boolean updateWifi, String wifiNewRomVer, boolean updateDevice, String deviceNewRomVer) {
        PlatformApiRetrofit<IoTRomUpgradeInterface> retrofit = new PlatformApiRetrofit<>(IoTRomUpgradeInterface.class);
        IoTRomUpgradeInterface romUpgradeInterface = retrofit.getRxCallService();
        final IoTRomUpdateRequest request = new IoTRomUpdateRequest(permission, deviceId, updateWifi, wifiNewRomVer, updateDevice, deviceNewRomVer);
        final Observable<IoTRomUpdateResponse> observable = romUpgradeInterface.iotUpdateRom(request);
        return new PlatformObservableWrapper<IoTRomUpdateResponse, IoTRomUpdateResult>(observable,
                request, true) {}.get();
    }


}
