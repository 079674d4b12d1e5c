/*
 * Declares the v5 account calls as Retrofit methods. They cover sign-in, sign-out and token
 * refresh, registration and password reset, verification-code checks, user agreements, profile
 * edits, QR-code lookups, and the records and lock state of devices tied to the account. Each
 * method POSTs its request object as the body and returns an RxJava Observable that sends the
 * request when subscribed. The calls are split over four paths: API_V5_OAUTH and API_V5_USER, and
 * a NO_TOKEN variant of each. Picking the wrong variant for a new method changes which path its
 * request reaches.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.v5.reg.CommonDeviceRecordCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.CommonDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.reg.GetUserAgreementRequest;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdRequest;
import com.velravik.sdk.platform.request.v5.reg.UserRegCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.UserRegRequest;
import com.velravik.sdk.platform.request.v5.reg.VerifyUserNameRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.DeleteDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.EditDeviceRecordNameRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetAllDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetDeviceLockRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.SetDeviceLockRequest;
import com.velravik.sdk.platform.request.v5.userinfo.AcceptUserAgreementRequest;
import com.velravik.sdk.platform.request.v5.userinfo.GetUserNameByQrCodeRequest;
import com.velravik.sdk.platform.request.v5.userinfo.GetUserQrCodeRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserAgreementCheckRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserEditRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfoRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfosRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetLikeNameRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetPhotoRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetSignRequest;
import com.velravik.sdk.platform.request.v5.userlogin.RefreshAccessTokenRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLogoutRequest;
import com.velravik.sdk.platform.response.v5.thirdlogin.DeleteDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.EditDeviceRecordNameResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetAllDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetDeviceLockResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.SetDeviceLockResponse;
import com.velravik.sdk.platform.response.v5.userinfo.AcceptUserAgreementResponse;
import com.velravik.sdk.platform.response.v5.userinfo.GetUserNameByQrCodeResponse;
import com.velravik.sdk.platform.response.v5.userinfo.GetUserQrCodeResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserAgreementCheckResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserEditResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfoResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfosResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserSetLikeNameResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserSetPhotoResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserSetSignResponse;
import com.velravik.sdk.platform.response.v5.userlogin.RefreshAccessTokenResponse;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;
import com.velravik.sdk.platform.response.v5.userlogin.UserLogoutResponse;
import com.velravik.sdk.platform.response.v5.userreg.CommonDeviceRecordCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.CommonDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.userreg.GetUserAgreementResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserRegCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserRegResponse;
import com.velravik.sdk.platform.response.v5.userreg.VerifyUserNameResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 账号: sign-in (oauth), sign-up and password reset (no token yet), and user settings.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface AccountServiceInterface {

    /**
     * acceptUserAgreement and userAgreementCheck post to API_V5_USER, whereas getUserAgreement
     * posts to API_V5_USER_NO_TOKEN, so fetching the agreement and accepting it go to different
     * paths.
     */
    @POST(PlatformServer.API_V5_USER)
    Observable<AcceptUserAgreementResponse> acceptUserAgreement(@Body AcceptUserAgreementRequest request);

    /**
     * checkCommonDevice and sendMsgToCommonDevice sit on the OAUTH NO_TOKEN path beside login. The
     * device-record list, rename, delete and lock calls use API_V5_USER instead.
     */
    @POST(PlatformServer.API_V5_OAUTH_NO_TOKEN)
    Observable<CommonDeviceRecordCheckResponse> checkCommonDevice(@Body CommonDeviceRecordCheckRequest request);

    /**
     * checkForgetPassword and forgetPassword both use the USER NO_TOKEN path, as do checkUserReg
     * and register.
     */
    @POST(PlatformServer.API_V5_USER_NO_TOKEN)
    Observable<UserForgetPwdCheckResponse> checkForgetPassword(@Body UserForgetPwdCheckRequest request);

    @POST(PlatformServer.API_V5_USER_NO_TOKEN)
    Observable<UserRegCheckResponse> checkUserReg(@Body UserRegCheckRequest request);

    /**
     * The method is named checkVerifyCode but exchanges VerifyUserNameRequest and
     * VerifyUserNameResponse, so search by the type names when tracing it.
     */
    @POST(PlatformServer.API_V5_USER_NO_TOKEN)
    Observable<VerifyUserNameResponse> checkVerifyCode(@Body VerifyUserNameRequest request);

    /**
     * The device-record and device-lock calls import their types from the thirdlogin packages, yet
     * they post to API_V5_USER, not to an OAUTH path.
     */
    @POST(PlatformServer.API_V5_USER)
    Observable<DeleteDeviceRecordResponse> deleteDeviceRecord(@Body DeleteDeviceRecordRequest request);

    @POST(PlatformServer.API_V5_USER)
    Observable<EditDeviceRecordNameResponse> editDeviceRecordName(@Body EditDeviceRecordNameRequest request);

    @POST(PlatformServer.API_V5_USER_NO_TOKEN)
    Observable<UserForgetPwdResponse> forgetPassword(@Body UserForgetPwdRequest request);

    @POST(PlatformServer.API_V5_USER)
    Observable<GetAllDeviceRecordResponse> getAllDeviceRecord(@Body GetAllDeviceRecordRequest request);

    @POST(PlatformServer.API_V5_USER)
    Observable<GetDeviceLockResponse> getDeviceLock(@Body GetDeviceLockRequest request);

    @POST(PlatformServer.API_V5_USER)
    Observable<GetUserQrCodeResponse> getQrcode(@Body GetUserQrCodeRequest request);

    @POST(PlatformServer.API_V5_USER_NO_TOKEN)
    Observable<GetUserAgreementResponse> getUserAgreement(@Body GetUserAgreementRequest request);

    /**
     * getUserInfo and getUserInfos take different request types, UserInfoRequest and
     * UserInfosRequest, and answer with UserInfoResponse and UserInfosResponse respectively.
     */
    @POST(PlatformServer.API_V5_USER)
    Observable<UserInfoResponse> getUserInfo(@Body UserInfoRequest request);

    @POST(PlatformServer.API_V5_USER)
    Observable<UserInfosResponse> getUserInfos(@Body UserInfosRequest request);

    @POST(PlatformServer.API_V5_USER)
    Observable<GetUserNameByQrCodeResponse> getUsernameByQrcode(@Body GetUserNameByQrCodeRequest request);

    /**
     * login posts to API_V5_OAUTH_NO_TOKEN, while logout and refreshAccessToken post to
     * API_V5_OAUTH. As with every call here, subscribing twice to the returned Observable sends
     * the sign-in request twice.
     */
    @POST(PlatformServer.API_V5_OAUTH_NO_TOKEN)
    Observable<UserLoginResponse> login(@Body UserLoginRequest request);

    @POST(PlatformServer.API_V5_OAUTH)
    Observable<UserLogoutResponse> logout(@Body UserLogoutRequest request);

    /**
     * modifyPassword sends a UserEditRequest and gets a UserEditResponse; unlike forgetPassword,
     * it posts to API_V5_USER, not the NO_TOKEN path.
     */
    @POST(PlatformServer.API_V5_USER)
    Observable<UserEditResponse> modifyPassword(@Body UserEditRequest request);

    @POST(PlatformServer.API_V5_OAUTH)
    Observable<RefreshAccessTokenResponse> refreshAccessToken(@Body RefreshAccessTokenRequest request);

    @POST(PlatformServer.API_V5_USER_NO_TOKEN)
    Observable<UserRegResponse> register(@Body UserRegRequest request);

    @POST(PlatformServer.API_V5_OAUTH_NO_TOKEN)
    Observable<CommonDeviceRecordResponse> sendMsgToCommonDevice(@Body CommonDeviceRecordRequest request);

    /**
     * The three profile setters, for alias, portrait and sign, each take their own request type
     * and all post to API_V5_USER.
     */
    @POST(PlatformServer.API_V5_USER)
    Observable<UserSetLikeNameResponse> setAccountAlias(@Body UserSetLikeNameRequest request);

    @POST(PlatformServer.API_V5_USER)
    Observable<UserSetPhotoResponse> setAccountPortrait(@Body UserSetPhotoRequest request);

    @POST(PlatformServer.API_V5_USER)
    Observable<UserSetSignResponse> setAccountSign(@Body UserSetSignRequest request);

    /**
     * setDeviceLock pairs with getDeviceLock above; both exchange thirdlogin types over
     * API_V5_USER.
     */
    @POST(PlatformServer.API_V5_USER)
    Observable<SetDeviceLockResponse> setDeviceLock(@Body SetDeviceLockRequest request);

    @POST(PlatformServer.API_V5_USER)
    Observable<UserAgreementCheckResponse> userAgreementCheck(@Body UserAgreementCheckRequest request);
}
