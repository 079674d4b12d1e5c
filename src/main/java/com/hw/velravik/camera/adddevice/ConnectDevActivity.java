/*
 * Runs the screen that waits while a camera joins Wi-Fi and comes online. initData reads the
 * intent extras, builds the presenters and calls startSearchDevice. For SMART_ADD that starts the
 * online check and info query, while onResume and onPause start and stop the air-link broadcast.
 * For the hotspot path it searches by check code when no device ID was given, or checks online
 * status by ID otherwise. Presenters report back through the view callbacks, which move to the
 * main or add screens or show a retry or other-owner state. mConfigState records that state for
 * the cancel button, and onDestroy and onCancelConn stop the presenters that startSearchDevice
 * started for the current method and ID.
 */
package com.hw.velravik.camera.adddevice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.airlink.GetSerialWifiInfoResult;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.ActivityStack;
import com.hw.velravik.camera.adddevice.constant.AddDevMethod;
import com.hw.velravik.camera.adddevice.constant.DeviceCategory;
import com.hw.velravik.camera.adddevice.entity.DeviceInfoEntity;
import com.hw.velravik.camera.adddevice.presenter.AirLinkPresenterImpl;
import com.hw.velravik.camera.adddevice.presenter.CheckDevOnlinePresenterImpl;
import com.hw.velravik.camera.adddevice.presenter.IAirLinkPresenter;
import com.hw.velravik.camera.adddevice.presenter.ICheckDevOnlinePresenter;
import com.hw.velravik.camera.adddevice.presenter.IQueyDevInfoPresenter;
import com.hw.velravik.camera.adddevice.presenter.QueryDevInfoPresenterImpl;
import com.hw.velravik.camera.adddevice.presenter.SearchDevPresenterImpl;
import com.hw.velravik.camera.adddevice.view.ICheckDevOnlineView;
import com.hw.velravik.camera.adddevice.view.IQueryDevInfoView;
import com.hw.velravik.camera.adddevice.view.ISearchDevView;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.util.List;

import main.MainActivity;

import video.DeviceOfflineHelpActivity;

