/*
 * Routes decoded video frames and fisheye settings to a four-split proxy or a single renderer, and
 * reports first-frame and play-timeout events to listeners. Setters for orientation, cut radius,
 * configuration and camera type are pushed to whichever renderers are present, while render and
 * the getters pick one renderer by the show mode. startPlayTimeoutTask schedules a task that
 * reports a timeout on the main looper if no frame has arrived. The first render call, or release,
 * cancels that timer and marks it stopped, and the stop flag keeps a timeout from being reported
 * twice or after a stop.
 */
package com.velravik.video.sdk.helper;

import android.os.Handler;
import android.os.Looper;

import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.callback.OnFrameTimeOutListener;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.player.FishMode;
import com.velravik.video.view.opengl.VelravikRenderer;
import com.galvotra.fisheye.render.FishEyeRender;
import com.galvotra.fisheye.view.FourSplitFishView;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

public class FisheyeRenderHelper {

    /**
     * 30 * 1000 milliseconds, that is 30 seconds.
     */
    private static final long DEFAULT_PLAY_TIME_OUT_TIME = 30 * 1000;

    private FourSplitFishView.RenderProxy mFourSplitRenderProxy;

    private VelravikRenderer mFisheyeRender;

    private OnPlayerStateChangeListener mListener = null;
    private OnFrameTimeOutListener mFrameOutListener = null;

    private int mVideoWidth;
    private int mVideoHeight;


    /**
     * Set by the first render call; while it is false, a firing timeout task posts a timeout
     * notification.
     */
    private boolean mIsFirstFrameRendered = false;
    private Timer mPlayTimeoutTimer = null;
    private int mChannelNo = 0;
    /**
     * True once the timeout has been reported or the timer cancelled; it is read on the main
     * thread, so a posted timeout that arrives after a stop is dropped.
     */
    private boolean mStopTimeoutTimer = false;
    private FishMode mFishMode = FishMode.NORMAL;
    private FishEyeRender.CameraType mCameraType = FishEyeRender.CameraType.TYPE_AUTO;
    private FishEyeRender.DisplayScene mOrientation = FishEyeRender.DisplayScene.DOME_HORIZONTAL;

    public FisheyeRenderHelper(VelravikRenderer fisheyeRender) {
        mFisheyeRender = fisheyeRender;
    }

    public void setChannel(int channel) {
        mChannelNo = channel;
    }

    public void setFisheyeRender(VelravikRenderer render) {
        this.mFisheyeRender = render;
    }

    public void setFishShowMode(FishMode mode) {
        mFishMode = mode;
    }

    public void setFisheyeFourSplitRender(FourSplitFishView.RenderProxy render) {
        this.mFourSplitRenderProxy = render;
    }

    /**
     * The orientation goes to both renderers, so switching the show mode later keeps it.
     */
    public void setFishEyeOrientation(FishEyeRender.DisplayScene orientation) {
        mOrientation = orientation;
        if (mFourSplitRenderProxy != null) {
            mFourSplitRenderProxy.setFishEyeOrientation(orientation);
        }
        if (mFisheyeRender != null) {
            mFisheyeRender.setFishEyeOrientation(orientation);
        }
    }

    public FishEyeRender.DisplayScene getFishEyeOrientation() {
        // The value is read back from the renderer that matches the show mode, and DOME_VERTICAL
        // is returned when that renderer is absent.
        if (mFishMode == FishMode.FOUR_SPLIT) {
            if (mFourSplitRenderProxy != null) {
                return mFourSplitRenderProxy.getFishEyeOrientation();
            }
            return FishEyeRender.DisplayScene.DOME_VERTICAL;
        }
        return mFisheyeRender != null ? mFisheyeRender.getFishEyeOrientation() : FishEyeRender.DisplayScene.DOME_VERTICAL;

    }

    public void setFisheyeCutRadius(int cutRadius) {
        if (mFourSplitRenderProxy != null) {
            mFourSplitRenderProxy.setCutRadiusPx(cutRadius);
        }
        if (mFisheyeRender != null) {
            mFisheyeRender.setCutRadiusPx(cutRadius);
        }
    }

    public String getCurrConfigText() {
        // Returns null when the renderer for the current mode is absent.
        if (mFishMode == FishMode.FOUR_SPLIT) {
            if (mFourSplitRenderProxy != null) {
                return mFourSplitRenderProxy.getCurrConfigText();
            }
            return null;
        }
        return mFisheyeRender != null ? mFisheyeRender.getCurrConfigText() : null;

    }

    public void setFishConfigure(FishEyeRender.DataSourceType sourceType, String jsonConfig) {
        if (mFourSplitRenderProxy != null) {
            mFourSplitRenderProxy.setFishConfigure(sourceType, jsonConfig);
        }
        if (mFisheyeRender != null) {
            mFisheyeRender.setFishConfigure(sourceType, jsonConfig);
        }
    }

    public void setFishConfigure(FishEyeRender.DataSourceType sourceType, FishEyeRender.FishConfigure config) {
        if (mFourSplitRenderProxy != null) {
            mFourSplitRenderProxy.setFishConfigure(sourceType, config);
        }
        if (mFisheyeRender != null) {
            mFisheyeRender.setFishConfigure(sourceType, config);
        }
    }

