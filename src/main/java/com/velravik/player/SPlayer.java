/*
 * SPlayer is a FrameLayout-based view (through Attacher) that lays out one or more video screens
 * with a WindowController and drives live, cloud, SD-card, channel and local-file playback through
 * a ContentController over a shared DataSource. A caller first runs bindScreen, which creates the
 * window and one player per screen, and then setSource, which builds the DataSource, detects its
 * DataType and wires the media listener. After that, every start, stop, audio, talk, capture or
 * fisheye call turns a UniqueId into a list index, then into a player, and hands the pair to
 * ContentController. Window events come back through the inner listeners, which select screens,
 * toggle integrate (one enlarged screen) and split, send PTZ commands and restart timed-out
 * streams. The group and selection indexes kept in mDataSource, the cached channel layout and the
 * camera flip orientation are shared by all of these paths.
 */
package com.velravik.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.garviza.foundation.logger.Log;
import com.velravik.player.content.ContentController;
import com.velravik.player.content.DataSource;
import com.velravik.player.content.DataType;
import com.velravik.player.content.MediaController;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.content.UniqueId;
import com.velravik.player.content.VideoController;
import com.velravik.player.entity.Channel;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannel;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnFishHandle;
import com.velravik.player.listener.OnFishModeChangedListener;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.player.listener.OnScreenSelectListener;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.player.window.Attacher;
import com.velravik.player.window.ScreenBit;
import com.velravik.player.window.ScreenType;
import com.velravik.player.window.TouchEventHandler;
import com.velravik.player.window.WindowController;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.Command;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.sdk.helper.FisheyeRenderHelper;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.velravik.video.sdk.player.FishMode;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.video.view.opengl.GlSurfaceCallback;
import com.galvotra.fisheye.render.FishEyeRender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Most public methods need both bindScreen and setSource to have run, because they read
 * mWindowController, mDataSource, mContentController and the player list without null checks;
 * pause, resume, findIndexById and the border, aspect and proportion setters are the guarded
 * exceptions.
 */
public class SPlayer extends Attacher implements ContentController.OnPlayingNotifyCallback {

    /**
     * Log tag for the general messages; a few calls log under their own ad hoc tags instead.
     */
    private String TAG = "SPlayer";

    /**
     * Set by bindScreen. It decides how many screens are grouped (Four, One), whether all items
     * share player 0 (One, Channel, MultiChannel) and whether a MediaPlayer is used (LocalRecord).
     */
    private ScreenType mScreenType;
    /**
     * Built by setSource from the object passed in; it holds the item list, its DataType, the
     * selected item index and the current group index that the index arithmetic below reads.
     */
    private DataSource mDataSource;
    private ContentController mContentController;
    /**
     * Created lazily by setPlayDevice only when the source holds CloudRecordPlayInfo items, then
     * handed to the content controller and reused on later calls.
     */
    private CloudRecordPlayback mCloudPlayer;
    /**
     * One VelravikPlayer per screen, in the same order as the window controller's TextureViews, so
     * a screen index is also an index into this list.
     */
    private List<VelravikPlayer> mVelravikPlayersContainer;
    private WindowController mWindowController;
    /**
     * Starts as UPRIGHT and is overwritten by syncFlips once a stream reaches RUNNING; onPTZCtrl
     * feeds it to TouchEventHandler.transformPTZ_AB so that swipe directions follow the camera's
     * flip.
     */
    private FlipType mCameraOrientation = FlipType.UPRIGHT;
    private OnMediaStateChangedListener mOnMediaStateChangedListener;
    private OnConnectListener mOnConnectListener;

    /**
     * Installed on the window controller; it lets the view restart a stream itself before it
     * passes the event on to the caller's listener.
     */
    private OnConnectListener mInnerOnConnectListener = new OnConnectListener() {
        @Override
        public void onTimeout(int index) {
            if (mOnConnectListener != null)
                mOnConnectListener.onTimeout(index);
        }

        // Rebuilds the UniqueId that matches the DataType of the item at the retried index and
        // starts it again with the loading image; Channel, MultiChannel and Local sources are not
        // restarted here, though the caller's listener is still told.
        @Override
        public void onRetry(int index) {
            if (mDataSource.getDataType() == DataType.Device) {
                Device device = (Device) mDataSource.get(index);
                UniqueId.DeviceId uniqueId = new UniqueId.DeviceId(device.getDeviceId());
                startVideo(uniqueId);
            } else if (mDataSource.getDataType() == DataType.Cloud) {
                CloudRecordPlayInfo cloudPlayInfo = (CloudRecordPlayInfo) mDataSource.get(index);
                if (cloudPlayInfo != null) {
                    UniqueId.CloudId uniqueId = new UniqueId.CloudId(cloudPlayInfo.getId());
                    startVideo(uniqueId);
                }
            } else if (mDataSource.getDataType() == DataType.Sd) {
                SdRecord sdRecord = (SdRecord) mDataSource.get(index);
                if (sdRecord != null) {
                    UniqueId.SdId uniqueId = new UniqueId.SdId(sdRecord.getId());
                    startVideo(uniqueId);
                }
            }
            // The caller is notified after the restart has been requested, so its listener sees
            // the new loading state already set.
            if (mOnConnectListener != null)
                mOnConnectListener.onRetry(index);
        }
    };

    /**
     * Receives every media state change from ContentController (wired in setInnerMediaListener)
     * and forwards it; only video states get extra handling inside this view.
     */
    private OnMediaStateChangedListener mInnerOnMediaStateChangedListener = new OnMediaStateChangedListener() {
        @Override
        public void onVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {
            Log.d("showVideoState", "SPlayer onVideoStateChanged uniqueId=" + uniqueId + ",mediaState = " + mediaState + ",currentTime = " + System.currentTimeMillis());
            AnalysisSentter.reportVideoState(getContext(), uniqueId, mediaState);

            // The caller is notified before the failure handling below runs, so a TIME_OUT reaches
            // the external listener before the screen is stopped and switched to its timeout view.
            notifyVideoStateChanged(uniqueId, mediaState);
            Log.e("showVideoState", "SPlayer onVideoStateChanged after notifyVideoStateChanged ");
            handleVideoStateChanged(uniqueId, mediaState);
        }

        // TIME_OUT, START_FAIL and DIS_CONNECTED are all treated alike as a timeout; every other
        // state is only forwarded.
        void handleVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {
            if (mediaState == MediaState.TIME_OUT || mediaState == MediaState.START_FAIL || mediaState == MediaState.DIS_CONNECTED) {
                Log.d(TAG, "handleVideoStateChanged mediaState=" + mediaState);
                handleOnTimeout(uniqueId);
            }
        }

        void handleOnTimeout(UniqueId uniqueId) {
            LogUtil.d("Timeout", "timeout:" + uniqueId);
            // Only grouped layouts (Four, One) stop the stream and show retry UI; a failure in a
            // Channel or MultiChannel layout is only reported to the listener.
            if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
                // Arguments are clearData false, isSplited false and immediateStop true, so the
                // item data is kept for a later retry while audio is stopped without delay.
                stop(uniqueId, false, false, true);
                notifyScreenBitTimeout(uniqueId);
                notifySplayerTimeout(uniqueId);
            }
        }

        private void handleOnPlaying(UniqueId uniqueId) {
            notifyScreenBitOnPlaying(uniqueId);
            notifySplayerOnPlaying();
        }

