/*
 * Abstract base activity that places each subclass layout under a shared toolbar and provides the
 * loading dialog, toast, keyboard, permission and network helpers required by MvpView. Receivers
 * for forced logout, token expiry, network state and device-share system messages are registered
 * in onResume and removed in onPause, so only a resumed activity reacts to them. SplashActivity
 * skips the logout and token receivers. Share messages are routed to empty protected hooks that
 * subclasses override. The static pause flag is shared by every instance, so it holds the state
 * from the most recent resume or pause of any subclass.
 */
package base.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.mvp.MvpView;

import bridetia.util.LoadingDialog;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSharedPermissionResult;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.google.android.material.snackbar.Snackbar;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.account.ActivityStack;
import com.hw.velravik.camera.account.view.SplashActivity;
import com.hw.velravik.camera.broadcast.ForceLogoutBroadcastReceiver;
import com.hw.velravik.camera.broadcast.NetworkStateBroadCastReceiver;
import com.hw.velravik.camera.broadcast.TokenExpiredReceiver;
import com.hw.velravik.camera.share.SharedUserActivity;
import com.hw.velravik.camera.systempermission.IPermission;
import com.hw.velravik.camera.systempermission.PermissionHelper;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import video.utils.PhoneSystemUtil;

public abstract class BaseActivity extends AppCompatActivity implements MvpView,
        SimpleToolbar.OnToolbarActionsClickListener, IPermission, NetChangeCallback {
    /**
     * Per-instance pause state, set in onResume and onPause. It is volatile so reads from other
     * threads see the latest value.
     */
    protected volatile boolean isActivityPaused;
    private LoadingDialog mLoadingDialog;
    protected SimpleToolbar mToolbar;
    private TokenExpiredReceiver tokenExpiredReceiver;
    private ForceLogoutBroadcastReceiver mforceLogoutReceiver;
    private NetworkStateBroadCastReceiver mNetworkDisconnectedReceiver;
    private Snackbar snackbar;
    /**
     * Handles only SHARE_DEVICE system messages, and only for devices not owned by the user or
     * while this is a SharedUserActivity. An owner cancel goes to cancelSharePermission, a user
     * permission change triggers a permission fetch, and any other share type calls
     * agreeSharePermission.
     */
    private BroadcastReceiver mDeviceThumbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is cast to SdkBaseSysMsg without a check, so every broadcast on this
            // action must carry such an object under "extra_msg".
            SdkBaseSysMsg sysMsg = (SdkBaseSysMsg) intent.getSerializableExtra("extra_msg");
            if (sysMsg.msgType == SdkSysMsgType.SHARE_DEVICE) {
                SdkShareSysMsg shareSysMsg = (SdkShareSysMsg) sysMsg;
                Device device = DeviceCache.getInstance().getDevice(shareSysMsg.deviceId);
                if (!DeviceHelper.isMyDevice(device) || BaseActivity.this instanceof SharedUserActivity) {
                    if (shareSysMsg.shareType == ShareActionType.OWNER_CANNEL_SHARE) {
                        Device originDevice = DeviceCache.getInstance().getDevice(shareSysMsg.deviceId);
                        // A cancel is forwarded only while the device is still in DeviceCache; the
                        // online flag passed on is its current online type compared with ONLINE.
                        if (originDevice != null) {
                            cancelSharePermission(shareSysMsg, originDevice.getOnlineType() == OnlineType.ONLINE);
                        }
                    } else if (shareSysMsg.shareType == ShareActionType.PERMISSIONS_MODIFY_BY_USER) {
                        modifySharePermission(shareSysMsg, 0);
                    } else {
                        agreeSharePermission();
                    }
                }

            }
        }
    };
    protected LinearLayout contentView;

    /**
     * Fetches the shared permission for one device and retries straight away on error, with no
     * delay. Trace: count 0 gives finalCount 1, and each error recurses while finalCount is at
     * most 3. That means calls with counts 0, 1, 2 and 3, so four requests at most before giving
     * up silently.
     */
    private void modifySharePermission(final SdkShareSysMsg shareSysMsg, int count) {
        final int finalCount = count+1;
        Velravik.get().getDeviceInfoService()
                .getOtherSharedToMeDevPermission(1001, Arrays.asList(shareSysMsg.deviceId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetSharedPermissionResult>() {
                    @Override
                    public void call(GetSharedPermissionResult getSharedPermissionResult) {
                        // The fetched result is not read here; subclasses receive only the device
                        // id and must query any updated state themselves.
                        modifySharePermission(shareSysMsg.deviceId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (finalCount <= 3) {
                            modifySharePermission(shareSysMsg, finalCount);
                        }
                    }
                });
    }

    /**
     * Empty hook, called on the main thread after the permission fetch succeeds.
     */
    protected void modifySharePermission(String deviceId) {
    }

    private void registerShareReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velravik.video.sdk.intent.ACTION_SYS_MSG_2");
        // LocalBroadcastManager only delivers broadcasts sent inside this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mDeviceThumbReceiver, filter);
    }

    private void unregisterShareReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDeviceThumbReceiver);
    }

    private boolean isLightColor(int color) {
        // Example: white has luminance 1.0 and is light; black has 0 and is dark.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * 状态栏样式
     */
    protected void setStatusBar(int color) {
        // Below API 23 the status bar is left untouched, because light status-bar icons need that
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);
            if (isLightColor(color)) {
                // Dark icons go on a light bar. This call replaces the whole system UI flag set,
                // so it also clears flags such as those set by hideSystemUi.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    /** 记录下所有管理的activity */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is tracked in ActivityStack until onDestroy removes it.
        ActivityStack.add(this);
        //父容器
        contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        setContentView(contentView);
        setStatusBar(getResources().getColor(R.color.white));
        // The order matters: the base layout must be set before findViewById can resolve ll_parent
        // and the toolbar. The subclass layout is inflated last, so its views exist once
        // super.onCreate returns.
        LinearLayout ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        mToolbar = (SimpleToolbar) findViewById(com.velravik.ui.R.id.toolbar);
        mToolbar.setOnToolbarActionsClickListener(this);
        // attachToRoot is true, so getLayoutId's views are appended after the toolbar inside
        // ll_parent.
        LayoutInflater.from(this).inflate(getLayoutId(), ll_parent, true);
    }

    /** 隐藏toolbar */
    protected void hideToolbar() {
        // mToolbar is only assigned in onCreate, so this must run after super.onCreate.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public void onToolbarActionsClick(int which, View view) {
        // Index 0 is treated as back and closes the activity; any other index does nothing unless
        // a subclass overrides this method.
        if (which == 0) {
            finish();
        }
    }

    protected abstract int getLayoutId();

    @Override
    public void showLoading(boolean cancelable) {
        // One dialog is created lazily and reused. The cancelable setting is reapplied on every
        // call, so the latest caller's choice wins even when the dialog is already visible.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.createDefault(this);
        }
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setCanceledOnTouchOutside(cancelable);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void showLoading() {
        showLoading(false);
    }

    @Override
    public void hideLoading() {
        // Dismissing after destruction is skipped because the window may already be gone.
        if (!isDestroyed() && mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onError(int resId) {
        onError(getString(resId));
    }

    @Override
    public void showMessage(String message) {
        // A null message falls back to a fixed generic text instead of showing an empty toast.
        if (message != null) {
            showToast(message);
        } else {
            showToast("Some Error Occurred!");
        }
    }

    @Override
    public void showMessage(int resId) {
        showMessage(getString(resId));
    }

    private void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void hideKeyboard() {
        View view = getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void openActivityOnTokenExpire() {
        // Restarts at the splash screen and then closes only this activity.
        SplashActivity.reStartToSplashActivity(this);
        finish();
    }

    @Override
    public void openLoginActivity() {

    }

    @Override
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Returns true while the active network is still connecting as well as when it is
        // connected.
        return ni != null && ni.isConnectedOrConnecting();
    }

    public void requestPermissionsSafely(String[] permissions, int requestCode) {
        // Below API 23 this does nothing, because permissions are granted at install time there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        }
    }

    public boolean hasPermission(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        // Pre-API 23 permissions come from the manifest, so they are reported as granted.
        return true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /** 设置全屏 */
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** 取消全屏 */
    protected void cancelFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityPaused = false;
        // The static flag is shared by all instances. When activity A starts B, A's onPause runs
        // before B's onResume, so the flag ends false while B is shown.
        isActivityPausedCall = false;
        // The splash screen is the target of logout and token-expiry handling, so it does not
        // listen for them itself.
        if (!(this instanceof SplashActivity)) {
            registerForceLogoutBroadCast();
            registerTokenExpiredBroadcast();
        }
        registerShareReceiver();
        // Each resume creates fresh receiver objects, and the matching onPause unregisters them
        // again.
        registerNetDisconnectedBroadCast();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityPaused = true;
        isActivityPausedCall = true;
        if (!(this instanceof SplashActivity)) {
            unRegisterForceLogoutBroadCast();
            unRegisterTokenExpiredBroadCast();
        }
        unRegisterNetDisconnectedBroadCast();
        unregisterShareReceiver();
    }


    public boolean isActivityPaused() {
        return isActivityPaused;
    }


    /**
     * Starts true, so it reads as paused until any subclass has been resumed.
     */
    protected static volatile boolean isActivityPausedCall = true;

    /**
     * Static accessor for the flag shared by all subclasses, as opposed to isActivityPaused, which
     * is per instance.
     */
    public static boolean isIsActivityPausedCall() {
        return isActivityPausedCall;
    }

    private PermissionHelper mPermissionHelper;


    /** 6.0权限检测 */
    @Override
    public void checkPermission(final int tipsStyle, String... permission) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // onDenied uses this helper, so checkPermission must run before any onDenied call. The
        // helper is replaced on every call.
        mPermissionHelper = new PermissionHelper();
        // requestEach emits one Permission per requested name, so callbacks fire once for each
        // permission. Errors and completion are ignored.
        rxPermissions.requestEach(permission)
                .subscribe(new Subscriber<Permission>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            onGranted(permission);
                        } else {
                            /** 应用需要的功能设置tipsStyle，不需要的权限只设置弹出toast */
                            onDenied(BaseActivity.this, permission, tipsStyle);
                        }
                    }
                });
    }

    @Override
    public void onGranted(Permission permission) {
    }

    /**
     * 权限风格
     **/
    @Override
    public void onDenied(Context context, Permission permission, int tipsStyle) {
        // The style constants come from IPermission. The SnackBar and Dialog styles both show the
        // helper's dialog, Exit closes the activity, and an unknown style does nothing.
        if (tipsStyle == Style_Toast) {
            mPermissionHelper.showToastOnDenied(context, permission.name);
        } else if (tipsStyle == Style_SnackBar) {
            mPermissionHelper.showDialogOnDenied(context);
        } else if (tipsStyle == Style_Exit) {
            finish();
        } else if (tipsStyle == Style_Dialog) {
            mPermissionHelper.showDialogOnDenied(context);
        }
    }

    @Override
    public void onError(String error) {
    }

    private void registerForceLogoutBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velravik.video.force_logout");
        mforceLogoutReceiver = new ForceLogoutBroadcastReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mforceLogoutReceiver, filter);
    }

    private void registerNetDisconnectedBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velravik.video.network_disconnected");
        filter.addAction("com.velravik.video.network_recover");
        // One receiver handles both the disconnect and the recover actions. This activity is also
        // subscribed to NetChangeManager, which calls netChangeCall.
        mNetworkDisconnectedReceiver = new NetworkStateBroadCastReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mNetworkDisconnectedReceiver, filter);
        NetChangeManager.getSingleInstance().subscribeObserver(this);
    }

    private void registerTokenExpiredBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velravik.video.token.expired");
        tokenExpiredReceiver = new TokenExpiredReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenExpiredReceiver, filter);
    }

    private void unRegisterTokenExpiredBroadCast() {
        // Receivers stay null until the first onResume, and the check keeps onPause from
        // unregistering one that was never created.
        if (tokenExpiredReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenExpiredReceiver);
        }
    }

    private void unRegisterForceLogoutBroadCast() {
        if (mforceLogoutReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mforceLogoutReceiver);
        }
    }

    private void unRegisterNetDisconnectedBroadCast() {
        if (mNetworkDisconnectedReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mNetworkDisconnectedReceiver);
        }
        // The observer is removed on every pause, even when no receiver was registered.
        NetChangeManager.getSingleInstance().cancelObserver(this);
    }


    @Override
    public boolean isNoNetNotify() {
        // Always true in the base class; subclasses can override it.
        return true;
    }

    protected void retry() {
        showLoading();
        // Removing a pending message first means a repeated retry within the delay restarts the
        // 3000 ms timer instead of queueing a second check.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Bound to the looper of the constructing thread. When the message fires, the loading dialog
     * is hidden, and a toast appears if the network is still down.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //检测失败
            if (!isDestroyed()) {
                hideLoading();
            }
            if (!NetStateBaseUtil.isConnected()) {
                ToastUtil.showToast(BaseApplication.mContext, R.string.net_disconnect);
            }
        }
    };

    @Override
    public void netChangeCall(NetDetailType type) {
    }

    protected void onNetRecover() {

    }

    public void showNoNetToast() {
        ToastUtil.showToast(this, "网络未连接,请检查网络设置");
    }

    public void showNetworkDisconnectedSnackbar() {
        // The snackbar stays up with LENGTH_INDEFINITE until its settings action is tapped or
        // hideNetworkDisconnectedSnackbar dismisses it.
        snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), R.string.net_disconnected_alert, Snackbar.LENGTH_INDEFINITE);
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setTextColor(getResources().getColor(R.color.white));
        snackbar.setAction(R.string.main_menu_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_SETTINGS);

                startActivity(intent);
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    public void hideNetworkDisconnectedSnackbar() {

        // Only the most recently created snackbar is tracked, so this dismisses that one.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.remove(this);
        // Recorded for the fallback in isDestroyed on API levels below 17, where the platform
        // method does not exist.
        isDestory = true;
    }

    private boolean isDestory;

    @Override
    public boolean isDestroyed() {
        // From API 17 the platform state is used; before that, only the flag set in onDestroy is
        // available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.isDestroyed();
        } else {
            return isDestory;
        }
    }

    /**
     * flyme系统，隐藏掉虚拟导航栏
     */
    protected void hideSystemUi() {
        if (PhoneSystemUtil.isFlyme()) {
            View decorView = getWindow().getDecorView();
            // Dims the system bars and hides the navigation bar, only when PhoneSystemUtil.isFlyme
            // returns true.
            int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 延时后恢复屏幕方向为未指定，跟随系统
     */
    protected void followSystemRotate(int delay) {
        // new Handler() uses the calling thread's looper, so call this from the main thread. After
        // the delay in milliseconds, orientation control returns to the system and sensor.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }, delay);
    }

    /**
     * 获取系统,自动旋转属性
     *
     * @return 0 : 重力感应关闭 1: 重力感应开启
     */
    protected int getSystemRotate() {
        // Defaults to 1 (rotation on) when the setting is missing; any stored value is returned as
        // is.
        int flag = 1;
        try {
            flag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Empty hook for share types other than owner-cancel and user-modify; subclasses override it.
     */
    protected void agreeSharePermission() {

    }

    /**
     * Empty hook. originDeviceOnline reports whether the cached device was online when the cancel
     * arrived.
     */
    protected void cancelSharePermission(SdkShareSysMsg shareSysMsg, boolean originDeviceOnline) {

    }


}
