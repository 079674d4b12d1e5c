/*
 * Checks the login input, calls AccountService.login on a new thread and reports the outcome to
 * the attached LoginMvpView, opening the main screen on success. Results arrive on the main thread
 * and are dropped if the view has detached in the meantime.
 */
package com.hw.velravik.camera.login;

import android.text.TextUtils;

import base.mvp.BasePresenter;

import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginPresenter<V extends LoginMvpView> extends BasePresenter<V> implements LoginMvpPresenter<V> {


	@Override
	public void onServerLoginClick(String account, String psd) {

		// Both values are trimmed first, so whitespace-only input counts as empty. The account is
		// checked before the password, so only one message shows.
		account = account.trim();
		psd = psd.trim();
		if( TextUtils.isEmpty( account ) )
		{
			getMvpView().onError("请输入账号");
			return;
		}
		if( TextUtils.isEmpty( psd ) )
		{
			getMvpView().onError("请输入密码");
			return;
		}

		getMvpView().showLoading();
		AccountService
				.getService()
				.login(1, account, psd, account.contains("@") ? UserType.EMAIL : UserType.PHONE, "", "", null,
						LoginDetect.CLOSE, "zh")
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<UserLoginResult>() {
					@Override
					public void call(UserLoginResult userLoginResult) {

						if( !isViewAttached() )
							return;
						getMvpView().hideLoading();
						getMvpView().showMessage( "登录成功" );
						getMvpView().openMainActivity();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {

						if( !isViewAttached() )
							return;
						getMvpView().hideLoading();
						handleApiError( throwable );
					}
				});

	}



}
