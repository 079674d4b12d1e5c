/*
 * Shows the settings screen for one device ID. Static launchers pick the rows to show (power
 * frequency, storage, time, disk, network) from the device's first product type and pass them as
 * boolean intent extras. In onCreate, loadIntent reads those extras back and initViews then hides
 * the rows that are switched off. LED and warning-tone rows appear only for devices the user owns
 * or holds settings permission on, and only when the cached device supports the feature. Each
 * toggle sends 1 or 0 through its presenter, whose Ledview or VoiceWarnView callbacks set the
 * toggle state and show toasts.
 */
package com.hw.velravik.camera.devsetting.configure;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Set;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.configure.presenter.LedPresenter;
import com.hw.velravik.camera.devsetting.configure.presenter.LedPresenterImpl;
import com.hw.velravik.camera.devsetting.configure.presenter.VoiceWarnPresenter;
import com.hw.velravik.camera.devsetting.configure.presenter.VoiceWarnPresenterImpl;
import com.hw.velravik.camera.devsetting.configure.view.Ledview;
import com.hw.velravik.camera.devsetting.configure.view.VoiceWarnView;
import com.hw.velravik.camera.devsetting.init.InitDeviceActivity;
import com.hw.velravik.camera.devsetting.lan.LanSettingActivity;
import com.hw.velravik.camera.devsetting.powerfreq.PowerFrequencyActivity;
import com.hw.velravik.camera.devsetting.sd_manage.SdManageActivity;
import com.hw.velravik.camera.devsetting.time.TimeSettingActivity;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;
import com.galvotra.toggle.SmoothToggleButton;

/**
 * Description: 设备设置页
 */
public class ConfigureActivity extends BaseActivity implements ConfigureView,Ledview,VoiceWarnView {
    /**
     * Extra keys carry the class name as a prefix so they do not collide with other extras. The
     * five has* keys are written by the five-flag startActivity and read back with a default of
     * true in loadIntent.
     */
    public static final String KEY_DEVICE_ID = ConfigureActivity.class.getName() + ".KEY_DEVICE_ID";
    public static final String KEY_hasPower = ConfigureActivity.class.getName() + ".KEY_hasPower";
    public static final String KEY_hasSDCard = ConfigureActivity.class.getName() + ".KEY_hasSDCard";
    public static final String KEY_hasTime = ConfigureActivity.class.getName() + ".KEY_hasTime";
    public static final String KEY_hasDisk = ConfigureActivity.class.getName() + ".KEY_hasDisk";
    public static final String KEY_hasNet = ConfigureActivity.class.getName() + ".KEY_hasNet";
    @BindView(R.id.velravik_setting_net_rl)
    RelativeLayout netRl;
    @BindView(R.id.velravik_setting_time_rl)
    RelativeLayout timeRl;
    @BindView(R.id.velravik_setting_power_rl)
    RelativeLayout powerRl;//电源频率
    @BindView(R.id.velravik_setting_sd_rl)
    RelativeLayout sdRl;  //存储
    @BindView(R.id.velravik_setting_init_rl)
    RelativeLayout initRl;
    @BindView(R.id.velravik_setting_disk_rl)
    RelativeLayout diskRl; //硬盘
    @BindView(R.id.velravik_setting_led_rl)
    RelativeLayout ledRl;
    @BindView(R.id.velravik_setting_led_stb)
    SmoothToggleButton ledbtn;
    @BindView(R.id.velravik_setting_sound_rl)
    RelativeLayout voiceRl;
    @BindView(R.id.velravik_setting_sound_stb)
    SmoothToggleButton voiceStb;