public class ConnectDevActivity extends BaseActivity implements
        ICheckDevOnlineView,
        IQueryDevInfoView,
        ISearchDevView {

    public static final int REQUEST_CODE_CONFIG_NET = 1000;

    @BindView(R.id.tv_progress)
    TextView mProgressTv;
    @BindView(R.id.tv_dev_id)
    TextView mDevIdTv;
    @BindView(R.id.tv_dev_model)
    TextView mDevModelTv;
    @BindView(R.id.tv_dev_company)
    TextView mDevCompanyTv;
    @BindView(R.id.btn_cancel_connection)
    Button mCancelConnBtn;
    @BindView(R.id.iv_dev_logo)
    ImageView mDevLogo;
    @BindView(R.id.tv_wait_progress_title)
    TextView mConfigAlertTv;
    @BindView(R.id.tv_dev_type)
    TextView mDevTypeTv;

    private IAirLinkPresenter mAirLinkPrestener;
    private ICheckDevOnlinePresenter mCheckOnlinePrestener;
    private IQueyDevInfoPresenter mQueryDevInfoPresenter;
    private SearchDevPresenterImpl mSearchPresenter;

    private int mConfigState = 0;//0 正在配置中, 1正在搜索中 ,2 wifi连接失败,3 设备已被其他用户添加
    private String mDevId;//用户输入的设备ID
    private String mCheckCode;
    private GetSerialWifiInfoResult mWifiInfo;
    private AddDevMethod mAddMethod;
    private DeviceCategory mDevCategory = DeviceCategory.CV70;//默认为VC

    /**
     * The extra keys written here are the literal keys initData reads back. The two enums and the
     * Wi-Fi result travel as Serializable extras.
     */
    public static void startActivity(Activity from, GetSerialWifiInfoResult wifiInfo, String checkCode, String devId, AddDevMethod addMethod,
                                      DeviceCategory deviceCategory){
        Intent intent = new Intent(from,ConnectDevActivity.class);
        intent.putExtra("wifiInfo",wifiInfo);
        intent.putExtra("deviceId",devId);
        intent.putExtra("checkCode",checkCode);
        intent.putExtra("addMethod", addMethod);
        intent.putExtra("deviceCategory", deviceCategory);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        initData();
    }

    private void initToolbar(){
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.connecting_dev),Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mToolbar.setRightIcon(R.drawable.help);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which, View view) {
                // Other values are ignored.
                if(which == SimpleToolbar.ACTION_LEFT_ICON){
                    finish();
                } else if(which == SimpleToolbar.ACTION_RIGHT_ICON){
                    // The help screen receives true exactly when no device ID was passed in, and
                    // false otherwise.
                    if(null == mDevId){
                        QuestionActivity.startActivity(ConnectDevActivity.this,true,mDevCategory);
                    } else {
                        QuestionActivity.startActivity(ConnectDevActivity.this,false,mDevCategory);
                    }
                }
            }
        });
    }

    private void initData() {
        mDevId = getIntent().getStringExtra("deviceId");
        mWifiInfo = (GetSerialWifiInfoResult) getIntent().getSerializableExtra("wifiInfo");
        mCheckCode = getIntent().getStringExtra("checkCode");
        mAddMethod = (AddDevMethod) getIntent().getSerializableExtra("addMethod");
        // A missing extra yields null here and replaces the CV70 default, so it takes the non-CV70
        // branches below.
        mDevCategory = (DeviceCategory) getIntent().getSerializableExtra("deviceCategory");
        mAirLinkPrestener = new AirLinkPresenterImpl();
        // The online-check presenter is built even on the hotspot path with no ID, where it is
        // never started.
        mCheckOnlinePrestener = new CheckDevOnlinePresenterImpl(this, this, mDevId);
        mQueryDevInfoPresenter = new QueryDevInfoPresenterImpl(this);
        // An empty ID counts as absent only for this label. Every other branch tests for null, so
        // an empty string still takes the by-ID paths.
        if (!TextUtils.isEmpty(mDevId)) {
            mDevIdTv.setText(getString(R.string.dev_id, mDevId));
            // INVISIBLE keeps the line's layout space. With an ID the model line is hidden, and
            // without one the ID line is hidden instead.
            mDevModelTv.setVisibility(View.INVISIBLE);
        } else {
            mDevIdTv.setVisibility(View.INVISIBLE);
        }
        // Model and company stay blank until onQueryDevInfo fills them.
        mDevModelTv.setText("");
        mDevCompanyTv.setText("");
        // CV70 gets the shake image and every other category gets the card image. The retry and
        // failure handlers below repeat this same choice.
        if (mDevCategory == DeviceCategory.CV70) {
            Glide.with(this)
                    .load(R.drawable.add_device_shake).into(mDevLogo);
            mDevTypeTv.setText(R.string.honor_dev_vc);
        } else {
            Glide.with(this)
                    .load(R.drawable.add_device_card).into(mDevLogo);
            mDevTypeTv.setText(R.string.honor_dev_vc_cloud);
        }

        mSearchPresenter = new SearchDevPresenterImpl(this,100);
        startSearchDevice();
    }

    private void startSearchDevice() {
        // Set to 1 on the first start and again on every retry from state 2.
        mConfigState = 1;
        if (mAddMethod == AddDevMethod.SMART_ADD) {
            //SmartLink配网
            mCheckOnlinePrestener.startCheckOnlineStatus(mDevId);//启动在线检测
            mQueryDevInfoPresenter.queryDevInfo(mDevId);
            // In SMART_ADD the progress comes from the online-check presenter. Both hotspot
            // branches use the search presenter's progress instead.
            mCheckOnlinePrestener.startProgress();
        } else {
            //热点配网
            if (null == mDevId) {
                //从扫码页面进入.设备ID为空
                mSearchPresenter.startSearchDevice(false,mCheckCode);
                // Without an ID nothing is queried or checked by ID. The result arrives only
                // through onSearchDeviceInfoResultBack.
                mSearchPresenter.startProgress(0);
            } else {
                //从设备选项页面进入
                mCheckOnlinePrestener.startCheckOnlineStatus(mDevId);
                mQueryDevInfoPresenter.queryDevInfo(mDevId);
                mSearchPresenter.startProgress(0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The air-link broadcast runs only while this screen is in the foreground. onPause stops
        // it and each onResume starts it again with the same Wi-Fi info.
        if(mAddMethod == AddDevMethod.SMART_ADD){
            mAirLinkPrestener.startAirLink(mWifiInfo);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mAddMethod == AddDevMethod.SMART_ADD){
            mAirLinkPrestener.stopAirLink();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These branches mirror startSearchDevice, so exactly the presenters started for this
        // method and ID are stopped.
        if(mAddMethod == AddDevMethod.SMART_ADD){
            mCheckOnlinePrestener.stopCheckOnlineStatus();
            mCheckOnlinePrestener.stopProgress();
        } else {
            if(null == mDevId){
                mSearchPresenter.stopProgress();
                mSearchPresenter.stopSearchDevice();
            } else {
                mCheckOnlinePrestener.stopCheckOnlineStatus();
                mSearchPresenter.stopProgress();
            }
        }
    }

    @OnClick(R.id.btn_cancel_connection)
    void onCancelConn() {
        // In state 2 the button reads reconnect. Any other state, including 3 from another owner,
        // falls to the stop-and-leave branch.
        if (mConfigState == 2) {
            //wifi连接失败,这时按钮为重新尝试连接
            mDevTypeTv.setVisibility(View.VISIBLE);
            mCancelConnBtn.setText(R.string.cancel_connect);
            mConfigAlertTv.setText(R.string.try_to_connect);
            mProgressTv.setVisibility(View.VISIBLE);
            startSearchDevice();
            if (mDevCategory == DeviceCategory.CV70) {
                Glide.with(this)
                        .load(R.drawable.add_device_shake).into(mDevLogo);
            } else {
                Glide.with(this)
                        .load(R.drawable.add_device_card).into(mDevLogo);
            }
        } else {
            //停止查询及配置
            if(mAddMethod == AddDevMethod.SMART_ADD){
                mCheckOnlinePrestener.stopCheckOnlineStatus();
                mCheckOnlinePrestener.stopProgress();
            } else {
                mSearchPresenter.stopProgress();
                mSearchPresenter.stopSearchDevice();
                if (null != mDevId) {
                    mCheckOnlinePrestener.stopCheckOnlineStatus();
                }
            }
            // With no ID the user goes back to choose an add type. With an ID the offline-help
            // screen opens for that device.
            if (null == mDevId) {
                AddDeviceTypeActivity.startActivity(this);
            } else {
                DeviceOfflineHelpActivity.startActivity(this,mDevId);
            }
        }
    }

    @Override
    public void onDevIsOnline(String devId) {
        // Progress is stopped before leaving. The cache is updated before the main screen starts,
        // so that screen reads the device as online.
        mCheckOnlinePrestener.stopProgress();
        modifyOnlineStateInCache(devId);
        //跳转到主界面
        MainActivity.startActivity(this,true);
        // This screen finishes, and then any WifiSettingActivity still in ActivityStack is
        // finished too.
        finish();
        findAndFinish();
    }

    /**
     * 关闭所有打开着的WifiSettingActivity。
     */
    void findAndFinish(){
        Class[] arr = new Class[]{WifiSettingActivity.class};
        for(Class c:arr){
            List<Activity> list = ActivityStack.findActivities(c);
            for (Activity ac : list) {
                ac.finish();
            }
        }
    }

    /**
     * Changes the cached Device object in place. If the ID is not cached, nothing happens.
     */
    private void modifyOnlineStateInCache(String devId) {
        Device device = DeviceCache.getInstance().getDevice(devId);
        if (device != null) {
            device.setOnlineType(OnlineType.ONLINE);
        }
    }

    @Override
    public void onDevOnlineFailed(String devId) {  // 连接失败
        // showDevOnlineFailedStatus already sets state 2, the reconnect text and the failure
        // image.
        showDevOnlineFailedStatus();
        //wifi 连接失败
        if (mDevCategory == DeviceCategory.CV70) {
            Glide.with(this)
                    .load(R.drawable.add_device_shake_failure).into(mDevLogo);
        } else {
            Glide.with(this)
                    .load(R.drawable.add_device_card_failure).into(mDevLogo);
        }
    }

    /**
     * OK restarts progress and the online check for mDevId. Cancel finishes the screen.
     */
    private void showDevOnlineFailedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dev_online_failed);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mCheckOnlinePrestener.startProgress();
                mCheckOnlinePrestener.startCheckOnlineStatus(mDevId);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    private void showDevOnlineFailedStatus() {
        // State 2 makes the next button press retry instead of leave.
        mConfigState = 2;
        mCancelConnBtn.setText(R.string.qr_add_reconnect);
        mConfigAlertTv.setText(R.string.ipc_connect_failed);
        mProgressTv.setText("");
        mProgressTv.setVisibility(View.GONE);
        //wifi 连接失败
        if (mDevCategory == DeviceCategory.CV70) {
            Glide.with(this)
                    .load(R.drawable.add_device_shake_failure).into(mDevLogo);
        } else {
            Glide.with(this)
                    .load(R.drawable.add_device_card_failure).into(mDevLogo);
        }
    }

    private void showDevAddByOtherStatus(final String ownerName) {
        // All view and image updates are skipped once the activity is destroyed.
        if (!ConnectDevActivity.this.isDestroyed()) {
            //显示失败图标
            if (mDevCategory == DeviceCategory.CV70) {
                Glide.with(this)
                        .load(R.drawable.add_device_shake_failure).into(mDevLogo);
            } else {
                Glide.with(this)
                        .load(R.drawable.add_device_card_failure).into(mDevLogo);
            }
            // State 3 relabels the button, but a press still takes onCancelConn's stop-and-leave
            // branch.
            mConfigState = 3;
            mCancelConnBtn.setText(R.string.i_know);
            // The owner alias is formatted into the string resource, and the result is rendered as
            // HTML so that resource's markup styles the text.
            mConfigAlertTv.setText(Html.fromHtml(getString(R.string.dev_add_by_other, ownerName)));
            mDevTypeTv.setVisibility(View.INVISIBLE);
            mProgressTv.setText("");
            mProgressTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDevOnlineProgress(int progress) {
        // The value is shown as given, unlike onprogress, which shows the remainder.
        mProgressTv.setText(progress + "%");
    }

    @Override
    public void onQueryDevInfo(DeviceInfoEntity entity) {
        // A null entity leaves both lines blank, as initData cleared them.
        if (null != entity) {
            mDevModelTv.setText(getString(R.string.dev_model, entity.getModel()));
            mDevCompanyTv.setText(getString(R.string.dev_company, entity.getCompany()));
        }
    }

    private void loadDevLogo(DeviceInfoEntity entity) {
        // Loads the image from the entity's photo URL instead of a bundled drawable.
        Glide.with(this)
                .load(entity.getPhotoUrl())
                .into(mDevLogo);
    }

    @Override
    public void onStartSearchingDevice() {

    }

    @Override
    public void onStopSearchingDevice() {

    }

    @Override
    public void onSearchDeviceInfoResultBack(List<DeviceInfoEntity> result) {
        // A null result does nothing. Offline entries are skipped, and the first online entry with
        // one of the three checked states ends processing. Other states keep the loop going.
        if (null != result) {
            for (DeviceInfoEntity deviceInfo : result) {
                //在线模式
                OnlineType onlineType = deviceInfo.getOnlineType();
                //添加记录
                AddedState addedState = deviceInfo.getAddedState();
                if (onlineType != OnlineType.OFFLINE) {
                    //在线设备
                    if (addedState == AddedState.NOT_ADDED) {
                        String deviceId = deviceInfo.getDeviceId();
                        mSearchPresenter.stopSearchDevice();
                        // This screen finishes before the add screen opens with the found device's
                        // ID.
                        finish();
                        AddDeviceActivity.startActivity(this, deviceId);
                        return;
                    } else if (addedState == AddedState.SELF_ADDED) {
                        // Unlike the NOT_ADDED case, this activity is not finished and progress is
                        // not stopped here.
                        ToastUtil.showToast(this, R.string.qr_add_my_dev_online);
                        mSearchPresenter.stopSearchDevice();
                        MainActivity.startActivity(this,true);
                        return;
                    } else if (addedState == AddedState.OTHER_ADDED) {
                        // Stops the same presenters as onDestroy's hotspot branches, then shows
                        // the owner's alias.
                        if(null == mDevId){
                            mSearchPresenter.stopProgress();
                            mSearchPresenter.stopSearchDevice();
                        } else {
                            mCheckOnlinePrestener.stopCheckOnlineStatus();
                            mSearchPresenter.stopProgress();
                        }
                        showDevAddByOtherStatus(deviceInfo.getOwnerAlias());
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onprogress(int progress) {
        // Shows the remaining share, so progress 30 shows "70%". At 0 it briefly shows "100%",
        // then the failure status clears and hides the text.
        mProgressTv.setText((100 - progress) + "%");
        if (progress == 0) {
            showDevOnlineFailedStatus();
        }
    }

    @Override
    public void onCheckCodeOutdate() {
        // The dialog has a single button. It opens AddDeviceTypeActivity to get a new code, and
        // this screen is not finished.
        InfoDialog.create(ConnectDevActivity.this)
                .setInfoTitle(R.string.notice)
                .setInfoMessage(R.string.qr_outtime_reset)
                .hasButtonCancel(false)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View btnView, InfoDialog.BUTTON button) {
                        //重置二维码
                        AddDeviceTypeActivity.startActivity(ConnectDevActivity.this);
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_dev;
    }
}
