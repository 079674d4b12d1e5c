/*
 * Manages a face-recognition user library and the per-device recognition push status on the
 * platform, all as RxJava Observables. The methods list users, add a user, look up users by id,
 * update their name, delete them, and set or read the recognition status of devices. Each method
 * gets a fresh interface from PlatformApiRetrofit, builds the matching V5 request, and passes the
 * response Observable with that request to PlatformObservableWrapper, whose get() gives the result
 * stream. getService hands out one instance, and the methods share no other state.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.FaceDetectInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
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
import com.velravik.sdk.platform.result.v5.message.GetDeleteFaceUserResult;
import com.velravik.sdk.platform.result.v5.message.GetFaceUserInfoResult;
import com.velravik.sdk.platform.result.v5.message.GetFaceUserListResult;
import com.velravik.sdk.platform.result.v5.message.GetFaceUserRStatusResult;
import com.velravik.sdk.platform.result.v5.message.GetHQfrsAddUserResult;
import com.velravik.sdk.platform.result.v5.message.GetUpdateFaceUserResult;
import com.velravik.sdk.platform.result.v5.message.GetUpdateFaceUserRstatusResult;

import java.util.List;

import rx.Observable;

public class HQfrsService extends ModuleService {
    /**
     * Set by the first getService call and returned on every later one.
     */
    private static HQfrsService mService;

    /**
     * Private, so instances only come from getService.
     */
    private HQfrsService() {

    }

    public static HQfrsService getService() {
        //单例模式，可以返回一个实例
        if (mService == null) {
            // Created only while the field is still null; once set it is reused.
            mService = new HQfrsService();
        }
        //返回一个服务实例（不为空）
        return mService;
    }

    //用于获取已添加的人脸库用户列表
    public Observable<GetFaceUserListResult> getHQfrsListFaceUsers(int requestId) {
        // As in every method of this class, a new interface object is built per call rather than
        // kept in a field.
        FaceDetectInterface faceDetectInterface = new PlatformApiRetrofit<>(FaceDetectInterface.class).getRxCallService();
        GetFaceListRequestV5 listRequest = new GetFaceListRequestV5(requestId);
        Observable<FaceUserListResponse> observable = faceDetectInterface.getHQfrsListV5(listRequest);
        // The empty braces create an anonymous wrapper subclass, keeping the response and result
        // type arguments past erasure.
        return new PlatformObservableWrapper<FaceUserListResponse, GetFaceUserListResult>(observable, listRequest, true) {
        }.get();
    }

    //用于向人脸库增加用户
    public Observable<GetHQfrsAddUserResult> getHQfrsAddFaceUsers(int requestId,String fuid,String fid, String fname) {
        FaceDetectInterface faceDetectInterface = new PlatformApiRetrofit<>(FaceDetectInterface.class).getRxCallService();
        // fuid, fid and fname are all Strings passed straight through in this order, so the
        // compiler cannot catch two of them being swapped by a caller.
        AddFaceUserRequestV5 request = new AddFaceUserRequestV5(requestId,fuid,fid,fname);
        Observable<GetHQfrsAddUserResponse> observable = faceDetectInterface.HQfrsAddFaceUserV5(request);
        return new PlatformObservableWrapper<GetHQfrsAddUserResponse, GetHQfrsAddUserResult>(observable, request, true) {
        }.get();
    }

    //查询人脸用户信息
    public Observable<GetFaceUserInfoResult> getHQFrsFaceUserInfo(int requestId,List<String> faceUserIds){
        FaceDetectInterface faceDetectInterface = new PlatformApiRetrofit<>(FaceDetectInterface.class).getRxCallService();
        // All requested user ids go into one request, so a single call looks up every one of them.
        FaceUserInfoRequestV5 infoRequest = new FaceUserInfoRequestV5(requestId,faceUserIds);
        Observable<FaceUserInfoResponse> observable = faceDetectInterface.HQfrsFaceUserInfo(infoRequest);
        return new PlatformObservableWrapper<FaceUserInfoResponse, GetFaceUserInfoResult>(observable, infoRequest, true) {
        }.get();
    }

    //修改已存在的人脸用户信息
    public Observable<GetUpdateFaceUserResult> HQfrsUpdateFaceUser(int requestId, List<String> faceUserIds, String fname){
        FaceDetectInterface faceDetectInterface = new PlatformApiRetrofit<>(FaceDetectInterface.class).getRxCallService();
        // The single fname goes with the whole faceUserIds list in one request.
        UpdateFaceUserRequestV5 request = new UpdateFaceUserRequestV5(requestId,faceUserIds,fname);
        // One interface call carries the whole update request.
        Observable<UpdateFaceUserResponse> observable = faceDetectInterface.HQfrsUpdateFaceUserV5(request);
        return new PlatformObservableWrapper<UpdateFaceUserResponse, GetUpdateFaceUserResult>(observable, request, true) {
        }.get();
    }

    // 删除人脸用户
    public Observable<GetDeleteFaceUserResult> HQfrsDelFaceUser(int requestId, String faceUserName,List<String> faceUserIds ) {
        FaceDetectInterface faceDetectInterface = new PlatformApiRetrofit<>(FaceDetectInterface.class).getRxCallService();
        // The parameter order differs from HQfrsUpdateFaceUser: here the name comes before the id
        // list, and both go into the same request.
        DeleteFaceUserRequestV5 request = new DeleteFaceUserRequestV5 (requestId,faceUserName,faceUserIds);
        Observable<DeleteFaceUserResponse> observable = faceDetectInterface.HQfrsDelFaceUser(request);
        return new PlatformObservableWrapper<DeleteFaceUserResponse, GetDeleteFaceUserResult>(observable, request, true) {
        }.get();
    }
    
    //设置人脸识别推送状态
    public Observable<GetUpdateFaceUserRstatusResult> HQfrsUpdateFaceRStatus(int requestId,String device_id,int face_rec_status){
        FaceDetectInterface faceDetectInterface = new PlatformApiRetrofit<>(FaceDetectInterface.class).getRxCallService();
        // face_rec_status is an int passed through unchecked; this method sets no rule for its
        // values, and each call targets a single device_id.
        UpdateFaceRequestStatusV5 request = new UpdateFaceRequestStatusV5(requestId,device_id,face_rec_status);
        Observable<UpdateFaceUserRsStatusResponse> observable = faceDetectInterface.HQfrsUpdateFaceRStatus(request);
        return new PlatformObservableWrapper<UpdateFaceUserRsStatusResponse, GetUpdateFaceUserRstatusResult>(observable, request, true) {
        }.get();
    }

    //获取人脸识别推送状态
    public Observable<GetFaceUserRStatusResult> HQfrsGetFaceRStatus(int requestId,List<String> device_ids){
        FaceDetectInterface faceDetectInterface = new PlatformApiRetrofit<>(FaceDetectInterface.class).getRxCallService();
        // Reading status takes a list of device ids, whereas setting it takes one device_id. A
        // read can therefore cover many devices in one call, but each change is made per device.
        GetFaceUserRequestStatusV5 request = new GetFaceUserRequestStatusV5(requestId,device_ids);
        Observable<FaceRStatusResponse> observable = faceDetectInterface.HQfrsGetFaceRStatus(request);
        return new PlatformObservableWrapper<FaceRStatusResponse, GetFaceUserRStatusResult>(observable, request, true) {
        }.get();
    }
}
