/*
 * Runs a network check for one device and shows its result. On creation it reads the device id,
 * starts a spinning image and requests the device list, then checks the cached device's online
 * state: an offline device gets the offline panel, while an online one fetches speed-test URLs,
 * which go to the presenter before its check thread starts. Progress arrives through
 * onGetNetWorkDiagnosisStatus; at 100 the quality rating and detail text appear, and the thread
 * and the animation stop. Leaving the screen also stops both.
 */
package com.hw.velravik.camera.devsetting.netcheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bridetia.util.StringUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.response.GetNetWorkDiagnosisStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSpeedMeasurerInfoResult;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.adddevice.WifiSettingActivity;
import com.hw.velravik.camera.adddevice.constant.AddDevMethod;
import com.hw.velravik.camera.adddevice.constant.DeviceCategory;
import com.hw.velravik.camera.devsetting.netcheck.presenter.NetCheckPresenter;
import com.hw.velravik.camera.devsetting.netcheck.presenter.NetCheckPresenterImpl;
import com.hw.velravik.camera.devsetting.netcheck.view.NetWorkCheckView;
import com.hw.velravik.camera.devsetting.netcheck.widgets.CircularProgress;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetCheckActivity extends BaseActivity implements NetWorkCheckView{

    @BindView(R.id.cp_progress)
    CircularProgress cpProgress;
    @BindView(R.id.ll_network_status)
    LinearLayout llNetworkStatus;
    @BindView(R.id.ll_device_offline)
    LinearLayout llDeviceOffline;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_network_des)
    TextView tvNetworkDes;
    @BindView(R.id.tv_network_detail)
    TextView tvNetworkDetail;

    /**
     * Read from the launching intent's "deviceId" extra; used for the cache lookup and for every
     * presenter call.
     */
    private String mDeviceId;
    /**
     * Looked up once from the cache in initData; its online type decides whether the check runs at
     * all.
     */
    private Device device;
    private NetCheckPresenter netCheckPresenter;

    /**
     * Stores the id under the same "deviceId" key that initData reads back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, NetCheckActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_check;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView.setBackgroundColor(getResources().getColor(R.color.color_009aff));
        // Views are bound here, before initData and startAnim, which use the bound fields.
        ButterKnife.bind(this);

        initToolbar();
        initData();
        startAnim();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceId = intent.getStringExtra("deviceId");
        }
        device = DeviceCache.getInstance().getDevice(mDeviceId);
        netCheckPresenter = new NetCheckPresenterImpl(this);
        // Only the completion of this request matters; the next step reads the online type from
        // the cached device, not from the returned list.
        Velravik.get().getPlatformDeviceService().getDeviceList(1,1, 65534)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<GetDeviceListResult, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(GetDeviceListResult getDeviceListResult) {
                        if (device.getOnlineType() == OnlineType.OFFLINE) {
                            return Observable.just(false);
                        }
                        return Observable.just(true);
                    }
                })
                .observeOn(Schedulers.newThread())
                .flatMap(new Func1<Boolean, Observable<GetSpeedMeasurerInfoResult>>() {
                    @Override
                    public Observable<GetSpeedMeasurerInfoResult> call(Boolean aBoolean) {
                        if (aBoolean) {
                            return Velravik.get().getPlatformDeviceService().getSpeedMeasurerInfo(1234, device.getDeviceId());
                        }
                        // An offline device is turned into an error so it reaches the same handler
                        // as a failed request, which shows the offline panel.
                        return Observable.error(new Throwable());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetSpeedMeasurerInfoResult>() {
                    @Override
                    public void call(GetSpeedMeasurerInfoResult getSpeedMeasurerInfoResult) {
                        // The download and upload URLs are given to the presenter before its check
                        // thread starts.
                        netCheckPresenter.setNetCheckConfig(mDeviceId, getSpeedMeasurerInfoResult.getDownstreamUrl(), getSpeedMeasurerInfoResult.getUpstreamUrl());
                        netCheckPresenter.startCheckNetWorkThread(mDeviceId);
                        hideLoading();
                        // The status panel stays hidden until setNetWorkInfo sees progress reach
                        // 100.
                        llNetworkStatus.setVisibility(View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        llDeviceOffline.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void initToolbar() {
        mToolbar.setBackgroundColor(getResources().getColor(R.color.color_009aff));
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.network_check), getResources().getColor(R.color.cl_ffffff));
        mToolbar.setLeftIcon(R.drawable.back_white);
        mToolbar.setDividerVisible(false);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which, View actionView) {
                // Action index 0 closes the screen; any other action does nothing.
                if (which == 0) {
                    finish();
                }
            }
        });
    }

    private void setNetWorkInfo(int progress, int ping, int max_speed) {
        // Once the bar holds 100, later updates are ignored, so the result is drawn only once even
        // if more updates arrive before the thread stops.
        if (cpProgress.getProgress() >= 100) {
            return;
        }
        if (progress >= 100) {
            setNetworkText(ping, max_speed);
            llNetworkStatus.setVisibility(View.VISIBLE);
            // max_speed is multiplied by 1024 before formatting, while the ping is inserted as
            // received.
            tvNetworkDetail.setText(getString(R.string.wifi_quality_tip, ping, StringUtils.formatNetworkSpeed(max_speed * 1024, false)));

            // The bar is set to 100 only after polling is stopped; a bar at 100 is what the guard
            // above checks.
            netCheckPresenter.stopCheckWorkThread();
            cpProgress.setProgress(progress);
            stopAnim();
        } else {
            cpProgress.setProgress(progress);
        }
    }

    private void setNetworkText(int ping, int max_speed) {
        // flag is a ping score times a speed score, each 0, 1 or 2, so it can only end up as 0, 1,
        // 2 or 4.
        int flag = 0;
        // Ping score: 2 at 20 or less, 1 below 100, otherwise 0.
        if (ping <= 20) {
            flag = 2;
        } else if (ping < 100) {
            flag = 1;
        } else {
            flag = 0;
        }
        // Speed score: 2 above 3072, 1 above 1024 up to 3072, 0 at 1024 or less. Ping 15 with 4096
        // gives 2*2 = 4, good; ping 50 with 2048 gives 1, common; ping 150 gives 0, bad, at any
        // speed.
        if (max_speed <= 3 * 1024) {
            if (max_speed > 1 * 1024) {
                flag *= 1;
            } else {
                flag *= 0;
            }
        } else {
            flag *= 2;
        }
        switch (flag) {
            case 0:
                ivIcon.setImageResource(R.drawable.icon_network_bad);
                tvNetworkDes.setText(R.string.wifi_quality_bad);
                break;
            case 1:
            case 2:
                ivIcon.setImageResource(R.drawable.icon_network_commonly);
                tvNetworkDes.setText(R.string.wifi_quality_commonly);
                break;
            case 4:
                ivIcon.setImageResource(R.drawable.icon_network_good);
                tvNetworkDes.setText(R.string.wifi_quality_good);
                break;
            // A product of 2 (one score 2, the other 1) is shown as common above; any other value
            // keeps the layout defaults.
            default:
                break;
        }
    }

    @OnClick(R.id.btn_reset_network)
    void onClickResetNetwork() {
        // PTZ support picks the CV70 category, otherwise AV71, for the Wi-Fi setting screen.
        DeviceCategory deviceCategory = DeviceFeatureHelper.isSupportPtz(DeviceCache.getInstance().getDevice(mDeviceId)) ? DeviceCategory.CV70 : DeviceCategory.AV71;
        WifiSettingActivity.startActivity(this, mDeviceId, WifiSettingActivity.FROM_FIRST, AddDevMethod.QR_CODE_ADD, deviceCategory);
    }

    @OnClick(R.id.btn_finish)
    void onClickFinish() {
        finish();
    }

    @Override
    public void onGetNetWorkDiagnosisStatus(GetNetWorkDiagnosisStatusResponse response) {
        int progress = response.getNetdiag_progress();
        int ping = response.getPing();
        int uploadSpeed = response.getUpload_speed();
        // Upload speed is multiplied by 8 to give max_speed, so an upload of 512 becomes 4096,
        // above 3072, and scores 2.
        setNetWorkInfo(progress, ping, uploadSpeed * 8);
    }


    @Override
    public void deviceOffline() {
        hideLoading();
        // Resetting the bar to 0 means the guard in setNetWorkInfo will not block later progress
        // updates.
        cpProgress.setProgress(0);
        llDeviceOffline.setVisibility(View.VISIBLE);
        netCheckPresenter.stopCheckWorkThread();
        stopAnim();
    }

    @Override
    public void networkError(String ret_msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling and the spin when the screen is destroyed, so neither outlives the
        // activity.
        netCheckPresenter.stopCheckWorkThread();
        stopAnim();
    }

    /**
     * Image spun by startAnim and stopped by stopAnim when the check ends, the device is offline
     * or the screen closes.
     */
    @BindView(R.id.wind)
    ImageView windIv;

    public void startAnim() {
        // One full turn about the image centre every 1000 ms at constant speed; repeat count -1
        // (RotateAnimation.INFINITE) keeps it spinning until stopAnim clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);//设置动画的旋转中心
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1000);//设置动画持续周期
        rotateAnimation.setRepeatCount(-1);//设置重复次数
        rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        windIv.setAnimation(rotateAnimation);
        rotateAnimation.start();
    }

    public void stopAnim() {
        windIv.clearAnimation();
    }
}
