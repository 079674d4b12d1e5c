/*
 * Routes decoded video frames from onFigureOutFrame to a drawing path chosen by the show mode. In
 * NORMAL mode, NormalRenderHelper objects draw into the TextureView: one helper for a single
 * channel, or four helpers for a four-split layout. In FISHEYE mode, a FisheyeRenderHelper feeds
 * either the GL surface view or the four-split fish view. Callers set the show mode first, then
 * add the fisheye views, then call setChannels, which builds the helpers and sets the running flag
 * that gates drawing. stop clears that flag and tears the helpers down under the same monitor that
 * frame rendering holds.
 */
package com.velravik.video.sdk.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.sdk.callback.VelravikSuraceHolderCallback;
import com.velravik.video.sdk.callback.VelravikTextureViewListener;
import com.velravik.video.sdk.callback.OnFrameTimeOutListener;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.constant.ChannelMode;
import com.velravik.video.sdk.constant.RenderOrientation;
import com.velravik.video.sdk.helper.FisheyeRenderHelper;
import com.velravik.video.sdk.helper.NormalRenderHelper;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.video.view.opengl.VelravikRenderer;
import com.galvotra.fisheye.view.FourSplitFishView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Receives frames as an OnFigureOutFrameListener and owns every render helper. Screenshots,
 * timeout tasks and view visibility all follow the current show mode and channel mode.
 */
public class VelravikPlayer implements OnFigureOutFrameListener {

    private static final String TAG = "VelravikPlayer";

    private Context mContext;

    private TextureView mTextureView;//普通显示
    private VelravikGlSurfaceView mFisheyeView; //鱼眼显示


    /**
     * A new instance is created on each bind and removed from the holder in stop only for
     * BRINOVIO_FISHEYE mode.
     */
    private VelravikSuraceHolderCallback mSurfaceHolderCallback;
    /**
     * The NormalRenderHelper objects are registered on this listener as window-size listeners, and
     * adjustRenderHelper resets that registration on each call.
     */
    private VelravikTextureViewListener mTextureViewListener;

    /**
     * Created only by addFisheyeView in FISHEYE mode and otherwise null, which is why each fisheye
     * path checks it first.
     */
    private FisheyeRenderHelper mFisheyeHelper;
    private VelravikRenderer mFisheyeRenderer;

    /**
     * Stays null until setChannels runs in NORMAL mode, and stop sets it back to null. The key is
     * 0 in SINGLE mode and the channel number in FOUR_SPLIT mode. It is read from the frame
     * callback and from caller threads.
     */
    private ConcurrentHashMap<Integer, NormalRenderHelper> mRenderHelperMap = null;
    /**
     * Derived from the channel count in setChannels: one channel gives SINGLE, anything longer
     * gives FOUR_SPLIT.
     */
    private ChannelMode mChannelMode = ChannelMode.SINGLE;

    private int[] mChannels;

    private OnAudioDataCallback mAudioDataCallback = null;

    private OnPlayerStateChangeListener mListener;
    /**
     * Handed to the helpers only when startOnFrameTimeOutAndTry runs.
     */
    private OnFrameTimeOutListener mOnFrameTimeOutListener;

    /**
     * Read by almost every method. Changing it after setChannels does not rebuild the helpers that
     * already exist.
     */
    private ShowMode mShowMode = ShowMode.NORMAL;

    /**
     * Set true as the last step of setChannels and false in stop. Frames and bitmap screenshots
     * are ignored while it is false.
     */
    private boolean mIsRunning = false;

    /**
     * Chooses between the single GL fisheye view (NORMAL) and the four-split fish view for both
     * display and screenshots.
     */
    private FishMode mFishMode = FishMode.NORMAL;

    private FourSplitFishView mFourSplitFishView;

    /**
     * Set true by the first frame rendered after start and cleared by stop.
     */
    private boolean mIsPlaying = false;

    /**
     * Used by preStart to look up the fisheye cut radius in DeviceCache.
     */
    private String mDeviceId;

    /**
     * Private so that every instance is built with a TextureView.
     */
    @SuppressWarnings("unused")
    private VelravikPlayer() {

    }

    public VelravikPlayer(Context context, TextureView textureView) {
        this.mContext = context;
        this.mTextureView = textureView;
        bindTextViewListener(textureView);
    }

