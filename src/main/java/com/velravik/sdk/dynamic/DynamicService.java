/*
 * Issues the platform requests for merged device message summaries and for the messages inside one
 * merge, returning each as an Observable of a parsed result. Each single call creates a Retrofit
 * service, builds a request object, and hands the raw response Observable and the request to
 * PlatformObservableWrapper, whose get() yields the typed result. The multi-device variant sends
 * one summary request per device and zips the replies into a list.
 */
package com.velravik.sdk.dynamic;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.FuncN;

public class DynamicService {
    public static Observable<GetMergedDevMsgAbstractResult> getMergedDevMsgAbstract(
            int requestId,
            String devId,
            int msgType,
            long endTime,
            int totalNum) {
        DynamicInterface dynamicInterface = new PlatformApiRetrofit<DynamicInterface>(DynamicInterface.class).getRxCallService();
        GetMergedDevMsgAbstractRequest request = new GetMergedDevMsgAbstractRequest(requestId, devId, msgType, endTime, totalNum);
        Observable<GetMergedDevMsgAbstractResponse> observable = dynamicInterface.getMergedDevMsgAbstract(request);
        // The empty braces make an anonymous subclass, so the response and result type arguments
        // stay recorded in its superclass signature.
        return new PlatformObservableWrapper<GetMergedDevMsgAbstractResponse, GetMergedDevMsgAbstractResult>(observable, request, true) {
        }.get();
    }

    public static Observable<List<GetMergedDevMsgAbstractResult>> getMultiMergedDevMsgAbstract(
            int requestId,
            List<String> devIds,
            int msgType,
            long endTime,
            int totalNum) {
        List<Observable<GetMergedDevMsgAbstractResult>> obList = new ArrayList<>(devIds.size());
        for (String s : devIds) {
            // Every device's request carries the same requestId, endTime and totalNum.
            Observable<GetMergedDevMsgAbstractResult> ob = getMergedDevMsgAbstract(requestId, s, msgType, endTime, totalNum);
            obList.add(ob);
        }
        // zip waits for one result from every source, and an error from any device's request ends
        // the combined stream.
        return Observable.zip(obList.toArray(new Observable[devIds.size()]), new FuncN<List<GetMergedDevMsgAbstractResult>>() {
            @Override
            public List<GetMergedDevMsgAbstractResult> call(Object... args) {
                List<GetMergedDevMsgAbstractResult> result = new ArrayList<>();
                if (args != null && args.length > 0) {
                    // Arguments arrive in source order, so for devIds [a, b] the list holds a's
                    // result and then b's.
                    for (Object arg : args) {
                        result.add((GetMergedDevMsgAbstractResult) arg);
                    }
                }
                return result;
            }
        });
    }

    public static Observable<GetMergedDevMsgResult> getMergedDevMsg(
            int requestId,
            String mergeId
    ) {
        DynamicInterface dynamicInterface = new PlatformApiRetrofit<DynamicInterface>(DynamicInterface.class).getRxCallService();
        GetMergedDevMsgRequest request = new GetMergedDevMsgRequest(requestId, mergeId);
        Observable<GetMergedDevMsgResponse> observable = dynamicInterface.getMergedDevMsg(request);
        return new PlatformObservableWrapper<GetMergedDevMsgResponse, GetMergedDevMsgResult>(observable, request, true) {
        }.get();
    }
}
