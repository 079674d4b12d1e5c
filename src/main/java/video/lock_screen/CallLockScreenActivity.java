/*
 * Shows an incoming doorbell call over the lock screen for one device and push message. On
 * creation it reads the device and message ids from the intent, fills in the device alias and
 * logo, asks the MsgReportPreImpl presenter to check the message status, and starts a one-second
 * timer that reports NO_ANSWER once more than 30 ticks pass. The ignore and see buttons report
 * REFUSE or ACCEPT. The presenter answers through the LockScreenView callbacks, which either close
 * the screen or open CallVideoActivity. A wake lock and AudioService are active only between
 * onResume and onPause.
 */
package video.lock_screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.cloud.dialog.LoadingDialog;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.huawei.ipc_honor.R;

import java.util.Timer;
import java.util.TimerTask;

import video.CallVideoActivity;
import video.lock_screen.presenter.MsgReportPreImpl;
import video.lock_screen.service.AudioService;
import video.lock_screen.view.LockScreenView;

public class CallLockScreenActivity extends BaseActivity implements LockScreenView {

    @BindView(R.id.door_bell_loading)
    ImageView doorBellLoading;
    @BindView(R.id.door_bell_loading_layout)
    FrameLayout doorBellLoadingLayout;
    @BindView(R.id.door_bell_ignore)
    ImageView doorBellIgnore;
    @BindView(R.id.door_bell_see)
    ImageView doorBellSee;
    @BindView(R.id.door_bell_layout)
    RelativeLayout doorBellLayout;
    @BindView(R.id.door_bell_message)
    TextView bellName;
    @BindView(R.id.iv_camera_logo)
    ImageView cameraLogo;
    /**
     * Set from the "device_id" and "msg_id" extras, and passed to every status report and check.
     */
    String device_id;
    String push_id;
    /**
     * Acquired in onResume and released in onPause; null means no lock is held.
     */
    PowerManager.WakeLock mWakelock;
    private MsgReportPreImpl msgReportPre;
    /**
     * Created once by startTime and nulled by stopTime, so a stopped call timer can be started
     * afresh.
     */
    private TimerTask timerTask;
    /**
     * 呼叫超时计时定时器
     */
    private Timer timer;
    //超时计数器，如果超过30秒没有人应答，视为呼叫超时
    private int timeCount;

