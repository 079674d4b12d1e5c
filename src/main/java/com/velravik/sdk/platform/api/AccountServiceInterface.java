/*
 * Declares the v3 account calls as Retrofit endpoints. Each returns an RxJava 1 Observable of its
 * response type, and the request is sent only when that Observable is subscribed. Every method
 * posts to the same PlatformServer.API_V3_USER path, so only the request body tells the calls
 * apart. The interface-level ApiVersion and Host annotations mark every call here with one version
 * and one host.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.user.UserAuthRequest;
import com.velravik.sdk.platform.request.user.UserEditRequest;
import com.velravik.sdk.platform.request.user.UserForgetPwdCheckRequest;
import com.velravik.sdk.platform.request.user.UserForgetPwdRequest;
import com.velravik.sdk.platform.request.user.UserInfoRequest;
import com.velravik.sdk.platform.request.user.UserLogoutRequest;
import com.velravik.sdk.platform.request.user.UserRegCheckRequest;
import com.velravik.sdk.platform.request.user.UserRegCheckV2Request;
import com.velravik.sdk.platform.request.user.UserRegRequest;
import com.velravik.sdk.platform.request.user.UserRegV2Request;
import com.velravik.sdk.platform.request.user.UserSetLikeNameRequest;
import com.velravik.sdk.platform.request.user.UserSetPhotoRequest;
import com.velravik.sdk.platform.request.user.UserSetSignRequest;
import com.velravik.sdk.platform.request.user.VerifyUserNameRequest;
import com.velravik.sdk.platform.response.user.UserAuthResponse;
import com.velravik.sdk.platform.response.user.UserEditResponse;
import com.velravik.sdk.platform.response.user.UserForgetPwdCheckResponse;
import com.velravik.sdk.platform.response.user.UserForgetPwdResponse;
import com.velravik.sdk.platform.response.user.UserInfoResponse;
import com.velravik.sdk.platform.response.user.UserLogoutResponse;
import com.velravik.sdk.platform.response.user.UserRegCheckResponse;
import com.velravik.sdk.platform.response.user.UserRegCheckV2Response;
import com.velravik.sdk.platform.response.user.UserRegResponse;
import com.velravik.sdk.platform.response.user.UserRegV2Response;
import com.velravik.sdk.platform.response.user.UserSetLikeNameResponse;
import com.velravik.sdk.platform.response.user.UserSetPhotoResponse;
import com.velravik.sdk.platform.response.user.UserSetSignResponse;
import com.velravik.sdk.platform.response.user.VerifyUserNameResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 账号 (v3): sign-in, sign-up and account settings; the session key travels in the body.
 */
@ApiVersion(ApiVersion.Version.CMS_V3)
@Host("video-cms.ictun.com")
public interface AccountServiceInterface {

    /**
     * The body is the only input. No header, path or query parameter is declared on any method
     * here.
     */
    @POST(PlatformServer.API_V3_USER)
    Observable<UserForgetPwdCheckResponse> checkForgetPassword(@Body UserForgetPwdCheckRequest request);

    /**
     * This call and checkRegisterV2 share the path and differ only in their request and response
     * classes, so picking the wrong method changes what is sent and how the reply is read.
     */
    @POST(PlatformServer.API_V3_USER)
    Observable<UserRegCheckResponse> checkRegister(@Body UserRegCheckRequest request);

    @POST(PlatformServer.API_V3_USER)
    Observable<UserRegCheckV2Response> checkRegisterV2(@Body UserRegCheckV2Request request);

    /**
     * Posts a VerifyUserNameRequest and reads the reply as VerifyUserNameResponse.
     */
    @POST(PlatformServer.API_V3_USER)
    Observable<VerifyUserNameResponse> checkVerificationCode(@Body VerifyUserNameRequest request);

    /**
     * Like checkForgetPassword, this posts to the shared user path. Its own request class fixes
     * what is sent.
     */
    @POST(PlatformServer.API_V3_USER)
    Observable<UserForgetPwdResponse> forgetPassword(@Body UserForgetPwdRequest request);

    /**
     * The response class decides how the reply is parsed, and it is the only difference from the
     * calls around it.
     */
    @POST(PlatformServer.API_V3_USER)
    Observable<UserInfoResponse> getUserInfo(@Body UserInfoRequest request);

    /**
     * Replies are read as UserAuthResponse.
     */
    @POST(PlatformServer.API_V3_USER)
    Observable<UserAuthResponse> login(@Body UserAuthRequest request);

    /**
     * Posts a UserLogoutRequest and reads a UserLogoutResponse.
     */
    @POST(PlatformServer.API_V3_USER)
    Observable<UserLogoutResponse> logout(@Body UserLogoutRequest request);

    /**
     * Takes a UserEditRequest.
     */
    @POST(PlatformServer.API_V3_USER)
    Observable<UserEditResponse> modifyPassword(@Body UserEditRequest request);

    /**
     * This call and registerGetVerificationCode use different request classes, UserRegRequest and
     * UserRegV2Request, on the same path.
     */
    @POST(PlatformServer.API_V3_USER)
    Observable<UserRegResponse> register(@Body UserRegRequest request);

    /**
     * The method name does not match its types: it sends a UserRegV2Request and reads a
     * UserRegV2Response.
     */
    @POST(PlatformServer.API_V3_USER)
    Observable<UserRegV2Response> registerGetVerificationCode(@Body UserRegV2Request request);

    /**
     * The three profile setters, for alias, portrait and sign, each take their own request class
     * on the shared path.
     */
    @POST(PlatformServer.API_V3_USER)
    Observable<UserSetLikeNameResponse> setAccountAlias(@Body UserSetLikeNameRequest request);

    @POST(PlatformServer.API_V3_USER)
    Observable<UserSetPhotoResponse> setAccountPortrait(@Body UserSetPhotoRequest request);

    @POST(PlatformServer.API_V3_USER)
    Observable<UserSetSignResponse> setAccountSign(@Body UserSetSignRequest request);
}
