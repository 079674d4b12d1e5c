/*
 * Hosts a rocker joystick and a preset-point button, and reports both through an OnPspCallback set
 * by the host. Rocker directions go to onPtzControl, and a centre direction is sent when a gesture
 * ends. A throttled button tap sends a time-based ID to onPspImageUrl. hasLoaded is set once
 * onCreateView binds the views; before that, setVisible only stores state and update is ignored.
 */
package video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.module.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.huawei.ipc_honor.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import video.listener.OnPspCallback;
import video.wedgit.RockerView;

/**
 * 摇杆 & PSP 方向控制
 */
public class DirectionFragment extends BaseFragment implements RockerView.OnShakeListener {

  private OnPspCallback mOnPspCallback;
  @BindView(R.id.direction_control) RockerView mDirectionControl;
  @BindView(R.id.btn_psp) TextView btnPsp;
  @BindView(R.id.rl_parent) View rlParent;

  private Device mDevice;
  private String mDeviceId;
  private boolean hasLoaded;
  private boolean isHideVisible = true;
  private int pspPspInfosSize;

  public void setOnPspCallback(OnPspCallback callback) {
    this.mOnPspCallback = callback;
  }

  public void setVisible(int visibility) {
    // Before loading, only visible versus not visible is kept, and initView later maps not visible
    // to INVISIBLE; after loading, the exact value passed is applied, including GONE.
    isHideVisible = visibility == View.VISIBLE;
    if(!hasLoaded) return;
    rlParent.setVisibility(visibility);
  }

  /**
   * Ignored before onCreateView, in which case the device comes from the "device_id" argument
   * instead.
   */
  public void update(String deviceId) {
    if (!hasLoaded) return;
    mDeviceId = deviceId;
    mDevice = DeviceCache.getInstance().getDevice(deviceId);
    if (DeviceHelper.isMyDevice(mDevice)) {
      btnPsp.setVisibility(View.VISIBLE);
    } else {
      btnPsp.setVisibility(View.GONE);
    }
  }

  /**
   * 获取预置点数量
   * @param pspSize 预置点数量
   */
  public void onGetPspPoint(int pspSize) {
    pspPspInfosSize = pspSize;
    // Only runs when DeviceHelper.isMyDevice accepts the device; with a count of 5 the button
    // shows, and at 6 it hides.
    if (DeviceHelper.isMyDevice(mDevice)) {
      if(pspSize >= 6) {
        btnPsp.setVisibility(View.GONE);
      } else {
        btnPsp.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.layout_direction, container, false);
    ButterKnife.bind(this, view);
    hasLoaded = true;
    initView();
    initData();
    bindOnClick();
    return view;
  }

  private void bindOnClick() {
    // throttleFirst lets the first tap in each one-second window through and drops the rest, so
    // rapid taps do not send several IDs.
    RxView.clicks(btnPsp).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
      @Override public void accept(Object o) throws Exception {
        onclickPsp();
      }
    });
  }

  /**
   * initData reads the ID from this "device_id" argument, so the fragment needs to be created
   * here.
   */
  public static DirectionFragment newInstance(String deviceId) {
    DirectionFragment fragment = new DirectionFragment();
    Bundle bundle = new Bundle();
    bundle.putString("device_id", deviceId);
    fragment.setArguments(bundle);
    return fragment;
  }

  private void initView() {
    rlParent.setVisibility(isHideVisible ? View.VISIBLE : View.INVISIBLE);
    mDirectionControl.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
    mDirectionControl.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, this);
  }

  private void initData() {
    mDeviceId = getArguments().getString("device_id");
    mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
  }

  @Override public void direction(RockerView.Direction direction) {
    if (mOnPspCallback != null) {
      mOnPspCallback.onPtzControl(direction);
    }
  }

  @Override public void onFinish() {
    if (mOnPspCallback != null) {
      mOnPspCallback.onPtzControl(RockerView.Direction.DIRECTION_CENTER);
    }
  }

  void onclickPsp() {
    // Seconds since the epoch, cast to int and sent as a decimal string; for example,
    // 1700000000123 ms gives "1700000000".
    int pspId = (int) (System.currentTimeMillis() / 1000);
    if (mOnPspCallback != null) {
      mOnPspCallback.onPspImageUrl(pspId + "");
    }
  }

  @Override public void showLoading() {

  }
}
