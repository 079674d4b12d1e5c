/*
 * Draws decoded video frames onto a TextureView, either over the whole view or into one quadrant
 * chosen by RenderOrientation. Each frame's pixels are copied into a reused ARGB_8888 bitmap sized
 * by setVideoSize(), then drawn through an optional crop rectangle. A lazily created
 * GestureHandler supplies that rectangle for pan and zoom. A Timer started by
 * startPlayTimeoutTask() reports a timeout on the main thread unless render() marks the first
 * frame first, which also stops the timer. Listeners receive playing, timeout and size-change
 * events tagged with the channel; stop() drops the listener, frees the bitmap and makes render()
 * return at once.
 */
package com.velravik.video.sdk.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.callback.OnFrameTimeOutListener;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.callback.OnWindowSizeChangeListener;
import com.velravik.video.sdk.constant.RenderOrientation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>Title:正常渲染处理模块 </p>
 * <p>Description: 处理模块正常的初始化，大小调整，相应播放状态的回调，以及渲染过程中Surface的调用 </p>
 *
 */
public class NormalRenderHelper implements OnWindowSizeChangeListener{

	/** 默认的播放超时时间，单位：毫秒*/
	private static final long DEFAULT_PLAY_TIME_OUT_TIME = 30*1000;
	private static final RenderOrientation DEFALUT_ORIENTATION = RenderOrientation.FULL;

	private int mVideoWidth = -1;
	private int mVideoHeight = -1;

	private int mRenderWindowWidth = -1;
	private int mRenderWindowHeight = -1;

	private TextureView mTextureView;

	private Rect mRenderTargetRect = null;
	/**
	 * Scratch rect handed to lockCanvas as the dirty area; it is refilled from mRenderTargetRect
	 * before each lock, so the target rect itself is never the object passed.
	 */
	private Rect mLocakcanvasRest= null;
	private Bitmap mRenderBitmap;
	private RenderOrientation mOrientation = null;
	private int mChannel = 0;

	private OnPlayerStateChangeListener mListener = null;
	private OnFrameTimeOutListener mFrameOutListener = null;

	/**首帧是否已渲染*/
	private boolean mIsFirstFrameRendered = false;
	/**播放超时计时器*/
	private Timer mPlayTimeoutTimer = null;


	private GestureHandler mGestureHandler;
	private boolean mIsStopped = false;
	private boolean mStopTimeoutTimer = false;
	/**
	 * Source crop set by the gesture callback; when it is null, drawBitmap uses the whole frame.
	 */
	private volatile Rect mClipBoundRect;
	private boolean mIsMutilChannel = false;

	private File mFile = null;
	private int writeTime = 0;

	public NormalRenderHelper(TextureView textureView , boolean isMutilChannel){
		this.mTextureView = textureView;
		this.mIsMutilChannel = isMutilChannel;
	}

	/**
	 * Must run before frames arrive, because render() returns at once while there is no bitmap.
	 */
	public void setVideoSize(int width , int height){
		mVideoWidth = width;
		mVideoHeight = height;
		adjustRenderBitmap(width,height);
		if(mGestureHandler != null){
			mGestureHandler.updateVideoSize(mVideoWidth, mVideoHeight);
		}
	}

	public void setChannel(int sourceId ){
		mChannel = sourceId;
	}

	public int getChannel(){
		return mChannel;
	}

	public void setFirstFrameRendered(boolean renderFlag){
		mIsFirstFrameRendered = renderFlag;
	}

	public void setOnFrameTimeOutListener(OnFrameTimeOutListener listener){
		mFrameOutListener = listener;
	}

	public boolean isFirstFrameRendered(){
		return mIsFirstFrameRendered;
	}

	public void notifyFirstFrameRendered(){
		if(mListener != null){
			mListener.onVideoPlaying(mChannel);
		}
	}

	/**
	 * A frame-timeout listener, when set, takes the place of the player listener's timeout event.
	 */
	public void notifyPlayTimeout(){
		if(mFrameOutListener != null){
			mFrameOutListener.onFrameTimeOut();
		}else{
			if(mListener != null){
				mListener.onVideoTimout();
			}
		}
	}

