/*
 * Draws planar YUV video frames with quarter-size U and V planes onto an OpenGL ES 2.0 surface
 * through RenderProgram, applies pinch zoom and pan by moving and resizing the viewport, and
 * captures screenshots from the framebuffer. Packed frames passed to update(ByteBuffer, int, int)
 * go into a queue of at most 10, and YUVBufferThread copies them into the Y, U and V plane buffers
 * under lockObj; the byte-array update copies straight into the planes under the same lock.
 * onDrawFrame runs on the GL thread and reads those planes under lockObj, uploads them as textures
 * and draws, or clears once after clearGlCache. A change of frame size goes through update(int,
 * int), which resizes the planes before any data is copied into them; stopRenderData releases the
 * planes, resets the size and ends the copy thread. screenShot sets a flag that the next
 * onDrawFrame turns into a pixel read, which ScreenShotRunnable then converts, encodes and writes
 * on its own thread.
 */
package com.velravik.video.view.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.view.Surface;
import android.view.SurfaceView;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.sdk.player.ShowMode;
import com.galvotra.fisheye.render.FishEyeRender;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VelravikNormalRenderer implements VelravikRenderer {
    private final String TAG = VelravikNormalRenderer.class.getSimpleName();

    /**
     * Pixels by which the viewport is moved left and widened. onSurfaceChanged applies it only on
     * Lollipop and later, but onDrawFrame always adds it. It stays 0 until setDeviceType is
     * called.
     */
    private int SDK_21_WIDTH_OFFSET = 0;

    //程序编译相关
    private RenderProgram prog = new RenderProgram(0);

    /**
     * Plane buffers read by onDrawFrame. update(int, int) replaces them, and stopRenderData sets
     * them to null; while any one is null nothing is drawn.
     */
    private ByteBuffer yBuffer;
    private ByteBuffer uBuffer;
    private ByteBuffer vBuffer;

    /**
     * -1 means no frame size yet, so the first frame of any size makes the update overloads
     * allocate planes.
     */
    private int mVideoWidth = -1;
    private int mVideoHeight = -1;
    /**
     * onSurfaceChanged replaces these; zoom offsets and screenshot size read them.
     */
    private int mScreenWidth = 1024;//先设定一个支持的最低范围
    private int mScreenHeight = 1280;//先设定一个支持的最低范围

    /**
     * With a capacity of 10, offer in update drops a frame when the queue is full rather than
     * blocking the caller.
     */
    private BlockingQueue<YUVBuffer> mBufQueue = new LinkedBlockingQueue<>(10);
    private YUVBufferThread mYuvBufferThread;
    /**
     * Guards the plane buffers across the copy thread, the byte-array update, stopRenderData and
     * onDrawFrame.
     */
    private Object lockObj = new Object();
    private volatile boolean isClearCache = false;
    private volatile boolean startReceiveBuf = true;
    private GlSurfaceCallback surfaceCallback = null;
    private volatile boolean mScreenShotEnable = false; // 截图标志
    private volatile boolean mScreenShotRetried = false; // 本次截图已重试
    private String mScreenShotFilePath;// 全局截图路径
    private boolean mThumbnail;
    private ScreenShotHelper.OnScreenshotCallback mScreenShotCallback;// 截图完成回调

    // 控制渲染大小
    private float wRate = 1;
    private float hRate = 1;
    private int transX = 0;
    private int transY = 0;
    /**
     * Zoom origin computed by changeRenderSize; getTransX and getTransY add the pan in boundX and
     * boundY to get the viewport origin.
     */
    float orBoundX;
    float orBoundY;
    float boundX;
    float boundY;
    private boolean mDrawBlack = true;

    private SurfaceView mTargetSurface;

    /**
     * Staging arrays sized like the planes; the copy thread reads each queued frame into them
     * before filling the planes.
     */
    private byte[] yByteArr;
    private byte[] uByteArr;
    private byte[] vByteArr;

    public VelravikNormalRenderer(SurfaceView surfaceView) {
        super();
        mTargetSurface = surfaceView;
    }

    @Override
    public void setDeviceType(DeviceType deviceType) {
        // IPC and RING devices get an offset of 12, every other type gets 7.
        if (deviceType != DeviceType.IPC
                && deviceType != DeviceType.RING) {
            SDK_21_WIDTH_OFFSET = 7;
        } else {
            SDK_21_WIDTH_OFFSET = 12;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        LogUtil.e(getClass().getSimpleName(), "onSurfaceCreated");
        // The program is built here because a newly created surface can bring a new GL context;
        // the callback runs after the build.
        if (!prog.isProgramBuilt()) {
            prog.buildProgram();
        }
        if (null != surfaceCallback) {
            surfaceCallback.surfaceCreated();
        }
    }

    public void rotate(float degreeAngle) {
        prog.rotate(degreeAngle);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        LogUtil.d("SurfaceChanged", "width: " + width + "  height:"
                + height);
        LogUtil.e(getClass().getSimpleName(), "onSurfaceChanged");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            GLES20.glViewport(-SDK_21_WIDTH_OFFSET, 0, width
                    + SDK_21_WIDTH_OFFSET, height);
        } else {
            GLES20.glViewport(0, 0, width, height);
        }
        // The window size is stored after buildScene because zoom, aspect fitting and screenshots
        // all read mScreenWidth and mScreenHeight.
        prog.buildScene(width, height);
        mScreenHeight = height;
        mScreenWidth = width;

        if (surfaceCallback != null) {
            surfaceCallback.surfaceChanged(width, height);
        }
        forceRender();
    }

    // 用于多点触控放大、缩小比例
    @Override
    public void changeRenderSize(float pointXRate, float pointYRate, float widthRate, float heightRate) {
        this.wRate = widthRate;
        this.hRate = heightRate;
        this.pointXRate = pointXRate;
        this.pointYRate = pointYRate;
        // The offset keeps the pinch point fixed on screen. With widthRate 2, a 1000 px screen and
        // pointXRate 0.5, orBoundX = -(1 * 1000 * 0.5) = -500. The 2000 px viewport then starts at
        // -500, so screen x 500 still shows the middle of the frame.
        this.orBoundX = (int) -((widthRate - 1) * mScreenWidth * pointXRate);
        this.orBoundY = (int) -((heightRate - 1) * mScreenHeight * pointYRate);
        // Redraws only after the copy thread has taken in a frame.
        if (mHasRendered) {
            forceRender();
        }
    }

    @Override
    public void changeRenderBoundBy(float boundX, float boundY) {
        // Relative pan: the deltas add to the current offset, and a redraw is requested.
        this.boundX += boundX;
        this.boundY += boundY;
        forceRender();
    }

    @Override
    public void changeRenderRoundTo(float boundX, float boundY) {
        // Absolute pan: the offset is replaced and no redraw is requested.
        this.boundX = boundX;
        this.boundY = boundY;
    }

    @Override
    public int getTransX() {
        // Also caches the sum in transX; the int cast truncates toward zero.
        transX = (int) (orBoundX + boundX);
        return transX;
    }

    @Override
    public int getTransY() {
        transY = (int) (orBoundY + boundY);
        return transY;
    }

    // 用于当前的偏移百分比
    float pointXRate = 0;
    float pointYRate = 0;

    @Override
    public float getBoundX() {
        return this.boundX;
    }

    @Override
    public float getBoundY() {
        return this.boundY;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (!prog.isProgramBuilt()) {
            prog.buildProgram();
        }
        // The flag is cleared first so the next frame draws normally. Pixels are read before
        // anything is drawn in this frame, and the method returns without drawing. At 1080x1920
        // each of the two int arrays holds 2,073,600 entries.
        if (mScreenShotEnable) {/**************************截图****************************************/
            mScreenShotEnable = false;
            int screenshotSize = mScreenWidth * mScreenHeight;
            int[] pixels = new int[screenshotSize];
            int[] bitmapSource = new int[screenshotSize];
            IntBuffer pixelBuffer = IntBuffer.wrap(pixels);
            pixelBuffer.position(0);
            GLES20.glReadPixels(0, 0, mScreenWidth, mScreenHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBuffer);
            new Thread(new ScreenShotRunnable(pixelBuffer, mScreenWidth, mScreenHeight, pixels, bitmapSource,
                    mScreenShotFilePath, mThumbnail)).start();
            return;
        }
        /**************************显示****************************************/
        synchronized (lockObj) {
            // Display branch: with no pending clear, draws only once all three planes exist.
            if (!isClearCache) {
                if (yBuffer != null && uBuffer != null && vBuffer != null) {
                    int transX = getTransX();
                    int transY = getTransY();
                    /* 根据定点缩放原理修改的真实的创建 */
                    int realWidth = (int) (mScreenWidth * wRate) + SDK_21_WIDTH_OFFSET;
                    int realHeight = (int) (mScreenHeight * hRate) + 1;

                    // The origin moves left by the same offset that widened the width, so the
                    // right edge stays where the zoom puts it.
                    int realTransX = transX - SDK_21_WIDTH_OFFSET;
                    int realTransY = transY;
                    GLES20.glViewport(realTransX, realTransY, realWidth, realHeight);
                    // The copy thread's put calls leave each position at the end, so all three are
                    // rewound before buildTextures reads them.
                    yBuffer.position(0);
                    uBuffer.position(0);
                    vBuffer.position(0);
                    prog.buildTextures(yBuffer, uBuffer, vBuffer, mVideoWidth, mVideoHeight);
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    prog.drawFrame();
                }
            } else {
                // A clear lasts one frame: the flag is reset here, so the next frame draws the
                // planes again.
                if (mDrawBlack) {
                    // 绘制黑色
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                }
                isClearCache = false;
            }

        }
    }

    /**
     * Holds one captured frame so the row flip, encoding and file write run off the GL thread.
     */
    class ScreenShotRunnable implements Runnable {
        private IntBuffer buffer;
        private int w;
        private int h;
        private int[] pixels;
        private int[] flippedPixels;
        private String screenShotFilePath;
        private boolean thumbnail;

        public ScreenShotRunnable(IntBuffer buffer, int w, int h, int[] pixels, int[] flippedPixels,
                                  String screenShotFilePath, boolean thumbnail) {
            super();
            this.buffer = buffer;
            this.w = w;
            this.h = h;
            this.pixels = pixels;
            this.flippedPixels = flippedPixels;
            this.screenShotFilePath = screenShotFilePath;
            this.thumbnail = thumbnail;
        }

        @Override
        public void run() {
            long start = System.currentTimeMillis();
            // 交换红蓝通道并上下翻转
            for (int i = 0; i < h; i++) {
                for (int k = 0; k < this.w; k++) {
                    int pix = pixels[i * this.w + k];
                    int pb = (pix >> 16) & 0xff;
                    int pr = (pix << 16) & 0x00ff0000;
                    int pix1 = (pix & 0xff00ff00) | pr | pb;
                    flippedPixels[(h - i - 1) * w + k] = pix1;
                }
            }
            long endSwrip = System.currentTimeMillis();
            long start2 = System.currentTimeMillis();
            // Making created bitmap (from OpenGL points) compatible with Android bitmap
            Bitmap bitmap = Bitmap.createBitmap(flippedPixels, w, h, Bitmap.Config.ARGB_8888);

            long end2 = System.currentTimeMillis();

            FileOutputStream out = null;
            ByteArrayOutputStream byteOut = null;

            try {
                // With no path, nothing is encoded or written.
                if (screenShotFilePath != null) {
                    byteOut = new ByteArrayOutputStream();
                    if (bitmap != null) {
                        // The format follows the renderer's current mThumbnail rather than the
                        // captured thumbnail field: PNG when set, JPEG otherwise, both at quality
                        // 100.
                        if (mThumbnail) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteOut);// 保存图片
                        } else {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteOut);// 保存图片
                        }
                        long end = System.currentTimeMillis();
                        // An encoded image of 10 KB or less is taken to be a failed capture. In
                        // that case the file is not opened, so it is left as it was, and the capture
                        // flag is set again so the next frame tries once more. A second small
                        // capture of the same request is dropped.
                        if (byteOut.toByteArray().length > 10 * 1024) {// 小于等于10k则认为截屏失败
                            // The file is opened and written only after the size check passes, and
                            // the callback then gets the path.
                            out = new FileOutputStream(screenShotFilePath);
                            byteOut.writeTo(out);
                            if (mScreenShotCallback != null) {
                                mScreenShotCallback.onScreenShot(screenShotFilePath);
                            }
                        } else if (!mScreenShotRetried) {
                            mScreenShotRetried = true;
                            mScreenShotEnable = true;
                            forceRender();
                        }
                        long endCompress = System.currentTimeMillis();
                    }
                }
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                // Both streams are closed even when encoding or writing threw.
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (byteOut != null) {
                        byteOut.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Frees the bitmap's pixel memory once the encoded bytes are written or dropped.
            bitmap.recycle();
        }

    }

    /**
     * The fisheye and surface methods below have no effect in this renderer; the getters return
     * null or 0.
     */
    @Override
    public String getCurrConfigText() {
        return null;
    }

    @Override
    public void setFishConfigure(FishEyeRender.DataSourceType type, String configText) {
    }

    @Override
    public void setFishConfigure(FishEyeRender.DataSourceType type, FishEyeRender.FishConfigure configure) {
    }

    @Override
    public FishEyeRender.DisplayScene getFishEyeOrientation() {
        return null;
    }

    @Override
    public void setFishEyeOrientation(FishEyeRender.DisplayScene orientation) {
    }

    @Override
    public void setCameraType(FishEyeRender.CameraType type) {
    }

    @Override
    public int getCutRadiusPx() {
        return 0;
    }

    @Override
    public void setCutRadiusPx(int cutRadiusPx) {

    }

    @Override
    public void setShowMode(ShowMode showMode) {
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public void update(int width, int height) {

        if (width > 0 && height > 0) {
            if (mScreenWidth > 0 && mScreenHeight > 0) {
                // The ratios are height over width. A source that is relatively taller than the
                // window gets its quad stretched in y by the ratio. A relatively shorter source gets
                // its quad widened in x. Either way the video fills the window with its own aspect
                // and the overflow is clipped.
                float iSourceRatio = height * 1.0f / width;
                float iWndRatio = mScreenHeight * 1.0f / mScreenWidth;
                // Exact float comparison, so only identical ratios use the full square. Window
                // 1000x2000 (ratio 2) with a 1920x1080 source (0.5625) goes to the last branch:
                // ratio is about 3.56 and the quad spans x from -3.56 to 3.56.
                if (iWndRatio == iSourceRatio) {
                    prog.createBuffers(RenderProgram.squareVertices);
                } else if (iWndRatio < iSourceRatio) {
                    float ratio = iSourceRatio / iWndRatio;
                    prog.createBuffers(new float[]{-1.0f, -ratio, 1.0f, -ratio, -1.0f, ratio, 1.0f, ratio,});
                } else {
                    float ratio = iWndRatio / iSourceRatio;
                    prog.createBuffers(new float[]{-ratio, -1.0f, ratio, -1.0f, -ratio, 1.0f, ratio, 1.0f,});
                }
            }
            // 当新的视频图像的宽高和旧的不一样时，才进行
            if (width != mVideoWidth || height != mVideoHeight) {
                mVideoWidth = width;
                mVideoHeight = height;
                // buffers
                int lumaLen = width * height;
                int chromaLen = lumaLen / 4;
                // The two frame-update overloads call this while holding lockObj; the monitor here
                // is the renderer object itself.
                synchronized (this) {
                    if (yBuffer != null) {
                        yBuffer.clear();
                        yBuffer = null;
                    }
                    if (uBuffer != null) {
                        uBuffer.clear();
                        uBuffer = null;
                    }
                    if (vBuffer != null) {
                        vBuffer.clear();
                        vBuffer = null;
                    }
                    // On a failed allocation, memory is collected and the allocation is tried once
                    // more; a second failure propagates.
                    try {
                        yBuffer = ByteBuffer.allocate(lumaLen);
                        uBuffer = ByteBuffer.allocate(chromaLen);
                        vBuffer = ByteBuffer.allocate(chromaLen);
                    } catch (Throwable e1) {
                        // 内存不足时回收后重试一次
                        System.gc();
                        yBuffer = ByteBuffer.allocate(lumaLen);
                        uBuffer = ByteBuffer.allocate(chromaLen);
                        vBuffer = ByteBuffer.allocate(chromaLen);
                    } finally {
                        // Runs in finally, so the staging arrays are resized along with the
                        // planes.
                        yByteArr = new byte[lumaLen];
                        uByteArr = new byte[chromaLen];
                        vByteArr = new byte[chromaLen];
                    }
                }
            }
            System.gc();
        }
    }

    /**
     * Wraps the given buffer's backing array without copying, so the buffer must be array-backed.
     * Later writes by the caller to that array change the queued frame.
     */
    class YUVBuffer {
        public YUVBuffer(ByteBuffer bfr) {
            buf = ByteBuffer.wrap(bfr.array());
        }

        public ByteBuffer buf;
    }

    class YUVBufferThread extends Thread {
        private WeakReference<VelravikGlSurfaceView> mWeakrefSurfaceView;
        private YUVBuffer yuvBuf;

        public YUVBufferThread(VelravikGlSurfaceView surfaceView) {
            mWeakrefSurfaceView = new WeakReference<>(surfaceView);
        }

        @Override
        public void run() {
            // take blocks until a frame arrives. The loop ends when startReceiveBuf turns false,
            // or when stopRenderData interrupts the thread.
            while (startReceiveBuf) {
                try {
                    yuvBuf = mBufQueue.take();
                    if (null == yuvBuf) {
                        continue;
                    }
                    synchronized (lockObj) {
                        // Planes and staging arrays are allocated together in update(int, int), so
                        // non-null planes imply non-null arrays.
                        if (yBuffer != null && uBuffer != null && vBuffer != null
                                && yuvBuf.buf.capacity() >= yByteArr.length + uByteArr.length + vByteArr.length) {
                            yBuffer.clear();
                            uBuffer.clear();
                            vBuffer.clear();
                            // The queued buffer is packed as Y, then U, then V. A frame shorter than
                            // Y+U+V, one queued before a change to a larger size, is passed over.
                            yuvBuf.buf.position(0);
                            yuvBuf.buf.get(yByteArr, 0, yByteArr.length);
                            yuvBuf.buf.get(uByteArr, 0, uByteArr.length);
                            yuvBuf.buf.get(vByteArr, 0, vByteArr.length);
                            yuvBuf.buf.position(0);
                            yBuffer.put(yByteArr, 0, yByteArr.length);
                            uBuffer.put(uByteArr, 0, uByteArr.length);
                            vBuffer.put(vByteArr, 0, vByteArr.length);
                        }

                        // The first frame handled while the surface view is still reachable sets
                        // mHasRendered; changeRenderSize redraws only after that.
                        if (null != mWeakrefSurfaceView) {
                            VelravikGlSurfaceView surfaceView = mWeakrefSurfaceView.get();
                            if (null != surfaceView && !mHasRendered) {
                                mHasRendered = true;
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    System.gc();
                    break;
                }
            }
        }
    }

    private boolean mHasRendered = false;

    @Override
    public void forceRender() {

    }

    @Override
    public void update(final ByteBuffer bfr, int mCodecWidth, int mCodecHeight) {
        // A size change resizes the buffers and starts the copy thread, unless one is already
        // running. stopRenderData ends the thread, so a restart after it starts a new one.
        if (mCodecWidth != mVideoWidth || mCodecHeight != mVideoHeight) {
            synchronized (lockObj) {
                // Called under lockObj so the copy thread never fills planes while they are being
                // replaced.
                update(mCodecWidth, mCodecHeight);

                startReceiveBuf = true;
                if (mYuvBufferThread == null) {
                    // mTargetSurface must be a VelravikGlSurfaceView, or this cast throws.
                    mYuvBufferThread = new YUVBufferThread((VelravikGlSurfaceView) mTargetSurface);
                    mYuvBufferThread.start();
                }
            }
        }
        // Returns false and drops the frame when 10 frames are already waiting.
        mBufQueue.offer(new YUVBuffer(bfr));
    }

    /**
     * 保存当前YUV图片
     */
    @SuppressWarnings("unused")
    private void saveOnYuvFrame(ByteBuffer buf, int width, int height) {
        // Writes the buffer's backing array once per frame size to external storage; an existing
        // file for that size is left as it is.
        File picfile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "yuv_"
                + width + "_" + height);
        if (picfile.exists()) {
            return;
        }
        try {
            picfile.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        try {
            byte[] data = buf.array();
            FileOutputStream outputStream;
            outputStream = new FileOutputStream(picfile);
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(byte[] y_buffer, byte[] u_buffer, byte[] v_buffer, int y_pitch, int uv_pitch, int mCodecWidth,
                       int mCodecHeight) {

        // Unlike the ByteBuffer path, frames are copied straight into the planes with no queue.
        // Each array must fit its plane, width*height for Y and a quarter of that for U and V, or
        // put throws.
        synchronized (lockObj) {
            if (mCodecWidth != mVideoWidth || mCodecHeight != mVideoHeight) {
                update(mCodecWidth, mCodecHeight);
                startReceiveBuf = true;

                if (mYuvBufferThread == null) {
                    mYuvBufferThread = new YUVBufferThread((VelravikGlSurfaceView) mTargetSurface);
                    mYuvBufferThread.start();
                }
            }
            yBuffer.clear();
            uBuffer.clear();
            vBuffer.clear();
            yBuffer.put(y_buffer, 0, y_buffer.length);
            uBuffer.put(u_buffer, 0, u_buffer.length);
            vBuffer.put(v_buffer, 0, v_buffer.length);
        }
    }

    // 清除画面
    @Override
    public void clearGlCache(boolean drawBlack) {
        // onDrawFrame reads this flag on the next frame and resets it.
        isClearCache = true;
        this.mDrawBlack = drawBlack;
    }

    @Override
    public void stopRenderData(boolean isStop) {
        // Passing false does nothing.
        if (isStop) {
            if (startReceiveBuf) {
                synchronized (lockObj) {
                    // Null planes stop drawing. A size of -1 makes the next frame reallocate and
                    // start a new copy thread.
                    startReceiveBuf = false;
                    yBuffer = null;
                    uBuffer = null;
                    vBuffer = null;
                    mVideoWidth = -1;
                    mVideoHeight = -1;
                }
            }

            if (mYuvBufferThread != null) {
                // The interrupt wakes the thread from take and ends its loop; queued frames are
                // then discarded.
                mYuvBufferThread.interrupt();
                mYuvBufferThread = null;
            }

            if (mBufQueue != null) {
                mBufQueue.clear();
            }

        }
    }

    @Override
    public void stopDisplay(boolean drawBlack) {
        stopRenderData(true);
        clearGlCache(drawBlack); // 保证绘制黑色；
        clearGlCache(drawBlack);
        // A pending screenshot is dropped along with its path.
        mScreenShotEnable = false;
        mScreenShotFilePath = null;

    }

    @Override
    public void screenShot(String filePath, boolean thumbnail, boolean isSentBroadcast) {
        mScreenShotFilePath = filePath;
        mThumbnail = thumbnail;
        // Each request gets its own single retry for a small capture.
        mScreenShotRetried = false;
        mScreenShotEnable = true;
        forceRender();
    }

    @Override
    public void destory() {

    }

    @Override
    public void setScreenShotCallback(ScreenShotHelper.OnScreenshotCallback callback) {
        // Called from ScreenShotRunnable's thread after a file is written.
        this.mScreenShotCallback = callback;
    }

}
