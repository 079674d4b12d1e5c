/*
 * Retrofit service declaring two POST calls that each return an rx Observable of a typed reply.
 * Its class annotations mark an api version and a host, which code can read at runtime.
 */
package com.velravik.sdk.dynamic;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 动态: merged device messages.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface DynamicInterface {

    /**
     * Both methods post to the same path constant, so they differ only in their request and
     * response types.
     */
    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<GetMergedDevMsgAbstractResponse> getMergedDevMsgAbstract(@Body GetMergedDevMsgAbstractRequest request);

    @POST(PlatformServer.API_V5_USER_MSG)
    Observable<GetMergedDevMsgResponse> getMergedDevMsg(@Body GetMergedDevMsgRequest request);
}