    /**
     * The GL view is only hidden here, not stored. Fisheye output needs addFisheyeView to be
     * called as well.
     */
    public VelravikPlayer(Context context, TextureView textureView, VelravikGlSurfaceView velravikGlSurfaceView) {
        this.mContext = context;
        this.mTextureView = textureView;
        bindTextViewListener(textureView);
        if (velravikGlSurfaceView != null) {
            velravikGlSurfaceView.setVisibility(View.GONE);
        }
    }

    /** 添加鱼眼渲染view */
    public void addFisheyeView(VelravikGlSurfaceView velravikFisheyeView, FourSplitFishView fourSplitFishView) {
        // Does nothing unless setShowMode(FISHEYE) was called first. Both view arguments are
        // dereferenced, so neither may be null.
        if (mShowMode == ShowMode.FISHEYE) {
            this.mFisheyeView = velravikFisheyeView;
            this.mFourSplitFishView = fourSplitFishView;
            bindSurfaceHolderCallback(velravikFisheyeView);
            this.mFisheyeRenderer = velravikFisheyeView.getRenderer();
            // Both fisheye views start hidden, and controlViewShowState reveals the correct one
            // when the first frame arrives.
            mFisheyeView.setVisibility(View.GONE);
            mFourSplitFishView.setFishViewVisibility(View.GONE);

            // The current fish mode is copied into the new helper. Later setFishMode calls update
            // the helper directly.
            mFisheyeHelper = new FisheyeRenderHelper(mFisheyeRenderer);
            mFisheyeHelper.setFisheyeRender(mFisheyeRenderer);
            mFisheyeHelper.setFishShowMode(mFishMode);
            mFisheyeHelper.setFisheyeFourSplitRender(mFourSplitFishView.getRenderProxy());
        } else if (mShowMode == ShowMode.BRINOVIO_FISHEYE) {

        }
    }

    /** bind textviewlistener */
    private void bindTextViewListener(TextureView textureView) {
        //判断TextureView没有被setSurfaceTextureListener，或已有的是之前播放器的VelravikTextureViewListener
        if (textureView.getSurfaceTextureListener() == null
                || textureView.getSurfaceTextureListener() instanceof VelravikTextureViewListener) {
            //TextureView 仅仅包含宽高的变化，外部就因监听为了改变截图大小的变化
            mTextureViewListener = new VelravikTextureViewListener(this);
            // Whichever branch runs, the TextureView ends up with a new listener tied to this
            // player. Any listener set earlier by another player or by other code is replaced.
            textureView.setSurfaceTextureListener(mTextureViewListener);
            //如果被setSurfaceTextureListener，且不是DanaleTextureViewListener，重新设置
        } else if (textureView.getSurfaceTextureListener() != null
                && !(textureView.getSurfaceTextureListener() instanceof VelravikTextureViewListener)) {
            //如果之前已经设置过
            if (textureView.getSurfaceTextureListener() instanceof VelravikTextureViewListener) {
                mTextureViewListener = (VelravikTextureViewListener) textureView.getSurfaceTextureListener();
                //如果没有设置过
            } else {
                //TextureView 仅仅包含宽高的变化，外部就因监听为了改变截图大小的变化
                mTextureViewListener = new VelravikTextureViewListener(this);
                textureView.setSurfaceTextureListener(mTextureViewListener);
            }
        }
    }
        //取消textureView的SurfaceTextureListener
        private void unbindTextViewListener(TextureView textureView) {
            if (textureView != null) {
                textureView.setSurfaceTextureListener(null);
                mTextureViewListener = null;
            }
        }

