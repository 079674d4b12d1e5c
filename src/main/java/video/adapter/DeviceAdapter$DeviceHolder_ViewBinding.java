/*
 * Binds a DeviceAdapter.DeviceHolder to the views of one inflated card and later releases them, as
 * a ButterKnife Unbinder. The constructor looks up each view id in the source view and stores the
 * typed view in the matching holder field. unbind clears the same fields and the stored target.
 * The holder fields must exist with these names and types, and each id must be in the item layout,
 * or the constructor throws. Each binding can be unbound once; a second call throws.
 */
package video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;

public class DeviceAdapter$DeviceHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It is kept until unbind so its fields can be nulled, and set to null
     * to mark the binding as cleared.
     */
    private DeviceAdapter.DeviceHolder target;

    /**
     * Runs once per holder through ButterKnife.bind. Every lookup is required, so a layout that
     * lacks one of these ids, or holds a view of another type, fails here with an exception
     * instead of leaving a null field.
     */
    public DeviceAdapter$DeviceHolder_ViewBinding(DeviceAdapter.DeviceHolder target, View source) {
        this.target = target;

        // The quoted text is used only in the error message. It names the holder field, which can
        // differ from the view id, as with play_layout bound to player_layout.
        target.play_layout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'play_layout'", RelativeLayout.class);
        target.videoThumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'videoThumb'", ImageView.class);
        target.item_play_layout = Utils.findRequiredViewAsType(source, R.id.item_player_layout, "field 'item_play_layout'", CardView.class);
        target.item_header = Utils.findRequiredViewAsType(source, R.id.item_header, "field 'item_header'", ImageView.class);
        target.item_dev_name = Utils.findRequiredViewAsType(source, R.id.item_dev_name, "field 'item_dev_name'", TextView.class);
        target.item_share_name = Utils.findRequiredViewAsType(source, R.id.item_share_name, "field 'item_share_name'", TextView.class);
        target.item_bridetia = Utils.findRequiredViewAsType(source, R.id.item_bridetia, "field 'item_bridetia'", ImageView.class);
        target.item_share = Utils.findRequiredViewAsType(source, R.id.item_share, "field 'item_share'", ImageView.class);
        target.offline_layout = Utils.findRequiredViewAsType(source, R.id.off_layout, "field 'offline_layout'", LinearLayout.class);
        target.tvConfigNet = Utils.findRequiredViewAsType(source, R.id.video_card_offline_link, "field 'tvConfigNet'", TextView.class);
        target.tvOfflineHelp = Utils.findRequiredViewAsType(source, R.id.video_card_offline_help, "field 'tvOfflineHelp'", TextView.class);
        target.card_play = Utils.findRequiredViewAsType(source, R.id.card_play, "field 'card_play'", ImageView.class);
        // The four netTip fields come from ids whose names differ from the fields, such as
        // re_watch for netTipCancel. The adapter uses them as the network play prompt.
        target.netTipLayout = Utils.findRequiredViewAsType(source, R.id.watch_end_prompt_open, "field 'netTipLayout'", RelativeLayout.class);
        target.netTipCancel = Utils.findRequiredViewAsType(source, R.id.re_watch, "field 'netTipCancel'", LinearLayout.class);
        target.netTipOpen = Utils.findRequiredViewAsType(source, R.id.cloud_watch, "field 'netTipOpen'", TextView.class);
        target.netTipText = Utils.findRequiredViewAsType(source, R.id.net_wifi_play_tip, "field 'netTipText'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        target.item_settings = Utils.findRequiredViewAsType(source, R.id.item_settings, "field 'item_settings'", ImageView.class);
        target.item_close = Utils.findRequiredViewAsType(source, R.id.item_close, "field 'item_close'", TextView.class);
        target.failFirmware = Utils.findRequiredViewAsType(source, R.id.firmware_fail_layout, "field 'failFirmware'", RelativeLayout.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_firmware_cancle, "field 'tvCancel'", TextView.class);
        target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tv_firmware_retry, "field 'tvRetry'", TextView.class);
        target.updatingFirmwareRl = Utils.findRequiredViewAsType(source, R.id.firmware_updating_layout, "field 'updatingFirmwareRl'", RelativeLayout.class);
        target.tvOfflineTime = Utils.findRequiredViewAsType(source, R.id.tv_dev_offline_time, "field 'tvOfflineTime'", TextView.class);
        target.sleepLayout = Utils.findRequiredViewAsType(source, R.id.sleep_layout, "field 'sleepLayout'", LinearLayout.class);
        target.monetLayout = Utils.findRequiredViewAsType(source, R.id.layout_monet, "field 'monetLayout'", RelativeLayout.class);
        target.moNetDis = Utils.findRequiredViewAsType(source, R.id.dimiss, "field 'moNetDis'", ImageView.class);
    }

    @Override
    public void unbind() {
        DeviceAdapter.DeviceHolder target = this.target;
        // A second unbind, or one after the target was cleared, throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that this binder keeps no reference to the holder
        // afterwards.
        this.target = null;

        // Nulling every field lets the inflated views be collected while the holder object lives
        // on. Any holder code that touches them after this sees null.
        target.play_layout = null;
        target.videoThumb = null;
        target.item_play_layout = null;
        target.item_header = null;
        target.item_dev_name = null;
        target.item_share_name = null;
        target.item_bridetia = null;
        target.item_share = null;
        target.offline_layout = null;
        target.tvConfigNet = null;
        target.tvOfflineHelp = null;
        target.card_play = null;
        target.netTipLayout = null;
        target.netTipCancel = null;
        target.netTipOpen = null;
        target.netTipText = null;
        target.loading = null;
        target.item_settings = null;
        target.item_close = null;
        target.failFirmware = null;
        target.tvCancel = null;
        target.tvRetry = null;
        target.updatingFirmwareRl = null;
        target.tvOfflineTime = null;
        target.sleepLayout = null;
        target.monetLayout = null;
        target.moNetDis = null;
    }
}