    /**
     * Row visibility flags start as true and are overwritten in loadIntent. initViews reads them,
     * so it must run after loadIntent or every row stays visible.
     */
    boolean hasPower = true;
    boolean hasSDcard = true;
    boolean hasTime = true;
    boolean hasDisk = true;
    boolean hasNet = true;
    boolean hasLed = true;
    boolean hasVoice = true;
    Device mDevice;
    /**
     * Set only in loadIntent. Every click handler and presenter call passes it on.
     */
    private String mDeivceId;
    private LedPresenter ledPresenter;
    private VoiceWarnPresenter voiceWarnPresenter;

    @OnClick(R.id.velravik_setting_net_rl)
    void onClickNet() {
        LanSettingActivity.startActivity(this, mDeivceId);
    }

    @OnClick(R.id.velravik_setting_time_rl)
    void onClickTime() {
        TimeSettingActivity.startActivity(this, mDeivceId);
    }

    @OnClick(R.id.velravik_setting_power_rl)
    void onClickPower() {
        PowerFrequencyActivity.startActivity(this, mDeivceId);
    }

    @OnClick(R.id.velravik_setting_sd_rl)
    void onClickSd() {
        SdManageActivity.startActivity(this, mDeivceId);
    }

    @OnClick(R.id.velravik_setting_init_rl)
    void onClickInit() {
        InitDeviceActivity.startActivity(this, mDeivceId);
    }

