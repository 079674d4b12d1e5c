/*
 * Loads the list of country and region codes for a picker screen. It shows a loading indicator
 * while the request runs, then hands the result to the view or shows a toast on failure.
 */
package com.hw.velravik.camera.account.presenter;

import base.module.BaseApplication;

import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.model.ObtainCountryModelImpl;
import com.hw.velravik.camera.account.view.ISelectCountryView;
import com.hw.velravik.camera.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SelectCountryPresenterImpl implements ISelectCountryPresenter {

    private ISelectCountryView selectCountryView;

    private ObtainCountryModelImpl obtainCountryModel;

    public SelectCountryPresenterImpl(ISelectCountryView selectCountryView) {
        this.selectCountryView = selectCountryView;
        this.obtainCountryModel=new ObtainCountryModelImpl();
    }

    @Override
    public void getCountryCodeList() {
       // Loading is shown before subscribing so it covers the whole request; both callbacks hide
       // it again.
       selectCountryView.showLoading();
        // The request runs on a new thread and its result is delivered on the main thread, where
        // the view and toasts can be updated.
        obtainCountryModel.obtainCountryCodelist()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetRegionCodesResult>() {
                    @Override
                    public void call(GetRegionCodesResult getRegionCodesResult) {
                        if(selectCountryView!= null){
                            selectCountryView.hideLoading();
                            selectCountryView.showCountryCodeList(getRegionCodesResult);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        selectCountryView.hideLoading();
                        // Server errors show their own description in the toast. Any other
                        // Throwable shows the generic network_error0 string resource.
                        if(throwable instanceof  PlatformApiError){
                            ToastUtil.showToast(BaseApplication.mContext,((PlatformApiError) throwable).getErrorDescription());
                        }else{
                            ToastUtil.showToast(BaseApplication.mContext,BaseApplication.mContext.getResources().getString(R.string.network_error0));
                        }

                    }
                });

    }

    @Override
    public void getCountryFlagList() {

    }

    @Override
    public void getCurrentCountry() {

    }
}
