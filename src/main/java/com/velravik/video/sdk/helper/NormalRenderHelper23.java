/*
 * Moves raw pixel frames from a producer into a Bitmap and draws that Bitmap onto a region of a
 * TextureView from a dedicated worker thread. render() copies each incoming ByteBuffer into one of
 * two pooled buffers and puts it on a one-slot cache queue. run(), started by the constructor on a
 * single-thread executor, takes each buffer, copies its pixels into mRenderBitmap, returns the
 * buffer to the pool and calls renderNow(). renderNow() draws the bitmap into mRenderTargetRect,
 * which adjustRenderRect() derives from the window size and RenderOrientation, cropped by the
 * mClipBoundRect that gesture results supply. A Timer reports a play timeout unless the first
 * frame is drawn first, and stop() ends the loop and releases the bitmap and buffers.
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
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NormalRenderHelper23 implements OnWindowSizeChangeListener, Runnable {

    private final static String TAG = NormalRenderHelper23.class.getSimpleName();

    private final static RenderOrientation DEFALUT_ORIENTATION = RenderOrientation.FULL;

    private final static long DEFAULT_PLAY_TIME_OUT_TIME = 30 * 1000;

    /**
     * Stays -1 until setVideoSize is called, and it is passed to GestureHandler as it stands when
     * that handler is first created.
     */
    private int mVideoWidth = -1;

    private int mVideoHeight = -1;

    /**
     * Stays -1 until updateRenderWindowSize runs, and adjustRenderRect overwrites it with the
     * TextureView's measured size whenever the view is set.
     */
    private int mRenderWindowWidth = -1;

    private int mRenderWindowHeight = -1;

    /**
     * ARGB_8888 frame target, replaced when the video size changes and recycled by stop(); frames
     * are drawn from it as a whole.
     */
    private Bitmap mRenderBitmap;

    private ByteBuffer mBackgroundBuf;

    private ByteBuffer mFontBuf;

    private TextureView mTextureView;

    /**
     * Destination region on the TextureView in window pixels; null until an orientation is set and
     * the window has a nonzero size.
     */
    private Rect mRenderTargetRect = null;

    /**
     * Reused rect handed to lockCanvas, refilled from mRenderTargetRect before every lock so the
     * target rect itself is never passed in.
     */
    private Rect mLocakcanvasRest = null;

    private RenderOrientation mOrientation = null;

    /**
     * Channel id reported back in every listener callback.
     */
    private int mChannel = 0;

    private OnPlayerStateChangeListener mListener = null;

    private OnFrameTimeOutListener mFrameOutListener = null;

    /**
     * Set by the first successful draw in renderNow; the timeout task reads it to decide whether
     * to report.
     */
    private boolean mIsFirstFrameRendered = false;

    private Timer mPlayTimeoutTimer = null;

    /**
     * Set only by stop(); after that render() drops every incoming frame.
     */
    private boolean mIsStopped = false;

    /**
     * Keeps the timeout report to at most one per start, and is set true either after notifying or
     * by stopPlayTimeoutTask.
     */
    private boolean mStopTimeoutTimer = false;

    private boolean mIsMutilChannel = false;

    private GestureHandler mGestureHandler;
    /**
     * Source crop in bitmap pixels, written from the gesture callback; while it is null,
     * drawBitmap uses the whole bitmap.
     */
    private volatile Rect mClipBoundRect;
    /**
     * Counts canvases successfully locked in renderNow.
     */
    private int count = 0;

    /**
     * 运行标记
     */
    private boolean mIsRunning = false;

    /**
     * 渲染缓存队列
     */
    private BlockingQueue<ByteBuffer> mCacheQueue = new ArrayBlockingQueue<ByteBuffer>(1);

    /**
     * 空闲缓冲队列
     */
    private BlockingQueue<ByteBuffer> mBufferPool = new ArrayBlockingQueue<ByteBuffer>(2);

    /**
     * 底层渲染线程，从队列里取出bytebuffer开始渲染
     */
    private ExecutorService executors;

    /**
     * Flipped between 0 and 1 by changeBufMode.
     */
    private int mFreeBufMode = 0;

    /**
     * 底层数据渲染线程
     */
    private ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private AtomicInteger threadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named TAG#0, TAG#1 and so on; the single-thread executor normally needs
            // only the first.
            return new Thread(r, TAG + "#" + threadCount.getAndIncrement());
        }
    };

    public NormalRenderHelper23(TextureView textureView, boolean isMutilChannel) {
        mTextureView = textureView;
        mIsMutilChannel = isMutilChannel;
        // The flag must be true before execute(), or run() would leave its loop at once.
        setIsRunning(true);
        // Two one-byte buffers are placed in the pool; getFreeBuffer replaces each with a
        // frame-sized one on first use, so only two buffers circulate between producer and worker.
        mBufferPool.add(ByteBuffer.allocate(1));
        mBufferPool.add(ByteBuffer.allocate(1));
        executors = Executors.newSingleThreadExecutor(THREAD_FACTORY);
        executors.execute(this);

    }

    private void setIsRunning(boolean isRunning) {
        mIsRunning = isRunning;
    }

    private boolean isRunning() {
        return mIsRunning;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        // Recreates the bitmap only when the size actually differs, and this also sends the
        // size-change callback.
        adjustRenderBitmap(mVideoWidth, mVideoHeight);
        if (mGestureHandler != null) {
            mGestureHandler.updateVideoSize(mVideoWidth, mVideoHeight);
        }
    }

    public void setChannel(int channel) {
        mChannel = channel;
    }

    public int getChannel() {
        return mChannel;
    }


    public void setFirstFrameRendered(boolean renered) {
        mIsFirstFrameRendered = renered;
    }

    public boolean isFirstFrameRendered() {
        return mIsFirstFrameRendered;
    }

    public void notifyFirstFrameRendered() {
        if (mListener != null) {
            mListener.onVideoPlaying(mChannel);
        }
    }

    /**
     * A frame-timeout listener takes precedence, and the state listener's onVideoTimout is called
     * only when none is set.
     */
    public void notifyPlayTimeout() {
        if (mFrameOutListener != null) {
            mFrameOutListener.onFrameTimeOut();
        } else {
            if (mListener != null) {
                mListener.onVideoTimout();
            }
        }
    }

    public void notifyVideoSizeChange() {
        if (mListener != null) {
            mListener.onVideoSizeChange(mChannel, mVideoWidth, mVideoHeight);
        }
    }

    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener listener) {
        mListener = listener;
    }

    public void setOnFrameTimeOutListener(OnFrameTimeOutListener listener) {
        mFrameOutListener = listener;
    }

    public void updateRenderWindowSize(int width, int height) {
        // Recomputes only on a real change, but adjustRenderRect then reads the TextureView's own
        // size, so the passed values hold only while the view is null.
        if (mRenderWindowWidth != width || mRenderWindowHeight != height) {
            mRenderWindowWidth = width;
            mRenderWindowHeight = height;
            adjustRenderRect();
        }
    }

    /**
     * Example: a 1280x720 frame needs 1280*720*4 = 3,686,400 bytes. On OutOfMemoryError the old
     * bitmap is recycled and the allocation is retried once after gc, and a second failure
     * propagates. The size-change callback fires only when a new bitmap was made.
     */
    private synchronized void adjustRenderBitmap(int width, int height) {
        if (mRenderBitmap == null || mRenderBitmap.getWidth() != width || mRenderBitmap.getHeight() != height) {
            try {
                mRenderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                // 释放内存
                if (mRenderBitmap != null) {
                    mRenderBitmap.recycle();
                }

                mRenderBitmap = null;
                System.gc();
                mRenderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            notifyVideoSizeChange();
        }
    }

    /**
     * Each call schedules one more one-shot task on a shared Timer, e.g. 30000 ms fires 30 s
     * later. The task posts to the main thread only if no frame was drawn yet, and the flag
     * checked there drops the report once stopPlayTimeoutTask has run or a report was already
     * sent.
     */
    public void startPlayTimeoutTask(long timeout) {
        if (mPlayTimeoutTimer == null) {
            mPlayTimeoutTimer = new Timer();
        }

        setStoppedTimeoutTimer(false);
        mPlayTimeoutTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (isFirstFrameRendered() == false) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            if (isStoppedTimeoutTimer() == false) {
                                notifyPlayTimeout();
                                setStoppedTimeoutTimer(true);
                            }
                        }
                    });
                }
            }
        }, timeout);
    }

    /**
     * The cancelled Timer is set to null because a cancelled Timer cannot take new tasks; the next
     * startPlayTimeoutTask creates a fresh one.
     */
    private void stopPlayTimeoutTask() {
        if (mPlayTimeoutTimer != null) {
            mPlayTimeoutTimer.purge();
            mPlayTimeoutTimer.cancel();
            mPlayTimeoutTimer = null;
        }
        setStoppedTimeoutTimer(true);
    }

    /**
     * Example: a 1081x720 window with TOP_RIGHT gives Rect(540, 0, 1081, 360), because >> 1 halves
     * and rounds down. A null orientation or zero size keeps the previous rect. GestureHandler
     * always gets the full window size, not the quadrant.
     */
    public synchronized void adjustRenderRect() {

        if (mTextureView != null) {
            mRenderWindowWidth = mTextureView.getWidth();
            mRenderWindowHeight = mTextureView.getHeight();
        }

        if (mOrientation != null && mRenderWindowHeight != 0 &&
                mRenderWindowWidth != 0) {
            switch (mOrientation) {
                case FULL:
                    mRenderTargetRect = new Rect(0, 0, mRenderWindowWidth, mRenderWindowHeight);
                    break;
                case TOP_LEFT:
                    mRenderTargetRect = new Rect(0, 0, mRenderWindowWidth >> 1, mRenderWindowHeight >> 1);
                    break;
                case TOP_RIGHT:
                    mRenderTargetRect = new Rect(mRenderWindowWidth >> 1, 0, mRenderWindowWidth, mRenderWindowHeight >> 1);
                    break;
                case BOTTOM_LEFT:
                    mRenderTargetRect = new Rect(0, mRenderWindowHeight >> 1, mRenderWindowWidth >> 1, mRenderWindowHeight);
                    break;
                case BOTTOM_RIGHT:
                    mRenderTargetRect = new Rect(mRenderWindowWidth >> 1, mRenderWindowHeight >> 1, mRenderWindowWidth, mRenderWindowHeight);
                    break;
                default:
                    break;
            }
        }

        if (mGestureHandler != null) {
            mGestureHandler.updateRenderSize(mRenderWindowWidth, mRenderWindowHeight);
        }
    }

    public void setRenderOrientation(RenderOrientation renderOrientation) {
        mOrientation = renderOrientation;
        adjustRenderRect();
    }


    /**
     * Runs on the producer's thread. The frame is copied, so the caller's buffer can be reused as
     * soon as this returns.
     */
    public void render(ByteBuffer renderBuf) {

        if (isStopped() == true) {
            // 已经完成销毁，不再执行渲染任务
            return;
        }

        if (mCacheQueue != null) {

            // Waits up to 5 s for a pooled buffer, and a null result (timeout, allocation failure,
            // stopped pool) silently drops this frame.
            ByteBuffer cacheBuffer = getFreeBuffer(renderBuf.capacity());
            if (cacheBuffer != null) {
                // Rewinding copies renderBuf from index 0 up to its limit; the pooled buffer was
                // cleared and has capacity of at least renderBuf's capacity, so the data fits.
                renderBuf.rewind();
                cacheBuffer.position();
                cacheBuffer.capacity();
                cacheBuffer.limit();

                renderBuf.position();
                renderBuf.capacity();
                renderBuf.limit();

                try {
                    cacheBuffer.put(renderBuf);
                } catch (IllegalArgumentException e) {
                    StringBuilder exception = new StringBuilder();
                    exception.append("cache buf info: ");
                    exception.append("position = ").append(cacheBuffer.position()).append(";");
                    exception.append("capacity = ").append(cacheBuffer.capacity()).append(";");
                    exception.append("limit = ").append(cacheBuffer.limit()).append(";");
                    exception.append("  ");
                    exception.append("renderBuf info: ");
                    exception.append("position = ").append(renderBuf.position()).append(";");
                    exception.append("capacity = ").append(renderBuf.capacity()).append(";");
                    exception.append("limit = ").append(renderBuf.limit());

                    // Rethrows with the position, capacity and limit of both buffers so the
                    // failing copy can be diagnosed from the message.
                    throw new IllegalArgumentException(exception.toString());
                }

                try {
                    // Blocks while the previous frame is still queued, which paces the producer to
                    // the worker. The buffer's position is left at the copied length and run()
                    // rewinds it.
                    mCacheQueue.put(cacheBuffer);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public synchronized void stop() {

        // Clearing the flag first lets run() leave its loop within one 300 ms poll, since
        // shutdown() does not interrupt the worker.
        setIsRunning(false);
        executors.shutdown();

        mIsStopped = true;
        // Dropping the listener stops later playing, size and timeout callbacks through it.
        mListener = null;

        // 停止播放超时定时器
        stopPlayTimeoutTask();

        if (mRenderBitmap != null && !mRenderBitmap.isRecycled()) {
            mRenderBitmap.recycle();
        }

        mRenderBitmap = null;

        if (mFontBuf != null) {
            mFontBuf.clear();
            mFontBuf = null;
        }

        if (mBackgroundBuf != null) {
            mBackgroundBuf.clear();
            mBackgroundBuf = null;
        }

        if (mBufferPool != null) {
            mBufferPool.clear();
            // With the pool set to null, getFreeBuffer returns null and run() no longer returns
            // buffers.
            mBufferPool = null;
        }

        // 释放内存
        System.gc();
    }

    private boolean isStopped() {
        return mIsStopped;
    }

    private boolean isStoppedTimeoutTimer() {
        return mStopTimeoutTimer;
    }

    private void setStoppedTimeoutTimer(boolean stopped) {
        mStopTimeoutTimer = stopped;
    }

    /**
     * Fills only the target rect with black, computing the rect first if needed. Errors are logged
     * followed by a 5 ms pause, and a locked canvas is always posted in finally.
     */
    public synchronized void drawBlack() {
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
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                }
            }

        } catch (Exception e) {
            LogUtil.e("TextureTest", "e ;  " + e.getMessage());
            e.printStackTrace();
            SystemClock.sleep(5);
        } finally {
            try {
                if (canvas != null) {
                    mTextureView.unlockCanvasAndPost(canvas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void drawAllBlack() {
        Canvas canvas = null;
        try {
            if (mTextureView != null) {
                // A null dirty rect locks the whole surface, so every quadrant is cleared.
                canvas = mTextureView.lockCanvas(null);
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                }
            }

        } catch (Exception e) {
            LogUtil.e("TextureTest", "e ;  " + e.getMessage());
            e.printStackTrace();
            SystemClock.sleep(5);
        } finally {
            try {
                if (canvas != null) {
                    mTextureView.unlockCanvasAndPost(canvas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Example: the pool hands out a one-byte buffer for a 3,686,400-byte frame, so a new buffer of
     * that size is allocated and circulates from then on. A bigger pooled buffer is reused as is.
     * Returns null on timeout, allocation failure, interrupt or after stop().
     */
    private ByteBuffer getFreeBuffer(int size) {
        ByteBuffer buffer = null;
        if (mBufferPool != null) {
            try {
                buffer = mBufferPool.poll(5000, TimeUnit.MILLISECONDS);
                if (buffer != null) {
                    if (buffer.capacity() < size) {
                        try {
                            buffer = ByteBuffer.allocate(size);
                        } catch (OutOfMemoryError e) {
                            buffer.clear();
                            buffer = null;
                            System.gc();
                            System.gc();
                            return null;
                        }
                    }
                    // clear() resets position to 0 and limit to capacity before the copy.
                    buffer.clear();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return buffer;
    }

    /**
     * Toggles the mode between 0 and 1.
     */
    private void changeBufMode() {
        if (mFreeBufMode == 0) {
            mFreeBufMode = 1;
        } else {
            mFreeBufMode = 0;
        }
    }

    @Override
    public void onWindowSizeChange(int width, int height) {
        updateRenderWindowSize(width, height);
    }

    /**
     * Creates the handler lazily with the sizes known at that moment, and later changes reach it
     * through updateVideoSize and updateRenderSize. A drag uses start and a scale uses end.
     */
    public synchronized void setDragAndScaleBound(boolean isDrag, PointF start, PointF end, float scale) {
        if (mGestureHandler == null) {
            mGestureHandler = new GestureHandler(mVideoWidth, mVideoHeight, mRenderWindowWidth, mRenderWindowHeight);
            mGestureHandler.setGestureResultCallback(new GestureHandler.GestureResultCallback() {
                @Override
                public void dragOrScale(Rect rect) {
                    // The new crop is applied by redrawing the current bitmap right away, without
                    // waiting for the next frame.
                    mClipBoundRect = rect;
                    renderNow();
                }
            });
        }
        if (isDrag) {
            mGestureHandler.drag(start, scale);
        } else {
            mGestureHandler.scale(end, scale);
        }
    }

    private File mFile = null;

    /**
     * Names the file video_<width>_<height>.png in external storage; mFile is set only when the
     * file is newly created here.
     */
    public void createFileIfNotExists(int width, int height) {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator
                + "video_" + width + "_" + height + ".png");
        if (!file.exists()) {
            try {
                file.createNewFile();
                mFile = file;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private int writeTime = 0;

    public void writeDataIntoFile(File file, Bitmap bitmap) {
        if (file != null) {
            // writeTime limits each instance to one attempt, even if that attempt fails.
            if (writeTime == 1) return;
            writeTime++;
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // The quality value is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns the live bitmap rather than a copy, and it may be replaced on a size change or
     * recycled by stop().
     */
    public synchronized Bitmap getRenderBitmap() {
        if (mRenderBitmap != null) {
            return mRenderBitmap;
        }

        return null;
    }


    /**
     * Wall-clock time of the last drawBitmap.
     */
    long perTime;

    /*
     * 将做好的bitmap显示到mTextureView对应的canvas上
     */
    public synchronized void renderNow() {
        Canvas canvas = null;
        try {
            if (mRenderTargetRect == null) {
                // 调整屏幕空间
                adjustRenderRect();
            }
            // Without a bitmap, rect or view nothing is drawn and the first-frame state stays
            // unchanged.
            if (mRenderBitmap == null || mRenderTargetRect == null || mTextureView == null) {
                return;
            }
            if (mLocakcanvasRest == null) {
                mLocakcanvasRest = new Rect();
            }
            mLocakcanvasRest.set(mRenderTargetRect);
            canvas = mTextureView.lockCanvas(mLocakcanvasRest);
            if (canvas != null) {
                count++;
                LogUtil.e("renderNow", "mRenderBitmap is null?" + (mRenderBitmap == null));
                if (mRenderBitmap != null) {
                    LogUtil.e("renderNow", "mRenderBitmap is recycly?" + (mRenderBitmap.isRecycled() ? true : false));
                }
                if (mClipBoundRect == null && mRenderTargetRect == null) {
                    LogUtil.e("renderNow", "mClipBoundRect = null && mRenderTargetRect = null");
                }
                if (mClipBoundRect == null) {
                    LogUtil.e("renderNow", "mRendertTargetRect = " + mRenderTargetRect.toShortString());
                } else if (mRenderTargetRect == null) {
                    LogUtil.e("renderNow", "clipBoundRect = " + mClipBoundRect.toShortString());
                } else {
                    LogUtil.e("renderNow", "clipBoundRect = " + mClipBoundRect.toShortString() + ";" + "mRendertTargetRect = " + mRenderTargetRect.toShortString());
                }

                // The bitmap, or its mClipBoundRect crop, is scaled to fill the target rect.
                canvas.drawBitmap(mRenderBitmap, mClipBoundRect, mRenderTargetRect, null);
                LogUtil.e("renderNow", "canvas drawBitmap");
                perTime = System.currentTimeMillis();
                // Only the first successful draw reports playing and cancels the timeout, unless
                // setFirstFrameRendered(false) resets the flag.
                if (!isFirstFrameRendered()) {
                    setFirstFrameRendered(true);
                    notifyFirstFrameRendered();
                    stopPlayTimeoutTask();
                }
            }

        } catch (Exception e) {
            LogUtil.e("TextureTest", "e ;  " + e.getMessage());
            e.printStackTrace();
            SystemClock.sleep(5);
        } finally {
            try {
                if (canvas != null) {
                    mTextureView.unlockCanvasAndPost(canvas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Wall-clock time of the last dequeued frame.
     */
    private long perRenderTime = 0;

    @Override
    public void run() {

        while (isRunning()) {
            if (mCacheQueue == null) {
                continue;
            }

            try {
                // The 300 ms poll makes the loop recheck the running flag at least that often.
                ByteBuffer buffer = mCacheQueue.poll(300, TimeUnit.MILLISECONDS);
                // A buffer taken after stop() is neither drawn nor returned, and the loop ends.
                if (isRunning()) {
                    if (buffer != null) {
                        if (buffer != null) {
                            buffer.rewind();
                            if (mRenderBitmap != null) {
                                try {
                                    // copyPixelsFromBuffer needs at least the bitmap's byte count
                                    // remaining, e.g. 3,686,400 for 1280x720. A failure is logged
                                    // and the previous pixels are still drawn.
                                    mRenderBitmap.copyPixelsFromBuffer(buffer);
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (mBufferPool != null) {
                                // The buffer goes back to the pool before drawing, so the producer
                                // can fill the next frame during renderNow.
                                mBufferPool.put(buffer);
                            }
                            renderNow();
                        }

                        perRenderTime = System.currentTimeMillis();
                    }
                    continue;
                }

                break;
            } catch (InterruptedException e) {
                // An interrupt is logged and the loop continues while the running flag stays true.
                e.printStackTrace();
            }
        }
    }

}
