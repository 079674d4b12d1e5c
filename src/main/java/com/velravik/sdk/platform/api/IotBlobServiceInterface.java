/*
 * Declares two Retrofit calls that read and write a device's custom data. Both are POSTed to the
 * v5 app-blob path, on a host separate from the one the other interfaces here name. Each returns
 * an Observable that performs the request when subscribed.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCustomDataRequest;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceCustomDataRequest;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCustomDataResponse;
import com.velravik.sdk.platform.response.iotdevice.SetDeviceCustomDataResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * IoT设备自定义数据, kept on the blob service.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("app-blob.ictun.com")
public interface IotBlobServiceInterface {

    /**
     * The get and set calls differ only by their request and response types, since both post to
     * the same path.
     */
    @POST(PlatformServer.API_V5_APP_BLOB)
    Observable<GetDeviceCustomDataResponse> getDeviceCustomData(@Body GetDeviceCustomDataRequest request);

    @POST(PlatformServer.API_V5_APP_BLOB)
    Observable<SetDeviceCustomDataResponse> setDeviceCustomData(@Body SetDeviceCustomDataRequest request);
}