    /**
     * The disk row opens the same SdManageActivity screen as the storage row.
     */
    @OnClick(R.id.velravik_setting_disk_rl)
    void onClickDisk() {
        SdManageActivity.startActivity(this, mDeivceId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_configure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first because initViews sets visibility on the bound row views.
        ButterKnife.bind(this);
        // loadIntent fills the flags that initViews reads, so these two calls cannot swap order.
        loadIntent();
        initViews();
        ledPresenter=new LedPresenterImpl(this);
        voiceWarnPresenter=new VoiceWarnPresenterImpl(this);
        // The function list is requested every time, while LED and tone status are fetched only
        // when the cached device supports each feature.
        ledPresenter.getFuncList(mDeivceId);
        if(DeviceFeatureHelper.isSupportLedSwitchControl(DeviceCache.getInstance()
                .getDevice(mDeivceId))){
            ledPresenter.getLedStatus(mDeivceId);
        }
        if(DeviceFeatureHelper.isSupportDevWaringToneControl(mDevice)){
            voiceWarnPresenter.getVoiceWarntatus(1,mDeivceId);
        }
        // Each toggle sends 1 for on and 0 for off. The warning presenter also gets the same
        // leading argument 1 as the status query above.
        voiceStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean toggleState) {
                if(toggleState){
                    voiceWarnPresenter.setVoiceWarnStatus(1,mDeivceId,1);
                }else {
                    voiceWarnPresenter.setVoiceWarnStatus(1,mDeivceId,0);
                }
            }
        });
        ledbtn.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean toggleState) {
                if(toggleState){
                    ledPresenter.setLedStatus(mDeivceId,1);
                }else {
                    ledPresenter.setLedStatus(mDeivceId,0);
                }
            }
        });

        initToolbar();
    }
    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.iot_setting_device_config), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int index, View view) {
                // index 0: left (back) action
                if (index == 0) {
                    finish();
                }
            }
        });
    }
    private void initViews() {
        // GONE rather than INVISIBLE, so hidden rows take no space in the list.
        powerRl.setVisibility(hasPower ? View.VISIBLE : View.GONE);
        sdRl.setVisibility(hasSDcard ? View.VISIBLE : View.GONE);
        timeRl.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        netRl.setVisibility(hasNet ? View.VISIBLE : View.GONE);

        diskRl.setVisibility(hasDisk ? View.VISIBLE : View.GONE);
        ledRl.setVisibility(hasLed?View.VISIBLE:View.GONE);
        voiceRl.setVisibility(hasVoice?View.VISIBLE:View.GONE);
    }


    /**
     * A missing intent or an empty device ID finishes the activity and returns before any flag
     * changes, so the flags keep their default true values.
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String deviceId = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            finish();
            return;
        }
        mDeivceId = deviceId;
        // Ownership decides the LED and tone rows. The test isMyDevice || (!isMyDevice && settings
        // permission) reduces to owner or settings permission, and the result is then ANDed with
        // feature support on the cached device.
        mDevice = DeviceCache.getInstance().getDevice(mDeivceId);
        // Each missing extra defaults to true, so a launch carrying only the device ID shows all
        // five rows.
        hasPower =intent.getBooleanExtra(KEY_hasPower,true);
        hasSDcard =intent.getBooleanExtra(KEY_hasSDCard,true);
        hasTime =intent.getBooleanExtra(KEY_hasTime,true);
        hasDisk =intent.getBooleanExtra(KEY_hasDisk,true);
        hasNet =intent.getBooleanExtra(KEY_hasNet,true);
        //判断是否支持led灯控制
        hasLed=(DeviceHelper.isMyDevice(mDevice)||(!DeviceHelper.isMyDevice(mDevice)&&DeviceSharePermissionHelper.isGivenSettingsPermission(mDevice)))
                &&DeviceFeatureHelper.isSupportLedSwitchControl(DeviceCache.getInstance().getDevice(mDeivceId));
        //判断是否支持语音警告音控制
        hasVoice=(DeviceHelper.isMyDevice(mDevice)||(!DeviceHelper.isMyDevice(mDevice)&&DeviceSharePermissionHelper.isGivenSettingsPermission(mDevice)))
                &&DeviceFeatureHelper.isSupportDevWaringToneControl(DeviceCache.getInstance().getDevice(mDeivceId));

    }

    /**
     * Launcher for IPC devices. Storage shows only when the device supports SD and the user owns
     * it, or, for a shared device, holds both settings and SD/cloud-watch permission. Time is
     * hidden when isSuspend is true, disk is always hidden, and power and network are always
     * shown. For example, a shared device with settings permission but no SD permission gets
     * hasSDCard false.
     */
    public static void startActivity(Context context, String deviceId, Bundle optionsBundle) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        startActivity(context, deviceId, optionsBundle,
                true,//电源频率
                DeviceFeatureHelper.isSupportSD(device)
                        && (DeviceHelper.isMyDevice(device)
                        || (!DeviceHelper.isMyDevice(device)
                        && DeviceSharePermissionHelper.isGivenSettingsPermission(device)
                        && DeviceSharePermissionHelper.isGivenSDCloudWatchPermission(device))),//存储卡
                !DeviceFeatureHelper.isSuspend(device),//时间
                false,//硬盘
                true);//网络
    }

    /**
     * NVR launcher: the disk row is shown and the storage row is hidden.
     */
    public static void startActivityNVR(Context context, String deviceId, Bundle optionsBundle) {
        startActivity(context, deviceId, optionsBundle,
                true,//电源频率
                false,//存储卡
                true,//时间
                true,//硬盘
                true);//网络
    }

    /**
     * Same as the NVR launcher except disk is hidden too, leaving power, time and network.
     */
    public static void startActivityDoorOrGarage(Context context, String deviceId, Bundle optionsBundle) {
        startActivity(context, deviceId, optionsBundle,
                true,//电源频率
                false,//存储卡
                true,//时间
                false,//硬盘
                true);//网络
    }

    /**
     * Fallback launcher for other product types, which leaves only the network row.
     */
    public static void startActivityIot(Context context, String deviceId, Bundle optionsBundle) {
        startActivity(context, deviceId, optionsBundle,
                false,//电源频率
                false,//存储卡
                false,//时间
                false,//硬盘
                true);//网络
    }

    /**
     * Packs the five flags into ContentValues under the extra keys. The next overload copies them
     * into the intent.
     */
    public static void startActivity(Context context, String deviceId, Bundle optionsBundle,
                                     boolean hasPower,//电源频率
                                     boolean hasSDCard,//存储卡
                                     boolean hasTime,//时间
                                     boolean hasDisk,//硬盘
                                     boolean hasNet) {//网络
        ContentValues args = new ContentValues();
        args.put(KEY_hasPower, hasPower);//电源频率
        args.put(KEY_hasSDCard, hasSDCard);//存储卡
        args.put(KEY_hasTime, hasTime);//时间
        args.put(KEY_hasDisk, hasDisk);//硬盘
        args.put(KEY_hasNet, hasNet);//网络
        startActivity(context, deviceId, args, optionsBundle);
    }

    /**
     * Every value in values is unboxed as a boolean. A non-Boolean entry therefore throws
     * ClassCastException, and a null entry throws NullPointerException.
     */
    public static void startActivity(Context context, String deviceId, ContentValues values, Bundle optionsBundle) {
        Intent intent = new Intent();
        intent.setClass(context, ConfigureActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        if (values != null) {
            Set<String> keys = values.keySet();
            for (String key : keys) {
                intent.putExtra(key, (boolean) values.get(key));
            }
        }
        // The options bundle, such as a scene transition, is used only when it is non-null and the
        // device runs Lollipop or newer. Otherwise the activity starts without it.
        if (optionsBundle != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(intent, optionsBundle);
        } else {
            context.startActivity(intent);
        }
    }


    /**
     * Passing a null indicator view means no transition bundle is built.
     */
    public static void toConfigureActivity(Activity activity, String deviceId) {
        toThis(activity, deviceId, null);
    }

    /**
     * Dispatches on the first entry of the device's product-type list. IPC, NVR and doorbell or
     * visual garage door each get their own launcher, and any other type falls back to the IoT
     * launcher. A shared-element transition on tvIndicator, named configure_title, is built only
     * on Lollipop or newer with a non-null indicator.
     */
    private static void toThis(Activity activity, String deviceId, TextView tvIndicator) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // The device must be in the cache and have at least one product type, since get(0) on an
        // empty list throws.
        ProductType type = device.getProductTypes().get(0);
        Bundle transition = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && tvIndicator != null) {
            transition = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(activity, tvIndicator, "configure_title").toBundle();
        }
        if (type == ProductType.IPC) {
            startActivity(activity, deviceId, transition);
        } else if (type == ProductType.NVR) {
            startActivityNVR(activity, deviceId, transition);
        } else if (type == ProductType.DOORBELL || type == ProductType.VISUAL_GARAGE_DOOR) {
            startActivityDoorOrGarage(activity, deviceId, transition);
        } else {
            startActivityIot(activity, deviceId, transition);
        }
    }


    /**
     * Same dispatch as toConfigureActivity, but tvIndicator is animated into the new screen.
     */
    public static void toConfigureActivityByAnimation(Activity activity, String deviceId, TextView tvIndicator) {
        toThis(activity, deviceId, tvIndicator);
    }

    /**
     * Status 1 turns the toggle on; any other value turns it off.
     */
    @Override
    public void onGetLedStatus(int status) {
        ledbtn.setChecked(status==1);
    }

    /**
     * Sets the toggle from the status the set call reports, so the switch matches the presenter's
     * result rather than the tap.
     */
    @Override
    public void onSetLedStatus(int status) {
        ledbtn.setChecked(status==1);
    }

    @Override
    public void onGetVoiceWarnStatus(int status) {
        voiceStb.setChecked(status==1);
    }

    /**
     * Only the warning-tone path shows a success toast; the LED set callback updates its toggle
     * silently.
     */
    @Override
    public void onSetVoiceWarnStatus(int status) {
        voiceStb.setChecked(status==1);
        ToastUtil.showToast(getApplicationContext(),getString(R.string.set_success));
    }

    /**
     * Shared by both presenters. It ignores msg and always shows the generic set-failure text.
     */
    @Override
    public void onError(String msg){
        ToastUtil.showToast(getApplicationContext(),getString(R.string.set_fail));

    }

}