        //bind drawFrameCallBack
        private void bindSurfaceHolderCallback (VelravikGlSurfaceView velravikGlSurfaceView) {
            // The previous callback is removed before the new one is added, so binding again
            // leaves only one callback on the holder.
            if (velravikGlSurfaceView != null && velravikGlSurfaceView.getHolder() != null) {
                if (mSurfaceHolderCallback != null) {
                    velravikGlSurfaceView.getHolder().removeCallback(mSurfaceHolderCallback);
                }
                mSurfaceHolderCallback = new VelravikSuraceHolderCallback();
                velravikGlSurfaceView.getHolder().addCallback(mSurfaceHolderCallback);
                velravikGlSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
            }
        }
        /**
         * 设置播放通道
         *
         * @param channels
         */
        public void setChannels ( int...channels){
            // The varargs array is stored as given. A length above 1 selects FOUR_SPLIT, so
            // setChannels(1, 2) later throws in adjustRenderHelper. An empty array selects SINGLE,
            // and then reading mChannels[0] fails in NORMAL mode.
            mChannels = channels;

            //判断通道数，然后设置绘制通道的模式
            if (mChannels.length > 1) {
                mChannelMode = ChannelMode.FOUR_SPLIT;
            } else {
                mChannelMode = ChannelMode.SINGLE;
            }
            if (mShowMode == ShowMode.NORMAL) {
                adjustRenderHelper(mChannels);
            } else if (mShowMode == ShowMode.FISHEYE) {
                // The fisheye helper does not use the channel list. It only receives the state
                // listener.
                if (mFisheyeHelper != null) {
                    mFisheyeHelper.setOnPlayerStateChangeListener(mListener);
                }
            } else if (mShowMode == ShowMode.BRINOVIO_FISHEYE) {

            }
            // Set last so that frames render only after the helpers exist. If adjustRenderHelper
            // throws, the player stays not running.
            setIsRunning(true);
        }

        public void pause () {
        }

        public void resume () {
        }

        private void adjustRenderHelper ( int[] channels){
            if (channels != null) {

                //当由1，2，3 -> 0
                if (mChannelMode == ChannelMode.SINGLE) {

                    // The map is cleared and reused, or created on the first call. The old helpers
                    // are dropped from it.
                    if (mRenderHelperMap != null) {
                        mRenderHelperMap.clear();
                    } else {
                        mRenderHelperMap = new ConcurrentHashMap<>();
                    }

                    NormalRenderHelper helper = new NormalRenderHelper(mTextureView, false);
                    helper.setRenderOrientation(RenderOrientation.FULL);
                    helper.setOnPlayerStateChangeListener(mListener);
                    // The channel is stored on the helper because normalRender drops any frame
                    // whose channel differs from it.
                    helper.setChannel(mChannels[0]);

                    //清空后变成0
                    if (mTextureViewListener != null) {
                        // Clearing first means only the current helper receives window-size
                        // changes.
                        mTextureViewListener.removeAll();
                        mTextureViewListener.addOnWindowSizeChangeListener(helper);
                    }

                    // The single helper is keyed by 0, not by its channel number. normalRender and
                    // screenShot rely on this.
                    mRenderHelperMap.put(0, helper);
                } else if (mChannelMode == ChannelMode.FOUR_SPLIT) {
                    // 当由 0-> 1，2，3
                    if (mRenderHelperMap != null) {
                        mRenderHelperMap.clear();
                    } else {
                        mRenderHelperMap = new ConcurrentHashMap<>();
                    }
                    NormalRenderHelper helper;

                    //如果channel number 不为4， 报错
                    if (mChannels.length != 4) {
                        // Also reached with two or three channels, because any length above 1
                        // means FOUR_SPLIT.
                        throw new IllegalArgumentException("Only support four split");
                    }

                    //保存四窗口的显示视图
                    if (mTextureViewListener != null) {
                        mTextureViewListener.removeAll();
                    }

                    // The quadrant comes from the position in the array. For setChannels(5, 6, 7,
                    // 8), channel 7 at index 2 is drawn bottom-left.
                    for (int i = 0; i < 4; i++) {
                        int channel = mChannels[i];
                        helper = new NormalRenderHelper(mTextureView, true);
                        helper.setOnPlayerStateChangeListener(mListener);
                        switch (i) {
                            case 0:
                                helper.setRenderOrientation(RenderOrientation.TOP_LEFT);
                                break;
                            case 1:
                                helper.setRenderOrientation(RenderOrientation.TOP_RIGHT);
                                break;
                            case 2:
                                helper.setRenderOrientation(RenderOrientation.BOTTOM_LEFT);
                                break;
                            case 3:
                                helper.setRenderOrientation(RenderOrientation.BOTTOM_RIGHT);
                                break;
                        }
                        helper.setChannel(channel);
                        if (mTextureViewListener != null) {
                            mTextureViewListener.addOnWindowSizeChangeListener(helper);
                        }
                        // Keyed by channel number, so duplicates overwrite each other. Channels
                        // (1, 1, 2, 3) leave three map entries, while the size listener holds four
                        // helpers.
                        mRenderHelperMap.put(channel, helper);
                    }
                }
            }
        }

