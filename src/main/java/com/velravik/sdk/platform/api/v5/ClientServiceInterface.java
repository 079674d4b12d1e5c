/*
 * Declares the Retrofit POST endpoints for shared client resources on the CMS v5 host. Each method
 * sends its request object as the JSON body and returns an RxJava Observable of the matching
 * response type. Paths build on AppServiceInterface.path, whose client_id slot holds a "%1s"
 * format specifier. Five endpoints append "0.notoken" after "token=", while getDemoVideoAddress
 * uses the template unchanged.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.api.AppServiceInterface;
import com.velravik.sdk.platform.request.v5.client.GetAppManualUrlRequest;
import com.velravik.sdk.platform.request.v5.client.GetCurrentRegionCodeRequest;
import com.velravik.sdk.platform.request.v5.client.GetDemoVideoAddressRequest;
import com.velravik.sdk.platform.request.v5.client.GetPosInfoRequest;
import com.velravik.sdk.platform.request.v5.client.GetRegionCodesRequest;
import com.velravik.sdk.platform.request.v5.client.GetServerTimeRequest;
import com.velravik.sdk.platform.response.v5.client.GetAppManualUrlResponse;
import com.velravik.sdk.platform.response.v5.client.GetCurrentRegionCodeResponse;
import com.velravik.sdk.platform.response.v5.client.GetDemoVideoAddressResponse;
import com.velravik.sdk.platform.response.v5.client.GetPosInfoResponse;
import com.velravik.sdk.platform.response.v5.client.GetRegionCodesResponse;
import com.velravik.sdk.platform.response.v5.client.GetServerTimeResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 获取通用资源、app状态、服务器信息等。比如：应用的各种主页等
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host(value = "video-cms.service.example")
public interface ClientServiceInterface {

  /**
   * Appending "0.notoken" puts that literal into the token query parameter, so this call sends no
   * user token.
   */
  @POST(AppServiceInterface.path + "0.notoken")
  Observable<GetAppManualUrlResponse> getAppManualUrl(@Body GetAppManualUrlRequest getAppManualUrlRequest);

  @POST(AppServiceInterface.path + "0.notoken")
  Observable<GetCurrentRegionCodeResponse> getCurrentRegionCode(@Body GetCurrentRegionCodeRequest getCurrentRegionCodeRequest);

  /**
   * Unlike the other methods, the path ends at "token=" with nothing appended here.
   */
  @POST(AppServiceInterface.path)
  Observable<GetDemoVideoAddressResponse> getDemoVideoAddress(@Body GetDemoVideoAddressRequest getDemoVideoAddressRequest);

  @POST(AppServiceInterface.path + "0.notoken")
  Observable<GetPosInfoResponse> getPosInfo(@Body GetPosInfoRequest getPosInfoRequest);

  @POST(AppServiceInterface.path + "0.notoken")
  Observable<GetRegionCodesResponse> getRegionCodes(@Body GetRegionCodesRequest getRegionCodesRequest);

  @POST(AppServiceInterface.path + "0.notoken")
  Observable<GetServerTimeResponse> getServerTime(@Body GetServerTimeRequest getServerTimeRequest);

}
