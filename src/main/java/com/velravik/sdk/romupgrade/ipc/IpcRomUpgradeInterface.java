/*
 * Retrofit calls for the IPC ROM flow: check, download and update all post to /v4/device and
 * differ only in the request they send and the reply they parse. Each is delivered through an
 * RxJava Observable.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V4)
@Host(value = "video-cms.service.example")
public interface IpcRomUpgradeInterface {

    @POST("/v4/device")
    Observable<IpcRomCheckResponse> ipcCheckRom(@Body IpcRomCheckRequest request);

    @POST("/v4/device")
    Observable<IpcRomDownloadResponse> ipcDownloadRom(@Body IpcRomDownloadRequest request);

    @POST("/v4/device")
    Observable<IpcRomUpdateResponse> ipcUpdateRom(@Body IpcRomUpdateRequest request);
}
