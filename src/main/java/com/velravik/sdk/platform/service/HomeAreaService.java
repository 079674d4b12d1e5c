/*
 * Exposes the room operations of a home as RxJava Observables: listing, adding or renaming,
 * creating and removing rooms. Each method builds a request from the home guid and the room data,
 * gets a new HomeAreaServiceInterface proxy from PlatformApiRetrofit, and wraps the proxy call
 * together with the request in a PlatformObservableWrapper whose get() supplies the result
 * Observable. One shared instance, kept in a static field, is handed out by getService.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.HomeAreaServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.home.CreateHomeAreaRequest;
import com.velravik.sdk.platform.request.home.ListHomeAreaRequest;
import com.velravik.sdk.platform.request.home.RemoveHomeAreaRequest;
import com.velravik.sdk.platform.request.home.SetHomeAreaRequest;
import com.velravik.sdk.platform.response.home.CreateHomeAreaResponse;
import com.velravik.sdk.platform.response.home.ListHomeAreaResponse;
import com.velravik.sdk.platform.response.home.RemoveHomeAreaResponse;
import com.velravik.sdk.platform.response.home.SetHomeAreaResponse;
import com.velravik.sdk.platform.result.homearea.CreateHomeAreaResult;
import com.velravik.sdk.platform.result.homearea.ListHomeAreaResult;
import com.velravik.sdk.platform.result.homearea.RemoveHomeAreaResult;
import com.velravik.sdk.platform.result.homearea.SetHomeAreaResult;

import rx.Observable;

public class HomeAreaService extends ModuleService {
    private static final String TAG = "HomeTestService";
    private static HomeAreaService familyAreaService;

    /**
     * Creates the shared instance on the first call: it checks the field, locks the class and
     * checks again, so threads racing on the first call do not each build one. Later calls return
     * the stored instance.
     */
    public static HomeAreaService getService() {
        if (familyAreaService == null) {
            synchronized (HomeAreaService.class) {
                if (familyAreaService == null) {
                    familyAreaService = new HomeAreaService();
                }
            }
        }
        return familyAreaService;
    }

    /**
     * hmoeArea v4 获取房间列表
     */
    public Observable<ListHomeAreaResult> listHomeAreaV4(int requestId,String homeGuid) {
        HomeAreaServiceInterface homeAreaServiceInterface = new PlatformApiRetrofit<>(HomeAreaServiceInterface.class).getRxCallService();
        // homeGuid selects the home whose rooms are listed; it goes into ListHomeAreaRequest
        // together with requestId, unchanged.
        ListHomeAreaRequest request = new ListHomeAreaRequest(requestId, homeGuid);
        return new PlatformObservableWrapper<ListHomeAreaResponse, ListHomeAreaResult>(homeAreaServiceInterface.listHomeAreaV4(request), request, true) {
        }.get();
    }

    /**
     * 添加/修改房间名称
     */
    public Observable<SetHomeAreaResult> setHomeAreaV4(final int requestId, String homeGuid, String areaGuid, String areaName) {
        HomeAreaServiceInterface homeAreaServiceInterface = new PlatformApiRetrofit<>(HomeAreaServiceInterface.class).getRxCallService();
        // The request takes homeGuid, areaGuid and areaName in that order; all three are Strings,
        // so swapped arguments compile but send the wrong values.
        SetHomeAreaRequest request = new SetHomeAreaRequest(requestId,homeGuid,areaGuid,areaName);
        return new PlatformObservableWrapper<SetHomeAreaResponse, SetHomeAreaResult>(homeAreaServiceInterface.setHomeAreaV4(request), request, true) {
        }.get();
    }

    /**
     * 新建房间名称
     */
    public Observable<CreateHomeAreaResult> createHomeAreaV4(final int requestId, String homeGuid, String areaName) {
        HomeAreaServiceInterface homeAreaServiceInterface = new PlatformApiRetrofit<>(HomeAreaServiceInterface.class).getRxCallService();
        // Unlike setHomeAreaV4, no areaGuid is passed here, only the home and the new room's name.
        CreateHomeAreaRequest request = new CreateHomeAreaRequest(requestId,homeGuid,areaName);
        return new PlatformObservableWrapper<CreateHomeAreaResponse, CreateHomeAreaResult>(homeAreaServiceInterface.createHomeAreaV4(request), request, true) {
        }.get();
    }

    /**
     * 删除房间
     */
    public Observable<RemoveHomeAreaResult> removeHomeAreaV4(final int requestId, String homeGuid, String areaGuid) {
        HomeAreaServiceInterface homeAreaServiceInterface = new PlatformApiRetrofit<>(HomeAreaServiceInterface.class).getRxCallService();
        // areaGuid names the room to remove within homeGuid; neither id is checked before sending.
        RemoveHomeAreaRequest request = new RemoveHomeAreaRequest(requestId,homeGuid,areaGuid);
        return new PlatformObservableWrapper<RemoveHomeAreaResponse, RemoveHomeAreaResult>(homeAreaServiceInterface.removeHomeAreaV4(request), request, true) {
        }.get();
    }

}
