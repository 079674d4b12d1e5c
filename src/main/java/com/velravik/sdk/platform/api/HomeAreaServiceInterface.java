/*
 * Declares four Retrofit calls that create, list, set and remove home areas. All of them POST the
 * request object as the body to the v4 home path. Each returns an RxJava Observable of its own
 * response type, and nothing goes over the network until that Observable is subscribed.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.home.CreateHomeAreaRequest;
import com.velravik.sdk.platform.request.home.ListHomeAreaRequest;
import com.velravik.sdk.platform.request.home.RemoveHomeAreaRequest;
import com.velravik.sdk.platform.request.home.SetHomeAreaRequest;
import com.velravik.sdk.platform.response.home.CreateHomeAreaResponse;
import com.velravik.sdk.platform.response.home.ListHomeAreaResponse;
import com.velravik.sdk.platform.response.home.RemoveHomeAreaResponse;
import com.velravik.sdk.platform.response.home.SetHomeAreaResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 家庭区域 (v4, signed headers).
 */
@ApiVersion(ApiVersion.Version.CMS_V4)
@Host("video-cms.ictun.com")
public interface HomeAreaServiceInterface {

    /**
     * The V4 suffix on these method names matches the CMS_V4 tag and the API_V4_HOME path, which
     * the family-membership and home-device interfaces also use.
     */
    @POST(PlatformServer.API_V4_HOME)
    Observable<CreateHomeAreaResponse> createHomeAreaV4(@Body CreateHomeAreaRequest request);

    @POST(PlatformServer.API_V4_HOME)
    Observable<ListHomeAreaResponse> listHomeAreaV4(@Body ListHomeAreaRequest request);

    @POST(PlatformServer.API_V4_HOME)
    Observable<RemoveHomeAreaResponse> removeHomeAreaV4(@Body RemoveHomeAreaRequest request);

    @POST(PlatformServer.API_V4_HOME)
    Observable<SetHomeAreaResponse> setHomeAreaV4(@Body SetHomeAreaRequest request);
}