        // The audio, capture, talk and record callbacks below only log and forward; they change no
        // state in this view.
        @Override
        public void onAudioStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.d(TAG, "mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null)
                mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, mediaState);
        }

        @Override
        public void onCaptureStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.d(TAG, "mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null)
                mOnMediaStateChangedListener.onCaptureStateChanged(uniqueId, mediaState);
        }

        @Override
        public void onTalkStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.d(TAG, "mediaState: " + mediaState);

            if (mOnMediaStateChangedListener != null)
                mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, mediaState);
        }

        @Override
        public void onVideoRecordStateChanged(UniqueId uniqueId, MediaState mediaState) {
            LogUtil.d(TAG, "mediaState: " + mediaState);

            if (mOnMediaStateChangedListener != null)
                mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, mediaState);
        }

    };
    private OnSingleClickListener mOnSingleClickListener;
    /**
     * A single tap on a screen makes it the selected item in Four mode, then always reaches the
     * caller's single-click listener.
     */
    private OnSingleClickListener mInnerOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (mScreenType == ScreenType.Four) {
                // The second argument to setScreenSelected is true only while the layout is split;
                // when one screen is already enlarged it is false.
                boolean needIntergrateBeforeSelect = !mWindowController.isIntegrate();
                notifySelectedChanged((ScreenBit) v, needIntergrateBeforeSelect);
            }
            if (mOnSingleClickListener != null)
                mOnSingleClickListener.onSingleClick(v);
        }
    };
    /**
     * Called by the window controller when the view switches between one enlarged channel and the
     * full layout; it rebuilds the channel request from the state at that moment.
     */
    private OnChangeSourceListener mOnChangeSourceListener = new OnChangeSourceListener() {
        @Override
        public void onChange(boolean isIntegrate) {
            if (mScreenType == ScreenType.Channel) {
                LogUtil.d("changeChannel", "isIntegrate: " + isIntegrate);
                // When enlarging, only the channel under the selected divider cell is requested;
                // with no divider cover there is no selection, so nothing is changed.
                if (isIntegrate) {
                    if (mWindowController.getMultiDividerCover() == null) {
                        return;
                    }
                    int selectedChannel = mWindowController.getMultiDividerCover().getSelectedChannel();
                    UniqueId uniqueId = new UniqueId.ChannelNumber(new int[]{selectedChannel});
                    changeChannel(uniqueId);
                } else {
                    // When splitting back, the multi-channel array cached by cacheIfChannels or
                    // changeChannel is requested again, restoring the layout shown before the
                    // enlarge.
                    UniqueId uniqueId = new UniqueId.ChannelNumber((int[]) cachedChannels);
                    changeChannel(uniqueId);
                }
            } else if (mScreenType == ScreenType.MultiChannel) {
                // Unlike the Channel branch, this one reads the window controller's own integrate
                // flag rather than the isIntegrate argument.
                if (mWindowController.isIntegrate()) {
                    if (mWindowController.getMultiDividerCover() == null) {
                        return;
                    }
                    int selectedChannel = mWindowController.getMultiDividerCover().getSelectedChannel();
                    UniqueId.MultiChannelNumber multiChannelNumber = new UniqueId.MultiChannelNumber(new int[][]{{selectedChannel}});
                    changeChannel(multiChannelNumber);
                } else {
                    UniqueId.MultiChannelNumber multiChannelNumber = new UniqueId.MultiChannelNumber((int[][]) cachedChannels);
                    changeChannel(multiChannelNumber);
                }
            }
        }
    };
    private OnDoubleClickListener mOnDoubleClickListener;
    /**
     * A double tap toggles between split and integrated layouts for Four, Channel and MultiChannel
     * screens; other screen types ignore it.
     */
    private OnDoubleClickListener mInnerOnDoubleClickListener = new OnDoubleClickListener() {
        @Override
        public void onDoubleClick(View v) {
            if (mScreenType == ScreenType.Four || mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {

                boolean needIntegrateBeforeSelect = true;

                // In Four mode the tapped screen must first become the selected item; if it maps
                // to no item (index -1) or to a null Device, the tap is dropped before any zoom.
                if (mScreenType == ScreenType.Four) {
                    //双击时需要先选择，选择后再放大，
                    needIntegrateBeforeSelect = notifySelectedChanged((ScreenBit) v, needIntegrateBeforeSelect);
                    if (!needIntegrateBeforeSelect) {
                        return;
                    }
                }

                // The caller is told only when the selected index still falls inside the list, so
                // a tap on an empty screen does not reach it.
                if (mWindowController.isIntegrate()) {
                    split();
                    if (mOnDoubleClickListener != null
                            && mDataSource != null
                            && mDataSource.getCount() > mDataSource.getCurrentSelectedIndex()) {
                        mOnDoubleClickListener.onDoubleClick(v);
                    }
                } else {
                    integrate();
                    if (mOnDoubleClickListener != null
                            && mDataSource != null
                            && mDataSource.getCount() > mDataSource.getCurrentSelectedIndex()) {
                        mOnDoubleClickListener.onDoubleClick(v);
                    }
                }
            }
        }
    };
    /**
     * Last multi-channel request: an int[] for Channel sources or an int[][] for MultiChannel
     * sources. The caller must know the data type before casting it.
     */
    private Object cachedChannels;
    /**
     * Width-to-height ratio given to the WindowController when bindScreen creates it;
     * setAspectRatio before bindScreen changes this default, and after bindScreen it is also
     * forwarded.
     */
    private float mAspectRatio = 1.5f;
    /**
     * Turned off by setCanScale to ignore drag and pinch gestures, while PTZ swipes still work.
     */
    private boolean isCanScale = true;

    OnScreenTouchListener onScreenTouchListener;
    /**
     * Touch handling is active only when one screen is enlarged, since PTZ and zoom act on that
     * single stream.
     */
    private OnScreenTouchListener mInnerOnScreenTouchListener = new OnScreenTouchListener() {
        @Override
        public void onPTZCtrl(PTZ ptz) {
            LogUtil.e("OnTouch", "onPTZCtrl");
            if (mWindowController.isIntegrate()) {
                // The device receives the orientation-adjusted direction, while the caller's
                // listener below receives the raw gesture direction.
                ptzCtrl(TouchEventHandler.transformPTZ_AB(ptz, mCameraOrientation));
                if (onScreenTouchListener != null) {
                    onScreenTouchListener.onPTZCtrl(ptz);
                }
            }
        }

        @Override
        public void onDragAndScale(MotionEvent event, TouchEventHandler touchEventHandler) {
            if (mWindowController.isIntegrate() && isCanScale) {
                LogUtil.e("OnTouch", "onScale");
                PointF midPoint = touchEventHandler.getMidPoint();
                PointF dragPoint = touchEventHandler.getDragPoint();
                // One pointer is a drag and two or more are a pinch; the player applies the drag
                // point, midpoint and scale factor to the enlarged screen.
                boolean isDragEvent = event.getPointerCount() == 1;
                dragAndScale(isDragEvent, dragPoint, midPoint, touchEventHandler.getUpdateScale());
            }
        }

        // Hands the gesture midpoint to the touch handler before scaling begins, so zooming
        // centres on the fingers.
        @Override
        public PointF preScale(MotionEvent event, TouchEventHandler touchEventHandler) {
            return touchEventHandler.getMidPoint(event);
        }
    };
    /**
     * When the window is resized or rebuilt, the channel grid is laid out again from the current
     * source or cached matrix, with the loading overlay off.
     */
    private WindowController.OnWindowUpdateListener mInnerOnWindowUpdateListener = new WindowController.OnWindowUpdateListener() {
        @Override
        public void onWindowUpdate() {
            if (mDataSource.getDataType() == DataType.Channel) {
                layoutChannel(mDataSource.getSource(), false);
            } else if (mDataSource.getDataType() == DataType.MultiChannel) {
                notifyMultiLayout((int[][]) cachedChannels, false);
            }
        }
    };
    /**
     * Default cloud storage type; it is only pushed to the content controller when
     * setCloudRecordStorageType is called.
     */
    private CloudRecordStorageType mCloudRecordStorageType = CloudRecordStorageType.FILE_STORAGE;
    /**
     * Used only for LocalRecord screens; created in setupMediaPlayer and returned by getPlayer for
     * Local data in place of a VelravikPlayer.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Width and height proportions passed to the WindowController on creation and again in
     * initWindow; setProportion updates both the fields and the live controller.
     */
    private float mWidthProportion = 1.0f;
    private float mHeightProportion = 1.0f;

    public SPlayer(Context context) {
        super(context);

    }

    public SPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overwritten by syncFlips on every RUNNING event, so a value set here lasts only until the
     * next stream starts.
     */
    public void setCameraOrientation(FlipType cameraOrientation) {
        mCameraOrientation = cameraOrientation;
    }

    public OnMediaStateChangedListener getOnMediaStateChangedListener() {
        return mOnMediaStateChangedListener;
    }

    public void setOnMediaStateChangedListener(OnMediaStateChangedListener onMediaStateChangedListener) {
        mOnMediaStateChangedListener = onMediaStateChangedListener;
    }

    public void setOnFishModeChangedListener(OnFishModeChangedListener onFishModeChangedListener) {
        mOnFishModeChangedListener = onFishModeChangedListener;
    }

    public OnConnectListener getOnConnectListener() {
        return mOnConnectListener;
    }

    public void setOnConnectListener(OnConnectListener onConnectListener) {
        this.mOnConnectListener = onConnectListener;
    }

    public OnScreenSelectListener getOnScreenSelectListener() {
        return mOnScreenSelectListener;
    }

    public void setOnScreenSelectListener(OnScreenSelectListener onScreenSelectListener) {
        this.mOnScreenSelectListener = onScreenSelectListener;
    }

    private OnScreenSelectListener mOnScreenSelectListener;

    public OnSingleClickListener getOnSingleClickListener() {
        return mOnSingleClickListener;
    }

    public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener) {
        this.mOnSingleClickListener = onSingleClickListener;
    }

    public OnDoubleClickListener getOnDoubleClickListener() {
        return mOnDoubleClickListener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.mOnDoubleClickListener = onDoubleClickListener;
    }

    /**
     * Needs mContentController, so setSource calls it last, after setupContentController has run.
     */
    private void setInnerMediaListener() {
        mContentController.setOnMediaStateChangedListener(mInnerOnMediaStateChangedListener);
    }

    /**
     * Routes each window event to this view's inner listeners so that selection, zoom, PTZ and
     * retry are handled here before the caller's listeners are told.
     */
    private void setInnerListeners() {
        mWindowController.setOnSingleClickListener(mInnerOnSingleClickListener);
        mWindowController.setOnDoubleClickListener(mInnerOnDoubleClickListener);
        mWindowController.setOnScreenTouchListener(mInnerOnScreenTouchListener);
        mWindowController.setOnWindowUpdateListener(mInnerOnWindowUpdateListener);
        mWindowController.setOnChangeSourceListener(mOnChangeSourceListener);
        mWindowController.setOnConnectListener(mInnerOnConnectListener);
    }

    /**
     * A RUNNING state also starts a background flip query, so PTZ direction matches the camera
     * once video is showing.
     */
    public void notifyVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {
        if (mOnMediaStateChangedListener != null)
            mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, mediaState);

        if (mediaState == MediaState.RUNNING) {
            syncFlips(uniqueId);
        }
    }

    /**
     * Marks the screen that shows this item as timed out; the index comes from ContentController's
     * id lookup.
     */
    public void notifyScreenBitTimeout(UniqueId uniqueId) {
        Log.i(TAG, "notifyScreenBitTimeout uniqueId=" + uniqueId);
        mWindowController.onTimeout(findIndexById(uniqueId));
    }

    public void notifyScreenBitOnPlaying(UniqueId uniqueId) {
        mWindowController.notifyScreenBitOnPlaying(findIndexById(uniqueId));
    }

    /**
     * The view-level timeout UI from Attacher is entered only while its retry button is visible;
     * onTimeout receives the inner connect listener, so a retry from there goes through onRetry
     * above.
     */
    public void notifySplayerTimeout(UniqueId uniqueId) {
        if (mRetryButton != null && mRetryButton.getVisibility() == VISIBLE) {
            Log.i(TAG, "notifySplayerTimeout " + uniqueId);
            onTimeout(findIndexById(uniqueId), mInnerOnConnectListener);
        }
    }

    /**
     * The view-level playing state is entered only while the loading view is visible, so repeated
     * playing notifications do not redo it.
     */
    public void notifySplayerOnPlaying() {
        LogUtil.d("dwj", "notifySplayerOnPlaying = " + System.currentTimeMillis());
        if (mLoadingView != null && mLoadingView.getVisibility() == VISIBLE) {
            onPlaying();
        }
    }

    @Override
    public void onPlayingNotify(UniqueId uniqueId) {
        notifyScreenBitOnPlaying(uniqueId);
        notifySplayerOnPlaying();
    }

    /**
     * Turns a tapped screen into a selected item index. It returns false without changing the
     * selection when the screen maps to no item or to a null Device; otherwise the window
     * controller highlights the screen and the data source records the new index.
     */
    private boolean notifySelectedChanged(View view, boolean needBeforeIntegrate) {
        int index = 0;
        if (view instanceof ScreenBit) {
            ScreenBit screenBit = (ScreenBit) view;
            index = screenBit.getScreenBitIndex();
            index = getCurrentSelectIndex(index);

            // getCurrentSelectIndex gives -1 only when mDataSource is null.
            if (index == -1) {
                return false;
            }

            Device device = (Device) mDataSource.get(index);
            if (device == null) {
                return false;
            }
            mWindowController.setScreenSelected(screenBit, needBeforeIntegrate);
            index = screenBit.getScreenBitIndex();
        }
        // The screen index is mapped a second time, after setScreenSelected; for a non-ScreenBit
        // view index stays 0, which maps to the first item of the current group.
        index = getCurrentSelectIndex(index);
        if (index == -1) {
            return false;
        }
        mDataSource.onIndexChanged(index);
        return true;
    }

    /**
     * Maps a screen position to an item index within the current group. When the last group is
     * short, the visible window is shifted back: with 6 items, 4 screens and group 1, screens 0
     * and 1 show items 4 and 5 while screens 2 and 3 show items 2 and 3.
     */
    public int getCurrentSelectIndex(int index) {
        if (mDataSource == null)
            return -1;
        int partCount = mScreenType.getScreenNum();
        int groupIndex = mDataSource.getCurrentGroupIndex();
        int count = mDataSource.getCount();

        // Shift applies only on an overflowing last group when there is more than one group; with
        // count 6 and 4 screens, count % partCount - 1 is 1, so screen positions 2 and 3 fall back
        // into the previous group.
        if ((groupIndex + 1) * partCount > count && count > partCount) {
            if (count % partCount - 1 < index) {
                index = (groupIndex - 1) * partCount + index;
                return index;
            }
        }
        // Plain case: group 1 with 4 screens maps screen 2 to item 6.
        index = groupIndex * partCount + index;
        return index;
    }

    /**
     * Makes the item with this id the selected one and moves to the group that holds it; for
     * example index 5 with 4 screens selects group 1.
     */
    public void initSelectIndex(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        mDataSource.onIndexChanged(index);
        int groupIndex = calculateGroupIndex(index);
        mDataSource.onGroupIndexChanged(groupIndex);
    }

    /**
     * Needs mDataSource set, so buildDataSource calls it only after setupListSource; the cloud
     * player is created only when the list's elements are CloudRecordPlayInfo.
     */
    public void setPlayDevice(Device playDevice) {
        mContentController.setPlayDevice(playDevice);
        if (Utils.getContentClass(mDataSource.getSource()).isAssignableFrom(CloudRecordPlayInfo.class)) {
            if (mCloudPlayer == null) {
                mCloudPlayer = new CloudRecordPlayback();
                mContentController.setCloudPlay(mCloudPlayer);
            }
        }
    }

    /**
     * The new type reaches mContentController at once, so setSource must have run before this is
     * called.
     */
    public void setCloudRecordStorageType(CloudRecordStorageType cloudRecordStorageType) {
        this.mCloudRecordStorageType = cloudRecordStorageType;
        mContentController.setCloudRecordStorageType(mCloudRecordStorageType);
    }

    public void startVideo(UniqueId uniqueId) {
        startVideo(uniqueId, true);
    }

    /**
     * The thumbnail found for the item is shown under the loading indicator while the stream
     * connects.
     */
    public void startVideo(UniqueId uniqueId, boolean showLoadingImg) {
        int index = findIndexById(uniqueId);
        String thumbPath = getThumbPath(index);
        LogUtil.d("thumbPath", thumbPath);
        startVideo(uniqueId, index, thumbPath, showLoadingImg);
    }

    /**
     * Only Device sources have thumbnails; the first URL in the device's list is used, and null
     * comes back for empty lists and for every other data type.
     */
    public String getThumbPath(int index) {
        String thumbPath = null;
        if (mDataSource.getDataType() == DataType.Device) {
            Device device = (Device) mDataSource.get(index);
            List<?> thumbUrls = device.getThumbUrls();
            if (thumbUrls != null && thumbUrls.size() != 0) {
                thumbPath = device.getThumbUrls().get(0);
            }
        }
        return thumbPath;
    }


    /**
     * @param showLoadingImg 是否展示Loading图
     */
    private void startVideo(UniqueId uniqueId, int index, String thumbPath, boolean showLoadingImg) {
        // Order matters: the channel request is cached and the player prepared before the group
        // index and loading UI change, and ContentController starts the stream last, once the
        // screen is already in its loading state.
        Log.d(TAG, "startVideo() called with: " + "uniqueId = [" + uniqueId + "], index = [" + index + "], thumbPath = [" + thumbPath + "], showLoading = [" + showLoadingImg + "]");
        cacheIfChannels(uniqueId);
        Object player = fishHack(uniqueId, index, true);
        // Starting an item moves the data source to the group that holds it, so
        // getCurrentSelectIndex and isInScreen then follow that group.
        changeCurrentGroupIndex(calculateGroupIndex(index));
        onStartVideoUI(uniqueId, thumbPath, showLoadingImg, index, player);

        VideoController.Parameter parameter = new VideoController.Parameter();
        if (uniqueId instanceof UniqueId.DeviceId) {
            String deviceId = (String) uniqueId.getUniqueId();
            // A device shown in a split Four layout always gets quality 25; when alone or enlarged
            // it uses the level stored for that device id in the VIDEO_CONFIG preferences, or 45
            // when none is stored.
            if (mScreenType == ScreenType.Four && !isIntegrate()) {
                parameter.setQuality(25);
            } else {
                SharedPreferences sp =
                        ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE);
                int defaultLevel = 45;
                int level = sp.getInt(deviceId, defaultLevel);
                parameter.setQuality(level);
            }
        }
        // Parameter carries no quality for non-device ids.
        mContentController.startVideo(uniqueId, index, player, parameter);
    }

    /**
     * Returns the player for the index; when hack is true it first switches non-fisheye devices to
     * NORMAL show mode. Cloud and SD items take the device from setPlayDevice rather than from the
     * list.
     */
    public Object fishHack(UniqueId uniqueId, int index, boolean hack) {
        Object player = getPlayer(index);
        if (hack) {
            if (mDataSource.getDataType() == DataType.Device) {
                Device device = (Device) mDataSource.get(index);
                handleFishPlayer(uniqueId, index, (VelravikPlayer) player, device);
            } else if (mDataSource.getDataType() == DataType.Cloud || mDataSource.getDataType() == DataType.Sd) {
                Device device = mContentController.getPlayDevice();
                handleFishPlayer(uniqueId, index, (VelravikPlayer) player, device);
            }
        }
        return player;
    }

    OnFishHandle onFishHandle;

    public void setOnFishHandle(OnFishHandle onFishHandle) {
        this.onFishHandle = onFishHandle;
    }


    /**
     * Fisheye devices keep whatever show mode the player already has; only other devices are
     * forced to NORMAL.
     */
    public void handleFishPlayer(UniqueId uniqueId, int index, VelravikPlayer player, Device device) {
        if (!DeviceHelper.isFishDevice(device))
            player.setShowMode(ShowMode.NORMAL);  //对于普通摄像头兼容处理
    }

    /**
     * Only Channel and MultiChannel sources cache the id, whose value is the channel array that
     * onChange and onWindowUpdate restore later.
     */
    public void cacheIfChannels(UniqueId uniqueId) {
        if (mDataSource.getDataType() == DataType.Channel || mDataSource.getDataType() == DataType.MultiChannel) {
            cachedChannels = uniqueId.getUniqueId();
        }
    }


    public void onStartVideoUI(UniqueId uniqueId, String thumbPath, boolean showLoadingImg, int index, Object player) {
        showLoading(thumbPath, showLoadingImg, index, player);
    }

    public void onStartVideoUI(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        showLoading(getThumbPath(index), true, index, getDanaPlayer(index));
    }

    /**
     * The loading overlay is shown only for VelravikPlayer screens; Local items use a MediaPlayer
     * and get no overlay, and showLoadingImg false skips it.
     */
    public void showLoading(String thumbPath, boolean showLoadingImg, int index, Object player) {
        if (showLoadingImg) {
            if (player instanceof VelravikPlayer) {
                mWindowController.setOnLoading(index, thumbPath, true);
            }
        }
    }

    public void showThumb(String thumbPath) {
        onShowLoadThumb(thumbPath);
    }

    public void showLoading(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        showLoading(null, true, index, getDanaPlayer(index));
    }

    /**
     * Clears the loading overlay of the screen that shows this item.
     */
    public void hideLoading(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        VelravikPlayer player = getDanaPlayer(index);
        if (player != null) {
            mWindowController.setOnLoading(index, null, false);
        }
    }

    public void showLoading(String thumbUrl, UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        showLoading(thumbUrl, true, index, getDanaPlayer(index));
    }



    public void setThumbBitmap(Bitmap bitmap, boolean isFitXY) {
        loadThumbBitmap(bitmap, isFitXY);
    }

    public void setThumbDrawable(Drawable drawable, boolean isFitXY) {
        loadThumbDrawable(drawable, isFitXY);
    }

    /**
     * Returns the MediaPlayer for local records, otherwise the VelravikPlayer for the index.
     */
    public Object getPlayer(int index) {
        // For Local data every index yields the single MediaPlayer, so the index only matters for
        // the other types.
        return mDataSource.getDataType() == DataType.Local ? mMediaPlayer : getDanaPlayer(index);
    }

    /**
     * Audio goes to the same player as the item's video, looked up the same way.
     */
    public void startAudio(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        Object player = getPlayer(index);
        mContentController.startAudio(uniqueId, index, player);
    }

    /**
     * 播放整个组
     *
     * @param groupIndex
     */
    public void startGroup(int groupIndex) {
        // Starts every item visible in the given group, using the same window as isInScreen. For
        // example, with 6 items, 4 screens and group 1, items 2 to 5 are started.
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            changeCurrentGroupIndex(groupIndex);
            int count = mDataSource.getCount();
            int partCount = mScreenType.getScreenNum();
            int curIndex = mDataSource.getCurrentGroupIndex() * partCount;
            int nextIndex;

            // An overflowing last group is shifted back so all screens stay filled: with 6 items
            // and 4 screens, move is 2 and curIndex goes from 4 to 2.
            if ((mDataSource.getCurrentGroupIndex() + 1) * partCount > count) {
                //  只显示到数据的末尾
                nextIndex = count;
                //  如果这个组不足partCount个数据，则向前移动几步
                int move = partCount - count % partCount;
                curIndex -= move;
                // The clamp keeps the start at 0 when there are fewer items than screens, for
                // example 3 items and 4 screens giving move 1 and start -1.
                if (curIndex <= 0) {
                    curIndex = 0;
                }
            } else {
                //  显示完整的一个分组
                nextIndex = (mDataSource.getCurrentGroupIndex() + 1) * partCount;
            }

            if (mDataSource.getDataType() == DataType.Device) {
                //  获取当先选择的分组位置
                int currentSelectIndex = getCurrentSelectedIndex();

                // The selected item starts without the loading image while the rest show it; only
                // Device sources are started here.
                for (; curIndex < nextIndex; curIndex++) {
                    if (curIndex == currentSelectIndex) {
                        UniqueId videoUniqueId = new UniqueId.DeviceId(((Device) mDataSource.get(curIndex)).getDeviceId());
                        //  开始播放选择分组位置的视频
                        startVideo(videoUniqueId, false);
                    } else {
                        //  开始播放非选择分组位置的视频
                        UniqueId videoUniqueId = new UniqueId.DeviceId(((Device) mDataSource.get(curIndex)).getDeviceId());
                        startVideo(videoUniqueId);
                    }
                }
            }
        }
    }


    /**
     * Stops the same window of items that startGroup starts, including the shift back on a short
     * last group; clearData is passed through to each stopVideo.
     */
    public void stopGroup(boolean clearData) {
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            int count = mDataSource.getCount();
            int partCount = mScreenType.getScreenNum();
            int curIndex = mDataSource.getCurrentGroupIndex() * partCount;
            int nextIndex;

            if ((mDataSource.getCurrentGroupIndex() + 1) * partCount > count) {
                //  只显示到数据的末尾
                nextIndex = count;
                //  如果这个组不足partCount个数据，则向前移动几步
                int move = partCount - count % partCount;
                curIndex -= move;
                if (curIndex <= 0) {
                    curIndex = 0;
                }
            } else {
                //  显示完整的一个分组
                nextIndex = (mDataSource.getCurrentGroupIndex() + 1) * partCount;
            }

            if (mDataSource.getDataType() == DataType.Device) {
                //  停止当前分组中的视频
                for (; curIndex < nextIndex; curIndex++) {
                    UniqueId videoUniqueId = new UniqueId.DeviceId(((Device) mDataSource.get(curIndex)).getDeviceId());
                    stopVideo(videoUniqueId, clearData);
                }
            }
        }
    }

    /**
     * Group changes are stored only in the data source; no screens are redrawn here.
     */
    public void changeCurrentGroupIndex(int groupIndex) {
        mDataSource.onGroupIndexChanged(groupIndex);
    }

    public int getCurrentGroupIndex() {
        return mDataSource.getCurrentGroupIndex();
    }

    public int calculateGroupIndex(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        return calculateGroupIndex(index);
    }

    /**
     * Only Four and One layouts have groups; every other type is group 0. An index of -1 also
     * gives group 0, since integer division truncates toward zero.
     */
    public int calculateGroupIndex(int index) {
        int groupIndex = 0;
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            groupIndex = index / mScreenType.getScreenNum();
        } else if (mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {
            groupIndex = 0;
        } else if (mScreenType == ScreenType.LocalRecord) {
            groupIndex = 0;
        }
        return groupIndex;
    }


    public void start(UniqueId uniqueId) {
        startVideo(uniqueId);
        startAudio(uniqueId);
    }

    /**
     * Video is stopped before audio. The two-argument overload below stops audio without
     * immediateStop.
     */
    public void stop(UniqueId uniqueId, boolean clearData, boolean isSplited, boolean immediateStop) {
        stopVideo(uniqueId, clearData, isSplited);
        stopAudio(uniqueId, isSplited, immediateStop);
    }

    public void stop(UniqueId uniqueId, boolean clearData) {
        stopVideo(uniqueId, clearData);
        stopAudio(uniqueId, false, false);
    }

    /**
     * Each id is stopped in turn (audio, talk, recording, video), and both controllers are
     * released once after the loop.
     */
    public void release(List<UniqueId> uniqueIdList) {
        for (UniqueId uniqueId : uniqueIdList) {
            stopAudio(uniqueId, false, true);
            stopTalk(uniqueId, false, true);
            stopVideoRecord(uniqueId);
            stopVideo(uniqueId, false);
        }
        mWindowController.release();
        mContentController.release();
    }

    /**
     * Also releases both controllers, so the whole view, not only this id, must be set up again
     * before further playback.
     */
    public void release(UniqueId uniqueId, boolean clearData) {
        stopAudio(uniqueId, false, true);
        stopTalk(uniqueId, false, true);
        stopVideoRecord(uniqueId);
        stopVideo(uniqueId, clearData);
        mWindowController.release();
        mContentController.release();
    }


    /**
     * Unknown ids and a missing content controller are ignored quietly.
     */
    public void pause(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        if (index == -1) return;
        Object player = getPlayer(index);
        if (mContentController != null) {
            mContentController.pause(uniqueId, player);
        }
    }

    public void resume(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        if (index == -1) return;
        Object player = getPlayer(index);
        if (mContentController != null) {
            mContentController.resume(uniqueId, player);
        }
    }

    /**
     * mesc is forwarded unchanged as the seek target; the unit is the content controller's.
     */
    public void seekTo(UniqueId uniqueId, int mesc) {
        int index = findIndexById(uniqueId);
        Object player = getPlayer(index);
        mContentController.seekTo(uniqueId, mesc, player);
    }

    public int getDuration(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        Object player = getPlayer(index);
        return mContentController.getDuration(uniqueId, player);
    }

    public int getCurrentPosition(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        Object player = getPlayer(index);
        return mContentController.getCurrentPosition(uniqueId, player);
    }

    /**
     * isSplited defaults to false and showThumbTmp to true in the shorter overloads.
     */
    public void stopVideo(UniqueId uniqueId, boolean clearData) {
        stopVideo(uniqueId, clearData, false);
    }

    public void stopVideo(UniqueId uniqueId, boolean clearData, boolean isSplited) {
        stopVideo(uniqueId, clearData, isSplited, true);
    }

    /**
     * The content controller stops the stream before the window controller resets the screen's UI.
     */
    public void stopVideo(UniqueId uniqueId, boolean clearData, boolean isSplited, boolean showThumbTmp) {
        int index = findIndexById(uniqueId);
        Object player = getPlayer(index);
        mContentController.stopVideo(uniqueId, index, player, clearData, isSplited, showThumbTmp);
        mWindowController.onStop(index);
    }

    /**
     * Unlike stopVideo, this leaves the screen's window state untouched and passes false for both
     * trailing flags.
     */
    public void stopVideoPlaying(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        Object player = getPlayer(index);
        mContentController.stopPlaying(uniqueId, index, player, false, false);
    }

    /**
     * An id that is not in the source reports STOP_FAIL to the caller's listener instead of
     * reaching the content controller.
     */
    public void stopAudio(UniqueId uniqueId, boolean isSplited, boolean immediateStop) {
        int index = findIndexById(uniqueId);
        if (index >= 0) {
            Object player = getPlayer(index);
            mContentController.stopAudio(uniqueId, index, player, isSplited, immediateStop);
        } else {
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOP_FAIL);
            }
        }
    }

    /**
     * An unknown id reports START_FAIL for talk instead of reaching the content controller.
     */
    public void talk(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        if (index >= 0) {
            Object player = getPlayer(index);
            mContentController.talk(uniqueId, index, player);
        } else {
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.START_FAIL);
            }
        }
    }

    /**
     * An unknown id reports STOP_FAIL for talk.
     */
    public void stopTalk(UniqueId uniqueId, boolean clearData, boolean immediateStop) {
        int index = findIndexById(uniqueId);
        if (index >= 0) {
            mContentController.stopTalk(uniqueId, index, clearData, immediateStop);
        } else {
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOP_FAIL);
            }
        }
    }

    /**
     * Capture, recording and screenshots always use a VelravikPlayer, so Local MediaPlayer items
     * are not covered.
     */
    public void capture(UniqueId uniqueId, String path, boolean supportQuickCapture, boolean needCallBack) {
        mContentController.capture(uniqueId, supportQuickCapture, needCallBack, path, findDanaPlayerById(uniqueId));
    }

    public void videoRecord(UniqueId uniqueId, String path) {
        mContentController.videoRecord(uniqueId, path, findDanaPlayerById(uniqueId));
    }

    public void stopVideoRecord(UniqueId uniqueId) {
        mContentController.stopVideoRecord(uniqueId, findDanaPlayerById(uniqueId));
    }

    public Bitmap getScreenShotBitmap(UniqueId uniqueId) {
        return mContentController.getScreenShotBitmap(findDanaPlayerById(uniqueId));
    }

    /**
     * Must run before setSource and before most other calls. The WindowController takes the
     * current aspect ratio and proportions, so set those first.
     */
    public void bindScreen(ScreenType screenType) {
        mWindowController = new WindowController(getContext(), mAspectRatio, mWidthProportion, mHeightProportion);
        initWindow();
        // The window is added as a child of this view before its screen type is bound.
        addView(mWindowController);
        mScreenType = screenType;
        mWindowController.bindScreenType(screenType);
        // Players are created after bindScreenType, because their count comes from the screens the
        // window controller holds for this type; call setFishView before this for a LocalRecord GL
        // view.
        if (mScreenType == ScreenType.LocalRecord) {
            setupMediaPlayer();
        } else {
            setupDanaPlayer();
        }
    }

    /**
     * Attaches an already-running stream to its screen without sending a start command to the
     * device.
     */
    public void bindData(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        Object player = fishHack(uniqueId, index, true);
        if (player instanceof VelravikPlayer) {
            mContentController.startIPCVideoNoCmd(uniqueId, index, (VelravikPlayer) player);
        }
    }

    /**
     * Detaches the stream with hack false, so the show mode of the player is left as it is.
     */
    public void unbindData(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        Object player = fishHack(uniqueId, index, false);
        if (player instanceof VelravikPlayer) {
            mContentController.stopIPCPlaying(uniqueId, index, (VelravikPlayer) player);
        }
    }

    public ScreenType getScreenType() {
        return mScreenType;
    }

    /**
     * The window fills this view and is centred, and the stored proportions are applied again
     * after construction.
     */
    private void initWindow() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mWindowController.setLayoutParams(params);
        mWindowController.setProportion(mWidthProportion, mHeightProportion);

    }


    public void updateWindow() {
        mWindowController.update();
    }

    /**
     * Builds one VelravikPlayer per TextureView, in screen order, so getDanaPlayer can index the
     * list by screen position.
     */
    private void setupDanaPlayer() {
        int size = mWindowController.getScreensContainer().size();
        mVelravikPlayersContainer = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Each entry of getSurfaceViewContainer is cast to TextureView, so the window must
            // have created TextureViews for this screen type.
            VelravikPlayer player = new VelravikPlayer(getContext(), (TextureView) mWindowController.getSurfaceViewContainer().get(i), null);
            mVelravikPlayersContainer.add(player);
            setInnerListeners();
        }
    }

    public void setFishEyeRender(FishEyeRender fishEyeRender) {
        mContentController.setFishEyeRender(fishEyeRender);
    }

    private VelravikGlSurfaceView mFGlSurfaceView;

    public void setFishView(VelravikGlSurfaceView velravikGlSurfaceView){
        this.mFGlSurfaceView = velravikGlSurfaceView;
    }

    /**
     * A local record plays through one MediaPlayer, drawn either on the first screen's TextureView
     * or, when setFishView was called earlier, on that GL surface.
     */
    private void setupMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        if (mFGlSurfaceView == null) {
            ((TextureView) mWindowController.getSurfaceViewContainer().get(0)).setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // The player gets its Surface only once the texture exists, so prepare and
                    // start calls must come after this callback.
                    mMediaPlayer.setSurface(new Surface(surface));

                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning false tells TextureView not to release the SurfaceTexture itself
                    // when it is destroyed.
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        } else {
            // In the GL case the MediaPlayer takes the GL view's SurfaceHolder when its surface is
            // created.
            mFGlSurfaceView.setSurfaceCallBack(new GlSurfaceCallback() {
                @Override
                public void surfaceCreated() {
                    mMediaPlayer.setDisplay(mFGlSurfaceView.getHolder());
                }

                @Override
                public void surfaceChanged(int width, int height) {

                }

                @Override
                public void surfaceDestroyed() {

                }
            });
        }


    }

    /**
     * All fisheye setters and getters below resolve the player from the id and act only when that
     * player has a fisheye helper.
     */
    public void setFishEyeOrientation(UniqueId uniqueId, FishEyeRender.DisplayScene displayScene){
        int index = findIndexById(uniqueId);
        VelravikPlayer velravikPlayer = getDanaPlayer(index);
        FisheyeRenderHelper fisheyeHelper = velravikPlayer.getFisheyeHelper();
        if (fisheyeHelper != null) {
            fisheyeHelper.setFishEyeOrientation(displayScene);
        }
    }

    public FishEyeRender.DisplayScene getFishEyeOrientation(UniqueId uniqueId){
        int index = findIndexById(uniqueId);
        VelravikPlayer velravikPlayer = getDanaPlayer(index);
        FisheyeRenderHelper fisheyeHelper = velravikPlayer.getFisheyeHelper();
        if (fisheyeHelper != null) {
            return fisheyeHelper.getFishEyeOrientation();
        }
        // With no fisheye helper, DOME_VERTICAL is returned as the default scene;
        // getCurrConfigText gives null and getFourSplitAngleConfig an empty string.
        return FishEyeRender.DisplayScene.DOME_VERTICAL;
    }

    public String getCurrConfigText(UniqueId uniqueId){
        int index = findIndexById(uniqueId);
        VelravikPlayer velravikPlayer = getDanaPlayer(index);
        FisheyeRenderHelper fisheyeHelper = velravikPlayer.getFisheyeHelper();
        if (fisheyeHelper != null) {
            return fisheyeHelper.getCurrConfigText();
        }
        return null;
    }

    public void setFishConfigure(UniqueId uniqueId, FishEyeRender.DataSourceType type, FishEyeRender.FishConfigure fishConfigure){
        int index = findIndexById(uniqueId);
        VelravikPlayer velravikPlayer = getDanaPlayer(index);
        FisheyeRenderHelper fisheyeHelper = velravikPlayer.getFisheyeHelper();
        if (fisheyeHelper != null) {
            fisheyeHelper.setFishConfigure(type, fishConfigure);
        }
    }

    public void setFishConfigure(UniqueId uniqueId, FishEyeRender.DataSourceType type, String fishId){
        int index = findIndexById(uniqueId);
        VelravikPlayer velravikPlayer = getDanaPlayer(index);
        FisheyeRenderHelper fisheyeHelper = velravikPlayer.getFisheyeHelper();
        if (fisheyeHelper != null) {
            fisheyeHelper.setFishConfigure(type, fishId);
        }
    }

    public void setFishCameraType(UniqueId uniqueId, FishEyeRender.CameraType cameraType){
        int index = findIndexById(uniqueId);
        VelravikPlayer velravikPlayer = getDanaPlayer(index);
        FisheyeRenderHelper fisheyeHelper = velravikPlayer.getFisheyeHelper();
        if (fisheyeHelper != null) {
            fisheyeHelper.setCameraType(cameraType);
        }
    }

    public void setFourSplitAngleConfig(UniqueId uniqueId, String fourSplitAngleConfig){
        int index = findIndexById(uniqueId);
        VelravikPlayer velravikPlayer = getDanaPlayer(index);
        FisheyeRenderHelper fisheyeHelper = velravikPlayer.getFisheyeHelper();
        if (fisheyeHelper != null) {
            fisheyeHelper.setFourSplitAngleConfig(fourSplitAngleConfig);
        }
    }

    public String getFourSplitAngleConfig(UniqueId uniqueId){
        int index = findIndexById(uniqueId);
        VelravikPlayer velravikPlayer = getDanaPlayer(index);
        FisheyeRenderHelper fisheyeHelper = velravikPlayer.getFisheyeHelper();
        if (fisheyeHelper != null) {
            return fisheyeHelper.getFourSplitAngleConfig();
        }
        return "";
    }

    public float getWindowWidth() {
        return mWindowController.getWindowWidth();
    }

    public float getWindowHeight() {
        return mWindowController.getWindowHeight();
    }

    /**
     * 退出焦点
     */
    public void split() {
        // After splitting in Four mode, screens past the last item are set to the no-data state;
        // with 2 items and 4 screens, screens 2 and 3.
        mWindowController.split();
        if (mScreenType == ScreenType.Four) {
            int count = mDataSource.getCount();
            if (count < mScreenType.getScreenNum()) {
                for (int i = count; i < mScreenType.getScreenNum(); i++) {
                    notifyScreenNoData(i);
                }
            }
        }
    }

    /**
     * Toggles the selected item's player: FOUR_SPLIT becomes NORMAL, and any other mode becomes
     * FOUR_SPLIT; the listener gets the new mode.
     */
    public void changeFishMode() {
        int selectedIndex = getCurrentSelectedIndex();
        VelravikPlayer velravikPlayer = getDanaPlayer(selectedIndex);
        if (velravikPlayer.getFishMode() == FishMode.FOUR_SPLIT) {
            velravikPlayer.setFishMode(FishMode.NORMAL);
            if (mOnFishModeChangedListener != null)
                mOnFishModeChangedListener.onFishModeChanged(FishMode.NORMAL);
        } else {
            velravikPlayer.setFishMode(FishMode.FOUR_SPLIT);
            if (mOnFishModeChangedListener != null)
                mOnFishModeChangedListener.onFishModeChanged(FishMode.FOUR_SPLIT);
        }
    }

    /**
     * Sets the mode on the player of the selected item and always notifies the listener, even when
     * the mode is unchanged.
     */
    public void changeFishMode(FishMode fishMode) {
        int selectedIndex = getCurrentSelectedIndex();
        VelravikPlayer velravikPlayer = getDanaPlayer(selectedIndex);
        velravikPlayer.setFishMode(fishMode);
        if (mOnFishModeChangedListener != null)
            mOnFishModeChangedListener.onFishModeChanged(fishMode);
    }

    public FishMode getFishMode() {
        int selectedIndex = getCurrentSelectedIndex();
        VelravikPlayer velravikPlayer = getDanaPlayer(selectedIndex);
        return velravikPlayer.getFishMode();
    }

    /**
     * Told about every fisheye mode change made through changeFishMode.
     */
    private OnFishModeChangedListener mOnFishModeChangedListener;

    /**
     * Shows the empty-screen state for the given screen position.
     */
    public void notifyScreenNoData(int index) {
        mWindowController.notifyScreenNoData(index);
    }

    /**
     * Enlarges the screen that shows the selected item; nothing happens when nothing is selected
     * or the index is past the end of the list.
     */
    public void integrate() {
        if (mDataSource != null && mDataSource.getCount() > mDataSource.getCurrentSelectedIndex()) {
            int screenIndex = mWindowController.getScreenIndex(mDataSource.getCurrentSelectedIndex());
            int num = mVelravikPlayersContainer.size();
            for (int i = 0; i < num; i++) {
            }
            mWindowController.integrate(screenIndex);
        }
    }

    /**
     * Enlarges the screen of the given item, which the window controller finds from the item
     * index.
     */
    public void integrate(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        if (mDataSource.getCount() > index) {
            int screenIndex = mWindowController.getScreenIndex(index);
            int num = mVelravikPlayersContainer.size();
            for (int i = 0; i < num; i++) {
            }
            mWindowController.integrate(screenIndex);
        }
    }

    /**
     * Order matters: the content controller must exist before buildDataSource calls setPlayDevice,
     * the list must exist before discDataType, and the type must be set before the media listener
     * is wired.
     */
    public void setSource(Object obj) {
        LogUtil.d(TAG, "setSource");
        setupContentController();
        buildDataSource(obj);
        LogUtil.d(TAG, "discDataType");
        discDataType();
        LogUtil.d(TAG, "setInnerMediaListener");
        setInnerMediaListener();
    }

    /**
     * Wraps a single Device, LocalRecord or device-with-list bundle into a list-based DataSource.
     * Channel and multi-channel bundles also trigger a grid layout, and the finished source is
     * given to the content controller.
     */
    private void buildDataSource(Object obj) {
        if (obj instanceof List) {
            List list = (List) obj;
            setupListSource(list);
        } else if (obj instanceof Device) {
            // Only IPC and fisheye IPC devices build a source; for any other device type
            // mDataSource keeps its previous value.
            setupDeviceSource(obj);
        } else if (obj instanceof CloudRecordDevice) {
            CloudRecordDevice cloudRecordDevice = (CloudRecordDevice) obj;
            setupListSource(cloudRecordDevice.getCloudRecordPlayInfos());
            setPlayDevice(cloudRecordDevice.getDevice());
        } else if (obj instanceof SdRecordDevice) {
            SdRecordDevice sdRecordDevice = (SdRecordDevice) obj;
            setupListSource(sdRecordDevice.getSdRecords());
            setPlayDevice(sdRecordDevice.getDevice());
        } else if (obj instanceof MultiChannelDevice) {
            MultiChannelDevice multiChannelDevice = (MultiChannelDevice) obj;
            int[][] matrix = multiChannelDevice.getMatrix();
            // The matrix is first grouped with zero width and height; the sized layout follows
            // once the window has been measured.
            List<MultiChannel> multiGroup = Utils.multiGroup(matrix, 0, 0);
            setupListSource(multiGroup);
            setPlayDevice(multiChannelDevice.getDevice());
            notifyMultiLayout(matrix, true);
        } else if (obj instanceof ChannelDevice) {
            ChannelDevice channelDevice = (ChannelDevice) obj;
            List<Channel> channels = channelDevice.getChannels();
            setupListSource(channels);
            setPlayDevice(channelDevice.getDevice());
            // Lays out the channel grid with the loading overlay on, as the stream is about to
            // start.
            layoutChannel(channels, true);
        } else if (obj instanceof LocalRecord) {
            LocalRecord localRecord = (LocalRecord) obj;
            setupListSource(Arrays.asList(localRecord));
        }
        mContentController.setSource(mDataSource, getContext().getApplicationContext());
    }

    /**
     * Lists of two or more channels are placed row by row in a 2x2 grid, and empty cells get 100
     * plus the cell index: channels 1, 2, 3 give rows 1, 2 and 3, 103. A single channel is not
     * laid out here.
     */
    private void layoutChannel(List<Channel> channels, boolean needLoading) {
        if (channels.size() > 1) {
            int[][] origin = new int[2][2];
            for (int index = 0; index < 4; index++) {
                final int REG_LEFT_CHANNEL_NUMBER = 100;
                if (index >= channels.size()) {

                    // index / 2 selects the row and index % 2 the column, so cell 3 is row 1,
                    // column 1.
                    origin[index / 2][index % 2] = REG_LEFT_CHANNEL_NUMBER + index;
                } else {
                    origin[index / 2][index % 2] = channels.get(index).getChannel();
                }
            }
            notifyMultiLayout(origin, needLoading);
        }
    }

    /**
     * The grid depends on the window's measured size, so the work runs in the next global layout
     * pass, and requestLayout makes sure such a pass happens.
     */
    private void notifyMultiLayout(final int[][] origin, final boolean needLoading) {
        mWindowController.addOnWindowLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so that it runs once per request and not on every
                // later layout.
                mWindowController.getWindow_2().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                notifyMultiChannelChanged(origin, needLoading);
            }
        });
        mWindowController.requestLayout();
    }

    /**
     * Splits the window into cells using the channel matrix and the measured window size; only a
     * MultiChannel source is replaced by the new cells, and the loading overlay goes on screen 0
     * because all channels share one player.
     */
    private void notifyMultiChannelChanged(int[][] origin, final boolean needLoading) {
        List<MultiChannel> multiChannels = Utils.multiGroup(origin, mWindowController.getWindow_2().getWidth(), mWindowController.getWindow_2().getHeight());
        if (mDataSource.getDataType() == DataType.MultiChannel) {
            mDataSource.updateSource(multiChannels);
        }
        mWindowController.multiDraw(multiChannels);
        mWindowController.setOnLoading(0, null, needLoading);
    }


    private void setupListSource(List list) {
        mDataSource = new DataSource(list);
    }

    /**
     * IPC and fisheye IPC devices become a one-item list.
     */
    private void setupDeviceSource(Object obj) {
        Device device = (Device) obj;
        if (device.getDeviceType() == DeviceType.IPC || device.getDeviceType() == DeviceType.FISH_EYE_IPC) {
            setupAsListSource(obj);
        }
    }

    private void setupAsListSource(Object o) {
        List<Object> list = Arrays.asList(o);
        mDataSource = new DataSource(list);
    }

    /**
     * The element class decides the DataType, checked in the order below; a class that matches
     * none leaves the type unchanged.
     */
    private void discDataType() {
        Class<?> clazz = Utils.getContentClass(mDataSource.getSource());
        LogUtil.e(TAG, "discDataType : " + clazz.getSimpleName());
        if (Device.class.isAssignableFrom(clazz)) {
            mDataSource.setDataType(DataType.Device);
        } else if (Channel.class.isAssignableFrom(clazz)) {
            mDataSource.setDataType(DataType.Channel);
        } else if (CloudRecordPlayInfo.class.isAssignableFrom(clazz)) {
            mDataSource.setDataType(DataType.Cloud);
        } else if (SdRecord.class.isAssignableFrom(clazz)) {
            mDataSource.setDataType(DataType.Sd);
        } else if (MultiChannel.class.isAssignableFrom(clazz)) {
            mDataSource.setDataType(DataType.MultiChannel);
        } else if (LocalRecord.class.isAssignableFrom(clazz)) {
            mDataSource.setDataType(DataType.Local);
        }
        LogUtil.e(TAG,mDataSource.getDataType());
    }

    /**
     * Created only once per view, so later setSource calls reuse the same controller and its
     * callbacks.
     */
    private void setupContentController() {
        if (mContentController == null) {
            mContentController = new ContentController();
            mContentController.setOnPlayingCallback(this);
        }
    }

    public List<?> getSource() {
        return mDataSource == null ? null : mDataSource.getSource();
    }

    /**
     * Returns -1 before setSource has created the content controller; otherwise the controller
     * looks up the index.
     */
    public int findIndexById(UniqueId uniqueId) {
        if (mContentController == null) {
            Log.w(TAG,"findIndexById  mContentController == null");
            return -1;
        }
        return mContentController.findIndexById(uniqueId);
    }

    public Object get(int index) {
        return mDataSource.get(index);
    }


    private VelravikPlayer findDanaPlayerById(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        VelravikPlayer player = getDanaPlayer(index);
        return player;
    }

    /**
     * Single-player layouts always return player 0; grouped layouts use the item index modulo the
     * screen count, so with 4 screens item 6 plays on screen 2.
     */
    private VelravikPlayer getDanaPlayer(int index) {
        VelravikPlayer player;
        if (mScreenType == ScreenType.One ||
                mScreenType == ScreenType.Channel ||
                mScreenType == ScreenType.MultiChannel) {
            player = mVelravikPlayersContainer.get(0);
        } else {
            //  1、先计算该视频应该从哪个播放窗口显示
            int partCount = mScreenType.getScreenNum();
            int screenIndex = index % partCount;
            player = mVelravikPlayersContainer.get(screenIndex);
        }
        return player;
    }

    public boolean isIntegrate() {
        return mWindowController.isIntegrate();
    }

    public int getCurrentSelectedIndex() {
        return mDataSource.getCurrentSelectedIndex();
    }

    /**
     * @return 当前选中的画面的channel 编号
     */
    public int getSelectedScreenChannel() {
        if (mWindowController.getMultiDividerCover() == null)
            return 0;
        return mWindowController.getMultiDividerCover().getSelectedChannel();
    }

    /**
     * Static, so the value is shared by every SPlayer instance. When false, changeChannel only
     * redraws the layout, sends nothing to the device and shows no loading overlay.
     */
    public static boolean needUpdateDeviceChannel = true;

    public Object getCachedChannels() {
        return cachedChannels;
    }

    /**
     * Asks the device for the new channel set, then redraws the grid. Arrays with more than one
     * channel are cached for onChange to restore, while single-channel requests leave the cache as
     * it was.
     */
    public void changeChannel(UniqueId uniqueId) {
        LogUtil.d("changeChannel", uniqueId.getUniqueId());
        if (needUpdateDeviceChannel) {
            mContentController.changeChannel(uniqueId, getDanaPlayer(findIndexById(uniqueId)));
        }
        if (mDataSource.getDataType() == DataType.MultiChannel) {
            int[][] channels = (int[][]) uniqueId.getUniqueId();
            if (channels.length > 1) {
                cachedChannels = uniqueId.getUniqueId();
            }
            notifyMultiChannelChanged((int[][]) uniqueId.getUniqueId(), needUpdateDeviceChannel);
        } else if (mDataSource.getDataType() == DataType.Channel) {
            int[] channels = (int[]) uniqueId.getUniqueId();
            if (channels.length > 1) {
                cachedChannels = uniqueId.getUniqueId();
            }
            // For Channel sources the list is cleared and handed to ChannelDevice.makeChannelList
            // with the new numbers; the list it returns drives the new layout.
            mDataSource.getSource().clear();
            List<Channel> list = ChannelDevice.makeChannelList(mDataSource.getSource(), (int[]) uniqueId.getUniqueId());
            layoutChannel(list, needUpdateDeviceChannel);

        }
    }

    public List<Object> nextGroup() {
        int groupIndex = mDataSource.getCurrentGroupIndex();
        return nextGroup(groupIndex);
    }

    /**
     * The group size here is the number of screens the window holds, not the screen type's count.
     */
    public List<Object> nextGroup(int groupIndex) {
        int partCount = mWindowController.getSurfaceViewContainer().size();

        return mDataSource.nextGroup(groupIndex, partCount);
    }

    public List<Object> getGroup(int groupIndex) {
        int partCount = mWindowController.getSurfaceViewContainer().size();
        return mDataSource.getGroupByIndex(groupIndex, partCount);
    }

    public Object next() {
        int index = mDataSource.getCurrentSelectedIndex();
        return next(index);
    }

    public Object next(int index) {
        return mDataSource.next(index);
    }

    /**
     * Held only for the length of one exchange call and cleared by exchange().
     */
    private UniqueId mExchangeLeft, mExchangeRight;

    /**
     * 交换数据源中的两个位置，然后播放右侧的视频
     */
    public void exchange(UniqueId left, final UniqueId right) {
        // With no left id, the selected item is swapped with the right one. Otherwise the left
        // screen shows loading, the left item is fully released (which also releases both
        // controllers), the two list positions are swapped, and the right item then starts.
        mExchangeLeft = left;
        mExchangeRight = right;
        final int rightIndex = findIndexById(mExchangeRight);
        if (mExchangeLeft == null) {
            int indexOfCurrentSelected = getCurrentSelectedIndex();
            mDataSource.exchange(indexOfCurrentSelected, rightIndex);
            exchange();
        } else {
            final int leftIndex = findIndexById(mExchangeLeft);
            showLoading("", true, leftIndex, getPlayer(leftIndex));
            release(left, false);
            mDataSource.exchange(leftIndex, rightIndex);
            exchange();
        }
    }

    /**
     * Plays the right item at its new position and clears the pair.
     */
    private void exchange() {
        startVideo(mExchangeRight);
        mExchangeLeft = null;
        mExchangeRight = null;
    }

    /**
     * While one screen is enlarged only the selected item is on screen, unless ignoreState is
     * true; otherwise the result uses the same shifted window as startGroup, for example items 2
     * to 5 for 6 items, 4 screens and group 1.
     */
    public boolean isInScreen(int index, boolean ignoreState) {
        int partSize = mWindowController.getSurfaceViewContainer().size();
        if (mWindowController.isIntegrate() && !ignoreState) {
            if (mDataSource.getCurrentSelectedIndex() == index)
                return true;
            return false;
        } else {
            int count = mDataSource.getCount();
            int partCount = mScreenType.getScreenNum();
            int curIndex = mDataSource.getCurrentGroupIndex() * partCount;
            int nextIndex;
            if ((mDataSource.getCurrentGroupIndex() + 1) * partCount > count) {
                //  只显示到数据的末尾
                nextIndex = count;
                //  如果这个组不足partCount个数据，则向前移动几步
                int move = partCount - count % partCount;
                curIndex -= move;
                if (curIndex <= 0) {
                    curIndex = 0;
                }
            } else {
                //  显示完整的一个分组
                nextIndex = (mDataSource.getCurrentGroupIndex() + 1) * partCount;
            }
            // The window is half-open: curIndex is included and nextIndex is not.
            if (index < curIndex || index >= nextIndex) {
                return false;
            } else {
                return true;
            }
        }
    }

    public boolean isInScreen(UniqueId uniqueId) {
        int index = findIndexById(uniqueId);
        return isInScreen(index, false);
    }

    public boolean isInScreen(UniqueId uniqueId, boolean isIntegrate) {
        int index = findIndexById(uniqueId);
        return isInScreen(index, isIntegrate);
    }


    /**
     * Stored for the next bindScreen and also forwarded when the window already exists.
     */
    public void setAspectRatio(float aspectRatio) {
        LogUtil.d("aspectRatio", "aspectRatio : " + aspectRatio);
        mAspectRatio = aspectRatio;
        if (mWindowController != null) {
            mWindowController.setAspectRatio(aspectRatio);
        }
    }

    public void setSelectedBorderWidth(int width) {
        if (mWindowController != null) {
            mWindowController.setSelectedBorderWidth(width);
        }
    }

    public void setSelectedBorderColor(int color) {
        if (mWindowController != null) {
            mWindowController.setSelectedBorderColor(color);
        }
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    //START CMD
    protected Command getCommand() {
        // All device commands go through the SDK manager's shared command object.
        return SdkManager.get().command();
    }

    /**
     * PTZ requests always use NVR_NO_MIX_MULTI_CHANNEL and NORMAL as device and live type,
     * whatever the device's own type.
     */
    protected CmdDeviceInfo setupCmdDeviceInfo(Device device) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(device.getDeviceId());
        cmdDeviceInfo.setDevice_type(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        return cmdDeviceInfo;
    }

    /**
     * The channel number tells the device which lens or input the PTZ code moves.
     */
    protected PtzCtrlRequest setupPTZCtrlRequest(int channel, PTZ ptz) {
        PtzCtrlRequest ptzCtrlRequest = new PtzCtrlRequest();
        ptzCtrlRequest.setCh_no(channel);
        ptzCtrlRequest.setCode(ptz);
        return ptzCtrlRequest;
    }

    /**
     * Sends the PTZ code for the selected item. A plain device uses channel 1, Channel and
     * MultiChannel sources use the selected item's channel on the play device, and other types or
     * an out-of-range selection send nothing.
     */
    public void ptzCtrl(PTZ code) {
        if (mDataSource == null) {
            return;
        }
        PtzCtrlRequest ptzCtrlRequest;
        Device device;
        if (mDataSource.getDataType() == DataType.Device) {
            if (mDataSource.getCurrentSelectedIndex() >= mDataSource.getCount()) {
                return;
            }
            device = (Device) mDataSource.get(mDataSource.getCurrentSelectedIndex());
            ptzCtrlRequest = setupPTZCtrlRequest(1, code);
        } else if (mDataSource.getDataType() == DataType.Channel) {
            if (mDataSource.getCurrentSelectedIndex() >= mDataSource.getCount()) {
                return;
            }
            device = mContentController.getPlayDevice();
            ptzCtrlRequest = setupPTZCtrlRequest(((Channel) mDataSource.get(mDataSource.getCurrentSelectedIndex())).getChannel(), code);
        } else if (mDataSource.getDataType() == DataType.MultiChannel) {
            if (mDataSource.getCurrentSelectedIndex() >= mDataSource.getCount()) {
                return;
            }
            device = mContentController.getPlayDevice();
            ptzCtrlRequest = setupPTZCtrlRequest(((MultiChannel) mDataSource.get(mDataSource.getCurrentSelectedIndex())).getChannel(), code);
        } else {
            return;
        }
        LogUtil.e("OnTouch", "ptzCtrlRequest: " + ptzCtrlRequest + "device:" + device);
        // The request runs on a new thread; success and errors are only logged and nothing is fed
        // back to the UI.
        getCommand().ptzCtrl(setupCmdDeviceInfo(device), ptzCtrlRequest)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("OnTouch", e);
                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        LogUtil.e("OnTouch", "ptzCtrl onSuccess");
                    }
                });

    }

    /**
     * Drag and zoom go to the player of the enlarged screen, found through the window controller's
     * integrate index.
     */
    public void dragAndScale(boolean isDragEvent, PointF dragPoint, PointF midPoint, float updateScale) {
        VelravikPlayer player = getDanaPlayer(mWindowController.getIntegrateIndex());
        player.setDragAndScaleBound(isDragEvent, dragPoint, midPoint, updateScale);
    }

    /**
     * The window controller calls this when a single channel is enlarged or the grid is restored;
     * in this view mOnChangeSourceListener implements it.
     */
    public interface OnChangeSourceListener {
        /**
         * 切换画面
         *
         * @param isIntegrate
         */
        void onChange(boolean isIntegrate);
    }

    /**
     * Flips are read only when a single stream fills the player: a device uses channel 1, and
     * Channel or MultiChannel ids are queried only when they hold exactly one channel.
     */
    public void syncFlips(UniqueId uniqueId) {
        if (mDataSource.getDataType() == DataType.Device) {
            int index = findIndexById(uniqueId);
            Device device = (Device) mDataSource.get(index);

            syncFlips(device, 1);

        } else if (mDataSource.getDataType() == DataType.Channel) {
            int[] channel_chs = (int[]) uniqueId.getUniqueId();
            if (channel_chs.length == 1) {
                Device device = mContentController.getPlayDevice();
                syncFlips(device, channel_chs[0]);
            }
        } else if (mDataSource.getDataType() == DataType.MultiChannel) {
            int[][] channel_chs = (int[][]) uniqueId.getUniqueId();
            int rows = channel_chs.length;
            int columns = channel_chs[0].length;
            // A 1x1 matrix means one channel fills the grid, so its flip applies to the whole
            // view.
            if (rows == 1 && columns == 1) {
                Device device = mContentController.getPlayDevice();
                syncFlips(device, channel_chs[0][0]);
            }
        }
    }

    /**
     * 查询设备的翻转方向并同步到本地
     */
    public void syncFlips(final Device device, int ch) {
        // The query runs on a new thread and its result is delivered on the main thread, so
        // mCameraOrientation changes on the UI thread.
        Observable<GetFlipResponse> observable = SdkManager.get().command().getFlip(
                MediaController.setupCmdDeviceInfo(device, ConnectWay.CMD),
                setupGetFlipRequest(device, ch));
        observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaController.DefaultSubscriber<GetFlipResponse>() {
                    @Override
                    public void onNext(GetFlipResponse getFlipResponse) {
                        // The reported flip replaces the camera orientation that PTZ swipes use.
                        FlipType flipType = getFlipResponse.getFlip_type();
                        SPlayer.this.setCameraOrientation(flipType);
                    }
                });
    }

    /**
     * Only the channel number is set on the request.
     */
    private GetFlipRequest setupGetFlipRequest(Device device, int ch) {
        GetFlipRequest getFlipRequest = new GetFlipRequest();
        getFlipRequest.setCh_no(ch);
        return getFlipRequest;
    }

    /**
     * Affects only drag and pinch gestures; PTZ swipes are not affected.
     */
    public void setCanScale(boolean isCanScale) {
        this.isCanScale = isCanScale;
    }

    public void setOnLoading(UniqueId uniqueId, String thumbPath, boolean isLoading) {
        int index = findIndexById(uniqueId);
        mWindowController.setOnLoading(index, thumbPath, isLoading);
    }

    /**
     * 设置窗口的宽高比例
     */
    public void setProportion(float width, float height) {
        // Stored for the next bindScreen and also applied when the window already exists.
        mWidthProportion = width;
        mHeightProportion = height;
        if (mWindowController != null) {
            mWindowController.setProportion(width, height);
        }
    }

    public void setSilence(boolean isSilence) {
        mContentController.setSilence(isSilence);
    }

    /**
     * Only local MediaPlayer playback is muted here: volume goes to 0, or back to 0.5 on both
     * channels; other data types and a null id do nothing.
     */
    public void setSilence(UniqueId uniqueId, boolean isSilence) {
        if (uniqueId == null) {
            return;
        }
        if (mDataSource.getDataType() == DataType.Local) {
            if (mMediaPlayer != null) {
                if (isSilence) {
                    mMediaPlayer.setVolume(0, 0);
                } else {
                    mMediaPlayer.setVolume(0.5f, 0.5f);
                }

            }
        }

    }

    public void setAudioDataCallback(RecordCallback adCallBack) {
        mContentController.setRecordCallback(adCallBack);
    }

    public void setOnScreenTouchListener(OnScreenTouchListener onScreenTouchListener) {
        this.onScreenTouchListener = onScreenTouchListener;
    }

    public void setCardPlay(UniqueId uniqueId, boolean cardPlay) {
    }

    public void setCardPlay(boolean cardPlay) {
    }


}
