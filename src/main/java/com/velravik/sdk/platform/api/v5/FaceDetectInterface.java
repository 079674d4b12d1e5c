/*
 * Declares the face-recognition calls as Retrofit POST endpoints that all share one path constant.
 * Only the request body type tells the add, delete, info, list, update and request-status
 * operations apart. Request types come from the request.v5.message package, and each method emits
 * its typed response through an RxJava Observable.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.v5.message.AddFaceUserRequestV5;
import com.velravik.sdk.platform.request.v5.message.DeleteFaceUserRequestV5;
import com.velravik.sdk.platform.request.v5.message.FaceUserInfoRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetFaceListRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetFaceUserRequestStatusV5;
import com.velravik.sdk.platform.request.v5.message.UpdateFaceRequestStatusV5;
import com.velravik.sdk.platform.request.v5.message.UpdateFaceUserRequestV5;
import com.velravik.sdk.platform.response.v5.message.DeleteFaceUserResponse;
import com.velravik.sdk.platform.response.v5.message.FaceRStatusResponse;
import com.velravik.sdk.platform.response.v5.message.FaceUserInfoResponse;
import com.velravik.sdk.platform.response.v5.message.FaceUserListResponse;
import com.velravik.sdk.platform.response.v5.message.GetHQfrsAddUserResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateFaceUserResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateFaceUserRsStatusResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 人脸识别: face users and their requests.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface FaceDetectInterface {

    /**
     * Adds a face user. The reply type is GetHQfrsAddUserResponse.
     */
    @POST(PlatformServer.API_V5_APP_FACE)
    Observable<GetHQfrsAddUserResponse> HQfrsAddFaceUserV5(@Body AddFaceUserRequestV5 request);

    /**
     * Deletes a face user.
     */
    @POST(PlatformServer.API_V5_APP_FACE)
    Observable<DeleteFaceUserResponse> HQfrsDelFaceUser(@Body DeleteFaceUserRequestV5 request);

    /**
     * Fetches info for one face user.
     */
    @POST(PlatformServer.API_V5_APP_FACE)
    Observable<FaceUserInfoResponse> HQfrsFaceUserInfo(@Body FaceUserInfoRequestV5 request);

    /**
     * Reads the status of a face request that HQfrsUpdateFaceRStatus writes.
     */
    @POST(PlatformServer.API_V5_APP_FACE)
    Observable<FaceRStatusResponse> HQfrsGetFaceRStatus(@Body GetFaceUserRequestStatusV5 request);

    /**
     * Updates the status read by HQfrsGetFaceRStatus.
     */
    @POST(PlatformServer.API_V5_APP_FACE)
    Observable<UpdateFaceUserRsStatusResponse> HQfrsUpdateFaceRStatus(@Body UpdateFaceRequestStatusV5 request);

    /**
     * Updates a face user's data.
     */
    @POST(PlatformServer.API_V5_APP_FACE)
    Observable<UpdateFaceUserResponse> HQfrsUpdateFaceUserV5(@Body UpdateFaceUserRequestV5 request);

    /**
     * Lists face users into FaceUserListResponse.
     */
    @POST(PlatformServer.API_V5_APP_FACE)
    Observable<FaceUserListResponse> getHQfrsListV5(@Body GetFaceListRequestV5 request);
}
