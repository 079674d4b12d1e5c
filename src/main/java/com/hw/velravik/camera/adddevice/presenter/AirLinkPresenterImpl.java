/*
 * Runs the AirLink wifi-provisioning step for a device. It fetches the configuration for the
 * phone's current wifi from the Airlink service and reports it to the bound view, and it starts or
 * stops the broadcast through the model. bindAirLinkView must be called before any result can
 * reach a view, since mView starts null and each callback checks it.
 */
package com.hw.velravik.camera.adddevice.presenter;

import com.velravik.sdk.device.airlink.Airlink;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.v5.airlink.GetSerialWifiInfoResult;
import com.velravik.sdk.platform.service.v5.AirlinkService;
import com.velravik.sdk.utils.PhoneUtil;
import com.hw.velravik.camera.adddevice.entity.WifiInfoEntity;
import com.hw.velravik.camera.adddevice.model.AirLinkModelImpl;
import com.hw.velravik.camera.adddevice.model.IAirLinkModel;
import com.hw.velravik.camera.adddevice.view.IAirlinkView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class AirLinkPresenterImpl implements IAirLinkPresenter {

    private IAirLinkModel mModel = new AirLinkModelImpl();

    private IAirlinkView mView = null;

    @Override
    public void bindAirLinkView(IAirlinkView view) {
        this.mView = view;
    }

    @Override
    public void startAirLink(GetSerialWifiInfoResult entity) {
        mModel.startAirLink(entity);
    }

    @Override
    public void stopAirLink() {
        mModel.stopAirLink();
    }

    @Override
    public void getAirLinkConfigInfo(final WifiInfoEntity entity) {
        Airlink.getInstance().setInterval(200);
        // just(null) defers the wifi lookup into flatMap. No subscribeOn is set, so that lookup
        // runs on the thread that calls this method, while the callbacks are moved to the main
        // thread.
        Observable.just(null)
                .flatMap(new Func1<Object, Observable<GetSerialWifiInfoResult>>() {
                    @Override
                    public Observable<GetSerialWifiInfoResult> call(Object o) {
                        if (NetStateDetailUtil.getCurrentWifiInfo() != null) {
                            String bssid = NetStateDetailUtil.getCurrentWifiInfo().getBssid();
                            // The access point's BSSID is sent as six integers, along with the
                            // account name, the language and the SSID and password the user
                            // entered. Anything thrown in this function reaches the failure
                            // callback.
                            int[] ic_mac = convertBssidToIntArray(bssid);
                            return AirlinkService.getService().getSerialWifiInfo(
                                    1,
                                    UserCache.getCache().getUser().getAccountName(),
                                    PhoneUtil.getAirlinkLanguage(),
                                    entity.getSsid(),
                                    entity.getPassword(),
                                    ic_mac
                            );
                        } else {
                            return Observable.error(null);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetSerialWifiInfoResult>() {
                    @Override
                    public void call(GetSerialWifiInfoResult obj) {
                        if (mView != null) {
                            mView.onGetAirlinkConfigInfoSuccess(obj);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.onGetAirlinkConfigInfoFailed();
                        }
                    }
                });
    }

    /**
     * Parses a colon-separated BSSID into its six octets; for example "0a:1b:2c:3d:4e:5f" gives
     * [10, 27, 44, 61, 78, 95]. It needs at least six hex parts: fewer throw
     * ArrayIndexOutOfBoundsException, and a non-hex part throws NumberFormatException. Either
     * throw inside flatMap ends in onGetAirlinkConfigInfoFailed.
     */
    private int[] convertBssidToIntArray(String bssid) {
        String[] strings = bssid.split(":");
        int[] ints = new int[6];
        for (int i = 0; i < 6; i++) {
            ints[i] = Integer.parseInt(strings[i], 16);
        }
        return ints;
    }
}
