/*
 * Gives subclasses shared view behavior: at most one loading dialog at a time, toasts for errors
 * and messages, keyboard and full-screen helpers, runtime permission requests and network-change
 * hooks. The loading dialog is gated by isActivityPaused and isShowLoading, which are set by the
 * lifecycle methods and the show and hide methods; onPause always hides it. Permission results go
 * from RxPermissions into onGranted or onDenied. Connectivity events go from NetChangeManager into
 * the netChangeTo hooks, which do nothing unless overridden; unRegisterNetChange cancels the
 * callback that registerNetChange subscribed.
 */
package base.module;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import base.mvp.MvpView;

import bridetia.util.LoadingDialog;

import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.utils.LogUtil;
import com.hw.velravik.camera.account.view.SplashActivity;
import com.hw.velravik.camera.utils.ToastUtil;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import permission.IPermission;
import permission.PermissionHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 同Activity一样，也可以抽取出来
 */

public abstract class BaseFragment extends Fragment implements MvpView, IPermission {
     /**
      * Volatile, so a showLoading call on another thread sees the value last written by onResume
      * or onPause.
      */
     public volatile boolean isActivityPaused;

    //Fragment实现Loading功能需要自己重写
    private static int loadId = 0;
    private LoadingDialog loadingDialog;
    private PermissionHelper mPermissionHelper;
    /**
     * True from a successful showLoading until hideLoading runs; while it is true, every
     * showLoading overload returns without creating a dialog.
     */
    private boolean isShowLoading = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets the bundle's class loader before super restores state, so saved Parcelable objects
        // of this app's classes can be read back.
        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(getClass().getClassLoader());
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs the fragment to be attached, because getActivity() is dereferenced directly.
     */
    protected void setFullScreen(){
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    protected void cancelFullScreen(){
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityPaused = true;
        // Hides the dialog so none stays up while the fragment is not resumed; isActivityPaused
        // then blocks new dialogs until onResume.
        hideLoading();
    }

    @Override
    public void showLoading() {
        if (isActivityPaused||isShowLoading){
            return;
        }
        // Each dialog takes the next id from the static loadId counter, which all fragments share;
        // the first id is 1.
        loadingDialog = LoadingDialog.create(getActivity(), ++loadId, null);
         loadingDialog.show();
        isShowLoading=true;

    }

    @Override
    public void showLoading(boolean canCancel) {
        if (isActivityPaused||isShowLoading){
            return;
        }
        loadingDialog = LoadingDialog.create(getActivity(), ++loadId, null);
         loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(canCancel);
        loadingDialog.setCancelable(canCancel);
        isShowLoading=true;
    }

    @Override
    public void hideLoading() {
        // isShowLoading is cleared only here, so a dialog dismissed some other way keeps later
        // showLoading calls blocked until this method runs.
        if (isShowLoading){
            if (loadingDialog !=null){
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
            isShowLoading =false;
        }
    }

    public void showLoading(String msg, boolean canCancel) {
        if (isActivityPaused||isShowLoading){
            return;
        }
        loadingDialog = LoadingDialog.create(getActivity(), ++loadId, msg);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
         loadingDialog.show();
        isShowLoading=true;
    }

    @Override
    public void openActivityOnTokenExpire() {
        // Sends the user back to SplashActivity and finishes the hosting activity.
        SplashActivity.reStartToSplashActivity(getActivity());
        getActivity().finish();
    }

    @Override
    public void onError(@StringRes int resId) {
        onError(getString(resId));
    }

    @Override
    public void onError(String message) {
        // Uses the application context, so the toast does not depend on this fragment's activity.
        ToastUtil.showToast(BaseApplication.get(),message);

    }
    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(BaseApplication.get(),message);


    }

    @Override
    public void showMessage(int resId) {
        // Resolves the string and passes it to onError, which shows the same toast.
        onError(getString(resId));
    }

    @Override
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected; no active network gives false.
        return netInfo == null ? false : netInfo.isConnectedOrConnecting();
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public void hideKeyboard() {
        // Does nothing when no view in the activity has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) (getContext().getSystemService(Context.INPUT_METHOD_SERVICE)))
                    .hideSoftInputFromWindow(view.getWindowToken(),
                            0);
        }

    }

    /**
     * 检查权限
     *
     * @param tipsStyle  PermissionHelper类里定义的参数
     * @param permission 待检查的权限
     */
    @Override
    public void checkPermission(final int tipsStyle, String... permission) {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // Each call replaces the helper, and onDenied uses whichever helper was created last.
        mPermissionHelper = new PermissionHelper();
        // requestEach emits one Permission per requested name, and each is sent to onGranted or
        // onDenied; errors and completion are ignored.
        rxPermissions.requestEach(permission).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Permission>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {


            }

            @Override
            public void onNext(Permission permission) {
                if (permission.granted) {
                    onGranted(permission);
                } else {
                    onDenied(getActivity(), permission, tipsStyle);
                }
            }
        });
    }

    @Override
    public void onGranted(Permission permission) {
    }

    @Override
    public void onDenied(Context context, Permission permission, int tipsStyle) {
        // Any tipsStyle other than these three gives no feedback on denial.
        if (tipsStyle == Style_Toast) {
            mPermissionHelper.showToastOnDenied(context, permission.name);
        } else if (tipsStyle == Style_SnackBar) {
            mPermissionHelper.showSnackBarOnDenied(context);
        } else if (tipsStyle == Style_Exit) {
            getActivity().finish();
        }
    }

    NetChangeCallback netChangeCallback;

    protected void registerNetChange() {
        // The callback is built once and reused, so unRegisterNetChange cancels the same object
        // that was subscribed.
        if (netChangeCallback == null) {
            netChangeCallback = new NetChangeCallback() {
                @Override
                public void netChangeCall(NetDetailType type) {
                    LogUtil.d("SEARCH", "TYPE = " + type);
                    // If a network is available but neither Wi-Fi nor mobile is connected, no hook
                    // is called.
                    if (NetStateBaseUtil.isAvailable()) {//当前有网络
                        if (NetStateBaseUtil.isWifiConnected()) {//当前已是WiFi可用,
                            netChangeToWifi();
                        } else if (NetStateBaseUtil.isMobileConnected()) {
                            netChangeToMobel();
                        }
                    } else {
                        netChangeToNone();
                    }
                }

                @Override
                public boolean isNoNetNotify() {
                    return true;//断网也是否需要通知。
                }
            };
        }
        NetChangeManager.getSingleInstance().subscribeObserver(netChangeCallback);
    }

    protected void unRegisterNetChange() {
        NetChangeManager.getSingleInstance().cancelObserver(netChangeCallback);
    }

    /**
     * Empty hooks for subclasses to override; the callback set up in registerNetChange calls them.
     */
    protected void netChangeToWifi() {

    }

    protected void netChangeToNone() {

    }

    protected void netChangeToMobel() {

    }

    @Override
    public void openLoginActivity(){

    }

}
