/*
 * Declares three Retrofit calls on the v3 user path: two read device message summaries and message
 * lists, and one handles a device share. Each POSTs its request as the body and returns an
 * Observable that fires on subscription.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.message.v3.GetDevMsgAbstractRequestV3;
import com.velravik.sdk.platform.request.message.v3.GetDevMsgListRequestV3;
import com.velravik.sdk.platform.request.message.v3.HandleDeviceShareRequestV3;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgListResponseV3;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 消息 (v3): device messages and share handling.
 */
@ApiVersion(ApiVersion.Version.CMS_V3)
@Host("video-cms.ictun.com")
public interface MsgServiceInterfaceV3 {

    @POST(PlatformServer.API_V3_USER)
    Observable<GetDevMsgAbstractResponse> getDevMsgAbstract(@Body GetDevMsgAbstractRequestV3 request);

    @POST(PlatformServer.API_V3_USER)
    Observable<GetDevMsgListResponseV3> getDevMsgList(@Body GetDevMsgListRequestV3 request);

    /**
     * Returns the plain BaseResponse, not a call-specific response class, so callers get only what
     * BaseResponse declares.
     */
    @POST(PlatformServer.API_V3_USER)
    Observable<BaseResponse> handleDeviceShare(@Body HandleDeviceShareRequestV3 request);
}
