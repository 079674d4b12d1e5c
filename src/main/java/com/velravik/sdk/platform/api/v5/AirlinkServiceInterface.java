/*
 * Declares two Retrofit POST endpoints. Each one sends its request object as the body and emits
 * the parsed reply through an RxJava Observable.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.v5.airlink.GetSerialWifiInfoRequest;
import com.velravik.sdk.platform.request.v5.airlink.GetWifiDevicesRequest;
import com.velravik.sdk.platform.response.v5.airlink.GetSerialWifiInfoResponse;
import com.velravik.sdk.platform.response.v5.airlink.GetWifiDevicesResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Airlink: the serial wifi info for a camera and the devices found on a wifi.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface AirlinkServiceInterface {

    /**
     * Looks up serial wifi info. Retrofit's RxJava adapter sends the POST only when the Observable
     * is subscribed, and sends it again on each new subscription.
     */
    @POST(PlatformServer.API_V5_AIRLINK_SERIAL)
    Observable<GetSerialWifiInfoResponse> getSerialWifiInfo(@Body GetSerialWifiInfoRequest request);

    /**
     * Fetches the devices found on a wifi, using its own path constant. The same subscribe-to-send
     * rule applies as for the serial call.
     */
    @POST(PlatformServer.API_V5_AIRLINK_WIFIDEV)
    Observable<GetWifiDevicesResponse> getWifiDevices(@Body GetWifiDevicesRequest request);
}
