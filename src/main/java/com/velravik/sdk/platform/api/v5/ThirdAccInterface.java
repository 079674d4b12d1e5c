/*
 * Declares the v5 third-party account calls for Retrofit, which builds the implementation from
 * these annotations. Each method posts its request object as the body and returns an rx Observable
 * of the matching response type. Nothing is sent until the Observable is subscribed. An HTTP or
 * network failure reaches the subscriber through onError rather than as a response. Most methods
 * share the API_V5_USER path, and three use API_V5_OAUTH_NO_TOKEN. Because many calls post to the
 * same path, the path alone does not pick the operation; the request class passed in is what
 * differs between them.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.v5.thirdlogin.AccountComplaintRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.BindEmailOrPhoneRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.BindThirdAccountRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.ConnectEmailOrPhoneRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.EmailOrPhoneCheckRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.EmailOrPhoneVerifyRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetDeveloperAccRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.PlugConnectEmailOrPhoneRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.ProduceAccessTokenRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UnbindThirdAccountRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeBindAccCheckRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeBindAccRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserHasThirdAccountRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.VerifyUserPassRequset;
import com.velravik.sdk.platform.response.v5.thirdlogin.AccountComplaintResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.BindEmailOrPhoneResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.BindThirdAccountResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.ConnectEmailOrPhoneResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.EmailOrPhoneCheckResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.EmailOrPhoneVerifyResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetDeveloperAccResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.PlugConnectEmailOrPhoneResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.ProduceAccessTokenResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UnbindThirdAccountResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeBindAccCheckResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeBindAccResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserHasThirdAccountResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.VerifyUserPassResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 第三方账号: third-party sign-in, binding and account checks.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface ThirdAccInterface {

    /**
     * Posts an AccountComplaintRequest to the user path and emits the parsed
     * AccountComplaintResponse.
     */
    @POST(PlatformServer.API_V5_USER)
    Observable<AccountComplaintResponse> accComplaint(@Body AccountComplaintRequest request);

    /**
     * Posts a BindEmailOrPhoneRequest to the same user path.
     */
    @POST(PlatformServer.API_V5_USER)
    Observable<BindEmailOrPhoneResponse> bindEmailorPhone(@Body BindEmailOrPhoneRequest request);

    /**
     * Binds with a BindThirdAccountRequest; its counterpart, unbindThirdAccount, also posts to the
     * user path.
     */
    @POST(PlatformServer.API_V5_USER)
    Observable<BindThirdAccountResponse> bindThirdAccount(@Body BindThirdAccountRequest request);

    /**
     * Checks with an EmailOrPhoneCheckRequest; verifyEmailorPhone below takes a different type,
     * EmailOrPhoneVerifyRequest.
     */
    @POST(PlatformServer.API_V5_USER)
    Observable<EmailOrPhoneCheckResponse> checkEmailorPhone(@Body EmailOrPhoneCheckRequest request);

    /**
     * One of the three calls that post to API_V5_OAUTH_NO_TOKEN instead of the user path.
     */
    @POST(PlatformServer.API_V5_OAUTH_NO_TOKEN)
    Observable<ConnectEmailOrPhoneResponse> connectEmailorPhone(@Body ConnectEmailOrPhoneRequest request);

    /**
     * Also posts to the no-token path, sending a PlugConnectEmailOrPhoneRequest and emitting a
     * PlugConnectEmailOrPhoneResponse.
     */
    @POST(PlatformServer.API_V5_OAUTH_NO_TOKEN)
    Observable<PlugConnectEmailOrPhoneResponse> connectPlugEmialOrPhone(@Body PlugConnectEmailOrPhoneRequest request);

    /**
     * Takes UserChangeBindAccRequest, not UserChangeBindAccCheckRequest; the latter belongs to
     * verifyChangeBindAccCheckCode.
     */
    @POST(PlatformServer.API_V5_USER)
    Observable<UserChangeBindAccResponse> getChangeBindAccCheckCode(@Body UserChangeBindAccRequest request);

    /**
     * Posts a GetDeveloperAccRequest to the user path and emits a GetDeveloperAccResponse.
     */
    @POST(PlatformServer.API_V5_USER)
    Observable<GetDeveloperAccResponse> getDevloperAcc(@Body GetDeveloperAccRequest request);

    /**
     * The third no-token call; it emits a ProduceAccessTokenResponse.
     */
    @POST(PlatformServer.API_V5_OAUTH_NO_TOKEN)
    Observable<ProduceAccessTokenResponse> produceAccestoken(@Body ProduceAccessTokenRequest request);

    /**
     * Counterpart of bindThirdAccount, posting to the same user path.
     */
    @POST(PlatformServer.API_V5_USER)
    Observable<UnbindThirdAccountResponse> unbindThirdAccount(@Body UnbindThirdAccountRequest request);

    /**
     * Sends a UserHasThirdAccountRequest and emits a UserHasThirdAccountResponse.
     */
    @POST(PlatformServer.API_V5_USER)
    Observable<UserHasThirdAccountResponse> userHasThirdAcc(@Body UserHasThirdAccountRequest request);

    /**
     * Pairs with getChangeBindAccCheckCode; this method is the one that sends the
     * UserChangeBindAccCheckRequest type.
     */
    @POST(PlatformServer.API_V5_USER)
    Observable<UserChangeBindAccCheckResponse> verifyChangeBindAccCheckCode(@Body UserChangeBindAccCheckRequest request);

    /**
     * Takes EmailOrPhoneVerifyRequest, which is distinct from the check request that
     * checkEmailorPhone uses.
     */
    @POST(PlatformServer.API_V5_USER)
    Observable<EmailOrPhoneVerifyResponse> verifyEmailorPhone(@Body EmailOrPhoneVerifyRequest request);

    /**
     * Posts a VerifyUserPassRequset to the user path and emits a VerifyUserPassResponse.
     */
    @POST(PlatformServer.API_V5_USER)
    Observable<VerifyUserPassResponse> verifyUserPass(@Body VerifyUserPassRequset request);
}
