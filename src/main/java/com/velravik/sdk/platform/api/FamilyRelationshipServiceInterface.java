/*
 * Declares seven Retrofit calls that manage membership of a home: inviting, answering invitations,
 * requesting and handling joins, leaving, removing members and setting their aliases. Every call
 * POSTs its request object as the body to the single v4 home path and returns an RxJava Observable
 * of the matching response. The request is sent when the Observable is subscribed, and HTTP or
 * network failures arrive through onError. Because the path is shared, the request types are the
 * only thing that set these calls apart here.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.familyrelationship.DeleteMemberRequest;
import com.velravik.sdk.platform.request.familyrelationship.FamilyInviteRequest;
import com.velravik.sdk.platform.request.familyrelationship.HandleInvitationRequest;
import com.velravik.sdk.platform.request.familyrelationship.HandleJoinFamilyRequest;
import com.velravik.sdk.platform.request.familyrelationship.JoinFamilyRequest;
import com.velravik.sdk.platform.request.familyrelationship.QuitHomeRequest;
import com.velravik.sdk.platform.request.familyrelationship.SetMemberAliasRequest;
import com.velravik.sdk.platform.response.familyrelationship.DeleteMemberResponse;
import com.velravik.sdk.platform.response.familyrelationship.FamilyInviteResponse;
import com.velravik.sdk.platform.response.familyrelationship.HandleInvitationResponse;
import com.velravik.sdk.platform.response.familyrelationship.HandleJoinFamilyResponse;
import com.velravik.sdk.platform.response.familyrelationship.JoinFamilyResponse;
import com.velravik.sdk.platform.response.familyrelationship.QuitHomeResponse;
import com.velravik.sdk.platform.response.familyrelationship.SetMemberAliasResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 家庭成员: invitations, joining, leaving and member aliases (v4, signed headers).
 */
@ApiVersion(ApiVersion.Version.CMS_V4)
@Host("video-cms.ictun.com")
public interface FamilyRelationshipServiceInterface {

    /**
     * Each returned Observable is cold: building it does not contact the server, and every
     * subscription sends a fresh request, so subscribing twice sends the same delete twice.
     */
    @POST(PlatformServer.API_V4_HOME)
    Observable<DeleteMemberResponse> deleteMember(@Body DeleteMemberRequest request);

    @POST(PlatformServer.API_V4_HOME)
    Observable<FamilyInviteResponse> familyInvite(@Body FamilyInviteRequest request);

    @POST(PlatformServer.API_V4_HOME)
    Observable<HandleInvitationResponse> handleInvitation(@Body HandleInvitationRequest request);

    @POST(PlatformServer.API_V4_HOME)
    Observable<HandleJoinFamilyResponse> handleJoinFamily(@Body HandleJoinFamilyRequest request);

    @POST(PlatformServer.API_V4_HOME)
    Observable<JoinFamilyResponse> joinFamily(@Body JoinFamilyRequest request);

    @POST(PlatformServer.API_V4_HOME)
    Observable<QuitHomeResponse> quitHome(@Body QuitHomeRequest request);

    /**
     * setMemberAlias, like the other six, has no path or query parameters; everything the server
     * needs must be inside its request object.
     */
    @POST(PlatformServer.API_V4_HOME)
    Observable<SetMemberAliasResponse> setMemberAlias(@Body SetMemberAliasRequest request);
}