        public void fishEyeHide () {
        }

        public void renderBrinovioPictureByPath (Context context, GLSurfaceView glview,String picPath){
        }

        public void stop ( boolean isWaitThreadStop){
            // By default the surface is painted black after stopping.
            stop(isWaitThreadStop, true);
        }

        public void stop ( boolean isWaitThreadStop, boolean needDrawBlack){
            //这里必须加锁，外部可能从主线程调该方法，而内部同时也在渲染将渲染帧返回给主线程，就有可能会出现并发问题
            synchronized (this) {
                // The flags are cleared before teardown, so a frame that waits for this lock finds
                // isRunning false and is skipped.
                setIsRunning(false);
                setIsPlaying(false);
                if (mShowMode == ShowMode.NORMAL) {
                    if (mRenderHelperMap != null) {
                        for (NormalRenderHelper helper : mRenderHelperMap.values()) {
                            // Each helper is stopped and then optionally blacked out. Because the
                            // map is set to null, NORMAL mode needs setChannels again before it
                            // can draw.
                            helper.stop();
                            if (needDrawBlack) {
                                helper.drawAllBlack();
                            }
                        }
                        mRenderHelperMap.clear();
                        mRenderHelperMap = null;
                    }
                } else if (mShowMode == ShowMode.FISHEYE) {
                    if (mFisheyeHelper != null) {
                        // The helper field is kept after release. Each view reference is cleared
                        // only if that view was VISIBLE, so a hidden view keeps its reference.
                        mFisheyeHelper.release();
                        //释放Fisheye
                        if (mFisheyeView != null && mFisheyeView.getVisibility() == View.VISIBLE) {
                            mFisheyeView.setVisibility(View.GONE);
                            mFisheyeView = null;
                        }
                        //释放zrkFishView
                        if (mFourSplitFishView != null && mFourSplitFishView.getVisibility() == View.VISIBLE) {
                            mFourSplitFishView.setFishViewVisibility(View.GONE);
                            mFourSplitFishView = null;
                        }
                    }
                } else if (mShowMode == ShowMode.BRINOVIO_FISHEYE) {
                    //先去掉drawFrameCallback
                    if (mFisheyeView != null && mFisheyeView.getHolder() != null) {
                        // The holder callback is detached before the view is hidden.
                        mFisheyeView.getHolder().removeCallback(mSurfaceHolderCallback);
                    }
                    //再remove掉项目中的鱼眼view
                    if (mFisheyeView != null && mFisheyeView.getVisibility() == View.VISIBLE) {
                        mFisheyeView.setVisibility(View.GONE);
                        mFisheyeView = null;
                    }
                    //释放zrkFishView
                    if (mFourSplitFishView != null && mFourSplitFishView.getVisibility() == View.VISIBLE) {
                        mFourSplitFishView.setFishViewVisibility(View.GONE);
                        mFourSplitFishView = null;
                    }
                }
            }
        }

        //视频进行截图
        public void screenShot (String filePath, boolean forThumbnail,boolean isSendBroadcast){
            if (mShowMode == ShowMode.NORMAL) {
                if (mTextureView != null && mRenderHelperMap != null && mRenderHelperMap.size() > 0) {
                    // Captures the helper at key 0 in single mode. In four-split mode the map is keyed by
                    // channel number, so the helper of the first channel is used.
                    NormalRenderHelper shotHelper = mChannelMode == ChannelMode.SINGLE
                            ? mRenderHelperMap.get(0) : mRenderHelperMap.get(mChannels[0]);
                    if (shotHelper != null) {
                        ScreenShotHelper.screenShot(shotHelper, filePath, forThumbnail, isSendBroadcast);
                    }
                }
            } else if (mShowMode == ShowMode.FISHEYE) {
                // FishMode NORMAL captures from the GL renderer. Any other fish mode captures from
                // the four-split view's render proxy.
                if (mFishMode == FishMode.NORMAL) {
                    if (mFisheyeRenderer != null) {
                        ScreenShotHelper.screenShot(mFisheyeRenderer, filePath, forThumbnail,isSendBroadcast);
                    }
                } else {
                    if (mFourSplitFishView != null) {
                        ScreenShotHelper.screenShot(mFourSplitFishView.getRenderProxy(), filePath, forThumbnail,isSendBroadcast);
                    }
                }
            } else if (mShowMode == ShowMode.BRINOVIO_FISHEYE) {

            }
        }

