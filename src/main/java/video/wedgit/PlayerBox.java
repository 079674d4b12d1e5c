/*
 * A FrameLayout that shows a black thumbnail ImageView and, on demand, an SPlayer view above it,
 * and routes playback, audio, talk, capture, recording and pan-tilt calls to the player for the
 * item in mUniqueId. Callers build a Configuration, pass it to initPlayer to size the player and
 * this view, set a data source to choose the target id, then start or stop video. A double click
 * in four-screen mode switches between one stream and the whole group and reports the change to an
 * OnScreenStateChangeListener. A separate RxJava poll asks the device for its connection list
 * every three seconds and reports how many users are watching.
 */
package video.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.module.BaseApplication;

import com.garviza.foundation.logger.Log;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velravik.localfile.util.ContextUtils;
import com.velravik.player.SPlayer;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.content.UniqueId;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetConnecitonInfoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.controller.LowFrameRateMonitorHelper;
import com.velravik.video.controller.TrafficMonitorHelper;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.fenvaren.ddp.AudioRouteManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import video.constant.MediaDataType;
import video.listener.OnOuterSingleClickListener;
import video.listener.OnScreenStateChangeListener;
import video.model.data.CloudRecordData;
import video.model.data.IPlayerSource;
import video.model.data.LiveData;
import video.model.data.SDRecordData;

/**
 * Registered with the player as both its double-click and single-click handler, so taps on the
 * video arrive here first.
 */
public class PlayerBox extends FrameLayout implements OnDoubleClickListener, OnSingleClickListener {

    private static final String TAG = "PlayerBox";

    /**
     * Created in init but only attached by addPlayer, so the thumbnail shows until playback
     * starts.
     */
    private SPlayer mPlayer;
    /**
     * Null until initPlayer runs; stopVideo, unBindView and onConfigurationChanged read it without
     * a check, so initPlayer must come first.
     */
    private Configuration mConfiguration;
    private OnScreenStateChangeListener mScreenStateChangeListener;
    private OnOuterSingleClickListener mSingleClickListener;

    /**
     * Target of nearly every player call; set by setData, updateData and replace, and null before
     * any of them.
     */
    private UniqueId mUniqueId;
    /**
     * Kept so that a new startMonitorWatcher or cancelMonitorWatcher can end the running poll.
     */
    private Subscription GetConnecitonInfoSubscribe;//订阅观看者数量信息
    /**
     * Cached result of the base-info check; once true, later starts on this box skip the request
     * and poll at once.
     */
    private boolean isSupportWatcherCount;//是否支持检查观看者信息
    private ImageView mThumb;
    private AudioRouteManager mAudioRouteManager;

    public PlayerBox(Context context) {
        this(context, null);
    }

    public PlayerBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The shared params make both the thumbnail and the player fill this frame.
     */
    private void init() {
        mAudioRouteManager = new AudioRouteManager(BaseApplication.mContext);
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
        this.mPlayer = new SPlayer(getContext());
        mPlayer.setLayoutParams(params);

        mPlayer.setOnDoubleClickListener(this);

        mThumb = new ImageView(getContext());
        mThumb.setLayoutParams(params);
        mThumb.setBackgroundColor(Color.BLACK);
        // Only the thumbnail becomes a child here, at index 0; addPlayer later inserts the player
        // at index 1 so it draws above it.
        addView(mThumb);

    }

    /**
     * Immutable size and mode snapshot; its fields are package-private and are read directly by
     * PlayerBox.
     */
    public static class Configuration {
        boolean needReload;
        float width;
        float height;
        float widthProportion;
        float heightProportion;
        ScreenType screenType;
        boolean isCardPlay;

        private Configuration(Builder builder) {
            this.needReload = builder.needReload;
            this.width = builder.width;
            this.height = builder.height;
            this.widthProportion = builder.widthProportion;
            this.heightProportion = builder.heightProportion;
            this.screenType = builder.screenType;
            this.isCardPlay = builder.isCardPlay;
        }

        public static class Builder {

            boolean needReload;
            MediaDataType dataType;
            float width;
            float height;
            float widthProportion;
            float heightProportion;
            ScreenType screenType;
            boolean isCardPlay;

            public Builder setDataType(MediaDataType dataType) {
                this.dataType = dataType;
                return this;
            }

