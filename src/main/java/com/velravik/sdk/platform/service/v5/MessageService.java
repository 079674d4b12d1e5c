/*
 * Exposes the platform's system-message, device-message, push-setting and doorbell calls as RxJava
 * observables through one shared instance. Each public method follows the same three steps: it
 * obtains a MessageInterface proxy from a new PlatformApiRetrofit, packs its arguments into a
 * request object and calls the matching interface method, then hands the resulting response
 * observable and the request to a PlatformObservableWrapper whose get() yields the result-typed
 * observable returned to the caller. No state is kept between calls apart from the singleton
 * itself, so the methods need no particular call order.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.MessageInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.message.DelDevMsgRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteSystemMsgRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgAbstractRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgListRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgStatusRequest;
import com.velravik.sdk.platform.request.v5.message.GetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgAbstractRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgListRequestV5;
import com.velravik.sdk.platform.request.v5.message.ReportDoorBellStateRequest;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgStatusRequest;
import com.velravik.sdk.platform.request.v5.message.SetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.v5.message.SetSysMsgReadRequestV5;
import com.velravik.sdk.platform.response.v5.message.DelDevMsgResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteSystemMsgResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgReadTimeResponse;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgStatusResponse;
import com.velravik.sdk.platform.response.v5.message.SetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.v5.message.SetSysMsgReadResponseV5;
import com.velravik.sdk.platform.result.v5.message.DelDevMsgResult;
import com.velravik.sdk.platform.result.v5.message.DeleteSystemMsgResultV5;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgListResult;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgStatusResult;
import com.velravik.sdk.platform.result.v5.message.GetMsgPushStatusResult;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgAbstractResultV5;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgListResultV5;
import com.velravik.sdk.platform.result.v5.message.ReportDoorBellStateResult;
import com.velravik.sdk.platform.result.v5.message.SetDevMsgReadTimeResult;
import com.velravik.sdk.platform.result.v5.message.SetDevMsgStatusResult;
import com.velravik.sdk.platform.result.v5.message.SetMsgPushStatusResult;
import com.velravik.sdk.platform.result.v5.message.SetSysMsgReadResultV5;

import java.util.List;

import rx.Observable;

public class MessageService extends ModuleService {

    /**
     * Created lazily by getService and then kept for the life of the class; nothing else assigns
     * it.
     */
    private static MessageService messageService;
    /**
     * Private so that getService is the only way to obtain an instance.
     */
    private MessageService() {
    }

    /**
     * Returns the single instance, creating it on the first call while the field is still null;
     * every later call returns that same object.
     */
    public static MessageService getService() {
        if (messageService == null) {
            messageService = new MessageService();
        }
        return messageService;
    }

    //---------------------系统消息相关接口V5------------------------------------------
    public Observable<GetSysMsgListResultV5> getSysMsgListV5(int requestId, long timeStamp, int needMsgCount) {
        // A new Retrofit wrapper and interface proxy are built on every call instead of being held
        // in a field, so each method stands on its own.
        MessageInterface api = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        // The arguments go into the request unchanged; this method does no validation of the count
        // or the timestamp.
        GetSysMsgListRequestV5 request = new GetSysMsgListRequestV5(requestId, timeStamp, needMsgCount);
        // The interface method returns only an observable of the raw response type; conversion to
        // the result type happens in the wrapper on the next line.
        Observable<GetSysMsgListResponseV5> resp = api.getSysMsgListV5(request);
        // The trailing braces create an anonymous subclass, so both type arguments are recorded in
        // that class's generic superclass and stay readable by reflection at runtime. The request
        // travels with the response observable. Every method in this class repeats this pattern.
        return new PlatformObservableWrapper<GetSysMsgListResponseV5, GetSysMsgListResultV5>(resp, request, true) {}.get();
    }

    /**
     * Same flow as getSysMsgListV5, with the request id as the only input.
     */
    public Observable<GetSysMsgAbstractResultV5> getSysMsgAbstractV5(int requestId) {
        MessageInterface api = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        GetSysMsgAbstractRequestV5 request = new GetSysMsgAbstractRequestV5(requestId);
        Observable<GetSysMsgAbstractResponseV5> resp = api.getSysMsgAbstractV5(request);
        return new PlatformObservableWrapper<GetSysMsgAbstractResponseV5, GetSysMsgAbstractResultV5>(resp, request, true) {}.get();
    }

    /**
     * Builds a request carrying one system message id; sysMsgId is not checked here, so a null or
     * empty id reaches the request object as it is.
     */
    public Observable<SetSysMsgReadResultV5> setSysMsgReadV5(int requestId, String sysMsgId) {
        MessageInterface api = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        SetSysMsgReadRequestV5 request = new SetSysMsgReadRequestV5(requestId, sysMsgId);
        Observable<SetSysMsgReadResponseV5> resp = api.setSysMsgReadV5(request);
        return new PlatformObservableWrapper<SetSysMsgReadResponseV5, SetSysMsgReadResultV5>(resp, request, true) {}.get();
    }

    /**
     * The delete-all flag and the id list are both forwarded without being reconciled, so this
     * method accepts, for example, isDeleteAll true together with a null or empty list.
     */
    public Observable<DeleteSystemMsgResultV5> deleteSysMsgV5(int requestId, boolean isDeleteAll, List<String> willDeleteSysMsgIds) {
        MessageInterface api = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        DeleteSystemMsgRequestV5 request = new DeleteSystemMsgRequestV5(requestId, isDeleteAll, willDeleteSysMsgIds);
        Observable<DeleteSystemMsgResponseV5> resp = api.deleteSysMsgV5(request);
        return new PlatformObservableWrapper<DeleteSystemMsgResponseV5, DeleteSystemMsgResultV5>(resp, request, true) {}.get();
    }

    //---------------------设备消息相关接口------------------------------------------

    public Observable<GetDevMsgAbstractResult> getDevMsgAbstract(int request_id, List<String> device_ids, PushMsgType push_type) {
        // The device-message calls from here on use snake_case parameter names but keep the same
        // build, call and wrap sequence; the id list and push type go into the request unchanged.
        MessageInterface api = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        GetDevMsgAbstractRequest req = new GetDevMsgAbstractRequest(request_id,device_ids,push_type);
        Observable<GetDevMsgAbstractResponse> resp = api.getDevMsgAbstract(req);
        return new PlatformObservableWrapper<GetDevMsgAbstractResponse,GetDevMsgAbstractResult>(resp, req, true){}.get();
    }

    /**
     * The two time values and the offset are copied into the request without range checks, so an
     * end_time smaller than statr_time is not rejected here.
     */
    public Observable<GetDevMsgListResult> getDevMsgList(int request_id, String device_id, PushMsgType push_type, long statr_time, long end_time, int offset) {
        MessageInterface api = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        GetDevMsgListRequest req = new GetDevMsgListRequest(request_id,device_id,push_type,statr_time,end_time,offset);
        Observable<GetDevMsgListResponse> resp = api.getDevMsgList(req);
        return new PlatformObservableWrapper<GetDevMsgListResponse,GetDevMsgListResult>(resp, req,true){}.get();
    }

    /**
     * Deletes by an explicit list of message ids; unlike deleteSysMsgV5 there is no delete-all
     * flag.
     */
    public Observable<DelDevMsgResult> delDevMsg(int request_id, List<String> msg_ids) {
        MessageInterface api = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        DelDevMsgRequest req = new DelDevMsgRequest(request_id,msg_ids);
        Observable<DelDevMsgResponse> resp = api.delDevMsg(req);
        return new PlatformObservableWrapper<DelDevMsgResponse,DelDevMsgResult>(resp,req,true){}.get();
    }

    /**
     * Each list element is a SetDevMsgReadTimeRequest.SetTimeRead, a type nested in the request
     * class, so callers must build these entries before calling.
     */
    public Observable<SetDevMsgReadTimeResult> setDevMsgReadTime(int request_id, List<SetDevMsgReadTimeRequest.SetTimeRead> msg_read_list) {
        MessageInterface api = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        SetDevMsgReadTimeRequest req = new SetDevMsgReadTimeRequest(request_id,msg_read_list);
        Observable<SetDevMsgReadTimeResponse> resp = api.setDevMsgReadTime(req);
        return new PlatformObservableWrapper<SetDevMsgReadTimeResponse,SetDevMsgReadTimeResult>(resp,req,true){}.get();
    }

    /**
     * Needs no input besides the request id.
     */
    public Observable<GetMsgPushStatusResult> getMsgPushStatus(int request_id) {
        MessageInterface api = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        GetMsgPushStatusRequest req = new GetMsgPushStatusRequest(request_id);
        Observable<GetMsgPushStatusResponse> resp = api.getMsgPushStatus(req);
        return new PlatformObservableWrapper<GetMsgPushStatusResponse,GetMsgPushStatusResult>(resp,req,true){}.get();
    }

    public Observable<SetMsgPushStatusResult> setMsgPushStatus(int request_id, PushStatus pushStatus) {
        MessageInterface api = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        // The enum is reduced to its status value at this point, so a null pushStatus throws
        // NullPointerException before any request object is built or sent.
        SetMsgPushStatusRequest req = new SetMsgPushStatusRequest(request_id,pushStatus.getStatus());
        Observable<SetMsgPushStatusResponse> resp = api.setMsgPushStatus(req);
        return new PlatformObservableWrapper<SetMsgPushStatusResponse,SetMsgPushStatusResult>(resp,req,true){}.get();
    }

    public Observable<ReportDoorBellStateResult> reportDoorBellState(int request_id, String device_id, String push_id, String user_id, DoorbellAction state) {
        MessageInterface api = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        // Unlike setMsgPushStatus, the DoorbellAction enum is handed to the request as it is
        // instead of being converted first.
        ReportDoorBellStateRequest req = new ReportDoorBellStateRequest(request_id,device_id,push_id,user_id,state);
        // This endpoint's observable is typed with the shared BaseResponse rather than a dedicated
        // response class; the wrapper still maps it to ReportDoorBellStateResult.
        Observable<BaseResponse> resp = api.reportDoorBellState(req);
        return new PlatformObservableWrapper<BaseResponse,ReportDoorBellStateResult>(resp,req,true){}.get();
    }

    public Observable<SetDevMsgStatusResult> setDevMsgStatus(int request_id, String msg_id, MsgStatus status) {
        MessageInterface api = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        // The MsgStatus enum is passed to the request as it is, as with the doorbell state.
        SetDevMsgStatusRequest req = new SetDevMsgStatusRequest(request_id,msg_id,status);
        Observable<SetDevMsgStatusResponse> resp = api.setDevMsgStatus(req);
        return new PlatformObservableWrapper<SetDevMsgStatusResponse,SetDevMsgStatusResult>(resp,req,true){}.get();
    }

    public Observable<GetDevMsgStatusResult> getDevMsgStatus(int request_id, String msg_id) {
        MessageInterface api = new PlatformApiRetrofit<>(MessageInterface.class).getRxCallService();
        // Takes a single message id, the same key that setDevMsgStatus uses.
        GetDevMsgStatusRequest req = new GetDevMsgStatusRequest(request_id,msg_id);
        Observable<GetDevMsgStatusResponse> resp = api.getDevMsgStatus(req);
        return new PlatformObservableWrapper<GetDevMsgStatusResponse,GetDevMsgStatusResult>(resp,req,true){}.get();
    }

}
