/*
 * Hosts recorded-video playback for one device, switching between a cloud-record fragment and an
 * SD-card-record fragment. onCreate reads the device id and looks the device up in DeviceCache. It
 * then derives a show mode from the share permissions, shows either a two-tab title or a single
 * fixed title, and commits the starting fragment. The radio group and the throttled more button
 * both act on mCurrentType, which initFragment and changeFrgType keep in step with whichever
 * fragment is in the container. Share-permission messages for this device leave the screen, and
 * the SD request result is passed to the SD fragment.
 */
package bridetia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.huawei.ipc_honor.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import main.MainActivity;

import video.constant.MediaDataType;

public class CloudSdRecordActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Request code matched in onActivityResult to set the SD fragment's format flag from the
     * returned result.
     */
    static final int SD_REQUEST_CODE = 1956;
    @BindView(R.id.layout_cloud_title)
      RelativeLayout mCloudTitleLayout;
    @BindView(R.id.radio_title)
    public   RadioGroup mTitleGroup;
    @BindView(R.id.more)
      ImageView mMoreBtn;
    @BindView(R.id.title_single)
      TextView mSingleTitle;
    @BindView(R.id.title_switch)
      CardView mSwitchTitle;
    private Device mDevice;

    public String mDeviceId;

    //是否支持云录像
    boolean isSupportCloud;
    //是否支持SD录像
    boolean isSupportSDCard;
    long sdCloudWatchPermissionTime;
    //录像类别
    private static int TYPE_CLOUD = 0, TYPE_SD_CARD = 1;
    //用于判断当前界面的类别
    private int mCurrentType = TYPE_CLOUD;
    //展示模式 为 双模式
    private static final int SHOW_MODE_BOTH = 0;
    //展示模式 为 云录模式
    private static final int SHOW_MODE_CLOUD = 1;
    //展示模式 为 Sd录像模式
    private static final int SHOW_MODE_SDCARD = 2;
    //用于判断当前的展示模式
    private int mShowMode = SHOW_MODE_BOTH;

    //云录
    CloudSDRecordFragment mCloudFragment;
    //Sd录像
    CloudSDRecordFragment mSDFragment;


    /**
     * Opens this screen for a device id; onCreate finishes at once if the id is empty or the
     * device is not in DeviceCache.
     */
    public static void startActivity(Context context, String device_id) {
        Intent intent = new Intent(context, CloudSdRecordActivity.class);
        intent.putExtra("device_id", device_id);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bridetia;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUi();// 隐藏状态栏
        ButterKnife.bind(this);
        mDeviceId = getIntent().getStringExtra("device_id");
        // Returning right after finish skips all view and fragment setup, so nothing below runs
        // for an empty id or an unknown device.
        if (TextUtils.isEmpty(mDeviceId)) {
            finish();
            return;
        }
        mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
        if (mDevice == null) {
            finish();
            return;
        }
        mTitleGroup.setOnCheckedChangeListener(this);
        mShowMode = getShowMode();
        hideToolbar();
        dynamicLayout(mShowMode);
        initFragment(mShowMode);
        // The more button is visible only when DeviceHelper.isMyDevice holds; otherwise it is
        // INVISIBLE, which keeps its layout space.
        mMoreBtn.setVisibility(!DeviceHelper.isMyDevice(mDevice) ? View.INVISIBLE : View.VISIBLE);
        // throttleFirst passes the first click in each one-second window and drops the rest; the
        // click then goes to the fragment of the current type, and only while that fragment is not
        // showing its loading state.
        RxView.clicks(mMoreBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (mCurrentType == TYPE_CLOUD) {
                    if (mCloudFragment != null && !mCloudFragment.isShowLoading()) {
                        mCloudFragment.onClickMoreBtn();
                    }
                } else if (mCurrentType == TYPE_SD_CARD) {
                    if (mSDFragment != null && !mSDFragment.isShowLoading()) {
                        mSDFragment.onClickMoreBtn();
                    }
                }

            }
        });

    }

    private void initFragment(int showMode) {
        // Both fragments are created up front and reused, so switching tabs swaps the same two
        // instances instead of building new ones; both read the same device_id extra.
        mCloudFragment = CloudSDRecordFragment.newInstance(getIntent().getStringExtra("device_id"), MediaDataType.BRIDETIA);
        mSDFragment = CloudSDRecordFragment.newInstance(getIntent().getStringExtra("device_id"), MediaDataType.SD_RECORD);
        switch (showMode) {
            case SHOW_MODE_BOTH:
            // Both mode and cloud-only mode start on the cloud fragment, e.g. a device with cloud
            // and SD permissions opens on cloud with the cloud icon on the more button.
            case SHOW_MODE_CLOUD:
                mCurrentType = TYPE_CLOUD;
                mMoreBtn.setImageResource(R.drawable.cloud_title);
                replace(mCloudFragment);
                break;
            case SHOW_MODE_SDCARD:
                mCurrentType = TYPE_SD_CARD;
                mMoreBtn.setImageResource(R.drawable.bg_sd_manager);
                replace(mSDFragment);
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_title_left) {
            changeFrgType(TYPE_CLOUD);
        } else {
            // Any checked id other than the left radio selects the SD fragment.
            changeFrgType(TYPE_SD_CARD);
        }
    }

    private void replace(Fragment fragment) {
        FragmentManager m = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = m.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_wrapper, fragment);
        // commitNow runs the swap synchronously, so the new fragment is attached before the caller
        // goes on to update mCurrentType and the icon.
        fragmentTransaction.commitNow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // The title bar is GONE in landscape and VISIBLE in any other orientation.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCloudTitleLayout.setVisibility(View.GONE);
        } else {
            mCloudTitleLayout.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.back)
    public void onClickBack() {
        onBackPressed();
    }

    private void changeFrgType(int type) {
        if (type == TYPE_CLOUD) {
            replace(mCloudFragment);
            mCurrentType = TYPE_CLOUD;
            mMoreBtn.setImageResource(R.drawable.cloud_title);
        } else if (type == TYPE_SD_CARD) {
            replace(mSDFragment);
            mCurrentType = TYPE_SD_CARD;
            mMoreBtn.setImageResource(R.drawable.bg_sd_manager);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back asks the current fragment to return to portrait via onPortraitSensor
        // and does not leave the activity; only outside landscape does the normal back handling
        // run.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mCurrentType == TYPE_CLOUD) {
                if (mCloudFragment != null) mCloudFragment.onPortraitSensor();
            } else if (mCurrentType == TYPE_SD_CARD) {
                if (mSDFragment != null) mSDFragment.onPortraitSensor();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both mode shows the switchable tab title; a single-source mode hides it and shows a fixed
     * text title instead.
     */
    private void dynamicLayout(int showMode) {
        switch (showMode) {
            case SHOW_MODE_BOTH:
                mSwitchTitle.setVisibility(View.VISIBLE);
                mSingleTitle.setVisibility(View.GONE);
                break;
            case SHOW_MODE_CLOUD:
                mSwitchTitle.setVisibility(View.GONE);
                mSingleTitle.setVisibility(View.VISIBLE);
                mSingleTitle.setText("云录像");
                break;
            case SHOW_MODE_SDCARD:
                mSwitchTitle.setVisibility(View.GONE);
                mSingleTitle.setVisibility(View.VISIBLE);
                mSingleTitle.setText("SD卡");
                break;
        }
    }

    private int getShowMode() {
        int showMode = SHOW_MODE_BOTH;
        isSupportCloud = DeviceSharePermissionHelper.isGivenCloudWatchPermission(mDevice);
        isSupportSDCard = DeviceSharePermissionHelper.isGivenSDCloudWatchPermission(mDevice);
        sdCloudWatchPermissionTime = DeviceSharePermissionHelper.getSDCloudWatchPermissionTime(mDevice);

        // Cloud wins the single-source choice only when SD is missing; if neither permission is
        // given, showMode keeps its SHOW_MODE_BOTH default, e.g. cloud=false and sd=false gives 0.
        if (isSupportCloud && isSupportSDCard) {
            showMode = SHOW_MODE_BOTH;
        } else if (isSupportCloud) {
            showMode = SHOW_MODE_CLOUD;
        } else if (isSupportSDCard) {
            showMode = SHOW_MODE_SDCARD;
        }
        return showMode;
    }

    @Override
    protected void cancelSharePermission(SdkShareSysMsg shareSysMsg, boolean originDeviceOnline) {
        super.cancelSharePermission(shareSysMsg, originDeviceOnline);
        // TextUtils.equals also treats two nulls as equal; a revoked share for this device sends
        // the user to MainActivity, while messages for other devices get only the base handling.
        if (TextUtils.equals(shareSysMsg.deviceId,mDeviceId)){
            MainActivity.startActivity(this,true);
        }
    }

    @Override
    protected void modifySharePermission(String deviceId) {
        super.modifySharePermission(deviceId);
        // A permission change for this device closes the screen, since the show mode was derived
        // from permissions only once in onCreate.
        if (TextUtils.equals(deviceId,mDeviceId)){
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the SD fragment: only SD_REQUEST_CODE with RESULT_OK sets the
        // format flag true, and any other request code or result code, including a cancel, sets it
        // false.
        if (requestCode == SD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mSDFragment.setFormatSd(true);
        } else {
            mSDFragment.setFormatSd(false);
        }
    }
}
