package video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.ipc_honor.R;
import com.velravik.sdk.platform.cache.DeviceCache;

import base.module.BaseActivity;

/**
 * The answered doorbell call: live video and talk-back with the calling device, in
 * CallLiveFragment. The call's own screen shows the device name; hanging up there closes this.
 */
public class CallVideoActivity extends BaseActivity {

    /**
     * Stays null when onCreate closes the screen early, which onBackPressed checks for.
     */
    private CallLiveFragment mCallFragment;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, CallVideoActivity.class);
        intent.putExtra("device_id", deviceId);
        // NEW_TASK lets this start from a context that is not an Activity, such as a service or
        // receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_wrapper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        // The key must match the one startActivity puts.
        String deviceId = getIntent().getStringExtra("device_id");
        // Without a cached device there is nothing to call, so the screen closes.
        if (TextUtils.isEmpty(deviceId) || DeviceCache.getInstance().getDevice(deviceId) == null) {
            finish();
            return;
        }
        // The call must show over the lock screen and keep the display on while it lasts.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mCallFragment = CallLiveFragment.newInstance(deviceId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_wrapper, mCallFragment);
        // commitNow attaches the fragment before onCreate returns, rather than at some later
        // frame.
        transaction.commitNow();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait.
        if (mCallFragment != null
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCallFragment.onPortraitSensor();
        } else {
            super.onBackPressed();
        }
    }
}