        //运行时对当前界面进行截图，返回截图成功的bitmap
        public Bitmap getScreenShotBitmap () {
            // Returns null when not running. The lock keeps the capture from overlapping a frame
            // render, and only NORMAL mode produces a bitmap.
            if (!isRunning()) {
                return null;
            }
            synchronized (VelravikPlayer.this) {
                if (mShowMode == ShowMode.NORMAL) {
                    return ScreenShotHelper.getScreenShotBitmap(mTextureView);
                } else if (mShowMode == ShowMode.FISHEYE) {
                    return null;
                } else if (mShowMode == ShowMode.BRINOVIO_FISHEYE) {
                    return null;
                }
                return null;
            }
        }

        @Override
        public void onFigureOutFrame (String uuid, int channelIndex, int keyFrame,int dataType, ByteBuffer data,long timestamp, int width,int height){
            // uuid, keyFrame, dataType and timestamp are not read here. Only the channel, the size
            // and the pixel buffer move on, and the lock is held while they render.
            synchronized (this) {
                //当为显示中时才进行渲染
                if (isRunning()) {
                    //控制显示View以及截图的View
                    controlViewShowState();
                    //当不是正在播放的状态时，将其置为正在播放状态
                    render(channelIndex, width, height, data);
                }
            }
        }

