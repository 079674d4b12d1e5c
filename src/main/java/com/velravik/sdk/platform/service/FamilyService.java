/*
 * Wraps the family record and family membership endpoints as RxJava Observables. Each public
 * method builds a typed request from its arguments and obtains a fresh Retrofit-backed proxy:
 * FamilyServiceInterface for family records, or FamilyRelationshipServiceInterface through
 * getRxInterface for membership. It then hands the proxy method's return value, the request and
 * the flag true to a PlatformObservableWrapper, whose get() supplies the Observable of the result
 * type. Instances hold no fields, and every call builds its own proxy and request, so no state
 * carries from one call to the next.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.FamilyRelationshipServiceInterface;
import com.velravik.sdk.platform.api.FamilyServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.familyrel.HandleInvitationAction;
import com.velravik.sdk.platform.constant.familyrel.HandleJoinFamilyAction;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.family.FamilyCreateRequest;
import com.velravik.sdk.platform.request.family.FamilyDeleteRequest;
import com.velravik.sdk.platform.request.family.FamilyListMemsRequest;
import com.velravik.sdk.platform.request.family.FamilyModifyRequest;
import com.velravik.sdk.platform.request.family.FamilySearchRequest;
import com.velravik.sdk.platform.request.familyrelationship.DeleteMemberRequest;
import com.velravik.sdk.platform.request.familyrelationship.FamilyInviteRequest;
import com.velravik.sdk.platform.request.familyrelationship.HandleInvitationRequest;
import com.velravik.sdk.platform.request.familyrelationship.HandleJoinFamilyRequest;
import com.velravik.sdk.platform.request.familyrelationship.JoinFamilyRequest;
import com.velravik.sdk.platform.request.familyrelationship.QuitHomeRequest;
import com.velravik.sdk.platform.request.familyrelationship.SetMemberAliasRequest;
import com.velravik.sdk.platform.response.family.FamilyCreateResponse;
import com.velravik.sdk.platform.response.family.FamilyDeleteResponse;
import com.velravik.sdk.platform.response.family.FamilyListMemsResponse;
import com.velravik.sdk.platform.response.family.FamilyModifyResponse;
import com.velravik.sdk.platform.response.family.FamilySearchResponse;
import com.velravik.sdk.platform.response.familyrelationship.DeleteMemberResponse;
import com.velravik.sdk.platform.response.familyrelationship.FamilyInviteResponse;
import com.velravik.sdk.platform.response.familyrelationship.HandleInvitationResponse;
import com.velravik.sdk.platform.response.familyrelationship.HandleJoinFamilyResponse;
import com.velravik.sdk.platform.response.familyrelationship.JoinFamilyResponse;
import com.velravik.sdk.platform.response.familyrelationship.QuitHomeResponse;
import com.velravik.sdk.platform.response.familyrelationship.SetMemberAliasResponse;
import com.velravik.sdk.platform.result.family.FamilyCreateResult;
import com.velravik.sdk.platform.result.family.FamilyDeleteResult;
import com.velravik.sdk.platform.result.family.FamilyListMemsResult;
import com.velravik.sdk.platform.result.family.FamilyModifyResult;
import com.velravik.sdk.platform.result.family.FamilySearchResult;
import com.velravik.sdk.platform.result.familyRelationship.DeleteMemberResult;
import com.velravik.sdk.platform.result.familyRelationship.FamilyInviteResult;
import com.velravik.sdk.platform.result.familyRelationship.HandleInvitationResult;
import com.velravik.sdk.platform.result.familyRelationship.HandleJoinFamilyResult;
import com.velravik.sdk.platform.result.familyRelationship.JoinFamilyResult;
import com.velravik.sdk.platform.result.familyRelationship.QuitHomeResult;
import com.velravik.sdk.platform.result.familyRelationship.SetMemberAliasResult;

import rx.Observable;

/**
 * 功能：接口，获取家庭相关信息接口<br/>
 */
public class FamilyService extends ModuleService {

    private static final String TAG = "FamilyService";

    /**
     * Returns a new FamilyService on every call rather than a shared instance; because the class
     * keeps no state, separate instances behave the same.
     */
    public static FamilyService getInstance() {
        return new FamilyService();
    }

    /**
     * Builds the membership proxy through PlatformApiRetrofit.getService, whereas getRxInterface
     * uses getRxCallService; a new PlatformApiRetrofit is created on each call.
     */
    private FamilyRelationshipServiceInterface getInterface() {
        return new PlatformApiRetrofit<>(
                FamilyRelationshipServiceInterface.class).getService();
    }

