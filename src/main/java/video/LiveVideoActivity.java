/*
 * Shows live video for one device, whose id comes from the intent, by hosting a LiveVideoFragment.
 * onCreate checks the id against DeviceCache and may offer a firmware update. It then adds the
 * fragment, sets up the title bar and starts FloatWindowService. The fragment reports single- and
 * multi-screen changes and guide dismissal through the two implemented interfaces. In turn, the
 * activity sends back presses, cover taps and settings taps to the fragment. mDeviceId and
 * mIsSpite are read by the title refresh, the settings launch and the share-permission handlers,
 * and mDeviceId changes when the fragment switches to a single device.
 */
package video;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import base.module.BaseActivity;
import base.module.BaseApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;
import com.velravik.firmupgrade.helper.FirmwaveHelper;
import com.velravik.firmupgrade.upgrader.FirmwaveUpgrader;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.devsetting.DevSettingActivity;
import com.hw.velravik.camera.devsetting.rom.FirmwareActivity;
import com.hw.velravik.camera.preference.GlobalPrefs;
import com.hw.velravik.camera.share.ShareUtil;
import com.hw.velravik.camera.tip.UpdateDialog;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import main.MainActivity;

import video.view.IScreenStateChangeView;

public class LiveVideoActivity extends BaseActivity implements IScreenStateChangeView,LiveVideoFragment.OnCoverDismissListener {