	public void notifyVideoSizeChange(){
		if(mListener != null){
			mListener.onVideoSizeChange(mChannel,mVideoWidth,mVideoHeight);
		}
	}

	public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener listener){
		mListener = listener;
	}

	/**
	 * 渲染窗口中的视频大小调整
	 *
	 * @param windowWidth 窗口宽度
	 * @param windowHeight 窗口高度
	 */
	public void updateRenderWindowSize(int windowWidth, int windowHeight){
		// adjustRenderRect() then reads the size from the TextureView when one is set, so these
		// arguments mainly decide whether a recompute happens.
		if(mRenderWindowWidth != windowWidth || mRenderWindowHeight != windowHeight) {
			mRenderWindowWidth = windowWidth;
			mRenderWindowHeight = windowHeight;
			adjustRenderRect();
		}
	}

	/**
	 *  调整渲染源的Bitmap大小,尽量Bitmap保持复用.
	 *
	 * @param frameWidth 视频数据的宽度
	 * @param frameHeight 视频数据的高度
	 */
	private synchronized void adjustRenderBitmap(int frameWidth , int frameHeight) {
		// The bitmap is reallocated only when the frame size changes, so same-size frames reuse
		// it; listeners hear of a size change only in that case.
		if (mRenderBitmap == null || mRenderBitmap.getWidth() != frameWidth
				|| mRenderBitmap.getHeight() != frameHeight) {
			try {
				mRenderBitmap = Bitmap.createBitmap(frameWidth, frameHeight,
						Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {

				// On OutOfMemoryError the old bitmap is freed and a GC requested before one retry;
				// a second OutOfMemoryError propagates to the caller.
				if (mRenderBitmap != null)
					mRenderBitmap.recycle();
				mRenderBitmap = null;
				System.gc();
				mRenderBitmap = Bitmap.createBitmap(frameWidth, frameHeight,
						Bitmap.Config.ARGB_8888);
			}
			notifyVideoSizeChange();
		}
	}

	/**
	 * 渲染模块中播放超时定时任务开启
	 *
	 * @param time 超时时间，单位：毫秒
	 */
	public void startPlayTimeoutTask(long time){

		// The Timer is reused across calls, and each call schedules one more task.
		if(mPlayTimeoutTimer == null){
			mPlayTimeoutTimer = new Timer();
		}

		// Reset here so the next timeout can be reported; the first report sets it back to true,
		// so a timeout is reported at most once per start.
		setStoppedTimeoutTimer(false);

		mPlayTimeoutTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// This runs on the Timer thread, so the listener call is posted to the main
				// looper. There the flag is checked again in case stopPlayTimeoutTask() ran in
				// between.
				if(!isFirstFrameRendered()){
					Looper looper = Looper.getMainLooper();
					new Handler(looper).post(new Runnable() {
						@Override
						public void run() {
							if(!isStoppedTimeoutTimer()){
								notifyPlayTimeout();
								setStoppedTimeoutTimer(true);
							}
						}
					});
				}
			}
		}, time);
	}

	/**
	 * 停止超时计时器的维护，并置空定时器
	 */
	private void stopPlayTimeoutTask(){
		if(mPlayTimeoutTimer != null){
			mPlayTimeoutTimer.purge();
			mPlayTimeoutTimer.cancel();
			mPlayTimeoutTimer = null;
		}
		// Setting the flag also suppresses a timeout runnable already posted to the main thread.
		setStoppedTimeoutTimer(true);
	}
	/**
	 * 设置窗口边界,调整目标大小.
	 */
	public void adjustRenderRect() {
		// The view's own size overrides any stored size. A zero width or height leaves the target
		// rect as it was, possibly null, so render() draws nothing until layout gives a size.
		if (mTextureView != null) {
			mRenderWindowWidth = mTextureView.getWidth();
			mRenderWindowHeight = mTextureView.getHeight();
		}
		if(mOrientation != null && mRenderWindowHeight != 0 && mRenderWindowWidth != 0) {
		    switch (mOrientation) {
				case FULL:
					mRenderTargetRect = new Rect(0, 0, mRenderWindowWidth , mRenderWindowHeight );
		     		break;
				case TOP_LEFT:
					// Quadrants use halved sizes: a 1080x1920 view gives TOP_RIGHT the rect (540,
					// 0, 1080, 960).
					mRenderTargetRect = new Rect(0, 0, mRenderWindowWidth >> 1, mRenderWindowHeight >> 1);
					break;
				case TOP_RIGHT:
					mRenderTargetRect = new Rect(mRenderWindowWidth >> 1, 0, mRenderWindowWidth, mRenderWindowHeight >> 1);
					break;
				case BOTTOM_LEFT:
					mRenderTargetRect = new Rect(0, mRenderWindowHeight >> 1, mRenderWindowWidth >> 1, mRenderWindowHeight);
					break;
				case BOTTOM_RIGHT:
					mRenderTargetRect = new Rect(mRenderWindowWidth >> 1, mRenderWindowHeight >> 1, mRenderWindowWidth,
					        mRenderWindowHeight);
				   break;
			}
		}
		if(mGestureHandler != null){
				mGestureHandler.updateRenderSize(mRenderWindowWidth, mRenderWindowHeight);
			}
	}

	/**
	 * 设置渲染的方向
	 *
	 * @param orientation 方向
	 */
	public void setRenderOrientation(RenderOrientation orientation) {
		this.mOrientation = orientation;		
		adjustRenderRect();
	}

	/**
	 * 进行数据输出到surface上.
	 *
	 * @param data 基本的数据
	 */
	public synchronized void render(ByteBuffer data) {

        if (isStopped())
			return;

		if (mRenderBitmap == null)
			return;
		Canvas canvas = null;
		try {
			// Null data redraws the current bitmap unchanged, which is how gesture updates refresh
			// the crop. rewind() makes the copy start at position 0. The buffer must hold at least
			// width*height*4 bytes, or copyPixelsFromBuffer throws, which the catch below handles.
			if (data != null) {
				data.rewind();
				if (mRenderBitmap != null) {
					mRenderBitmap.copyPixelsFromBuffer(data);
				}

			}
			if (mRenderTargetRect == null) {				
				adjustRenderRect();
			}
			if (mRenderBitmap != null && mRenderTargetRect != null && mTextureView != null) {
				if (mLocakcanvasRest == null) {
					mLocakcanvasRest = new Rect();
				}
				mLocakcanvasRest.set(mRenderTargetRect);
				canvas = mTextureView.lockCanvas(mLocakcanvasRest);
				if(canvas != null)
					canvas.drawBitmap(mRenderBitmap, mClipBoundRect, mRenderTargetRect, null);
			}
		} catch (Exception e) {
			LogUtil.e("TextureTest", "e ;  " + e.getMessage());
			e.printStackTrace();
			// Errors are logged and the frame is dropped; the 5 ms sleep backs off briefly before
			// the next call.
			SystemClock.sleep(5);
		} finally {
			if (canvas != null) {
				try {
					mTextureView.unlockCanvasAndPost(canvas);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The first call that passes the stopped and bitmap checks counts as the first frame, even
		// if no canvas was obtained. It notifies the listener and cancels the timeout.
		if (!isFirstFrameRendered()) {
			setFirstFrameRendered(true);
			notifyFirstFrameRendered();
			LogUtil.e("dwj12345","normalRender:firstFrameRender " );
			stopPlayTimeoutTask();
		}
	}

	public synchronized void stop() {
		LogUtil.e("dwj12345","normalRender:stop " );
		mIsStopped = true;
		// Clearing the listener drops any later playing, timeout or size events sent through it.
		mListener = null;
		stopPlayTimeoutTask();
		// After this, render() returns early because mIsStopped is set and mRenderBitmap is null.
		if(mRenderBitmap != null && !mRenderBitmap.isRecycled()){
			mRenderBitmap.recycle();

		}
		mRenderBitmap = null;
		System.gc();
	}

	private boolean isStopped() {
		return mIsStopped;
	}

	private boolean isStoppedTimeoutTimer() {
		return mStopTimeoutTimer;
	}

	private void setStoppedTimeoutTimer(boolean stopTimeoutTimer) {
		 this.mStopTimeoutTimer = stopTimeoutTimer;
	}

	/**
	 * Fills only this helper's target area, so other quadrants on a shared view stay intact;
	 * drawAllBlack() clears the whole view instead.
	 */
	public synchronized void drawBlack(){
		Canvas canvas = null;
		try {
			if (mRenderTargetRect == null) {
				adjustRenderRect();
			}
			if (mRenderTargetRect != null && mTextureView != null) {
				if (mLocakcanvasRest == null) {
					mLocakcanvasRest = new Rect();
				}
				mLocakcanvasRest.set(mRenderTargetRect);
				canvas = mTextureView.lockCanvas(mLocakcanvasRest);
				if(canvas != null)
					canvas.drawColor(Color.BLACK);
			}
		} catch (Exception e) {
			LogUtil.e("TextureTest", "e ;  " + e.getMessage());
			e.printStackTrace();
			SystemClock.sleep(5);
		} finally {
			if (canvas != null) {
				try {
					mTextureView.unlockCanvasAndPost(canvas);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public synchronized void drawAllBlack(){
		Canvas canvas = null;
		try {
			if(mTextureView != null){
				canvas = mTextureView.lockCanvas(null);
				if(canvas != null)
					canvas.drawColor(Color.BLACK);
			}
		} catch (Exception e) {
			LogUtil.e("TextureTest", "e ;  " + e.getMessage());
			e.printStackTrace();
			SystemClock.sleep(5);
		} finally {
			if (canvas != null) {
				try {
					mTextureView.unlockCanvasAndPost(canvas);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onWindowSizeChange(int width, int height) {
		updateRenderWindowSize(width  , height );
	}


	public synchronized void setDragAndScaleBound(boolean isDrag, PointF dragPoint, PointF currentPoint,
	                                         float updateScale) {
		// The handler is built once with the sizes known at that moment; later changes reach it
		// through setVideoSize() and adjustRenderRect().
		if(mGestureHandler == null){
			mGestureHandler = new GestureHandler(mVideoWidth, mVideoHeight, mRenderWindowWidth, mRenderWindowHeight);
			mGestureHandler.setGestureResultCallback(new GestureHandler.GestureResultCallback() {
				@Override
				public void dragOrScale(Rect clipBoundRect) {
					// The callback stores the crop and redraws the last frame with render(null).
					// render() is synchronized on this object, whose lock the calling thread
					// already holds.
					mClipBoundRect = clipBoundRect;
					render(null);
				}
			});
		}
		// isDrag selects a pan by dragPoint, otherwise a zoom around currentPoint; updateScale is
		// the absolute zoom factor in both cases.
		if(isDrag){
			mGestureHandler.drag(dragPoint, updateScale);
		}else{
			mGestureHandler.scale(currentPoint, updateScale);
		}
	}

	public void createFileIfNotExists(int width,int height){
		// mFile is set only when the file is newly created here; an existing file leaves mFile
		// unchanged.
		File f = new File(Environment.getExternalStorageDirectory() + File.separator + "video_" + width + "_" + height + ".png") ;
		if(!f.exists()){
			try {
				f.createNewFile();
				mFile = f;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	public void writeDataIntoFile(File file , Bitmap bitmap){
		if(file == null){
			return;
		}
		// The counter lets only the first call write a PNG; later calls return without writing.
		if(writeTime == 1){
			return;
		}
		writeTime ++ ;
		try {
			FileOutputStream outputStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG , 100 , outputStream);
			outputStream.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    /**
     * Returns the bitmap that render() draws from; it is null before setVideoSize() and after
     * stop().
     */
    public synchronized Bitmap getRenderBitmap(){
		return mRenderBitmap;
    }
}