    public void setCameraType(FishEyeRender.CameraType cameraType){
        mCameraType=cameraType;
        if (mFourSplitRenderProxy != null) {
            mFourSplitRenderProxy.setCameraType(cameraType);
        }
        if (mFisheyeRender != null) {
            mFisheyeRender.setCameraType(cameraType);
        }
    }


    public void render(final int width, final int height, final ByteBuffer data) {
        // Rewinding lets the renderer read from position 0 even if the buffer was read before; the
        // frame then goes only to the renderer matching the show mode.
        data.rewind();
        if (mFishMode == FishMode.FOUR_SPLIT) {

            if (mFourSplitRenderProxy != null) {
                mFourSplitRenderProxy.update(data, width, height);
            }
        } else if (mFisheyeRender != null) {

            mFisheyeRender.update(data, width, height);
        }
        // Only the first frame after setFirstFrameRendered(false) notifies the listener and
        // cancels the timeout; this also happens when neither renderer is set.
        if (!isFirstFrameRendered()) {
            setFirstFrameRendered(true);
            notifyFirstFrameRendered();
            stopPlayTimeoutTask();
        }
    }

    /**
     * Both renderers are destroyed and dropped and the timeout is cancelled, so any later render
     * or setter call does nothing.
     */
    public void release() {
        if (mFourSplitRenderProxy != null) {
            mFourSplitRenderProxy.destory();
            mFourSplitRenderProxy = null;
        }
        if (mFisheyeRender!=null){
            mFisheyeRender.destory();
            mFisheyeRender=null;
        }
        stopPlayTimeoutTask();
    }

    public void setFirstFrameRendered(boolean value) {
        mIsFirstFrameRendered = value;
    }

    public void setOnFrameTimeOutListener(OnFrameTimeOutListener listener) {
        mFrameOutListener = listener;
    }

    public boolean isFirstFrameRendered() {
        return mIsFirstFrameRendered;
    }

    private boolean isStoppedTimeoutTimer() {
        return mStopTimeoutTimer;
    }

    private void setStoppedTimeoutTimer(boolean value) {
        mStopTimeoutTimer = value;
    }

    public void notifyFirstFrameRendered() {
        if (mListener != null) {
            LogUtil.e("mRenderTargetRect", "notifyFirstFrameRendered ");
            mListener.onVideoPlaying(1);
        }
    }

    public void startPlayTimeoutTask(long timeout) {
        // The Timer is created lazily and reused; each call schedules one more one-shot task that
        // runs after timeout milliseconds.
        if (mPlayTimeoutTimer == null) {
            mPlayTimeoutTimer = new Timer();
        }
        setStoppedTimeoutTimer(false);
        mPlayTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This check runs on the Timer thread. The notification is posted to the main
                // looper so listeners run on the UI thread, and the stop flag is checked again
                // there because render or release may have stopped the timer in between.
                if (!isFirstFrameRendered()) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isStoppedTimeoutTimer()) {
                                notifyPlayTimeout();
                                // Marking the timer stopped after notifying means a second
                                // scheduled task cannot report again.
                                setStoppedTimeoutTimer(true);
                            }
                        }
                    });
                }
            }
        }, timeout);
    }

    private void stopPlayTimeoutTask() {
        if (mPlayTimeoutTimer != null) {
            // cancel discards pending tasks and ends the Timer thread, and a cancelled Timer
            // cannot schedule again, so the reference is cleared to let startPlayTimeoutTask
            // create a new one.
            mPlayTimeoutTimer.purge();
            mPlayTimeoutTimer.cancel();
            mPlayTimeoutTimer = null;
        }
        // The flag is set even when no timer exists, so a timeout already posted to the main
        // looper is ignored.
        setStoppedTimeoutTimer(true);
    }

    public void notifyPlayTimeout() {
        // A frame-timeout listener takes precedence; the player listener hears onVideoTimout only
        // when none is set.
        if (mFrameOutListener != null) {
            mFrameOutListener.onFrameTimeOut();
        } else if (mListener != null) {
            LogUtil.e("mRenderTargetRect", "notifyPlayTimeout ");
            mListener.onVideoTimout();
        }
    }

    public void notifyVideoSizeChange() {
        if (mListener != null) {
            // Reports the size last passed to setVideoSize together with the channel; width and
            // height are 0 if setVideoSize was never called.
            mListener.onVideoSizeChange(mChannelNo, mVideoWidth, mVideoHeight);
        }
    }

    public void setVideoSize(int width, int height) {
        this.mVideoWidth = width;
        this.mVideoHeight = height;
    }

    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener listener) {
        mListener = listener;
    }

    public void setFourSplitAngleConfig(String config){
        // The angle config applies only in four-split mode; in any other mode the setter does
        // nothing and the getter below returns an empty string.
        if (mFishMode==FishMode.FOUR_SPLIT){
            if (mFourSplitRenderProxy!=null){
                mFourSplitRenderProxy.setCurrentAngleConfig(config);
            }
        }
    }

    public String getFourSplitAngleConfig(){
        if (mFishMode==FishMode.FOUR_SPLIT){
            if (mFourSplitRenderProxy!=null){
                return mFourSplitRenderProxy.getCurrentAngleConfig();
            }
        }
        return "";
    }
}
