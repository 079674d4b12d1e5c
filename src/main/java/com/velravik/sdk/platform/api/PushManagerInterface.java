/*
 * Declares two Retrofit calls on the v5 push path that read and set message push status. Each
 * POSTs its request as the body and returns an Observable that is sent on subscription.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.push.GetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.push.SetMsgPushStatusRequest;
import com.velravik.sdk.platform.response.push.GetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.push.SetMsgPushStatusResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 消息推送状态.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface PushManagerInterface {

    @POST(PlatformServer.API_V5_PUSH)
    Observable<GetMsgPushStatusResponse> getMsgPushStatus(@Body GetMsgPushStatusRequest request);

    /**
     * Calling setMsgPushStatus only builds the Observable; the new status is sent only once that
     * Observable is subscribed.
     */
    @POST(PlatformServer.API_V5_PUSH)
    Observable<SetMsgPushStatusResponse> setMsgPushStatus(@Body SetMsgPushStatusRequest request);
}
