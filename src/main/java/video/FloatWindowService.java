/*
 * Shows or closes a floating video window for a device, as each start intent asks. The intent
 * carries "device_id", "flag" (true shows, false closes), "audio" (default false) and "video"
 * (default true). Intents without a device ID, or whose device is not in DeviceCache, change
 * nothing.
 */
package video;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import video.wedgit.FloatView;

/**
 * 悬浮窗
 */
public class FloatWindowService extends Service implements FloatView.OnClickListener {
  private FloatView floatView;
  private String mDeviceId;
  boolean mAudioState;
  boolean mStartVideo;

  @Override public void onCreate() {
    super.onCreate();
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    // Returning START_STICKY keeps the service restartable even when the intent is unusable.
    if (intent == null) return START_STICKY;
    mDeviceId = intent.getStringExtra("device_id");
    if(TextUtils.isEmpty(mDeviceId)) return START_STICKY;
    Device device = DeviceCache.getInstance().getDevice(mDeviceId);
    if(device == null) return START_STICKY;
    boolean flag = intent.getBooleanExtra("flag", false);
    mAudioState = intent.getBooleanExtra("audio", false);
    mStartVideo = intent.getBooleanExtra("video", true);
    if (flag) {
      showWindow();
    } else {
      closeWindow();
    }
    return super.onStartCommand(intent, flags, startId);
  }

  public void showWindow() {
    // The FloatView is created once and reused across start commands; video starts only when a
    // hidden window is shown, not when the window is already visible.
    if (floatView == null) {
      floatView = FloatView.create(getApplicationContext());
      floatView.setOnClickListener(this);
    }
    if (!floatView.isShowing()) {
      floatView.show();
      if (mStartVideo) {
        floatView.startVideo(mDeviceId, mAudioState);
      }
    }
  }

  public void closeWindow() {
    if (floatView != null && floatView.isShowing()) {
      floatView.closeView(true);
    }
  }

  @Override public void onSingleClick() {
  }

  @Override public void onDoubleClick() {

  }

  /**
   * Deleting the floating window stops the whole service.
   */
  @Override public void onDelete() {
    stopSelf();
  }
}
