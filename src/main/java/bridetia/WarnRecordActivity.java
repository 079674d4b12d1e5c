/*
 * Shows the alarm recording of one push message for a known device, hosting WarnRecordFragment in
 * a wrapper layout. The fragment is created once and found again after the activity is recreated.
 */
package bridetia;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.ipc_honor.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.entity.device.Device;

import base.module.BaseActivity;

/**
 * Plays the recording of one alarm message in WarnRecordFragment, under a title with the
 * device's name. The title hides in landscape so the video fills the screen.
 */
public class WarnRecordActivity extends BaseActivity {

    private WarnRecordFragment mWarnFragment;

    /**
     * onCreate reads device_id and pushmsg back; the PushMsg travels as a Serializable extra.
     */
    public static void startActivity(Context context, String deviceId, PushMsg pushMsg) {
        Intent intent = new Intent(context, WarnRecordActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("pushmsg", pushMsg);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_wrapper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String deviceId = getIntent().getStringExtra("device_id");
        PushMsg pushMsg = (PushMsg) getIntent().getSerializableExtra("pushmsg");
        // An empty id, a device missing from DeviceCache or a missing message closes the screen at
        // once.
        Device device = TextUtils.isEmpty(deviceId) ? null : DeviceCache.getInstance().getDevice(deviceId);
        if (device == null || pushMsg == null) {
            finish();
            return;
        }
        mToolbar.setMiddleText(device.getAlias());
        // After recreation the fragment manager has restored the fragment, so it is reused rather
        // than added a second time.
        if (savedInstanceState != null) {
            mWarnFragment = (WarnRecordFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_wrapper);
        }
        if (mWarnFragment == null) {
            mWarnFragment = WarnRecordFragment.newInstance(deviceId, pushMsg);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_wrapper, mWarnFragment);
            // commitNow attaches the fragment before onCreate returns.
            transaction.commitNow();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mToolbar.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns the fragment to portrait; only in portrait does it
        // leave the screen.
        if (mWarnFragment != null
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mWarnFragment.onPortraitSensor();
        } else {
            super.onBackPressed();
        }
    }
}
