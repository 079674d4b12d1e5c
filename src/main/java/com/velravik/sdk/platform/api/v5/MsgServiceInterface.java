/*
 * Declares one Retrofit POST that sets a device message read time and returns only the base
 * response.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.message.v3.SetDevMsgReadTimeRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 消息: device message read time.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface MsgServiceInterface {

    /**
     * Takes its request type from the request.message.v3 package, unlike MessageInterface's method
     * of the same name and path.
     */
    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<BaseResponse> setDevMsgReadTime(@Body SetDevMsgReadTimeRequest request);
}
