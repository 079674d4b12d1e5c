/*
 * Offers one firmware check call. It builds a RomCheckRequest, sends it through a Retrofit-backed
 * RomCheckInterface and wraps the response observable so callers receive a RomCheckResult. No
 * state is kept beyond the lazily created instance.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import java.util.List;

import rx.Observable;

public class RomUpgradeCheckService {
    private static RomUpgradeCheckService mInstance;

    private RomUpgradeCheckService() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static RomUpgradeCheckService getInstance() {
        if (mInstance == null) {
            mInstance = new RomUpgradeCheckService();
        }
        return mInstance;
    }

    public Observable<RomCheckResult> getRomCheck(int permission, List<String> deviceIds, boolean upgradeCamera) {
        PlatformApiRetrofit<RomCheckInterface> retrofit = new PlatformApiRetrofit<>(RomCheckInterface.class);
        RomCheckInterface romCheckInterface = retrofit.getRxCallService();
        final RomCheckRequest request = new RomCheckRequest(permission, deviceIds, upgradeCamera);
        final Observable<RomCheckResponse> observable = romCheckInterface.checkRom(request);
        // The trailing braces make an anonymous subclass, so both type arguments stay recorded in
        // its class declaration where reflection can read them.
        return new PlatformObservableWrapper<RomCheckResponse, RomCheckResult>(observable, request, true){}.get();
    }
}
