/*
 * Declares five Retrofit calls on the v3 user path that create, search, modify and delete a family
 * and list its members. Each sends its request as the POST body and returns an RxJava Observable,
 * so the caller chooses threads and subscribes to run it.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.family.FamilyCreateRequest;
import com.velravik.sdk.platform.request.family.FamilyDeleteRequest;
import com.velravik.sdk.platform.request.family.FamilyListMemsRequest;
import com.velravik.sdk.platform.request.family.FamilyModifyRequest;
import com.velravik.sdk.platform.request.family.FamilySearchRequest;
import com.velravik.sdk.platform.response.family.FamilyCreateResponse;
import com.velravik.sdk.platform.response.family.FamilyDeleteResponse;
import com.velravik.sdk.platform.response.family.FamilyListMemsResponse;
import com.velravik.sdk.platform.response.family.FamilyModifyResponse;
import com.velravik.sdk.platform.response.family.FamilySearchResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 家庭 (v3): create, search, modify and delete families.
 */
@ApiVersion(ApiVersion.Version.CMS_V3)
@Host("video-cms.ictun.com")
public interface FamilyServiceInterface {

    @POST(PlatformServer.API_V3_USER)
    Observable<FamilyCreateResponse> createFamily(@Body FamilyCreateRequest request);

    @POST(PlatformServer.API_V3_USER)
    Observable<FamilyDeleteResponse> deleteFamily(@Body FamilyDeleteRequest request);

    /**
     * Members are read here through the v3 user path, whereas the membership changes in
     * FamilyRelationshipServiceInterface go to the v4 home path, so reading and changing members
     * use different endpoint versions.
     */
    @POST(PlatformServer.API_V3_USER)
    Observable<FamilyListMemsResponse> listFamilyMems(@Body FamilyListMemsRequest request);

    @POST(PlatformServer.API_V3_USER)
    Observable<FamilyModifyResponse> modifyFamily(@Body FamilyModifyRequest request);

    @POST(PlatformServer.API_V3_USER)
    Observable<FamilySearchResponse> searchFamily(@Body FamilySearchRequest request);
}