    /**
     * Creates a new PlatformApiRetrofit on every call and returns its getRxCallService proxy; each
     * membership method below takes its proxy from here.
     */
    private FamilyRelationshipServiceInterface getRxInterface() {
        return new PlatformApiRetrofit<>(
                FamilyRelationshipServiceInterface.class).getRxCallService();
    }

    public Observable<FamilySearchResult> searchFamily(int requestId, int familyId) {
        // The family-record methods build their FamilyServiceInterface proxy inline rather than
        // through a helper, so each call creates a new PlatformApiRetrofit.
        FamilyServiceInterface familyServiceInterface = new PlatformApiRetrofit<>(FamilyServiceInterface.class).getRxCallService();
        FamilySearchRequest request = new FamilySearchRequest(requestId, familyId);
        // The empty braces make an anonymous subclass of PlatformObservableWrapper, which records
        // FamilySearchResponse and FamilySearchResult as the type arguments of its generic
        // superclass where reflection can read them; every method in these files repeats this
        // pattern.
        return new PlatformObservableWrapper<FamilySearchResponse, FamilySearchResult>(familyServiceInterface.searchFamily(request),
                request, true) {

        }.get();
    }

    /**
     * familyName is not checked, so an empty or null name reaches FamilyCreateRequest as given.
     */
    public Observable<FamilyCreateResult> createFamily(int requestId, String familyName) {
        FamilyServiceInterface familyServiceInterface = new PlatformApiRetrofit<>(FamilyServiceInterface.class).getRxCallService();
        FamilyCreateRequest request = new FamilyCreateRequest(requestId, familyName);
        return new PlatformObservableWrapper<FamilyCreateResponse, FamilyCreateResult>(familyServiceInterface.createFamily(request),
                request, true) {

        }.get();
    }

    /**
     * The family is named by an int id here, while membership methods such as familyInvite and
     * deleteMember take the family id as a String.
     */
    public Observable<FamilyDeleteResult> deleteFamily(int requestId, int familyId) {
        FamilyServiceInterface familyServiceInterface = new PlatformApiRetrofit<>(FamilyServiceInterface.class).getRxCallService();
        FamilyDeleteRequest request = new FamilyDeleteRequest(requestId, familyId);
        return new PlatformObservableWrapper<FamilyDeleteResponse, FamilyDeleteResult>(familyServiceInterface.deleteFamily(request),
                request, true) {

        }.get();
    }

    /**
     * familyNewName and the familyId it applies to go unchanged into FamilyModifyRequest.
     */
    public Observable<FamilyModifyResult> modifyFamily(int requestId, int familyId, String familyNewName) {
        FamilyServiceInterface familyServiceInterface = new PlatformApiRetrofit<>(FamilyServiceInterface.class).getRxCallService();
        FamilyModifyRequest request = new FamilyModifyRequest(requestId, familyId, familyNewName);
        return new PlatformObservableWrapper<FamilyModifyResponse, FamilyModifyResult>(familyServiceInterface.modifyFamily(request),
                request, true) {

        }.get();
    }

    /**
     * start and cnt are forwarded unchanged into FamilyListMemsRequest, so negative or zero values
     * reach the server as given.
     */
    public Observable<FamilyListMemsResult> listFamilyMems(int requestId, int familyId, int start, int cnt) {
        FamilyServiceInterface familyServiceInterface = new PlatformApiRetrofit<>(FamilyServiceInterface.class).getRxCallService();
        FamilyListMemsRequest request = new FamilyListMemsRequest(requestId, familyId, start, cnt);
        return new PlatformObservableWrapper<FamilyListMemsResponse, FamilyListMemsResult>(familyServiceInterface.listFamilyMems(request),
                request, true) {

        }.get();
    }

    /**
     * 用户加入家庭
     *
     * @param namespace 加入家庭的命名空间，目前只支持family（家庭）
     */
    public Observable<JoinFamilyResult> joinFamily(int requestId, String namespace) {
        FamilyRelationshipServiceInterface familyRelationshipServiceInterface = getRxInterface();
        // namespace is passed as given; nothing here checks it against the single supported value
        // noted above.
        JoinFamilyRequest request = new JoinFamilyRequest(requestId, namespace);
        return new PlatformObservableWrapper<JoinFamilyResponse, JoinFamilyResult>(familyRelationshipServiceInterface.joinFamily(request),
                request, true) {

        }.get();
    }