            /**
             * The proportion is the width divided by the screen width, so a width of 1080 on a
             * 1080-pixel-wide screen gives 1.0; if this is never called, both values stay 0.
             */
            public Builder setWidth(Context context, float width) {
                this.width = width;
                this.widthProportion = this.width / ContextUtils.screenWidth(context);
                LogUtil.d("PlayBox", "width = " + width);
                LogUtil.d("PlayBox", "widthProportion = " + widthProportion);
                return this;
            }

            /**
             * Same for height: 607.5 on a 2160-pixel-tall screen gives about 0.28; if this is
             * never called, both values stay 0.
             */
            public Builder setHeight(Context context, float height) {
                this.height = height;
                this.heightProportion = this.height / ContextUtils.screenHeight(context);
                LogUtil.d("PlayBox", "height = " + height);
                LogUtil.d("PlayBox", "heightProportion = " + heightProportion);
                return this;
            }

            public Builder setScreenType(ScreenType screenType) {
                this.screenType = screenType;
                return this;
            }


            /**
             * With card play on, stopVideo and unBindView detach the player view and leave the
             * thumbnail showing.
             */
            public Builder setCardPlay() {
                this.isCardPlay = true;
                return this;
            }

            public Configuration build() {
                return new Configuration(this);
            }

        }


    }

    /**
     * Without a configuration, a default is used: full screen width, a 16:9 height and a single
     * screen, so a 1080-wide screen gives 1080 by 607.5.
     */
    public void initPlayer() {

        if (mConfiguration == null) {
            mConfiguration = new Configuration.Builder()
                    .setWidth(getContext(), ContextUtils.screenWidth(getContext()))
                    .setHeight(getContext(), ContextUtils.screenWidth(getContext()) * 9 / 16f)
                    .setScreenType(ScreenType.One)
                    .build();
        }

        // The screen type is bound before the proportions and aspect ratio are set, and
        // updateWindow then applies them together.
        mPlayer.bindScreen(mConfiguration.screenType);
        mPlayer.setProportion(mConfiguration.widthProportion, mConfiguration.heightProportion);
        // The aspect ratio is fixed at 16:9 here, while reloadConfiguration takes it from the
        // configured width and height.
        mPlayer.setAspectRatio(16 / 9f);
        mPlayer.updateWindow();
        mPlayer.setOnSingleClickListener(this);

    }

