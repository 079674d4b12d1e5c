/*
 * Backs a RecyclerView of camera device cards and drives one shared PlayerBox that moves from card
 * to card. onBindViewHolder builds each card's overlays from the device's online type, the loading
 * flag, the media state, share permissions and the firmware status maps. It also wires click
 * handlers that open activities, the quick settings popup, firmware dialogs or presenter requests.
 * The control callbacks onPlayVideo and onStopVideo re-parent mPlayBox into a holder and track
 * that card in mCurrentPosition, which is -1 when nothing plays. Presenter results arrive through
 * the IDevListStatusView callbacks, which clear the loading flag and usually rebind the item. The
 * status maps are read at bind and click time, so a change shows only after the item is rebound.
 */
package video.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import base.module.BaseApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import bridetia.CloudSdRecordActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;
import com.velravik.firmupgrade.helper.FirmwaveHelper;
import com.velravik.firmupgrade.upgrader.FirmwaveUpgrader;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.localfile.util.ContextUtils;
import com.velravik.localfile.util.FileUtils;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.thumb.task.obtianDeviceThumb.PreObtainDeviceThumbTask;
import com.velravik.video.thumb.task.obtianDeviceThumb.PreObtainDeviceThumbTaskManager;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.devsetting.DevSettingActivity;
import com.hw.velravik.camera.devsetting.rom.FirmwareActivity;
import com.hw.velravik.camera.preference.GlobalPrefs;
import com.hw.velravik.camera.share.ShareUtil;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.tip.UpdateDialog;
import com.hw.velravik.camera.utils.DateTimeUtil;
import com.hw.velravik.camera.utils.ToastUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.galvotra.toggle.SmoothToggleButton;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import main.MainActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import video.DeviceOfflineHelpActivity;
import video.bean.DeviceItemBean;
import video.listener.OnOuterSingleClickListener;
import video.listener.OnScrollerListener;
import video.model.data.LiveData;
import video.presenter.ControlPresenter;
import video.presenter.DevListStatusPresenter;
import video.presenter.IControlPresenter;
import video.presenter.IDevListStatusPresenter;
import video.utils.AnimationUtil;
import video.view.IDevListStatusView;
import video.wedgit.PlayerBox;
import video.wedgit.PopupQuickWindow;

