/*
 * Exposes four system-message calls as RxJava Observables: fetching a summary, fetching a list,
 * marking one message read and deleting messages. Each method creates a MessageInterface proxy
 * through PlatformApiRetrofit and builds the matching request with the caller's requestId. It then
 * passes the interface call's observable and the request to a PlatformObservableWrapper and
 * returns that wrapper's observable.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.MessageInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.message.DeleteSystemMsgRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgAbstractRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgListRequestV5;
import com.velravik.sdk.platform.request.v5.message.SetSysMsgReadRequestV5;
import com.velravik.sdk.platform.response.v5.message.DeleteSystemMsgResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.velravik.sdk.platform.response.v5.message.SetSysMsgReadResponseV5;
import com.velravik.sdk.platform.result.v5.message.DeleteSystemMsgResultV5;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgAbstractResultV5;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgListResultV5;
import com.velravik.sdk.platform.result.v5.message.SetSysMsgReadResultV5;

import java.util.List;

import rx.Observable;

public class SystemMessageService extends ModuleService {

    /**
     * Created lazily by getService and returned on every later call.
     */
    private static SystemMessageService messageService;

    private SystemMessageService() {
    }

    public static SystemMessageService getService() {
        if (messageService == null) {
            messageService = new SystemMessageService();
        }
        return messageService;
    }

    public Observable<GetSysMsgAbstractResultV5> getSysMsgAbstractV5(int requestId) {
        // A new service proxy is built on each call instead of being cached.
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class)
                .getRxCallService();

        GetSysMsgAbstractRequestV5 request = new GetSysMsgAbstractRequestV5(requestId);
        // The trailing {} declares an anonymous subclass, so its generic superclass keeps both the
        // response and result type arguments at runtime. Removing the braces drops that
        // information.
        return new PlatformObservableWrapper<GetSysMsgAbstractResponseV5, GetSysMsgAbstractResultV5>
                (service.getSysMsgAbstractV5(request), request, true) {
        }.get();
    }

    public Observable<GetSysMsgListResultV5> getSysMsgListV5(int requestId, long endTime, int totalNum) {
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class)
                .getRxCallService();

        // endTime and totalNum go into the request body without checks.
        GetSysMsgListRequestV5 request = new GetSysMsgListRequestV5(requestId, endTime, totalNum);
        return new PlatformObservableWrapper<GetSysMsgListResponseV5, GetSysMsgListResultV5>
                (service.getSysMsgListV5(request), request, true) {
        }.get();
    }

    /**
     * Marks one message per call, passing its id into the request body unchanged.
     */
    public Observable<SetSysMsgReadResultV5> setSysMsgReadV5(int requestId, String singleReadSysMsgId) {
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class)
                .getRxCallService();
        SetSysMsgReadRequestV5 request = new SetSysMsgReadRequestV5(requestId, singleReadSysMsgId);
        return new PlatformObservableWrapper<SetSysMsgReadResponseV5, SetSysMsgReadResultV5>
                (service.setSysMsgReadV5(request), request, true) {
        }.get();
    }

    /**
     * deleteAll true sends clear_all 1. The id list is passed along unchanged in either case.
     */
    public Observable<DeleteSystemMsgResultV5> deleteSysMsgV5(int requestId,boolean deleteAll, List<String> willDeleteSysMsgIds) {
        MessageInterface service = new PlatformApiRetrofit<>(MessageInterface.class)
                .getRxCallService();
        DeleteSystemMsgRequestV5 request = new DeleteSystemMsgRequestV5(requestId,deleteAll, willDeleteSysMsgIds);
        return new PlatformObservableWrapper<DeleteSystemMsgResponseV5, DeleteSystemMsgResultV5>
                (service.deleteSysMsgV5(request), request, true) {
        }.get();
    }

}