    /**
     * Casts the current params to RelativeLayout.LayoutParams, so this view must sit in a
     * RelativeLayout or have no params yet; float sizes are truncated to int.
     */
    private void updateLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        int width = (int) mConfiguration.width;
        int height = (int) mConfiguration.height;
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(width, height);
        } else if (this.getContext().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            layoutParams.height = height;
            layoutParams.width = width;
        }
        this.setLayoutParams(layoutParams);
    }

    /**
     * A null configuration falls back to the default built in initPlayer, and updateLayout then
     * applies that size to this view.
     */
    public void initPlayer(Configuration configuration) {
        this.mConfiguration = configuration;
        initPlayer();
        updateLayout();
    }

    /**
     * The list becomes the player's source, which getDeviceIdsInScreen and the group calls read;
     * dataSource must be a LiveData or the cast throws ClassCastException.
     */
    public void setData(List<Device> data, IPlayerSource dataSource) {
        mPlayer.setSource(data);
        mUniqueId = new UniqueId.DeviceId(((LiveData) dataSource).getDeviceId());
        mPlayer.initSelectIndex(mUniqueId);
    }

    /**
     * Changes only the target id; the player's source list is left as it was.
     */
    public void updateData(IPlayerSource dataSource) {
        mUniqueId = new UniqueId.DeviceId(((LiveData) dataSource).getDeviceId());
    }

    /**
     * For cloud and SD data the id comes from the first record, so an empty list throws
     * IndexOutOfBoundsException; any other source type keeps the old id but is still handed to the
     * player.
     */
    public void setData(IPlayerSource dataSource) {
        if (dataSource instanceof LiveData) {
            Log.i(TAG, "setSource LiveData");
            mUniqueId = new UniqueId.DeviceId(((LiveData) dataSource).getDeviceId());
        } else if (dataSource instanceof CloudRecordData) {
            Log.i(TAG, "setSource CloudRecordData");
            mUniqueId = new UniqueId.CloudId(((CloudRecordData) dataSource).getCloudRecordPlayInfos().get(0).getId());
        } else if (dataSource instanceof SDRecordData) {
            Log.i(TAG, "setSource SDRecordData");
            mUniqueId = new UniqueId.SdId(((SDRecordData) dataSource).getSdRecords().get(0).getId());
        }
        mPlayer.setSource(dataSource);
    }

    public void setSilence(boolean isSilence) {
        mPlayer.setSilence(isSilence);
    }

    public void setCanScale(boolean isCanScale) {
        mPlayer.setCanScale(isCanScale);
    }

    public void setScreenStateChangeListener(OnScreenStateChangeListener screenStateChangeListener) {
        this.mScreenStateChangeListener = screenStateChangeListener;
    }

    public void setOnSingleClickListener(OnOuterSingleClickListener onSingleClickListener) {
        this.mSingleClickListener = onSingleClickListener;
    }

    public void setOnMediaStateChangedListener(OnMediaStateChangedListener listener) {
        mPlayer.setOnMediaStateChangedListener(listener);
    }

    public ImageView getThumbView() {
        return mThumb;
    }

    /**
     * Treats the player's source as a list of Device and keeps the ids the player reports as on
     * screen; with no source it returns an empty list.
     */
    public List<String> getDeviceIdsInScreen() {
        List<String> devices = new ArrayList<>();
        List list = mPlayer.getSource();
        if (list == null) {
            return devices;
        }
        for (Device device : (List<Device>) list) {
            UniqueId id = new UniqueId.DeviceId(device.getDeviceId());
            if (mPlayer.isInScreen(id)) {
                devices.add(device.getDeviceId());
            }
        }
        return devices;
    }

    /**
     * The player view is attached before starting; the stream then starts, is integrated into a
     * single window and selected, and with no id only the view is attached.
     */
    public void startVideo() {
        addPlayer();
        if (mUniqueId != null) {
            mPlayer.startVideo(mUniqueId);
            mPlayer.integrate(mUniqueId);
            mPlayer.initSelectIndex(mUniqueId);
        }
    }

    public void startVideo(boolean isShowLoading) {
        addPlayer();
        if (mUniqueId != null) {
            mPlayer.startVideo(mUniqueId, isShowLoading);
            mPlayer.integrate(mUniqueId);
            mPlayer.initSelectIndex(mUniqueId);
        }
    }

    /**
     * A current group index of 0 is treated as unset, so the group is worked out from mUniqueId;
     * otherwise the current group restarts.
     */
    public void startGroup() {
        if (mPlayer.getCurrentGroupIndex() == 0) {
            mPlayer.startGroup(mPlayer.calculateGroupIndex(mUniqueId));
        } else {
            mPlayer.startGroup(mPlayer.getCurrentGroupIndex());
        }

    }

    /**
     * Keeps the device connection open.
     */
    public void stopVideo(boolean isDrawBlack) {
        stopVideo(isDrawBlack, false);
    }

    /**
     * In integrated mode only the target stream stops; otherwise the whole group is stopped.
     */
    public void stopVideo(boolean isDrawBlack, boolean isCloseConn) {
        if (mConfiguration.isCardPlay) {
            removePlayer();
        }
        if (mUniqueId != null) {
            if (mPlayer.isIntegrate()) {
                mPlayer.stopVideo(mUniqueId, isCloseConn, false, isDrawBlack);
            } else {
                mPlayer.stopGroup(false);
            }
        }
    }

    /**
     * Same stop logic as stopVideo, but the player view is never detached, even in card play, and
     * mConfiguration is not read.
     */
    public void stopRecordVideo(boolean isDrawBlack, boolean isCloseConn) {
        if (mUniqueId != null) {
            if (mPlayer.isIntegrate()) {
                mPlayer.stopVideo(mUniqueId, isCloseConn, false, isDrawBlack);
            } else {
                mPlayer.stopGroup(false);
            }
        }
    }

    /**
     * Detaches the view for card play, then releases the player's binding for the target id.
     */
    public void unBindView() {

        if (mConfiguration.isCardPlay) {
            removePlayer();
        }

        if (mUniqueId != null) {
            mPlayer.unbindData(mUniqueId);
        }

    }

    /**
     * Audio routing, the headset receiver and audio focus are set up before the player starts
     * sound; stopAudio undoes them in the reverse order.
     */
    public void startAudio() {
        mAudioRouteManager.changeFollowPriority();
        mAudioRouteManager.registerHeadsetBroadcastReceiver();
        mAudioRouteManager.requestAudioFocus();
        mPlayer.startAudio(mUniqueId);
    }

    /**
     * notifyDevice is negated before it reaches the player, so true here passes false there.
     */
    public void stopAudio(boolean notifyDevice, boolean forceToClose) {
        mAudioRouteManager.unregisterHeadsetBroadcastReceiver();
        mAudioRouteManager.abandonAudioFocus();
        mPlayer.stopAudio(mUniqueId, !notifyDevice, forceToClose);
    }

    public void startTalk() {
        mPlayer.talk(mUniqueId);
    }

    public void stopTalk(boolean notifyDevice, boolean forceToClose) {
        mPlayer.stopTalk(mUniqueId, !notifyDevice, forceToClose);
    }

    /**
     * The third capture argument is false here and true in saveThumb, which also never notifies.
     */
    public void screenShot(String path, boolean notify) {
        mPlayer.capture(mUniqueId, path, false, notify);
    }

    public void startRecord(String path) {
        mPlayer.videoRecord(mUniqueId, path);
    }

    public void stopRecord() {
        mPlayer.stopVideoRecord(mUniqueId);
    }


    public void saveThumb(String savePath) {
        mPlayer.capture(mUniqueId, savePath, true, false);
    }

    public void setAudioDataCallback(RecordCallback recordCallback) {
        mPlayer.setAudioDataCallback(recordCallback);
    }

    /**
     * After toggling, onDoubleClick runs against whatever isIntegrate now reports, so the listener
     * and the group start or stop follow the new mode; nothing more happens unless the screen type
     * is Four.
     */
    public void enterOrExitMultiScreen() {
        if (mPlayer.isIntegrate()) {
            mPlayer.split();
        } else {
            mPlayer.integrate();
        }
        onDoubleClick(null);
    }

    /**
     * The device in the selected slot gives the old id, or null if the slot is empty; mUniqueId is
     * switched to the new device before the exchange.
     */
    public void replace(String device_id) {
        Device device = (Device) mPlayer.get(mPlayer.getCurrentSelectedIndex());
        UniqueId oldId = null;
        UniqueId newId;
        if (device != null) {
            oldId = new UniqueId.DeviceId(device.getDeviceId());
        }
        mUniqueId = new UniqueId.DeviceId(device_id);
        newId = mUniqueId;
        mPlayer.exchange(oldId, newId);
    }

    public void ptz(PTZ ptz) {
        mPlayer.ptzCtrl(ptz);
    }

    /**
     * The aspect ratio comes from the new width and height, so a landscape 2160 by 1080 gives 2.0;
     * this view's own layout is updated last.
     */
    public void reloadConfiguration(Configuration configuration) {
        this.mConfiguration = configuration;

        mPlayer.setProportion(configuration.widthProportion, mConfiguration.heightProportion);
        mPlayer.setAspectRatio(mConfiguration.width / mConfiguration.height);
        mPlayer.updateWindow();

        updateLayout();
    }

    /**
     * The parent check avoids adding a view twice, which would throw IllegalStateException; index
     * 1 keeps the player above the thumbnail.
     */
    public void addPlayer() {
        if (mPlayer.getParent() == null) {
            this.addView(mPlayer, 1);
        }
    }

    public void removePlayer() {
        if (mPlayer.getParent() != null) {
            this.removeView(mPlayer);
        }
    }

    /**
     * Loads through Glide with no transition, so the new image replaces the old at once.
     */
    public void loadThumb(String thumbPath) {
        Glide
                .with(getContext())
                .load(thumbPath)
                .transition(new DrawableTransitionOptions().dontTransition())
                .into(mThumb);
    }

    /**
     * Acts only in four-screen mode; in split mode it shows the whole group, and in integrated
     * mode it keeps only the selected stream.
     */
    @Override
    public void onDoubleClick(View v) {

        if (mPlayer.getScreenType() != ScreenType.Four) {
            return;
        }
        if (!mPlayer.isIntegrate()) {
            if (mScreenStateChangeListener != null) {
                // Each group item is cast to Device and collected into one list that reaches the
                // listener on the main thread; errors are ignored.
                Observable.from(mPlayer.getGroup(mPlayer.getCurrentGroupIndex()))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<Object, Observable<Device>>() {
                            @Override
                            public Observable<Device> call(Object item) {
                                return Observable.just((Device) item);
                            }
                        })
                        .toList()
                        .subscribe(new Action1<List<Device>>() {
                            @Override
                            public void call(List<Device> devices) {
                                PlayerBox.this.mScreenStateChangeListener.onMultiScreen(devices);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
            }
            // As in startGroup, index 0 means no group is chosen yet, so one is worked out from
            // the target id.
            if (mPlayer.getCurrentGroupIndex() == 0) {
                mPlayer.startGroup(mPlayer.calculateGroupIndex(mUniqueId));
            } else {
                mPlayer.startGroup(mPlayer.getCurrentGroupIndex());
            }
            // Recording, talk and audio are forced off for the target before the group view takes
            // over.
            stopRecord();//stop record
            stopTalk(true, true);//stop talk
            stopAudio(true, true);//stop audio
        } else {//退出多屏播放
            // The selected slot must hold a device, since its id is read in the loop; every other
            // group member is stopped with its connection closed.
            List<Object> list = mPlayer.getGroup(mPlayer.getCurrentGroupIndex());
            Device selectedDevice = (Device) mPlayer.get(mPlayer.getCurrentSelectedIndex());
            if (mScreenStateChangeListener != null) {
                mScreenStateChangeListener.onSingleScreen(selectedDevice);
            }
            for (Object o : list) {
                Device device = (Device) o;
                if (!device.getDeviceId().equals(selectedDevice.getDeviceId())) {
                    mPlayer.stopVideo(new UniqueId.DeviceId(device.getDeviceId()), true);
                }
            }

        }
    }

    /**
     * The id is turned into a player index, and the play state is read only from a player of the
     * expected type.
     */
    public boolean isPlaying(String deviceId) {
        boolean isPlaying;

        UniqueId id = new UniqueId.DeviceId(deviceId);
        int index = mPlayer.findIndexById(id);

        // instanceof is false for null, so a player that is not found, or is not a VelravikPlayer,
        // reports false.
        if (mPlayer.getPlayer(index) instanceof VelravikPlayer) {
            isPlaying = ((VelravikPlayer) mPlayer.getPlayer(index)).isPlaying();
        } else {
            isPlaying = false;
        }

        return isPlaying;

    }

    public VelravikPlayer getDanaPlayer() {
        // This always returns slot 0, cast to VelravikPlayer. Any other player type throws
        // ClassCastException.
        return (VelravikPlayer) mPlayer.getPlayer(0);
    }

    /**
     * Reports true when the player is not integrated, meaning several streams are showing.
     */
    @Override
    public void onSingleClick(View v) {
        if (mSingleClickListener != null) {
            mSingleClickListener.onSingleClick(!mPlayer.isIntegrate());
        }
    }


    public void release() {
    }


    /**
     * The current screen type is kept: landscape fills the whole screen, while portrait goes back
     * to full width with a 16:9 height.
     */
    @Override
    protected void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {

            reloadConfiguration(new Configuration.Builder()
                    .setScreenType(mConfiguration.screenType)
                    .setWidth(getContext(), ContextUtils.screenWidth(getContext()))
                    .setHeight(getContext(), ContextUtils.screenHeight(getContext()))
                    .build());

        } else {

            reloadConfiguration(new Configuration.Builder()
                    .setScreenType(mConfiguration.screenType)
                    .setWidth(getContext(), ContextUtils.screenWidth(getContext()))
                    .setHeight(getContext(), ContextUtils.screenWidth(getContext()) * 9 / 16f)
                    .build());
        }

    }

    //开启流量检测
    public void startMonitorTraffic(String deviceId, TrafficMonitorHelper.OnTrafficMonitorListener onTrafficMonitorListener) {
        // Registers with the shared play helper under this device id; stopMonitorTraffic removes
        // it by the same id.
        DevicePlayHelper.getInstance().registTrafficMonitor(deviceId, onTrafficMonitorListener);
    }

    public void stopMonitorTraffic(String deviceId) {
        DevicePlayHelper.getInstance().unregistTrafficMonitor(deviceId);
    }


    /**
     * Registers a low-frame-rate listener with the shared play helper under this device id.
     */
    public void startMonitorLowFrameRate(String deviceId, LowFrameRateMonitorHelper.OnLowFrameRateListener onLowFrameRateListener) {
        DevicePlayHelper.getInstance().registLowFrameRateListener(deviceId, onLowFrameRateListener);
    }

    /**
     * 开启检查观看者数目
     */
    public void startMonitorWatcher(final String deviceId, final OnWatcherCountListener onWatcherCountListener) {
        // Any earlier poll is ended first, so at most one runs per box; for DVR or NVR devices
        // nothing new starts.
        if (GetConnecitonInfoSubscribe != null && !GetConnecitonInfoSubscribe.isUnsubscribed()) {
            GetConnecitonInfoSubscribe.unsubscribe();
            GetConnecitonInfoSubscribe = null;
        }

        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isDvrOrNvr(device)) {
            return;
        }

        final GetBaseInfoRequest request = new GetBaseInfoRequest();
        // The base-info request asks about channel 1.
        request.setCh_no(1);

        // A box already known to support watcher counts skips the base-info request.
        if (isSupportWatcherCount) {
            doWatcherCount(onWatcherCountListener, device);
        } else {
            Velravik.get().getDeviceSdk().command()
                    .getBaseInfo(device.getCmdDeviceInfo(), request)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetBaseInfoResponse>() {
                        @Override
                        public void call(GetBaseInfoResponse info) {                                         //判断是否支持观看者列表
                            // String.compareTo compares the API version with the constant
                            // character by character; an equal or later string enables polling,
                            // while an earlier one leaves the flag false and starts nothing.
                            if (info.getApi_ver().compareTo("1.0.171101") >= 0) {
                                isSupportWatcherCount = true;
                                doWatcherCount(onWatcherCountListener, device);
                            } else {
                                isSupportWatcherCount = false;
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * The interval fires at once and then every 3000 ms; each tick sends a new connection-info
     * request, and results are handled on the main thread.
     */
    private void doWatcherCount(final OnWatcherCountListener onWatcherCountListener, final Device device) {
        GetConnecitonInfoSubscribe = Observable.interval(0, 3000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<GetConnecitonInfoResponse>>() {
                    @Override
                    public Observable<GetConnecitonInfoResponse> call(Long aLong) {
                        return Velravik.get().getDeviceSdk().command().getConnectionInfo(device.getCmdDeviceInfo());
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetConnecitonInfoResponse>() {
                    @Override
                    public void call(GetConnecitonInfoResponse info) {
                        // A user counts as a watcher when bit 0x02 of their status is set; the
                        // masked value is 0 or 2, so status 3 gives 2 and counts, while status 1
                        // gives 0 and does not.
                        int watcherCount = 0;
                        for (int i = 0; i < info.getUser_ids_count(); ++i) {
                            if ((info.getUser_avstatus()[i] & 0x02) >= 2) {
                                watcherCount++;
                            }
                        }
                        if (onWatcherCountListener != null) onWatcherCountListener.onWatcherCountChange(watcherCount, info.getUser_ids());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // In RxJava an error ends the subscription, so after a failed request
                        // polling stops until startMonitorWatcher is called again.
                        LogUtil.d("connectionInfo", throwable.getMessage());
                    }
                });
    }

    /**
     * 不检查观看者数目
     */
    public void cancelMonitorWatcher() {
        // The field is kept after unsubscribing, and startMonitorWatcher later checks
        // isUnsubscribed before reusing it.
        if (GetConnecitonInfoSubscribe != null) {
            GetConnecitonInfoSubscribe.unsubscribe();
        }
    }

    /**
     * Does nothing until a target id has been set.
     */
    public void pause() {
        if (null != mPlayer && null != mUniqueId) {
            mPlayer.pause(mUniqueId);
        }
    }

    public void resume() {
        if (null != mPlayer) {
            mPlayer.resume(mUniqueId);
        }
    }
}
