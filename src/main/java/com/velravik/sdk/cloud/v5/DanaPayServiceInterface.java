/*
 * Declares a single Retrofit call that POSTs a GenerateBraintreeTokenRequest and returns a cold
 * Observable of the response.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.cloud.GenerateBraintreeTokenRequest;
import com.velravik.sdk.platform.response.cloud.GenerateBraintreeTokenResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host(value = "video-cms.service.example")
public interface DanaPayServiceInterface {

    /**
     * Unlike the calls in CloudServiceInterface, this one has its own path, with the query string
     * already written into it, rather than the shared cloud path.
     */
    @POST("/v5/pay?client_id=%1s&token=")
    Observable<GenerateBraintreeTokenResponse> generateBraintreeToken(@Body GenerateBraintreeTokenRequest request);
}