    /**
     * 邀请加入家庭
     *
     * @param familyId  namespace为家庭时，这里填家庭id
     * @param userId    被邀请人的用户id
     */
    public Observable<FamilyInviteResult> familyInvite(int requestId, String familyId, String userId) {
        // familyId is a String here, unlike the int id taken by the family-record methods above,
        // so callers holding an int must convert it.
        FamilyRelationshipServiceInterface familyRelationshipServiceInterface = getRxInterface();
        FamilyInviteRequest request = new FamilyInviteRequest(requestId, familyId, userId);
        return new PlatformObservableWrapper<FamilyInviteResponse, FamilyInviteResult>(familyRelationshipServiceInterface.familyInvite(request),
                request, true) {

        }.get();
    }

    /**
     * 删除成员
     *
     * @param familyId  namespace为家庭时，这里填家庭id
     * @param userId    被删用户id
     */
    public Observable<DeleteMemberResult> deleteMember(int requestId, String familyId, String userId) {
        FamilyRelationshipServiceInterface familyRelationshipServiceInterface = getRxInterface();
        // The request receives familyId before userId; both are Strings, so swapping them compiles
        // but removes the wrong member.
        DeleteMemberRequest request = new DeleteMemberRequest(requestId, familyId, userId);
        return new PlatformObservableWrapper<DeleteMemberResponse, DeleteMemberResult>(familyRelationshipServiceInterface.deleteMember(request),
                request, true) {

        }.get();
    }

    /**
     * 退出家庭
     *
     * @param namespace 退出的命名空间，目前只支持傢居
     */
    public Observable<QuitHomeResult> quitHome(int requestId, String namespace) {
        FamilyRelationshipServiceInterface familyRelationshipServiceInterface = getRxInterface();
        // The request carries only requestId and namespace, with no family or user id.
        QuitHomeRequest request = new QuitHomeRequest(requestId, namespace);
        return new PlatformObservableWrapper<QuitHomeResponse, QuitHomeResult>(familyRelationshipServiceInterface.quitHome(request),
                request, true) {

        }.get();
    }

    /**
     * 修改家庭成员别名
     *
     * @param namespace  命名空间，目前只有家庭
     * @param remark     别名
     * @param user_id    被设置别名的用户id
     */
    public Observable<SetMemberAliasResult> setMemberAlias(int request_id, String namespace, String remark, String user_id) {
        FamilyRelationshipServiceInterface familyRelationshipServiceInterface = getRxInterface();
        // SetMemberAliasRequest receives namespace, remark and user_id in that order; all three
        // are Strings, so swapped arguments compile but send the wrong values.
        SetMemberAliasRequest request = new SetMemberAliasRequest(request_id, namespace, remark, user_id);
        return new PlatformObservableWrapper<SetMemberAliasResponse, SetMemberAliasResult>(familyRelationshipServiceInterface.setMemberAlias(request),
                request, true) {

        }.get();
    }

    /**
     * 家庭邀请处理 处理邀请(同意 or 拒绝)
     *
     * @param action    操作行为 accept 或 reject (200:success 203:加入失败，用户已加入其他家庭’ 400:未知邀请/错误)
     */
    public Observable<HandleInvitationResult> handleInvitation(int requestId, String namespace, HandleInvitationAction action) {
        FamilyRelationshipServiceInterface familyRelationshipServiceInterface = getRxInterface();
        // action.value() is evaluated before any request exists, so a null action throws
        // NullPointerException here and no Observable is returned; the request holds the action's
        // value, not the enum itself.
        HandleInvitationRequest request = new HandleInvitationRequest(requestId, namespace, action.value());
        return new PlatformObservableWrapper<HandleInvitationResponse, HandleInvitationResult>(familyRelationshipServiceInterface.handleInvitation(request),
                request, true) {

        }.get();
    }

    /**
     * 处理加入家庭的申请
     */
    public Observable<HandleJoinFamilyResult> handleJoinFamily(int request_id, String namespace, String user_id, HandleJoinFamilyAction action) {
        FamilyRelationshipServiceInterface familyRelationshipServiceInterface = getRxInterface();
        // As in handleInvitation, the action is reduced to value() and a null action throws
        // NullPointerException; user_id sits between namespace and that value in the request.
        HandleJoinFamilyRequest request = new HandleJoinFamilyRequest(request_id, namespace, user_id, action.value());
        return new PlatformObservableWrapper<HandleJoinFamilyResponse, HandleJoinFamilyResult>(familyRelationshipServiceInterface.handleJoinFamily(request),
                request, true) {

        }.get();
    }
}