    public static void startActivity(Context context, String deviceId, String push_id) {
        Intent intent = new Intent();
        intent.putExtra("device_id", deviceId);
        intent.putExtra("msg_id", push_id);
        // A new task flag lets callers holding a non-Activity context, such as a service, start
        // this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, CallLockScreenActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        setFullScreen();
        // These flags show the window over the keyguard, dismiss the keyguard, turn the screen on
        // and keep it on while the call is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Views must be bound first because onNewIntent writes to bellName and cameraLogo. Calling
        // it here reuses the extra-reading code for the first launch.
        ButterKnife.bind(this);
        onNewIntent(getIntent());
        // The presenter is created only after the ids are read, because the status check needs
        // push_id.
        msgReportPre = new MsgReportPreImpl(this);
        msgReportPre.checkDevMsgStatus(push_id);
        startTime();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        device_id = getIntent().getStringExtra("device_id");
        push_id = getIntent().getStringExtra("msg_id");
        Device device = DeviceCache.getInstance().getDevice(device_id);
        // For an unknown device the layout's default name and logo stay in place.
        if (device != null) {
            bellName.setText(device.getAlias());
            // PTZ-capable devices show call_logo; all others show call_logo_av71.
            if (DeviceFeatureHelper.isSupportPtz(device)) {
                cameraLogo.setImageResource(R.drawable.call_logo);
            } else {
                cameraLogo.setImageResource(R.drawable.call_logo_av71);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAnim();
        acquireWakeLock();
        // Started on every resume and stopped in onPause, so the sound plays only while the screen
        // is in front.
        startService(new Intent(this, AudioService.class));
    }

    private void acquireWakeLock() {
        // The null check prevents a second lock from being acquired on repeated resumes. The lock
        // is taken without a timeout and is held until releaseWakeLock runs.
        if (null == mWakelock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, this
                    .getClass().getCanonicalName());
            mWakelock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (null != mWakelock && mWakelock.isHeld()) {
            // The field is cleared so the next onResume acquires a fresh lock.
            mWakelock.release();
            mWakelock = null;
        }
    }

    void startAnim() {
        // Rotates around the view's centre, one turn every 2000 ms, repeated 10000 times.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(10000);
        doorBellLoading.setAnimation(rotateAnimation);
        rotateAnimation.startNow();
    }

    @OnClick({R.id.door_bell_ignore, R.id.door_bell_see})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.door_bell_ignore:
                // Disabling the button blocks repeated taps while the report is pending.
                doorBellIgnore.setEnabled(false);
                msgReportPre.reportMsgState(1, push_id, MsgStatus.REFUSE);
                msgReportPre.reportDevice(device_id);
                msgReportPre.release();
                showLoading();
                break;
            case R.id.door_bell_see:
                doorBellSee.setEnabled(false);
                if (!DeviceCache.getInstance().isEmpty()) {
                    msgReportPre.reportMsgState(1, push_id, MsgStatus.ACCEPT);
                    msgReportPre.release();
                } else if (DeviceCache.getInstance().isEmpty()) {
                    // With the cache empty, the last login user is saved again and set on the SDK,
                    // and then the accept is reported.
                    loading();
                    User user = UserCache.getCache().getLastestLoginUser();
                    UserCache.getCache().saveUser(user.getToken(), user.getAccountName(), user.getPassword(),
                            user.getUserId(), true, user.getIs_perfect(), user.getAccess_key()
                            , user.getSecret_key(), user.getDdp_suite());
                    SdkManager.get().setUser(user.getUserId(), user.getAccountName(), user.getToken(),
                            AuthType.TOKEN, user.getAccess_key(), user.getSecret_key(), user.getDdp_suite());
                    msgReportPre.reportMsgState(1, push_id, MsgStatus.ACCEPT);
                    msgReportPre.release();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseWakeLock();
        stopService(new Intent(this, AudioService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped first so it cannot report NO_ANSWER after the screen is gone.
        stopTime();
        msgReportPre.release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_lock_screen;
    }

    @Override
    public void reportMsgSuccess(MsgStatus status) {
        // ACCEPT, REFUSE and NO_ANSWER close the screen here.
        cancelLoading();
        // Any other status only dismisses the loading dialog and leaves the screen open.
        if (status == MsgStatus.ACCEPT) {
            CallVideoActivity.startActivity(this, device_id);
            finish();
        } else if (status == MsgStatus.NO_ANSWER || status == MsgStatus.REFUSE) {
            finish();
        }
    }

    @Override
    public void reportMsgFailure() {
        // A failed report closes the screen without opening the video.
        cancelLoading();
        finish();
    }

    @Override
    public void onShouldFinish(String msgId, MsgStatus msgStatus) {
        // The message id and status arguments are ignored; any call releases the presenter and
        // closes the screen.
        msgReportPre.release();
        finish();
    }

    @Override
    public void onContinueCheck() {
        // Repeats the status check for the same message, so the presenter can keep polling through
        // this callback.
        msgReportPre.checkDevMsgStatus(push_id);
    }

    private void loading() {
        LoadingDialog.createDefault(this).show();
    }

    private void cancelLoading() {
        // Only a dialog that LoadingDialog still tracks is dismissed.
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void startTime() {
        // Both steps are guarded, so repeated calls neither rebuild the task nor schedule it
        // twice.
        if (null == timerTask) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // This runs on the timer's thread. The 31st tick, about 31 seconds after
                    // start, pushes timeCount to 31, which is above 30, so the timer is stopped
                    // and NO_ANSWER is reported.
                    timeCount++;
                    if (timeCount > 30) {
                        stopTime();
                        msgReportPre.reportMsgState(1, push_id, MsgStatus.NO_ANSWER);
                    }
                }
            };
        }
        if (timer == null) {
            // A daemon timer whose first tick comes after 1000 ms and then every 1000 ms.
            timer = new Timer(true);
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    public void stopTime() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        // The count is reset so a later startTime measures a full 30 seconds again.
        timeCount = 0;
    }

    // 被别人取消分享时会走这
    @Override
    protected void cancelSharePermission(SdkShareSysMsg msg, boolean originDeviceOnline) {
        super.cancelSharePermission(msg, originDeviceOnline);
        // The screen closes only when the revoked share is for this call's device;
        // TextUtils.equals also accepts null ids.
        if (TextUtils.equals(msg.deviceId, device_id))
            finish();
    }
}