/**
 * 设备列表的Adapter，负责卡片显示与视频自动播放
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceHolder>
        implements OnScrollerListener.OnControlListener, IDevListStatusView {

    /**
     * Backing list. updateData(List) replaces its contents in place, so the same list object is
     * kept and every position indexes straight into it.
     */
    private List<DeviceItemBean> mDeviceItemBeans;

    /**
     * Must be a MainActivity. The loading and share callbacks cast it without a check.
     */
    private Activity mContext;

    private LayoutInflater mInflater;

    /**
     * Player size in pixels: the screen width less 30dp, and a height at 16:9 of that width.
     * Example: a 1080px screen where 30dp is 90px gives 990 wide and 990 * 9 / 16 = 556.875 high,
     * which is truncated to 556 when set on a card.
     */
    private float mPlayerWidth;
    private float mPlayerHeight;

    /**
     * The single player shared by every card. At most one holder contains it at a time, because
     * onPlayVideo detaches it before adding it elsewhere.
     */
    private PlayerBox mPlayBox;

    private IDevListStatusPresenter mDevStatusPresenter;

    private OnItemClickListener onItemClickListener;

    /**
     * Adapter position of the card holding the player, or -1 when there is none. onPlayVideo sets
     * it and onStopVideo resets it.
     */
    private int mCurrentPosition = -1;

    /**
     * Taken from the parent in onCreateViewHolder. It is null until the first holder is created,
     * which both network-change methods check.
     */
    private RecyclerView mRecyclerView;

    /**
     * Built anew each time the settings popup is shown. The popup's toggle listeners read this
     * field, so they call the presenter of the most recent popup.
     */
    IControlPresenter controlPresenter;

    /**
     * The last popup built by initSettingPopWindow. disMissWindow closes it.
     */
    PopupQuickWindow quickWindow;

    /**
     * Upgrade status code per device id. At bind, 2 shows the updating overlay and 4 shows the
     * failure overlay; clicks test for 1.
     */
    Map<String, Integer> deviceUpgradeStatus = new HashMap<>();
    /**
     * Force flag per device id. True together with status 1 makes a tap open the update dialog
     * instead of the item callback. False together with status 1 sets isNeedUpdate for that
     * callback.
     */
    Map<String, Boolean> devForceUpdates = new HashMap<>();
    /**
     * Recomputed on each thumbnail or player tap just before use. They are only read inside that
     * same tap.
     */
    boolean isNeedForceUpdate, isNeedUpdate;

    public void setDeviceUpgradeStatus(Map<String, Integer> devUpgradeStatus) {
        // Stores the caller's map by reference, not a copy, so later binds and clicks read the
        // caller's current entries.
        deviceUpgradeStatus = devUpgradeStatus;
    }

    public void setDevForceUpdates(Map<String, Boolean> devForceUpdates) {
        // Kept by reference, as in setDeviceUpgradeStatus.
        this.devForceUpdates = devForceUpdates;
        for (String key : devForceUpdates.keySet()) {
            boolean isNeedForceUpdate = devForceUpdates.get(key);
        }
    }

    /**
     * Sizes the player from the screen, sets it up for single-screen card playback and routes its
     * single taps to outerSingleClickListener.
     */
    public DeviceAdapter(Activity context) {
        mDeviceItemBeans = new ArrayList<>();
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mPlayerWidth = ContextUtils.screenWidth(context) - ContextUtils.dp2px(context, 30);
        mPlayerHeight = mPlayerWidth * 9 / 16;
        mPlayBox = new PlayerBox(context);
        mDevStatusPresenter = new DevListStatusPresenter(this);
        mPlayBox.initPlayer(new PlayerBox.Configuration.Builder().setScreenType(ScreenType.One)
                .setWidth(mContext, mPlayerWidth).setHeight(mContext, mPlayerHeight).setCardPlay().build());

        // Field initializers run before this body even though the field appears later in the
        // source, so the listener passed here is not null.
        mPlayBox.setOnSingleClickListener(outerSingleClickListener);
    }

    //统一管理OnClick事件
    private OuterSingleClickListener outerSingleClickListener = new OuterSingleClickListener();

    /**
     * Handles taps on the shared player. onPlayVideo records the card position, the thumbnail and
     * the firmware flags, so a tap reports the card that was last chosen for play.
     */
    class OuterSingleClickListener implements OnOuterSingleClickListener {

        /**
         * Set by onPlayVideo. It defaults to 0 until the first call.
         */
        int position;

        boolean isShowFirmwareUpdating;

        boolean isShowFirmwareFail;

        View transitionView;

        public void setShowFirmwareFail(boolean showFirmwareFail) {
            isShowFirmwareFail = showFirmwareFail;
        }

        public void setShowFirmwareUpdating(boolean showFirmwareUpdating) {
            isShowFirmwareUpdating = showFirmwareUpdating;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        private void setTransitionView(View transitionView) {
            this.transitionView = transitionView;
        }

        @Override
        public void onSingleClick(boolean isSplit) {
            if (onItemClickListener != null) {
                Device device = DeviceCache.getInstance().getDevice(mDeviceItemBeans.get(position).getDevice()
                        .getDeviceId());
                if (device == null) {
                    return;
                }
                // A forced update needs settings permission, a true force flag and status 1. Each
                // containsKey check runs before its get, so get never unboxes a missing entry.
                isNeedForceUpdate = DeviceSharePermissionHelper.isGivenSettingsPermission(device.getDeviceId()) &&
                        devForceUpdates.containsKey(device.getDeviceId()) && devForceUpdates.get(device.getDeviceId())
                        && deviceUpgradeStatus.containsKey(device.getDeviceId())
                        && deviceUpgradeStatus.get(device.getDeviceId()) == 1;
                // Same test with a false force flag. Here it is only passed on to the item
                // callback.
                isNeedUpdate = DeviceSharePermissionHelper.isGivenSettingsPermission(device.getDeviceId()) &&
                        devForceUpdates.containsKey(device.getDeviceId()) && !devForceUpdates.get(device.getDeviceId())
                        && deviceUpgradeStatus.containsKey(device.getDeviceId())
                        && deviceUpgradeStatus.get(device.getDeviceId()) == 1;
                // A forced update blocks opening the device: the dialog is shown and onItemClick
                // is not called.
                if (isNeedForceUpdate) {
                    needUpdateFirm(device, true);
                } else {
                    onItemClickListener.onItemClick(position, device.getDeviceId(), device.getOnlineType(),
                            transitionView, isShowFirmwareUpdating, isShowFirmwareFail, isNeedUpdate);
                }

            }
        }
    }

    public void updateData(List<DeviceItemBean> deviceItemBeans) {
        // Copies into the existing list and redraws every item. mCurrentPosition is left unchanged
        // even if the list got shorter.
        this.mDeviceItemBeans.clear();
        this.mDeviceItemBeans.addAll(deviceItemBeans);
        notifyDataSetChanged();
    }

    public void updateData(DeviceItemBean itemBean) {
        // Copies only the base setting onto each stored item with a matching device id, so
        // duplicates are all updated. No item is redrawn.
        for (DeviceItemBean deviceItemBean : mDeviceItemBeans) {
            boolean isCurrentDev = deviceItemBean.getDevice().getDeviceId().equals(itemBean
                    .getDevice().getDeviceId());
            if (isCurrentDev) {
                deviceItemBean.setBaseSetting(itemBean.getBaseSetting());
            }
        }
    }

    public int getCurrentPlayingPos() {
        // Returns -1 when nothing is playing.
        return mCurrentPosition;
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the RecyclerView for later holder lookups. The cast assumes the parent is the
        // RecyclerView itself.
        mRecyclerView = (RecyclerView) parent;
        View view = mInflater.inflate(R.layout.item_device_list, parent, false);

        return new DeviceHolder(view);
    }

    /**
     * Rebuilds the whole card on each bind, because holders are reused. Listeners capture this
     * bind's item, device and position. Those that call getAdapterPosition read the position at
     * click time instead.
     */
    @Override
    public void onBindViewHolder(final DeviceHolder holder, final int position) {
        DeviceItemBean deviceItemBean = mDeviceItemBeans.get(position);
        Device device = deviceItemBean.getDevice();
        holder.offline_layout.setVisibility(device.getOnlineType() == OnlineType.OFFLINE ?
                View.VISIBLE : View.GONE);

        // The offline time is treated as seconds: multiplying by 1000 gives milliseconds for
        // formatting, so 1,600,000,000 becomes 1,600,000,000,000.
        if (device.getOnlineType() == OnlineType.OFFLINE) {
            String time = DateTimeUtil.getTimeString(
                    device.getOfflineTime() * 1000l, "yyyy/MM/dd HH:mm");
            holder.tvOfflineTime.setText(time + mContext.getString(R.string.dev_time_offline));
        }

        holder.sleepLayout.setVisibility(device.getOnlineType() == OnlineType.SLEEP ?
                View.VISIBLE : View.GONE);

        // Only owned devices that are asleep show item_close. Its click asks the presenter to
        // change the sleep status.
        if (DeviceHelper.isMyDevice(device)) {
            holder.item_close.setVisibility(device.getOnlineType() == OnlineType.SLEEP ? View.VISIBLE : View.GONE);
        } else {
            holder.item_close.setVisibility(View.GONE);
        }

        holder.loading.setVisibility(deviceItemBean.isLoading() ? View.VISIBLE : View.GONE);

        // The play button hides for offline or sleeping devices, while loading, and whenever the
        // media state is not IDLE.
        if (device.getOnlineType() == OnlineType.OFFLINE || device.getOnlineType() == OnlineType.SLEEP) {
            holder.card_play.setVisibility(View.GONE);
        } else {
            //如果正在播放，就不设置播放按钮显示
            if (deviceItemBean.getMediaState() == MediaState.IDLE ) {
                holder.card_play.setVisibility(deviceItemBean.isLoading() ? View.GONE : View.VISIBLE);
            } else {
                holder.card_play.setVisibility(View.GONE);
            }

        }

        // Queues a thumbnail fetch for online devices, then loads whatever image is stored now. A
        // newer image appears only at a later bind.
        getThumb(device);
        //设置封面
        setThumb(device, holder.videoThumb);

        if (DeviceHelper.isMyDevice(device)) {
            holder.item_settings.setVisibility(View.VISIBLE);
            // For owned devices, settings stay visible but are dimmed to half alpha and inert
            // unless the device is online.
            holder.item_settings.setAlpha(device.getOnlineType() == OnlineType.ONLINE ? 1f : 0.5f);
            holder.item_settings.setEnabled(device.getOnlineType() == OnlineType.ONLINE);
            holder.item_settings.setClickable(device.getOnlineType() == OnlineType.ONLINE);
        } else {
            holder.item_settings.setVisibility(View.GONE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Gives the thumbnail a transition name per device. The same view is passed as
            // transitionView to onItemClick.
            holder.videoThumb.setTransitionName(device.getDeviceId());
        }

        // Owned cards show share and the alias. Shared cards hide share and show the owner alias,
        // falling back to the owner account when the alias is null. Both show item_bridetia if
        // either cloud or SD cloud watch permission is given.
        if (DeviceHelper.isMyDevice(device)) {
            holder.item_share.setVisibility(View.VISIBLE);
            if (DeviceSharePermissionHelper.isGivenSDCloudWatchPermission(device.getDeviceId())
                    || DeviceSharePermissionHelper.isGivenCloudWatchPermission(device.getDeviceId())) {
                holder.item_bridetia.setVisibility(View.VISIBLE);
            } else {
                holder.item_bridetia.setVisibility(View.GONE);
            }
            holder.item_dev_name.setText(device.getAlias());
            holder.item_share_name.setVisibility(View.GONE);
        } else {
            holder.item_share.setVisibility(View.GONE);
            if(DeviceSharePermissionHelper.isGivenCloudWatchPermission(device.getDeviceId())
                    || DeviceSharePermissionHelper.isGivenSDCloudWatchPermission(device.getDeviceId())) {
                holder.item_bridetia.setVisibility(View.VISIBLE);
            } else {
                holder.item_bridetia.setVisibility(View.GONE);
            }
            String account = device.getOwnerAlias() != null ? device.getOwnerAlias() : device.getOwnerAccount();
            holder.item_share_name.setVisibility(View.VISIBLE);
            holder.item_share_name.setText(account);
            holder.item_dev_name.setText("来自");
        }

        // Firmware overlays need settings permission and an online device. Code 4 selects the
        // failure overlay and code 2 the updating one, so at most one of them shows.
        final boolean isShowFirmwareFail = DeviceSharePermissionHelper.isGivenSettingsPermission(device.getDeviceId())
                && device.getOnlineType() == OnlineType.ONLINE
                && deviceUpgradeStatus.containsKey(device.getDeviceId())
                && deviceUpgradeStatus.get(device.getDeviceId()) == 4;
        holder.failFirmware.setVisibility(isShowFirmwareFail ? View.VISIBLE : View.GONE);
        final boolean isShowFirmwareUpdating = DeviceSharePermissionHelper.isGivenSettingsPermission(device.getDeviceId())
                && device.getOnlineType() == OnlineType.ONLINE
                && deviceUpgradeStatus.containsKey(device.getDeviceId())
                && deviceUpgradeStatus.get(device.getDeviceId()) == 2;
        holder.updatingFirmwareRl.setVisibility(isShowFirmwareUpdating ? View.VISIBLE : View.GONE);

        // Either overlay also hides play, overriding the choice made above.
        if (isShowFirmwareFail || isShowFirmwareUpdating) {
            holder.card_play.setVisibility(View.GONE);
        }
        holder.tvOfflineHelp.setVisibility(DeviceHelper.isMyDevice(device) ? View.VISIBLE : View.GONE);

        //移动网路监听
        boolean monetDisplay = deviceItemBean.getMediaState() == MediaState.IDLE ? false :
                NetStateBaseUtil.isMobileConnected();
        holder.monetLayout.setVisibility(monetDisplay ? View.VISIBLE : View.GONE);
        holder.monetLayout.bringToFront();
        // Dismiss only animates the banner away. The next bind or network change may show it
        // again.
        holder.moNetDis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtil.switchVideoMenuByAnimation(mContext,holder.monetLayout,false , AnimationUtil.DIRECTION_BOTTOM);
            }
        });
        // Cancel resets the failed-upgrade state and hides the overlay without a rebind.
        // deviceUpgradeStatus is not touched, so a later bind follows whatever the map holds.
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirmwaveUpgrader.confirmAndResetUpgradeFailed(mContext, device.getDeviceId());
                holder.failFirmware.setVisibility(View.GONE);
            }
        });
        // Retry resets the failure, starts the upgrade again and swaps to the updating overlay at
        // once. The status map is not changed here.
        holder.tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirmwaveUpgrader.confirmAndResetUpgradeFailed(mContext, device.getDeviceId());
                FirmwaveUpgrader.upgrade(mContext, UserCache.getCache().getUser().getAccountName(),
                        device.getDeviceId(), UpgradeTypeUtil.getUpgradeType(device.getDeviceId()), true);
                holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                holder.failFirmware.setVisibility(View.GONE);
            }
        });

        holder.videoThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same force-update test as a player tap. The firmware flags passed below come
                // from this bind, not from the tap.
                isNeedForceUpdate = DeviceSharePermissionHelper.isGivenSettingsPermission(device.getDeviceId()) &&
                        devForceUpdates.containsKey(device.getDeviceId()) && devForceUpdates.get(device.getDeviceId()) &&
                        deviceUpgradeStatus.containsKey(device.getDeviceId()) == true &&
                        deviceUpgradeStatus.get(device.getDeviceId()) == 1;
                isNeedUpdate = DeviceSharePermissionHelper.isGivenSettingsPermission(device.getDeviceId()) &&
                        devForceUpdates.containsKey(device.getDeviceId()) && !devForceUpdates.get(device.getDeviceId()) &&
                        deviceUpgradeStatus.containsKey(device.getDeviceId()) == true &&
                        deviceUpgradeStatus.get(device.getDeviceId()) == 1;
                // Reads the device at the position captured at bind, with a guard against a list
                // that has since shrunk.
                if (onItemClickListener != null && mDeviceItemBeans != null && mDeviceItemBeans.size() > position) {
                    Device device = mDeviceItemBeans.get(position).getDevice();
                    if (isNeedForceUpdate) {
                        needUpdateFirm(device, true);
                    } else {
                        onItemClickListener.onItemClick(position, device.getDeviceId(), device.getOnlineType(),
                                holder.videoThumb, isShowFirmwareUpdating, isShowFirmwareFail, isNeedUpdate);
                    }

                    // Another card that is playing gets stopped. Passing mCurrentPosition makes
                    // onStopVideo take its unBindView branch for that card.
                    if (holder.getAdapterPosition() != mCurrentPosition) {
                        //结束上一个播放
                        onStopVideo(mRecyclerView, mCurrentPosition, false);
                    }
                }
            }
        });

        // Throttled to the first click per second, so rapid taps open CloudSdRecordActivity once.
        RxView.clicks(holder.item_bridetia)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        CloudSdRecordActivity.startActivity(mContext, device.getDeviceId());
                    }
                });

        holder.item_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the device through the click-time adapter position. The loading indicator
                // wraps the sharer lookup, and a share-limit result shows a notice with a single
                // button.
                ShareUtil.judgeShareDevJumpActivity(mContext,
                        mDeviceItemBeans.get(holder.getAdapterPosition()).getDevice().getDeviceId(), new
                                ShareUtil.OnLoadSharerInfosCallback() {
                                    @Override
                                    public void onStartLoadSharerInfos() {
                                        ((MainActivity) mContext).showLoading();
                                    }

                                    @Override
                                    public void onShareLimit() {
                                        InfoDialog.create(mContext)
                                                .setInfoTitle(R.string.notice)
                                                .setInfoMessage(R.string.share_info)
                                                .hasButtonCancel(false)
                                                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                                                    @Override
                                                    public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON
                                                            button) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .show();
                                    }

                                    @Override
                                    public void onFinishedLoadSharerInfos() {
                                        ((MainActivity) mContext).hideLoading();
                                    }
                                });

            }
        });

        holder.card_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops any playing card first. If this card is the one playing, onStopVideo
                // unbinds the player instead of stopping it. The listener then gets true as
                // isMobileAllowPlay.
                onStopVideo(mRecyclerView, holder.getAdapterPosition(), false);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemPlayClick(holder.getAdapterPosition(), true);
                }

            }
        });

        holder.item_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup appears only after the alarm request finishes, whether it succeeds or
                // fails.
                showWindow(view, deviceItemBean);
            }
        });

        holder.item_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while a status request is pending, and when the holder is no longer in
                // the adapter, where its position is negative.
                if (deviceItemBean.isLoading()) {
                    return;
                }

                if (holder.getAdapterPosition() < 0) {
                    return;
                }

                // Sets loading and rebinds so the spinner shows before the request. It sends 0 for
                // a sleeping device and 1 otherwise, matching onStatusSuccess, which treats 1 as
                // SLEEP.
                deviceItemBean.setLoading(true);
                notifyItemChanged(holder.getAdapterPosition());
                mDevStatusPresenter.setDevStatus(holder.getAdapterPosition(), device.getDeviceId(),
                        device.getOnlineType() == OnlineType.SLEEP ? 0 : 1);
                // A card whose status changes while playing has its player removed.
                if (mCurrentPosition == holder.getAdapterPosition()) {
                    onStopVideo(mRecyclerView, holder.getAdapterPosition(), false);
                }
            }
        });

        holder.tvOfflineHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceOfflineHelpActivity.startActivity(mContext, device.getDeviceId());
            }
        });

        holder.tvConfigNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets loading without a rebind, so no spinner appears. The flag still blocks
                // repeat taps until onLineTypeStatusSuccess or onLineTypeStatusFailure clears it.
                if (deviceItemBean.isLoading()) {
                    return;
                }

                deviceItemBean.setLoading(true);
                mDevStatusPresenter.checkDevOnlineStatus(holder.getAdapterPosition(), device.getDeviceId());
            }
        });
    }

    /**
     * Shows loading and fetches the alarm settings with channel number 1. It copies the motion,
     * person and crying detection switches into the item's base setting, then builds the popup and
     * shows it at view. On error the popup still shows, with the settings and alarm response
     * stored earlier.
     */
    private void showWindow(final View view, final DeviceItemBean deviceItemBean) {
        GetAlarmRequest request = new GetAlarmRequest();
        request.setCh_no(1);

        ((MainActivity) mContext).showLoading();

        Velravik.get().getDeviceSdk().command()
                .getAlarm(deviceItemBean.getDevice().getCmdDeviceInfo(), request)
                .flatMap(new Func1<GetAlarmResponse, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(GetAlarmResponse response) {

                        deviceItemBean.setGetAlarmResponse(response);
                        // A detection counts as on at any level other than Close.
                        deviceItemBean.getBaseSetting().setMotionDetectOpen(response.getMotion_detection() !=
                                AlarmLevel.Close);
                        deviceItemBean.getBaseSetting().setHumanDetectOpen(response.getPerson_detection() !=
                                AlarmLevel.Close);
                        deviceItemBean.getBaseSetting().setCryDetectOpen(response.getBaby_cry_detection() !=
                                AlarmLevel.Close);
                        // Pushes the setting to every item with this device id. The flatMap comes
                        // before observeOn, so this work runs on whatever thread the request emits
                        // on.
                        updateData(deviceItemBean);

                        return Observable.just(true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean o) {
                        ((MainActivity) mContext).hideLoading();
                        PopupQuickWindow quickWindow = initSettingPopWindow(deviceItemBean);
                        // The new presenter is tied to the new popup and replaces the one the
                        // toggle listeners use.
                        controlPresenter = new ControlPresenter(quickWindow);
                        quickWindow.show(view);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ((MainActivity) mContext).hideLoading();
                        PopupQuickWindow quickWindow = initSettingPopWindow(deviceItemBean);
                        controlPresenter = new ControlPresenter(quickWindow);
                        quickWindow.show(view);
                    }
                });
    }

    /**
     * Closes the last built popup only if it is showing. It is safe to call when no popup has been
     * built.
     */
    public void disMissWindow() {
        if (quickWindow != null && quickWindow.isShowing()) {
            quickWindow.dismiss();
        }
    }

    /**
     * Builds the popup from the item's base setting and stores it in quickWindow. Each toggle
     * resets itself to off when no alarm response has been fetched. Otherwise it shows loading and
     * sends the change through controlPresenter. The finish listener hides loading again.
     */
    private PopupQuickWindow initSettingPopWindow(final DeviceItemBean deviceItemBean) {
        quickWindow = new PopupQuickWindow.Builder(mContext)
                .init(deviceItemBean.getBaseSetting())
                .setBottomClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bottom action opens the full device settings for this device id.
                        DevSettingActivity.startActivity(mContext, deviceItemBean.getDevice().getDeviceId());
                    }
                })
                .setFirstToggleListener(new SmoothToggleButton.OnToggleSwitchListener() {
                    @Override
                    public void onSwitch(View view, boolean on) {
                        if (deviceItemBean.getGetAlarmResponse() == null) {
                            ((SmoothToggleButton) view).setChecked(false);
                        } else {
                            ((MainActivity) mContext).showLoading();
                            controlPresenter.setMotionDetecte(deviceItemBean.getDevice(), deviceItemBean.getGetAlarmResponse(), on);
                        }
                    }
                })
                .setSecondToggleListener(new SmoothToggleButton.OnToggleSwitchListener() {
                    @Override
                    public void onSwitch(View view, boolean on) {
                        if (deviceItemBean.getGetAlarmResponse() == null) {
                            ((SmoothToggleButton) view).setChecked(false);
                        } else {
                            ((MainActivity) mContext).showLoading();
                            controlPresenter.setBabyCryDetecte(deviceItemBean.getDevice(), deviceItemBean.getGetAlarmResponse(), on);
                        }
                    }
                })
                .setThirdToggleListener(new SmoothToggleButton.OnToggleSwitchListener() {
                    @Override
                    public void onSwitch(View view, boolean on) {
                        if (deviceItemBean.getGetAlarmResponse() == null) {
                            ((SmoothToggleButton) view).setChecked(false);
                        } else {
                            ((MainActivity) mContext).showLoading();
                            controlPresenter.setPeopleDetecte(deviceItemBean.getDevice(), deviceItemBean.getGetAlarmResponse(), on);
                        }
                    }
                })
                .setOnChangeStateFinishedListener(new PopupQuickWindow.OnChangeStateFinished() {
                    @Override
                    public void onChangeStateFinished() {
                        ((MainActivity) mContext).hideLoading();
                    }
                }).build();
        return quickWindow;
    }


    @Override
    public int getItemCount() {
        return mDeviceItemBeans.size();
    }


    /**
     * Hides the mobile banner on the playing card only. Other cards pick up the change at their
     * next bind.
     */
    public void netChangeToWifi() {
        //隐藏移动网路监听
        if (mDeviceItemBeans.size() == 0) {
            return;
        }
        if (mRecyclerView != null) {
            DeviceHolder holder = (DeviceHolder) mRecyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
            if (holder != null) {
                // The holder was found at mCurrentPosition, so that index is used for the item
                // too.
                DeviceItemBean deviceItemBean = this.mDeviceItemBeans.get(mCurrentPosition);
                if (deviceItemBean == null) {
                    return;
                }

                holder.monetLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Re-evaluates the banner for the playing card with the same rule as bind. The holder is
     * looked up by layout position, while netChangeToWifi looks it up by adapter position.
     */
    public void netChangeToMobel() {
        //显示移动网路监听
        if (mDeviceItemBeans == null || mRecyclerView == null) {
            return;
        }
        if (mDeviceItemBeans.size() == 0) {
            return;
        }
        DeviceHolder holder = (DeviceHolder) mRecyclerView.findViewHolderForLayoutPosition(mCurrentPosition);
        if (holder != null) {
            DeviceItemBean deviceItemBean = this.mDeviceItemBeans.get(mCurrentPosition);
            if (deviceItemBean == null) {
                return;
            }
            boolean monetDisplay = deviceItemBean.getMediaState() == MediaState.IDLE ? false :
                    NetStateBaseUtil.isMobileConnected();
            holder.monetLayout.setVisibility(monetDisplay ? View.VISIBLE : View.GONE);
            holder.monetLayout.bringToFront();
        }
    }

    /**
     * Starts play only when autoPlay is set, a network is available, the device is online and no
     * firmware overlay is showing. A card that is off screen is not marked RUNNING, and the player
     * is not attached to it.
     */
    @Override
    public void onPlayVideo(RecyclerView recyclerView, final int position, boolean autoPlay) {
        // Guards against an empty list and against a position past the end.
        if (mDeviceItemBeans.size() == 0 || position >= mDeviceItemBeans.size()) {
            return;
        }
        DeviceItemBean deviceItemBean = this.mDeviceItemBeans.get(position);
        final DeviceHolder holder;
        Device device = deviceItemBean.getDevice();
        final boolean isShowFirmwareUpdating = DeviceSharePermissionHelper.isGivenSettingsPermission(device.getDeviceId())
                && device.getOnlineType() == OnlineType.ONLINE
                && deviceUpgradeStatus.containsKey(device.getDeviceId())
                && deviceUpgradeStatus.get(device.getDeviceId()) == 2;
        final boolean isShowFirmwareFail = DeviceSharePermissionHelper.isGivenSettingsPermission(device.getDeviceId())
                && device.getOnlineType() == OnlineType.ONLINE
                && deviceUpgradeStatus.containsKey(device.getDeviceId())
                && deviceUpgradeStatus.get(device.getDeviceId()) == 4;
        boolean isFirmwareDisplay = isShowFirmwareFail || isShowFirmwareUpdating;
        if (autoPlay
                && NetStateBaseUtil.isAvailable()
                && device.getOnlineType()== OnlineType.ONLINE
                && !isFirmwareDisplay) {
            holder = (DeviceHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                deviceItemBean.setMediaState(MediaState.RUNNING);
                // A view can have only one parent, so the shared player is detached from its
                // previous card before it is added here.
                if (mPlayBox.getParent() != null) {
                    ((ViewGroup) mPlayBox.getParent()).removeView(mPlayBox);
                }

                holder.play_layout.addView(mPlayBox);
                mPlayBox.setData(new LiveData(device));
                // Recorded only once the player is attached to this card.
                mCurrentPosition = position;
                boolean monetDisplay;
                // Consent is kept per network type: on mobile it is the app-wide flag in
                // BaseApplication; otherwise it is the AgreeNetPlay preference, where 0 means not
                // yet agreed. Without consent the prompt shows and playback waits for netTipOpen.
                if (NetStateBaseUtil.isMobileConnected()) {
                    if (!BaseApplication.get().isAgreeNetPlay()) {
                        holder.netTipText.setText(R.string.net_moblie_play_tip);
                        //移动网络下未同意播放时，显示提示并暂不播放
                        holder.netTipLayout.setVisibility(View.VISIBLE);
                        holder.card_play.setVisibility(View.GONE);
                    } else {
                        holder.netTipLayout.setVisibility(View.GONE);
                        mPlayBox.startVideo();
                        holder.card_play.setVisibility(View.GONE);
                    }
                } else {
                    //wifi下未同意播放时，显示提示并暂不播放
                    if (GlobalPrefs.getPreferences(BaseApplication.mContext).getInt("AgreeNetPlay", 0) == 0) {
                        holder.netTipText.setText(R.string.net_wifi_play_tip);
                        holder.netTipLayout.setVisibility(View.VISIBLE);
                        holder.card_play.setVisibility(View.GONE);
                    } else {
                        holder.netTipLayout.setVisibility(View.GONE);
                        mPlayBox.startVideo();
                        holder.card_play.setVisibility(View.GONE);
                    }
                }
                // Cancel hides the prompt and offers the play button instead, leaving the player
                // attached but not started.
                holder.netTipCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.netTipLayout.setVisibility(View.GONE);
                        holder.card_play.setVisibility(View.VISIBLE);
                        holder.card_play.bringToFront();
                    }
                });

                // Accepting stores consent for whichever network is active at click time, then
                // starts playback and hides the prompt and the play button.
                holder.netTipOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NetStateBaseUtil.isMobileConnected()) {
                            BaseApplication.get().setAgreeNetPlay(true);
                        } else {
                            GlobalPrefs.getPreferences(BaseApplication.mContext).putInt("AgreeNetPlay", 1);
                        }
                        mPlayBox.startVideo();
                        holder.netTipLayout.setVisibility(View.GONE);
                        holder.card_play.setVisibility(View.GONE);
                    }
                });

                //显示移动网路监听
                monetDisplay = deviceItemBean.getMediaState() == MediaState.IDLE ? false :
                        NetStateBaseUtil.isMobileConnected();
                holder.monetLayout.setVisibility(monetDisplay ? View.VISIBLE : View.GONE);
                holder.monetLayout.bringToFront();
                // This card's thumbnail becomes the transition view reported on player taps.
                outerSingleClickListener.setTransitionView(holder.videoThumb);
            }

            // These run even when no holder was found. Player taps then report this position
            // although the player stays where it was.
            outerSingleClickListener.setPosition(position);
            outerSingleClickListener.setShowFirmwareUpdating(isShowFirmwareUpdating);
            outerSingleClickListener.setShowFirmwareFail(isShowFirmwareFail);
        }
    }

    @Override
    public void onStopVideo(RecyclerView recyclerView, int position, boolean onlyCloseDisplay) {
        // Detaches the player in every case, even when the guard below returns early.
        if (mPlayBox.getParent() != null) {
            ((ViewGroup) mPlayBox.getParent()).removeView(mPlayBox);
        }
        // Stops here when no card is playing, the index is out of range, or the playing device is
        // no longer online. The media state and mCurrentPosition then stay as they were.
        if (mCurrentPosition == -1
                || mDeviceItemBeans == null
                || mDeviceItemBeans.size() <= 0
                || mCurrentPosition >= mDeviceItemBeans.size()
                || mDeviceItemBeans.get(mCurrentPosition).getDevice().getOnlineType()!= OnlineType.ONLINE) {
            return;
        }
        // When position names the playing card, the player is unbound. For any other position it
        // gets stopVideo(true).
        if (mCurrentPosition == position) {
            mPlayBox.unBindView();
        } else {
            mPlayBox.stopVideo(true);
        }
        mDeviceItemBeans.get(mCurrentPosition).setMediaState(MediaState.IDLE);

        // Restores the play button and hides the banner if the card is on screen. Off-screen cards
        // take this from the IDLE state at their next bind.
        DeviceHolder holder;
        holder = (DeviceHolder) recyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
        if (holder != null) {
            holder.card_play.setVisibility(View.VISIBLE);
            holder.monetLayout.setVisibility(View.GONE);
        }
        mCurrentPosition = -1;
    }


    @Override
    public void onStatusSuccess(int index, String devId, int status) {
        //休眠状态设置服务器返回
        DeviceItemBean deviceItemBean = mDeviceItemBeans.get(index);
        deviceItemBean.setLoading(false);
        deviceItemBean.getDevice().setOnlineType(status == 1 ? OnlineType.SLEEP : OnlineType.ONLINE);
        notifyItemChanged(index);
    }

    @Override
    public void onStatusFailure(int index, String devId) {
        //休眠状态设置服务器返回
        mDeviceItemBeans.get(index).setLoading(false);
    }

    @Override
    public void onLineTypeStatusSuccess(int index, String devId, OnlineType onlineType) {
        //检查设备在线状态
        ToastUtil.showToast(BaseApplication.mContext,onlineType == OnlineType.ONLINE ?
                mContext.getString(R.string.check_device_online_is_online) :
                mContext.getString(R.string.check_device_online_is_offline));
        DeviceCache.getInstance().getDevice(devId).setOnlineType(onlineType);
        DeviceItemBean deviceItemBean = mDeviceItemBeans.get(index);
        deviceItemBean.setLoading(false);
        deviceItemBean.getDevice().setOnlineType(onlineType);
        notifyItemChanged(index);
    }

    @Override
    public void onLineTypeStatusFailure(int index, String devId) {
        //检查设备在线状态
        mDeviceItemBeans.get(index).setLoading(false);
    }

    /**
     * Queues a fetch only for online devices, under the current account. It passes 0, the same
     * value setThumb uses to build the stored path.
     */
    private void getThumb(Device device) {
        if (device.getOnlineType() == OnlineType.ONLINE) {
            PreObtainDeviceThumbTaskManager.getInstance().executorTask(new PreObtainDeviceThumbTask(
                    UserCache.getCache().getUser().getAccountName(), device.getDeviceId(),
                    0, false));
        }
    }

    /**
     * Loads the stored picture with no transition animation. The placeholder shows while loading
     * and again if the file is missing or cannot be read.
     */
    private void setThumb(Device device, ImageView thumbIv) {
        String imagePath = FileUtils.getStorePicPath(BaseApplication.mContext, device.getDeviceId(),
                0);

        Glide.with(mContext)
                .load(imagePath)
                .transition(new DrawableTransitionOptions().dontTransition())
                .apply(new RequestOptions().placeholder(R.drawable.default_video_placeholder)
                        .error(R.drawable.default_video_placeholder))
                .into(thumbIv);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Reads the stored firmware info for this account and device with type argument 1. With a
     * newest version and an active click, it shows the update dialog. Confirming starts the
     * upgrade and opens FirmwareActivity; cancelling only dismisses. When there is no info,
     * nothing shows, and the tap that led here has no other effect.
     */
    private void needUpdateFirm(final Device device, boolean isActiveClick) {
        DevFirmwaveInfo devInfo = FirmwaveHelper.getDevFirmwaveInfoByType
                ( mContext, UserCache.getCache().getUser().getAccountName(), device.getDeviceId(), 1);
        if (devInfo != null) {
            final FirmwaveInfo info = devInfo.getNewestFirmwaveInfo();
            if (isActiveClick && info != null) {
                UpdateDialog.create(mContext)
                        .hasNoPrompt(!isActiveClick)
                        .setInfoTitle(R.string.check_firm_has_new)
                        .setVersionMessage(mContext.getString(R.string.version) + ":" +
                                info.getRomVersion())
                        .setUpdateLog(mContext.getString(R.string.this_update) +
                                info.getRomChangeLog())
                        .onDialogClick(new UpdateDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(UpdateDialog dialog, View v,
                                                      UpdateDialog.BUTTON button) {
                                if (button == UpdateDialog.BUTTON.CANCEL) {
                                    dialog.dismiss();
                                } else {
                                    FirmwaveUpgrader.upgrade(mContext,
                                            UserCache.getCache().getUser().getAccountName(),
                                            device.getDeviceId(),
                                            UpgradeTypeUtil.getUpgradeType(device.getDeviceId()), true
                                    );
                                    dialog.dismiss();
                                    FirmwareActivity.startActivity(mContext, device.getDeviceId());
                                }
                            }
                        }).show();
            }
        }
    }

    /**
     * Receives card opens and play-button taps. onItemClick gets the transition view and the
     * firmware flags, and onItemPlayClick gets the click-time adapter position.
     */
    public interface OnItemClickListener {

        void onItemClick(int position, String deviceId, OnlineType onLineType, View transitionView,
                         boolean isShowFirmwareUpdating, boolean isShowFirmwareFail, boolean isNeedUpdate);

        void onItemPlayClick(int position, boolean isMobileAllowPlay);
    }


    /**
     * Holds one card's views. Its constructor fixes the player container to the adapter's player
     * size, so the shared player fits whichever card it joins.
     */
    class DeviceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.firmware_fail_layout)
        RelativeLayout failFirmware;
        @BindView(R.id.tv_firmware_cancle)
        TextView tvCancel;
        @BindView(R.id.tv_firmware_retry)
        TextView tvRetry;
        @BindView(R.id.tv_dev_offline_time)
        TextView tvOfflineTime;
        @BindView(R.id.firmware_updating_layout)
        RelativeLayout updatingFirmwareRl;
        @BindView(R.id.player_layout)
        RelativeLayout play_layout;

        @BindView(R.id.thumb)
        ImageView videoThumb;

        @BindView(R.id.item_player_layout)
        CardView item_play_layout;

        @BindView(R.id.item_header)
        ImageView item_header;

        @BindView(R.id.item_dev_name)
        TextView item_dev_name;

        @BindView(R.id.item_share_name)
        TextView item_share_name;

        @BindView(R.id.item_share)
        ImageView item_share;

        @BindView(R.id.item_bridetia)
        ImageView item_bridetia;


        @BindView(R.id.off_layout)
        LinearLayout offline_layout;

        @BindView(R.id.video_card_offline_link)
        TextView tvConfigNet;

        @BindView(R.id.video_card_offline_help)
        TextView tvOfflineHelp;

        @BindView(R.id.card_play)
        ImageView card_play;

        @BindView(R.id.sleep_layout)
        LinearLayout sleepLayout;

        @BindView(R.id.watch_end_prompt_open)
        RelativeLayout netTipLayout;

        @BindView(R.id.re_watch)
        LinearLayout netTipCancel;

        @BindView(R.id.cloud_watch)
        TextView netTipOpen;

        @BindView(R.id.net_wifi_play_tip)
        TextView netTipText;

        @BindView(R.id.loading)
        ProgressBar loading;

        @BindView(R.id.item_settings)
        ImageView item_settings;

        @BindView(R.id.item_close)
        TextView item_close;

        /**
         * Shown by bind and by the network-change methods when the card is not IDLE on a mobile
         * connection.
         */
        @BindView(R.id.layout_monet)
        RelativeLayout monetLayout;
        @BindView(R.id.dimiss)
        ImageView moNetDis;

        DeviceHolder(View itemView) {
            super(itemView);
            // Binding must come first, because item_play_layout is null until ButterKnife fills
            // it.
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams params = item_play_layout.getLayoutParams();
            // The float sizes are truncated, so a height of 556.875 becomes 556.
            params.width = (int) mPlayerWidth;
            params.height = (int) mPlayerHeight;
            item_play_layout.setLayoutParams(params);
        }
    }

}