    /**
     * These views are filled by ButterKnife.bind in onCreate, before initData writes the device
     * alias into mTitle.
     */
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.title_layout)
    RelativeLayout mTitleLayout;

    @BindView(R.id.img_title_set)
    ImageView mSetting;

    @BindView(R.id.img_title_share)
    ImageView mShare;

    /**
     * Overlay over the title bar, shown until the guide is finished; taps on it go to the
     * fragment's guide.
     */
    @BindView(R.id.title_cover)
    View titleCover;

    private String mDeviceId;
    /**
     * True while the four-screen mode is shown; onResume then keeps the mode title instead of
     * writing a device alias.
     */
    private boolean mIsSpite;
    /**
     * Assigned in initFragment, which runs only when initData succeeds.
     */
    LiveVideoFragment mLiveFragment;


    /**
     * Starts the page straight from the calling activity and passes the firmware flag that
     * initData reads into isFirmNeedUpdate.
     */
    public static void startActivity(Activity context, String deviceId, View view, String filedName, boolean
            isFirmNeedUpgrade) {
        Intent intent = new Intent(context, LiveVideoActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("isFirmNeedUpdate", isFirmNeedUpgrade);
        context.startActivity(intent);
    }

    /**
     * Sends through an immutable PendingIntent with FLAG_ACTIVITY_NEW_TASK so any context can
     * start it; a canceled intent is only printed.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, LiveVideoActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same launch path, plus the "audio" extra that initFragment passes to the fragment.
     */
    public static void startActivity(Context context, String deviceId, boolean audio) {
        Intent intent = new Intent(context, LiveVideoActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("audio", audio);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * False when the extra is absent, and initFirmUpdateTip then returns before showing the
     * dialog.
     */
    boolean isFirmNeedUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initData has already called finish() when it returns false, so the fragment and views
        // are never set up.
        if (!initData()) return;
        initFirmUpdateTip();
        initFragment();
        initViews();
        // FloatWindowService receives the extra "flag" set to false.
        Intent intent = new Intent();
        intent.putExtra("flag",false);
        intent.setClass(this, FloatWindowService.class);
        startService(intent);
    }

    @OnClick(R.id.title_cover)
    public void onClickCover() {
        mLiveFragment.onClickGuide();
    }

    private void initViews() {
        mShare.setVisibility(View.GONE);
        mToolbar.setVisibility(View.GONE);
        // guide_p of 0, which is also the value when it was never stored, shows the cover; any
        // other value hides it.
        SharedPreferences sp = getSharedPreferences("guide",Context.MODE_PRIVATE);
        int guide_1 = sp.getInt("guide_p",0);
        if (guide_1==0){
            titleCover.setVisibility(View.VISIBLE);
        }else {
            titleCover.setVisibility(View.GONE);
        }

        // throttleFirst lets the first tap through and drops taps for the next second, so one
        // burst of taps opens settings once. The fragment is told before the settings page starts
        // for the current mDeviceId.
        RxView.clicks(mSetting)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mLiveFragment.setEnterSetting();
                        DevSettingActivity.startActivity(LiveVideoActivity.this, mDeviceId);
                    }
                });
    }


    private boolean initData() {
        mDeviceId = getIntent().getStringExtra("device_id");
        isFirmNeedUpdate = getIntent().getBooleanExtra("isFirmNeedUpdate", false);


        // isEmpty covers both a missing extra and an empty id.
        if (TextUtils.isEmpty(mDeviceId)) {
            finish();
            return false;
        } else {
            Device device = DeviceCache.getInstance().getDevice(mDeviceId);
            if (device == null) {
                finish();
                return false;
            }
            mTitle.setText(device.getAlias());
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_video;
    }

    private void initFirmUpdateTip() {
        final Device device = DeviceCache.getInstance().getDevice(mDeviceId);

        DevFirmwaveInfo devFirmwaveInfo = FirmwaveHelper.getDevFirmwaveInfoByType(BaseApplication.mContext, UserCache.getCache().getUser().getAccountName(), mDeviceId, 1);
        if (device == null) {
            finish();
        } else if (DeviceSharePermissionHelper.isGivenSettingsPermission(device.getDeviceId()) && devFirmwaveInfo != null) {
            final FirmwaveInfo firmwaveInfo = devFirmwaveInfo.getNewestFirmwaveInfo();

            // Any nonzero stored status for this ROM version and device means the user chose not
            // to be asked again.
            boolean noPrompt = GlobalPrefs.getPreferences(this).getUpdateNoPromptStatus(firmwaveInfo.getRomVersion(), device.getDeviceId()) != 0;
            long lastCancelTime = GlobalPrefs.getPreferences(this).getUpdateCancelTime(firmwaveInfo.getRomVersion(), device.getDeviceId());
            long currentTime = System.currentTimeMillis();
            // The elapsed time is cut to whole days and must exceed 3. For example, a cancel 5
            // days ago gives 432000 s and 5 days, so the dialog may show; exactly 3 days gives 3 >
            // 3, which is false.
            long delta_sec = (currentTime - lastCancelTime) / 1000;
            long LIMIT_DAY = 3;
            boolean isUpdateCancelOverTime = (LIMIT_DAY < (delta_sec / 60 / 60 / 24));


            // Shows only when the launch asked for it, no-prompt is not set and the last cancel is
            // over three whole days old.
            if (!isFirmNeedUpdate || noPrompt || !isUpdateCancelOverTime)
                return;
            UpdateDialog.create(this).hasNoPrompt(true)
                    .setInfoTitle(R.string.check_firm_has_new)
                    .setVersionMessage(getString(R.string.version) + ":" + firmwaveInfo.getRomVersion())
                    .setUpdateLog(getString(R.string.this_update) + firmwaveInfo.getRomChangeLog())
                    .onDialogClick(new UpdateDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(UpdateDialog dialog, View btn, UpdateDialog.BUTTON which) {

                            // Cancel stores the cancel time, which restarts the three-day wait,
                            // and also stores no-prompt if it was ticked. The other button starts
                            // the upgrade and opens the firmware page.
                            if (which == UpdateDialog.BUTTON.CANCEL) {
                                if (dialog.isNoPromptSelect()) {
                                    GlobalPrefs.getPreferences(LiveVideoActivity.this).putUpdateNoPromptStatus
                                            (firmwaveInfo.getRomVersion(), device.getDeviceId(), 1);
                                }
                                GlobalPrefs.getPreferences(LiveVideoActivity.this).putUpdateCancelTime(firmwaveInfo
                                        .getRomVersion(), device.getDeviceId(), System.currentTimeMillis());
                                dialog.dismiss();
                            } else {
                                FirmwaveUpgrader.upgrade(LiveVideoActivity.this, UserCache.getCache().getUser()
                                        .getAccountName(), mDeviceId, UpgradeTypeUtil.getUpgradeType(mDeviceId), true);

                                dialog.dismiss();
                                FirmwareActivity.startActivity(LiveVideoActivity.this, mDeviceId);
                            }
                        }
                    }).show();
        }
    }


    private void initFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mLiveFragment = LiveVideoFragment.newInstance(mDeviceId, getIntent().getBooleanExtra("audio",
                false));
        mLiveFragment.setScreenStateChangeView(this);
        mLiveFragment.setOnCoverDismissListener(this);
        fragmentTransaction.add(R.id.fragment_wrapper, mLiveFragment);
        // commitNow attaches the fragment at once, so mLiveFragment is ready before initViews
        // wires the settings tap.
        fragmentTransaction.commitNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the alias again on each resume so a rename made in settings shows up; skipped in
        // four-screen mode.
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        if (!mIsSpite && device != null)
            mTitle.setText(device.getAlias());
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //取消屏幕常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.img_title_share)
    public void onClickShare() {
        ShareUtil.judgeShareDevJumpActivity(this, mDeviceId, null);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait. In portrait, the fragment may handle back,
        // and the activity closes only when onBackPress returns false.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLiveFragment.onPortraitSensor();
        } else if (!mLiveFragment.onBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title bar is hidden in landscape and shown in any other orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mTitleLayout.setVisibility(View.GONE);
        } else {
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMultiScreen(List<Device> deviceList) {
        mIsSpite = true;
        mTitle.setText(R.string.mode_four);
        // In four-screen mode settings is dimmed and disabled, so it cannot open for a device that
        // is not selected.
        mSetting.setAlpha(0.5f);
        mSetting.setEnabled(false);
        mShare.setVisibility(View.GONE);
    }

    @Override
    public void onSingleScreen(Device selectDevice) {
        mIsSpite = false;
        // From here on, settings and the permission handlers use the selected device.
        mDeviceId = selectDevice.getDeviceId();
        mTitle.setText(selectDevice.getAlias());
        mSetting.setAlpha(1f);

        mSetting.setEnabled(true);
        mShare.setVisibility(View.GONE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 消费Home键
        if (keyCode == KeyEvent.KEYCODE_HOME)
            return true;

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void cancelSharePermission(SdkShareSysMsg msg, boolean originDeviceOnline) {
        super.cancelSharePermission(msg, originDeviceOnline);
        // Only a revoked share of a device that is online acts here. Removing the device being
        // shown leaves this page; any other device is handled by the fragment.
        if(!originDeviceOnline) return;
        //删除缓存中的设备
        DeviceCache.getInstance().removeDevice(msg.deviceId);
        // Removing the shown device returns to MainActivity with true.
        if(TextUtils.equals(msg.deviceId , mDeviceId)){
            MainActivity.startActivity(LiveVideoActivity.this,true);
        }else {
         mLiveFragment.handleSharePermission();
        }
    }

    @Override
    protected void modifySharePermission(String deviceId) {
        super.modifySharePermission(deviceId);
        // Changes for other devices are ignored here.
        if(TextUtils.equals(deviceId , mDeviceId)){
            mLiveFragment.modifySharePermission();
        }
    }

    @Override
    public void onDismiss() {
        // Called by the fragment when the guide ends, hiding the title overlay.
        titleCover.setVisibility(View.GONE);
    }
}
