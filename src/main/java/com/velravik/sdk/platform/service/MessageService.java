/*
 * Wraps the platform's device-message and push-message calls behind one lazily created, shared
 * instance. The calls are split across three API interfaces. The V3 interface handles device
 * message lists, abstracts and share handling, the V4 interface handles push message lists and
 * read marks, and the v5 MsgServiceInterface handles the read time. Each method builds a fresh
 * Retrofit proxy and packs its arguments into a request. It then wraps the response observable,
 * with that request, in a PlatformObservableWrapper whose observable the caller subscribes to.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.MsgServiceInterfaceV3;
import com.velravik.sdk.platform.api.MsgServiceInterfaceV4;
import com.velravik.sdk.platform.api.v5.MsgServiceInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.message.v3.GetDevMsgAbstractRequestV3;
import com.velravik.sdk.platform.request.message.v3.GetDevMsgListRequestV3;
import com.velravik.sdk.platform.request.message.v3.HandleDeviceShareRequestV3;
import com.velravik.sdk.platform.request.message.v3.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.request.message.v4.GetPushMsgListRequest;
import com.velravik.sdk.platform.request.message.v4.SetPushMsgReadRequestV4;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgListResponseV3;
import com.velravik.sdk.platform.response.message.v4.GetPushMsgListResponse;
import com.velravik.sdk.platform.response.message.v4.SetPushMsgReadResponseV4;
import com.velravik.sdk.platform.result.message.v3.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.result.message.v3.GetDevMsgListResultV3;
import com.velravik.sdk.platform.result.message.v3.HandleDeviceShareResult;
import com.velravik.sdk.platform.result.message.v3.SetDevMsgReadTimeResult;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.result.message.v4.SetPushMsgReadResultV4;

import java.util.List;

import rx.Observable;

public class MessageService extends ModuleService {
    /**
     * volatile lets a thread that skips the lock see a fully constructed instance.
     */
    private static volatile MessageService messageService;

    private MessageService() {
    }

    public static MessageService getService() {
        // Double-checked creation: the first check avoids locking once the instance exists, and
        // the second check under the lock stops two instances being created.
        if (messageService == null) {
            synchronized (MessageService.class) {
                if (messageService == null) {
                    messageService = new MessageService();
                }
            }
        }
        return messageService;
    }

    /**
     * 拉取设备的消息列表
     */
    public Observable<GetDevMsgListResultV3> getDevMsgListV3(int request_id, String device_id, PushMsgType msg_type,
                                                             long start_time, long end_time, int size) {
        // A new proxy is created for every call; this class keeps no proxy between calls.
        MsgServiceInterfaceV3 service = new PlatformApiRetrofit<MsgServiceInterfaceV3>(MsgServiceInterfaceV3.class)
                .getRxCallService();
        // The time window and size are forwarded unchanged, so empty or reversed ranges are left
        // to the server to handle.
        GetDevMsgListRequestV3 request = new GetDevMsgListRequestV3(request_id, device_id, msg_type, start_time,
                end_time, size);
        Observable<GetDevMsgListResponseV3> responseObservable = service.getDevMsgList(request);
        PlatformObservableWrapper<GetDevMsgListResponseV3, GetDevMsgListResultV3> platformObservableWrapper
                = new PlatformObservableWrapper<GetDevMsgListResponseV3, GetDevMsgListResultV3>(responseObservable,
                request, true) {
        };
        return platformObservableWrapper.get();
    }

    /**
     * 应该设备的ID 和 类型  拉取对应设备类型的消息
     *
     * @param request_id 请求ID
     * @param device_id  设备ID
     * @param msg_type 消息类型
     * @param start_time 起始时间
     * @param end_time  结束时间
     * @param size   拉去条数
     */
    public Observable<GetPushMsgListResult> getPushMsgListV4(int request_id, String device_id,
                                                       int msg_type, long start_time, long end_time, int size) {
        // Unlike the V3 list call, msg_type here is a plain int, not a PushMsgType, so nothing in
        // this method checks which values are valid.
        MsgServiceInterfaceV4 service = new PlatformApiRetrofit<MsgServiceInterfaceV4>(MsgServiceInterfaceV4.class)
                .getRxCallService();
        GetPushMsgListRequest request = new GetPushMsgListRequest(request_id, device_id, msg_type, start_time,
                end_time, size);
        Observable<GetPushMsgListResponse> responseObservable = service.getPushMsgList(request);
        PlatformObservableWrapper<GetPushMsgListResponse, GetPushMsgListResult> platformObservableWrapper
                = new PlatformObservableWrapper<GetPushMsgListResponse, GetPushMsgListResult>(responseObservable,
                request, true) {
        };
        return platformObservableWrapper.get();
    }

    /**
     * 设置推送消息为已读
     */

    public Observable<SetPushMsgReadResultV4> setPushMsgReadV4(final int request_id, final String device_id, String pushId) {
        // The read mark targets one push message, identified by pushId together with device_id.
        MsgServiceInterfaceV4 service = new PlatformApiRetrofit<MsgServiceInterfaceV4>(MsgServiceInterfaceV4.class)
                .getRxCallService();
        SetPushMsgReadRequestV4 request = new SetPushMsgReadRequestV4(request_id, device_id, pushId);
        Observable<SetPushMsgReadResponseV4> responseObservable = service.setPushMsgRead(request);
        PlatformObservableWrapper<SetPushMsgReadResponseV4, SetPushMsgReadResultV4> platformObservableWrapper
                 = new PlatformObservableWrapper<SetPushMsgReadResponseV4, SetPushMsgReadResultV4>(responseObservable,
                 request, true) {
         };
         return platformObservableWrapper.get();
    }

    /**
     * 设置设备提醒已读时间
     */
    public Observable<SetDevMsgReadTimeResult> setDevMsgReadTime(int request_id, String deviceId,
                                                                 long msgReadTime) {
        // The read time goes through the v5 MsgServiceInterface, not the V3 or V4 interfaces used
        // by the other message calls.
        MsgServiceInterface service = new PlatformApiRetrofit<MsgServiceInterface>(MsgServiceInterface.class)
                .getRxCallService();
        SetDevMsgReadTimeRequest request = new SetDevMsgReadTimeRequest(request_id, deviceId, msgReadTime);
        // The remote call answers with a bare BaseResponse. The wrapper's second type argument
        // still declares a typed SetDevMsgReadTimeResult.
        Observable<BaseResponse> responseObservable = service.setDevMsgReadTime(request);
        PlatformObservableWrapper<BaseResponse, SetDevMsgReadTimeResult> platformObservableWrapper
                = new PlatformObservableWrapper<BaseResponse, SetDevMsgReadTimeResult>(responseObservable,
                request, true) {
        };
        return platformObservableWrapper.get();
    }

    /**
     * 批量获取设备消息摘要
     */
    public Observable<GetDevMsgAbstractResult> getDevMsgAbstract(int request_id, List<String> device_ids, PushMsgType msg_type) {
        MsgServiceInterfaceV3 service = new PlatformApiRetrofit<MsgServiceInterfaceV3>(MsgServiceInterfaceV3.class)
                .getRxCallService();
        // One request covers every id in device_ids, filtered by msg_type, so abstracts for many
        // devices come back from a single call.
        GetDevMsgAbstractRequestV3 request = new GetDevMsgAbstractRequestV3(request_id, device_ids,msg_type);
        Observable<GetDevMsgAbstractResponse> responseObservable = service.getDevMsgAbstract(request);
        PlatformObservableWrapper<GetDevMsgAbstractResponse, GetDevMsgAbstractResult> platformObservableWrapper
                = new PlatformObservableWrapper<GetDevMsgAbstractResponse, GetDevMsgAbstractResult>(responseObservable,
                request, true) {
        };
        return platformObservableWrapper.get();
    }


    public Observable<HandleDeviceShareResult> handleDeviceShare(int request_id, String device_id, String msg_id, HandleShareType type) {
        MsgServiceInterfaceV3 service = new PlatformApiRetrofit<MsgServiceInterfaceV3>(MsgServiceInterfaceV3.class)
                .getRxCallService();
        HandleDeviceShareRequestV3 request = new HandleDeviceShareRequestV3(request_id, device_id, msg_id, type);
        // As with setDevMsgReadTime, the response is a bare BaseResponse paired with its own
        // result type. The share message is chosen by msg_id and the action by type.
        Observable<BaseResponse> responseObservable = service.handleDeviceShare(request);
        PlatformObservableWrapper<BaseResponse, HandleDeviceShareResult> platformObservableWrapper
                = new PlatformObservableWrapper<BaseResponse, HandleDeviceShareResult>(responseObservable,
                request, true) {
        };
        return platformObservableWrapper.get();
    }
}
