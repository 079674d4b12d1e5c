/*
 * Declares two Retrofit calls on the v5 user-message path that fetch the push message list and
 * mark push messages read. Each POSTs its request body and returns an Observable.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.message.v4.GetPushMsgListRequest;
import com.velravik.sdk.platform.request.message.v4.SetPushMsgReadRequestV4;
import com.velravik.sdk.platform.response.message.v4.GetPushMsgListResponse;
import com.velravik.sdk.platform.response.message.v4.SetPushMsgReadResponseV4;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 推送消息: push message list and read marks.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface MsgServiceInterfaceV4 {

    /**
     * The interface name ends in V4, but it is tagged CMS_V5 and posts to a v5 path, so the
     * version in the name does not pick the endpoint.
     */
    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<GetPushMsgListResponse> getPushMsgList(@Body GetPushMsgListRequest request);

    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<SetPushMsgReadResponseV4> setPushMsgRead(@Body SetPushMsgReadRequestV4 request);
}
