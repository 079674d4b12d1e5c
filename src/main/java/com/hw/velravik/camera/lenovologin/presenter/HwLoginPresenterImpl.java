/*
 * Presenter for the third-party login screen that drives an IHWLoginView through two flows.
 * autoLogin waits 501 ms, restores the most recent cached user into UserCache and SdkManager with
 * token authentication, registers the push terminal, starts the push service and reports SUCCESS
 * to the view. getVelravikToken exchanges external account credentials for a platform token
 * through AccountService, wraps the request in showloading and hideloading, and on success
 * initialises LocalFile for the returned user name. The only state is the view passed to the
 * constructor, which both flows call back into.
 */
package com.hw.velravik.camera.lenovologin.presenter;

import android.os.Handler;
import android.util.Log;

import base.module.BaseApplication;

import com.velravik.localfile.LocalFile;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.push.DanaPushService;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.jni.DanaPush;
import com.hw.velravik.camera.lenovologin.view.IHWLoginView;
import com.hw.velravik.camera.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HwLoginPresenterImpl implements ILenovoLoginPresenter {

	/**
	 * Set once in the constructor and called from both flows, including from the delayed and
	 * asynchronous callbacks.
	 */
	private IHWLoginView hwLoginView;
	
	public HwLoginPresenterImpl( IHWLoginView v ) {
		this.hwLoginView = v;
	}

	@Override
	public void autoLogin() {
		// new Handler() binds to the calling thread's Looper, so autoLogin must be called from a
		// thread that has one, and run executes on that thread 501 ms later.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				User latestLoginUser = UserCache.getCache().getLastestLoginUser();
				// Saves the last user's stored fields again as they are, except for the fifth
				// argument, which is passed as true.
				UserCache.getCache().saveUser(latestLoginUser.getToken(), latestLoginUser.getAccountName(),
						latestLoginUser.getPassword(), latestLoginUser.getUserId(), true, latestLoginUser.getIs_perfect(),
						latestLoginUser.getAccess_key(), latestLoginUser.getSecret_key(), latestLoginUser.getDdp_suite());
				// Hands the cached token and keys to the SDK as AuthType.TOKEN credentials.
				SdkManager.get().setUser(latestLoginUser.getUserId(), latestLoginUser.getAccountName(), latestLoginUser.getToken(),
						AuthType.TOKEN, latestLoginUser.getAccess_key(), latestLoginUser.getSecret_key(), latestLoginUser.getDdp_suite());
				DanaPermission danaPermission = DanaPermission.getInstance();
				DanaPush.registerTerminal(danaPermission.getAppType(), danaPermission.getApiType());
				DanaPushService.startService(Velravik.get().getBuilder().getContext());

				// Sent once the steps above return; an exception thrown by any of them skips this
				// call.
				hwLoginView.notifyAutoLoginResult( "SUCCESS" );
				Log.e( "LENOVO1", "hwLoginView.notifyAutoLoginResult( SUCCESS );" );
			}
		}, 501);
	}

    @Override
    public void getVelravikToken(int appId,
                               AccountType accountType, String openId, int extAppId, int dnsIndex, String extOpenId,
                               String extToken, String lcToken) {

	    hwLoginView.showloading();

        // observeOn moves only the result delivery to the main thread, so both callbacks below may
        // touch the view.
        AccountService
                .getService()
                .produceAccessToken(appId, accountType, openId, extAppId, dnsIndex, extOpenId, extToken, lcToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProduceAccessTokenResult>() {
                    @Override
                    public void call(ProduceAccessTokenResult produceAccessTokenResult) {

                        hwLoginView.hideloading();
                        hwLoginView.onGetVelravikToken();

                        LocalFile.init(BaseApplication.get(), produceAccessTokenResult.getUser_name());

                        // the result holds the access token, so it is not written to the log
                        Log.e( "huaweiPlatform", "velravik token received" );
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

	                    hwLoginView.hideloading();
	                    hwLoginView.onError( throwable.getMessage() );

                        // Only platform errors carry a numeric code to toast; other throwables
                        // just have their message passed to onError.
                        if( throwable instanceof PlatformApiError )
                        {
                            int error = ( ( PlatformApiError )(throwable) ).getPlatformErrorCode();
	                        ToastUtil.showToast(BaseApplication.mContext, "errorcode = " + error);
                        }

                        String info = throwable.getMessage();
                        Log.e( "huaweiPlatform", "velravik token onError : " + info );
                    }
                });
    }
}
