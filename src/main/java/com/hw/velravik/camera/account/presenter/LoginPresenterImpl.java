package com.hw.velravik.camera.account.presenter;

import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import com.hw.velravik.camera.account.model.ObtainCountryModelImpl;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Presenter that requests the country list during login.
 */
public class LoginPresenterImpl implements ILoginPresenter {
    private ObtainCountryModelImpl obtainCountryModel;

    public LoginPresenterImpl() {
        obtainCountryModel = new ObtainCountryModelImpl();
    }

    /**
     * 请求国家列表，结果不做处理
     */
    @Override
    public void getCurrentCountryCode() {
        // Both callbacks are empty so the request only runs; its result and any error are dropped.
        obtainCountryModel.obtainCountryCodelist()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetRegionCodesResult>() {
                    @Override
                    public void call(GetRegionCodesResult countryCodeResult) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

}
