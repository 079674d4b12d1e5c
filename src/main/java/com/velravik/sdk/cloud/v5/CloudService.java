/*
 * Builds RxJava Observables for cloud-storage and payment-token platform requests. Each method
 * creates a Retrofit service proxy and packs its arguments into a request object. It then hands
 * the call and that request to PlatformObservableWrapper, whose get() yields the typed result
 * stream. CloudService is a lazily created single instance, which ClientTokenHelper also uses.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.cloud.GenerateBraintreeTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetRecordPeriodRequest;
import com.velravik.sdk.platform.response.cloud.GenerateBraintreeTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetRecordPeriodResponse;
import com.velravik.sdk.platform.result.cloud.GenerateBraintreeTokenResult;
import com.velravik.sdk.platform.result.cloud.GetRecordPeriodResult;

import rx.Observable;

public class CloudService extends ModuleService {

    private static CloudService mInstance = null;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static CloudService getInstance() {
        if (mInstance == null) {
            mInstance = new CloudService();
        }
        return mInstance;
    }

    public Observable<GetFreeServiceStateResult> getFreeServiceState(int method) {
        // A new proxy is built on every call rather than kept in a field.
        CloudServiceInterface cloudServiceInterface = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetFreeServiceStateRequest request = new GetFreeServiceStateRequest(method);
        // The empty braces declare an anonymous subclass, which records the Response and Result
        // type arguments in its class signature, where they can be read at runtime.
        return new PlatformObservableWrapper<GetFreeServiceStateResponse, GetFreeServiceStateResult>(cloudServiceInterface.getFreeServiceState(request), request, true) {
        }.get();
    }

    public Observable<AutoPaySupportResult> checkSupportAutoPay(int method) {
        CloudServiceInterface cloudServiceInterface = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        AutoPaySupportRequest request = new AutoPaySupportRequest(method);
        return new PlatformObservableWrapper<AutoPaySupportResponse, AutoPaySupportResult>(cloudServiceInterface.checkSupportAutoPay(request), request, true) {
        }.get();
    }

    public Observable<GetActivityServiceListResult> getActivityServiceList(int method, String deviceId, String multi_lang) {
        CloudServiceInterface cloudServiceInterface = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetActivityServiceListRequest request = new GetActivityServiceListRequest(method, deviceId, multi_lang);
        return new PlatformObservableWrapper<GetActivityServiceListResponse, GetActivityServiceListResult>(cloudServiceInterface.getActivityServiceList(request), request, true) {
        }.get();
    }

    /**
     * The arguments go to GetRecordPeriodRequest unchanged; startTime and days are not checked
     * here.
     */
    public Observable<GetRecordPeriodResult> getCloudRecordExistedState(int method, String deviceId, int channelId, long startTime, int days) {
        CloudServiceInterface cloudServiceInterface = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetRecordPeriodRequest request = new GetRecordPeriodRequest(method, deviceId, channelId, startTime, days);
        return new PlatformObservableWrapper<GetRecordPeriodResponse, GetRecordPeriodResult>(cloudServiceInterface.getCloudRecordExistedState(request), request, true) {
        }.get();
    }

    /**
     * 生成BraintreeToken
     */
    public Observable<GenerateBraintreeTokenResult> generateBraintreeToken(int method) {
        // Goes through DanaPayServiceInterface instead of CloudServiceInterface, so this request
        // is defined on a different Retrofit interface.
        DanaPayServiceInterface danaPayServiceInterface = new PlatformApiRetrofit<>(DanaPayServiceInterface.class).getRxCallService();
        GenerateBraintreeTokenRequest request = new GenerateBraintreeTokenRequest(method);
        return new PlatformObservableWrapper<GenerateBraintreeTokenResponse, GenerateBraintreeTokenResult>(danaPayServiceInterface.generateBraintreeToken(request), request, true) {
        }.get();
    }
}
