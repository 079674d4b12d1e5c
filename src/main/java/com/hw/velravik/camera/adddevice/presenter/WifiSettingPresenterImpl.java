/*
 * Backs the Wi-Fi settings step of device setup: it reads the phone's current Wi-Fi through the
 * model and shows its SSID, and it checks Wi-Fi details before they are used.
 */
package com.hw.velravik.camera.adddevice.presenter;

import android.text.TextUtils;

import com.velravik.sdk.utils.LogUtil;
import com.hw.velravik.camera.adddevice.entity.WifiInfoEntity;
import com.hw.velravik.camera.adddevice.model.IWifiInfoModel;
import com.hw.velravik.camera.adddevice.model.WifiInfoModelImpl;
import com.hw.velravik.camera.adddevice.view.IWifiSettingView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WifiSettingPresenterImpl implements IWifiSettingPresenter {
    private IWifiSettingView mWifiSettingView;
    private IWifiInfoModel mWifiInfoModel;


    public WifiSettingPresenterImpl(IWifiSettingView WifiSettingView) {
        mWifiSettingView = WifiSettingView;
        mWifiInfoModel = new WifiInfoModelImpl();
    }

    @Override
    public void loadCurrentWifiInfo() {
        mWifiInfoModel.obtainWifiInfoFromPhone()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WifiInfoEntity>() {
                    @Override
                    public void call(WifiInfoEntity wifiInfoEntity) {
                        if (wifiInfoEntity != null && mWifiSettingView != null) {
                            LogUtil.e("dwj", "load wifi ssid");
                            mWifiSettingView.onShowSsid(wifiInfoEntity.getSsid());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public boolean verifyWifiInfo(WifiInfoEntity info) {
        if (info == null) {
            return false;
        }
        String ssid = info.getSsid();
        info.getPassword();

        if (TextUtils.isEmpty(ssid)) {
            if (mWifiSettingView != null) {
                mWifiSettingView.onSsidError("ssid_not_null");
                return false;
            }
        }

        return true;
    }

}