        //在主线程中按显示模式切换可见的View
        private void controlViewShowState () {
            // A visibility post runs for every frame. The show methods call setVisibility only
            // when the state differs, so repeated posts change nothing.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mShowMode == ShowMode.NORMAL) {
                        normalViewShow();
                    } else if (mShowMode == ShowMode.FISHEYE || mShowMode == ShowMode.BRINOVIO_FISHEYE) {
                        fisheyeViewShow();
                    }
                }
            });
        }


        /**
         * render one frame
         *
         * @param channelIndex
         * @param width
         * @param height
         * @param data
         */
        private void render ( int channelIndex, int width, int height, ByteBuffer data){
            //设置当前正在播放的状态
            setIsPlaying(true);
            // Every mode other than NORMAL goes to fisheyeRender.
            if (mShowMode == ShowMode.NORMAL) {
                normalRender(channelIndex, width, height, data);
            } else {
                fisheyeRender(channelIndex, width, height, data);
            }
        }

        private void normalRender ( int channel, int width, int height, ByteBuffer data){
            if (mRenderHelperMap != null) {
                NormalRenderHelper helper;
                // SINGLE mode always looks up key 0 whatever the incoming channel is. Split mode
                // looks up by channel number.
                if (mChannelMode == ChannelMode.SINGLE) {
                    helper = mRenderHelperMap.get(0);
                } else {
                    helper = mRenderHelperMap.get(channel);
                }

                //当helper或者channel都不存在，没有new出来
                if (helper == null) {
                    return;
                }


                //当助手类中的渲染通道与底层传递过得通道不等
                if (helper.getChannel() != channel) {
                    // After setChannels(3), key 0 holds a helper for channel 3, so a frame with
                    // channelIndex 1 finds it but is dropped because 3 != 1.
                    return;
                }
                // The size is set before every frame, so the helper follows resolution changes.
                helper.setVideoSize(width, height);
                helper.render(data);
            }
        }

        private void fisheyeRender ( int channel, int width, int height, ByteBuffer data){
            if (mShowMode == ShowMode.FISHEYE) {
                if (mFisheyeHelper != null) {
                    // The fisheye helper receives every frame regardless of channel.
                    mFisheyeHelper.render(width, height, data);
                }

            } else if (mShowMode == ShowMode.BRINOVIO_FISHEYE) {

            }
        }

        public void useBuffer ( boolean isNeedBuffer){
        }

        public FisheyeRenderHelper getFisheyeHelper () {
            return mFisheyeHelper;
        }

        private void setIsRunning ( boolean isRunning){
            mIsRunning = isRunning;
        }

        public boolean isRunning () {
            return mIsRunning;
        }

        public boolean isPlaying () {
            return mIsPlaying;
        }


        public void setIsPlaying ( boolean isPlaying){
            mIsPlaying = isPlaying;
        }

        public void setOnPlayerStateChangeListener (OnPlayerStateChangeListener listener){
            mListener = listener;
        }

        public void setOnFrameTimeOutListener (OnFrameTimeOutListener listener){
            mOnFrameTimeOutListener = listener;
        }

        public void startOnFrameTimeOutAndTry () {
            // Each mode passes a different value to startPlayTimeoutTask: 16000L for the single
            // helper, 12000L for each split helper and 8000L for the fisheye helper. SINGLE mode
            // expects a helper at key 0.
            if (mShowMode == ShowMode.NORMAL) {
                if (mChannelMode == ChannelMode.SINGLE) {
                    if (mRenderHelperMap != null) {
                        NormalRenderHelper helper = mRenderHelperMap.get(0);
                        helper.setOnFrameTimeOutListener(mOnFrameTimeOutListener);
                        helper.startPlayTimeoutTask(16000L);
                    }
                } else if (mChannelMode == ChannelMode.FOUR_SPLIT) {
                    if (mRenderHelperMap != null) {
                        for (NormalRenderHelper helper : mRenderHelperMap.values()) {
                            helper.setOnFrameTimeOutListener(mOnFrameTimeOutListener);
                            helper.startPlayTimeoutTask(12000L);
                        }
                    }
                }
            } else if (mShowMode == ShowMode.FISHEYE) {
                if (mFisheyeHelper != null) {
                    mFisheyeHelper.setOnFrameTimeOutListener(mOnFrameTimeOutListener);
                    mFisheyeHelper.startPlayTimeoutTask(8000L);
                }
            } else if (mShowMode == ShowMode.BRINOVIO_FISHEYE) {

            }
        }

        /**
         * Unlike startOnFrameTimeOutAndTry, the normal helpers get a null frame-timeout listener,
         * and all of them use 25000L. This method branches on channel mode before show mode.
         */
        public void startOnPlayerTimeOut () {
            if (mChannelMode == ChannelMode.SINGLE) {
                if (mRenderHelperMap != null) {
                    NormalRenderHelper helper = mRenderHelperMap.get(0);
                    helper.setOnFrameTimeOutListener(null);
                    helper.startPlayTimeoutTask(25000L);
                }
            } else if (mChannelMode == ChannelMode.FOUR_SPLIT) {
                if (mRenderHelperMap != null) {
                    for (NormalRenderHelper helper : mRenderHelperMap.values()) {
                        helper.setOnFrameTimeOutListener(null);
                        helper.startPlayTimeoutTask(25000L);
                    }
                }
            } else if (mShowMode == ShowMode.FISHEYE) {
                if (mFisheyeHelper != null) {
                    mFisheyeHelper.setOnFrameTimeOutListener(mOnFrameTimeOutListener);
                    mFisheyeHelper.startPlayTimeoutTask(25000L);
                }
            } else if (mShowMode == ShowMode.BRINOVIO_FISHEYE) {

            }
        }

        public void setShowMode (ShowMode showMode){
            // Only stores the value. It must be set before addFisheyeView and setChannels, which
            // read it.
            this.mShowMode = showMode;
        }

        public void setFishMode (FishMode fishMode){
            // If no fisheye helper exists yet, the value is applied later in addFisheyeView.
            this.mFishMode = fishMode;
            if (mFisheyeHelper != null) {
                mFisheyeHelper.setFishShowMode(fishMode);
            }
        }

        public FishMode getFishMode () {
            return mFishMode;
        }

        private void normalViewShow () {
            // Each view is touched only when its visibility differs, so repeated main-thread posts
            // cost little.
            if (mTextureView != null && mTextureView.getVisibility() != View.VISIBLE) {
                mTextureView.setVisibility(View.VISIBLE);
            }
            if (mFisheyeView != null && mFisheyeView.getVisibility() != View.GONE) {
                mFisheyeView.setVisibility(View.GONE);
            }
            if (mFourSplitFishView != null && mFourSplitFishView.getVisibility() != View.GONE) {
                mFourSplitFishView.setFishViewVisibility(View.GONE);
            }
        }

    private void fisheyeViewShow () {
        //设置普通的视图隐藏了
        if (mTextureView != null && mTextureView.getVisibility() != View.GONE) {
            // The normal view is hidden in both fisheye modes. The fish mode then picks which
            // fisheye view to show.
            mTextureView.setVisibility(View.GONE);
        }
            //判断设备模式
        if (mFishMode == FishMode.NORMAL) {
            //由于RenderChannel变化，需要恢复显示
            if (mFisheyeView != null && mFisheyeView.getVisibility() != View.VISIBLE) {
                mFisheyeView.setVisibility(View.VISIBLE);
            }
            //判断另一个视图改如何显示
            if (mFourSplitFishView != null && mFourSplitFishView.getVisibility() == View.VISIBLE) {
                mFourSplitFishView.setFishViewVisibility(View.GONE);
            }
        } else  {
            // Every fish mode other than NORMAL shows the four-split view and hides the GL view.
            if (mFourSplitFishView != null && mFourSplitFishView.getVisibility() != View.VISIBLE) {
                mFourSplitFishView.setFishViewVisibility(View.VISIBLE);
            }
            if (mFisheyeView != null && mFisheyeView.getVisibility() == View.VISIBLE) {
                mFisheyeView.setVisibility(View.GONE);
            }
        }
    }

        public synchronized boolean preStart ( boolean isFlash, String deviceId){

            //鱼眼模式下从设备缓存中读取裁剪半径
            mDeviceId = deviceId;
            // The cut radius is read only in FISHEYE mode and needs the helper from
            // addFisheyeView. An unknown device leaves the radius unchanged. isFlash is not read,
            // and the method always returns true.
            if (mShowMode != ShowMode.BRINOVIO_FISHEYE) {
                if (mShowMode == ShowMode.FISHEYE) {
                        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
                        if (device != null) {
                            mFisheyeHelper.setFisheyeCutRadius(device.getFisheyeCutRadius());
                        }
                }
            }
            return true;
        }

        public String getDeviceId () {
            return mDeviceId;
        }

        public void setDeviceId (String deviceId){
            this.mDeviceId = deviceId;
        }

        public synchronized void setDragAndScaleBound ( boolean isDrag, PointF dragPoint,
        PointF midPoint, float scaleChange){
            // Drag and scale apply only to the single normal helper at key 0. Split layouts ignore
            // them.
            if (mRenderHelperMap != null) {
                if (mChannelMode == ChannelMode.SINGLE) {
                    mRenderHelperMap.get(0).setDragAndScaleBound(isDrag, dragPoint, midPoint, scaleChange);
                }
            }
        }

        /**
         * Set only when createFileIfNotExists actually creates a new file.
         */
        private File mFile = null;
        /**
         * Counts calls to writeDataIntoFile that reached the write.
         */
        private int writeTime = 0;

        public void createFileIfNotExists ( int videoWidth, int videoHeight){
            File sdCard = Environment.getExternalStorageDirectory(); //获取SD卡目录
            // The name comes from the frame size, so 1920 by 1080 gives "video_1920_1080" in the
            // external storage root. An existing file is left alone and mFile is not updated.
            File file = new File(sdCard + File.separator  + "video_" + videoWidth + "_" + videoHeight);

            if (!file.exists()) {
                try {
                    file.createNewFile();
                    this.mFile = file;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public void writeDataIntoFile ( File file, byte[] data){
            if (file != null) {
                // Only one write happens per player: the first call raises the count to 1, and
                // later calls return here.
                if (writeTime == 1) {
                    return;
                }
                writeTime++;
                try {
                    //使用一个字节输出流向文件中写数据
                    FileOutputStream out = new FileOutputStream(file);
                    // A new FileOutputStream truncates the file, so the file holds exactly the
                    // bytes of that single write. Errors are only printed.
                    BufferedOutputStream bos = new BufferedOutputStream(out);

                    bos.write(data);
                    //将管道中的数据写到文件中

                    bos.flush();
                    //关闭管道

                    bos.close();
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }
