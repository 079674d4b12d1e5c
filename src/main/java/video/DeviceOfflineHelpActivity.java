/*
 * Explains an offline device with two text views, each showing a grey tip followed by a green,
 * underlined link that can be tapped. The device ID arrives in the "deviceId" extra and is kept in
 * mDeviceId for both links. The first link opens Wi-Fi setup for that device, choosing the
 * category from the cached device. The second link requests the device list again, then shows a
 * toast saying whether the cached device is online. onCreate must bind the views before initData,
 * because initData writes spans into them.
 */
package video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.adddevice.WifiSettingActivity;
import com.hw.velravik.camera.adddevice.constant.AddDevMethod;
import com.hw.velravik.camera.adddevice.constant.DeviceCategory;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DeviceOfflineHelpActivity extends BaseActivity
{
  @BindView(R.id.tv_reset_wifi) TextView tvReWifi;
  @BindView(R.id.tv_check_online_status) TextView tvCheckOnline;

  private String mDeviceId;

  /**
   * Puts the ID under the "deviceId" key that initData reads back; if the activity is launched
   * without that extra, mDeviceId is null.
   */
  public static void startActivity(Context context, String deviceId)
  {
    Intent intent = new Intent(context, DeviceOfflineHelpActivity.class);
    intent.putExtra("deviceId", deviceId);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    initData();
    initToolbar();
  }

  private void initData()
  {
    mDeviceId = getIntent().getStringExtra("deviceId");

    String tipText = this.getString(R.string.help_offline2);
    String linkText = this.getString(R.string.help_offline3);
    // The builder starts with the tip alone, so tipText.length() marks where the appended link
    // begins; for a 10-character tip and a 4-character link, the link spans cover 10 to 14.
    SpannableStringBuilder sb = new SpannableStringBuilder(tipText);
    sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color222222)), 0, tipText.length(),
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    sb.append(linkText);
    sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), tipText.length(),
        sb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    sb.setSpan(new UnderlineSpan(), tipText.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    sb.setSpan(new Clickable(new View.OnClickListener()
    {
      @Override public void onClick(View view)
      {
        DeviceCategory deviceCategory;
        // Wi-Fi setup gets CV70 when DeviceFeatureHelper.isSupportPtz accepts the cached device,
        // and AV71 otherwise.
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        if (DeviceFeatureHelper.isSupportPtz(device))
        {
          deviceCategory = DeviceCategory.CV70;
        } else
        {
          deviceCategory = DeviceCategory.AV71;
        }
        WifiSettingActivity.startActivity(DeviceOfflineHelpActivity.this, mDeviceId, WifiSettingActivity.FROM_FIRST,
            AddDevMethod.QR_CODE_ADD, deviceCategory);
      }
    }), tipText.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

    // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so the
    // link would draw but never fire.
    tvReWifi.setMovementMethod(LinkMovementMethod.getInstance());
    tvReWifi.setText(sb);

    tipText = this.getString(R.string.help_offline4);
    linkText = this.getString(R.string.help_offline5);
    sb = new SpannableStringBuilder(tipText);
    sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color222222)), 0, sb.length(),
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    sb.append(linkText);
    // This equals tipText.length(), because the link text was just appended at the end; it starts
    // the green, underlined, clickable range.
    int startIndex = sb.length() - this.getString(R.string.help_offline5).length();
    sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), startIndex,
        sb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    sb.setSpan(new UnderlineSpan(), startIndex, sb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    sb.setSpan(new Clickable(new View.OnClickListener()
    {
      @Override public void onClick(View v)
      {
        // Results are observed on the main thread because both callbacks hide the loading view and
        // show toasts; loading is hidden on success and on error alike.
        showLoading();
        // 重新获取设备列表
        Velravik.get().getPlatformDeviceService().getDeviceList(1, 1, 65534)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<GetDeviceListResult>()
            {
              // The returned result is not read; status comes from DeviceCache after the call
              // completes, and a device missing from the cache counts as offline.
              @Override public void call(GetDeviceListResult getDevicesResult)
              {
                hideLoading();
                final Device device = DeviceCache.getInstance().getDevice(mDeviceId);
                if (device != null && device.getOnlineType() == OnlineType.ONLINE)
                {
                  ToastUtil.showToast(getApplicationContext(), R.string.check_device_online_is_online);
                } else
                {
                  ToastUtil.showToast(getApplicationContext(), R.string.check_device_online_is_offline);
                }
              }
            }, new Action1<Throwable>()
            {
              // Any failure of the request is reported as offline rather than as an error.
              @Override public void call(Throwable throwable)
              {
                hideLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.check_device_online_is_offline);
              }
            });
      }
    }), startIndex, sb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    tvCheckOnline.setMovementMethod(LinkMovementMethod.getInstance());
    // A transparent highlight stops the TextView from painting a coloured box over the link while
    // it is pressed.
    tvCheckOnline.setHighlightColor(getResources().getColor(R.color.transparent));
    tvCheckOnline.setText(sb);
  }

  private void initToolbar()
  {
    // mToolbar comes from BaseActivity; here it shows a black "help" title with a divider.
    mToolbar.setVisibility(View.VISIBLE);
    mToolbar.setMiddleText(getString(R.string.help), Color.parseColor("#000000"));
    mToolbar.setDividerVisible(true);
    mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener()
    {
      @Override public void onToolbarActionsClick(int position, View view)
      {
        // Only action position 0 is handled, and it closes the screen; taps at any other position
        // do nothing.
        switch (position)
        {
          case 0:
            finish();
            break;

        }
      }
    });
  }

  /**
   * The layout must contain tv_reset_wifi and tv_check_online_status, because the binding in
   * onCreate looks both up as required views.
   */
  @Override protected int getLayoutId()
  {
    return R.layout.activity_offline_help;
  }

  /**
   * Wraps a plain View.OnClickListener so a span can forward link taps to it; ClickableSpan's
   * onClick(View) also satisfies View.OnClickListener, so one method serves both.
   */
  class Clickable extends ClickableSpan implements View.OnClickListener
  {
    private final View.OnClickListener mListener;

    public Clickable(View.OnClickListener mListener)
    {
      this.mListener = mListener;
    }

    @Override
    public void onClick(View v)
    {
      mListener.onClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
      // Keeps ClickableSpan's default look, which draws the text in the paint's link colour with
      // an underline.
      super.updateDrawState(ds);
    }
  }
}
