/*
 * Singleton entry point for IPC firmware work: a check across devices, plus per-device download
 * and update orders. Each order comes in a form with an isHota flag and a shorter form. Every call
 * builds a fresh Retrofit-backed IpcRomUpgradeInterface and its request, then wraps the response
 * observable so callers receive the typed result. The short forms act like the long forms with
 * isHota false, so they always use the non-Hota operation names. No state is kept beyond the
 * instance, and the calls enforce no order among themselves.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import java.util.List;

import rx.Observable;

public class IpcRomUpgradeService {
    private static IpcRomUpgradeService mInstance;

    private IpcRomUpgradeService() {

    }

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static IpcRomUpgradeService getInstance() {
        if (mInstance == null) {
            mInstance = new IpcRomUpgradeService();
        }
        return mInstance;
    }

    public Observable<IpcRomCheckResult> getIpcRomCheck(int permission, List<String> deviceIds) {
        PlatformApiRetrofit<IpcRomUpgradeInterface> retrofit = new PlatformApiRetrofit<>(IpcRomUpgradeInterface.class);
        IpcRomUpgradeInterface romUpgradeInterface = retrofit.getRxCallService();
        final IpcRomCheckRequest request = new IpcRomCheckRequest(permission, deviceIds);
        final Observable<IpcRomCheckResponse> observable = romUpgradeInterface.ipcCheckRom(request);
        // The trailing braces make an anonymous subclass, so the response and result types stay
        // recorded in its class declaration where reflection can read them.
        return new PlatformObservableWrapper<IpcRomCheckResponse, IpcRomCheckResult>(observable,
                request, true){}.get();
    }

    /**
     * orderIpcDownloadRom(p, id, ver, true) and orderIpcDownloadRom(p, id, ver) differ only in the
     * operation name sent, "HotaIpcRomDownload" versus "IpcRomDownload".
     */
    public Observable<IpcRomDownloadResult> orderIpcDownloadRom(int permission,
                                                                String deviceId, String newRomVer, boolean isHota) {
        PlatformApiRetrofit<IpcRomUpgradeInterface> retrofit = new PlatformApiRetrofit<>(IpcRomUpgradeInterface.class);
        IpcRomUpgradeInterface romUpgradeInterface = retrofit.getRxCallService();
        final IpcRomDownloadRequest request = new IpcRomDownloadRequest(permission, deviceId, newRomVer, isHota);
        final Observable<IpcRomDownloadResponse> observable = romUpgradeInterface.ipcDownloadRom(request);
        return new PlatformObservableWrapper<IpcRomDownloadResponse, IpcRomDownloadResult>(observable,
                request, true) {}.get();
    }

    /**
     * Same as the four-argument form with isHota false, so it always sends "IpcRomDownload".
     */
    public Observable<IpcRomDownloadResult> orderIpcDownloadRom(int permission,
                                                                String deviceId, String newRomVer) {
        PlatformApiRetrofit<IpcRomUpgradeInterface> retrofit = new PlatformApiRetrofit<>(IpcRomUpgradeInterface.class);
        IpcRomUpgradeInterface romUpgradeInterface = retrofit.getRxCallService();
        final IpcRomDownloadRequest request = new IpcRomDownloadRequest(permission, deviceId, newRomVer, false);
        final Observable<IpcRomDownloadResponse> observable = romUpgradeInterface.ipcDownloadRom(request);
        return new PlatformObservableWrapper<IpcRomDownloadResponse, IpcRomDownloadResult>(observable,
                request, true) {}.get();
    }

    /**
     * delayTime goes into the request body unchanged, and isHota picks "HotaIpcRomUpdate" over
     * "IpcRomUpdate".
     */
    public Observable<IpcRomUpdateResult> orderIpcUpdateRom(int permission, String deviceId, int delayTime, boolean isHota) {
        PlatformApiRetrofit<IpcRomUpgradeInterface> retrofit = new PlatformApiRetrofit<>(IpcRomUpgradeInterface.class);
        IpcRomUpgradeInterface romUpgradeInterface = retrofit.getRxCallService();
        final IpcRomUpdateRequest request = new IpcRomUpdateRequest(permission, deviceId, delayTime, isHota);
        final Observable<IpcRomUpdateResponse> observable = romUpgradeInterface.ipcUpdateRom(request);
        return new PlatformObservableWrapper<IpcRomUpdateResponse, IpcRomUpdateResult>(observable,
                request, true) {}.get();
    }

    /**
     * Same as the four-argument form with isHota false, so it always sends "IpcRomUpdate".
     */
    public Observable<IpcRomUpdateResult> orderIpcUpdateRom(int permission, String deviceId, int delayTime) {
        PlatformApiRetrofit<IpcRomUpgradeInterface> retrofit = new PlatformApiRetrofit<>(IpcRomUpgradeInterface.class);
        IpcRomUpgradeInterface romUpgradeInterface = retrofit.getRxCallService();
        final IpcRomUpdateRequest request = new IpcRomUpdateRequest(permission, deviceId, delayTime, false);
        final Observable<IpcRomUpdateResponse> observable = romUpgradeInterface.ipcUpdateRom(request);
        return new PlatformObservableWrapper<IpcRomUpdateResponse, IpcRomUpdateResult>(observable,
                request, true) {}.get();
    }
}
