/*
 * Renders a fisheye source as a dome through a director of scenes and a swappable drawing object,
 * an installer fed either with YUV frames or through a surface. The GL callbacks set up the
 * object, build the scenes for the view size and draw the current scene's MVP matrix each frame.
 * Public setters record their value on the caller's thread and queue object changes with
 * queueEvent, so installer calls run on the GL thread under mLock. Screenshots are requested
 * through volatile flags and taken right after a frame is drawn.
 */
package com.galvotra.fisheye.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;

import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.install.DomeMediaPlayerInstaller;
import com.galvotra.fisheye.install.DomeYuvInstaller;
import com.galvotra.fisheye.object.IObject;
import com.galvotra.fisheye.object.IUpdate;
import com.galvotra.fisheye.scene.AbsScene;
import com.galvotra.fisheye.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders a fisheye picture as a dome that can be looked at whole (angle view) or from inside
 * (part view). The director holds the scenes; the installer (YUV frames or a MediaPlayer surface)
 * draws the dome with the current scene's matrix. GL callbacks run on the GLSurfaceView's thread.
 */
public class FishEyeRender implements GLSurfaceView.Renderer {
    static {
        // the installers' native drawing code
        System.loadLibrary("fisheye");
    }

    public enum CameraType {
        TYPE_AUTO(0), TYPE_100W(1), TYPE_130W(2);

        private final int intVal;

        CameraType(int intVal) {
            this.intVal = intVal;
        }

        public int getIntVal() {
            return intVal;
        }

        /**
         * Maps a stored integer back to a lens type. Any unknown value, such as 7, falls back to
         * TYPE_AUTO.
         */
        public static CameraType valueOf(int intVal) {
            for (CameraType type : values()) {
                if (type.intVal == intVal) {
                    return type;
                }
            }
            return TYPE_AUTO;
        }
    }

    /**
     * Where the pictures come from: decoded YUV frames or a MediaPlayer drawing into getSurface().
     */
    public enum DataSourceType {
        YUV, MEDIA_PLAYER
    }

    /**
     * How the camera is mounted: on the ceiling (vertical) or on a wall (horizontal).
     */
    public enum DisplayScene {
        DOME_VERTICAL, DOME_HORIZONTAL
    }

    public enum ObjectMode {
        DOME
    }

    public enum ViewMode {
        ANGLE_VIEW, PART_VIEW
    }

    /**
     * Frame size and lens type of a source, as written by getCurrConfigText():
     * "width_height_cameraType_cutRadius".
     */
    public static class FishConfigure {
        public int width;
        public int height;
        public CameraType cameraType = CameraType.TYPE_AUTO;
        public int cutRadiusPx;

        /**
         * Parses "1920_1080_1_400" into width 1920, height 1080, TYPE_100W and a cut radius of
         * 400. "1920_1080_1" leaves the radius at 0. Empty text, fewer than three parts or any
         * non-integer part gives null.
         */
        public static FishConfigure fromText(String text) {
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            String[] parts = text.split("_");
            if (parts.length < 3) {
                return null;
            }
            try {
                FishConfigure configure = new FishConfigure();
                configure.width = Integer.parseInt(parts[0]);
                configure.height = Integer.parseInt(parts[1]);
                configure.cameraType = CameraType.valueOf(Integer.parseInt(parts[2]));
                if (parts.length > 3) {
                    configure.cutRadiusPx = Integer.parseInt(parts[3]);
                }
                return configure;
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    public interface OnSurfaceShot {
        void onComplete(String savePath);
    }

    public interface OnShotOnlyBitmap {
        void onComplete(Bitmap bitmap);
    }

    private final GLSurfaceView mView;
    private final Context mContext;
    private final Director mDirector = Director.newDirector();
    /**
     * Serialises access to mObject, mSurfaceCreated, mSurface and mSourceType between the GL
     * thread and callers such as updateYUV and getSurface.
     */
    private final Object mLock = new Object();
    private IObject mObject;
    private DataSourceType mSourceType = DataSourceType.YUV;
    private DisplayScene mDisplayScene = DisplayScene.DOME_VERTICAL;
    private ViewMode mViewMode = ViewMode.ANGLE_VIEW;
    private CameraType mCameraType = CameraType.TYPE_AUTO;
    private int mCutRadiusPx;
    private int mRotationX;
    private int mRotationY;
    private int mRotationZ;
    private int mWidth;
    private int mHeight;
    private boolean mSurfaceCreated;
    /**
     * Built lazily by getSurface and dropped when the source type changes, so a new installer gets
     * its own surface.
     */
    private Surface mSurface;

    /**
     * Volatile because shot and shotOnlyBitmap set these on any thread, while onDrawFrame reads
     * them on the GL thread.
     */
    private volatile String mShotPath;
    private volatile boolean mShotOnlyBitmap;
    private OnSurfaceShot mSurfaceShotListener;
    private OnShotOnlyBitmap mShotOnlyBitmapListener;

    private FishEyeRender(GLSurfaceView view) {
        mView = view;
        mContext = view.getContext().getApplicationContext();
        // Starts with the YUV installer to match the default mSourceType.
        mObject = new DomeYuvInstaller(mDirector);
    }

    /**
     * Makes a render for the view; the caller sets it (or a renderer delegating to it) on the
     * view.
     */
    public static FishEyeRender createRender(GLSurfaceView view) {
        // The GLES 2 context version has to be requested before a renderer is set on the view.
        view.setEGLContextClientVersion(2);
        return new FishEyeRender(view);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        synchronized (mLock) {
            mObject.onSurfaceCreated();
            // Tells setConfigure that a newly swapped-in object must have its surface callbacks
            // replayed right away.
            mSurfaceCreated = true;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mWidth = width;
        mHeight = height;
        // The scenes are rebuilt for every size, then the stored pose, lens type and scene choice
        // are applied to them before auto travel starts.
        mDirector.initScenes(mContext, width, height);
        mDirector.setDefaultRotation(mRotationX, mRotationY, mRotationZ);
        mDirector.setCameraType(mCameraType);
        String tag = sceneTag();
        mDirector.setCurScene(tag);
        synchronized (mLock) {
            mObject.onSurfaceChanged(width, height);
        }
        mDirector.autoMove(Director.AUTO_TRAVEL_DELAY, tag);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The screen is cleared even when nothing can be drawn yet, so it shows black until the
        // director is ready.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (!mDirector.isInited()) {
            return;
        }
        AbsScene scene = mDirector.getCurScene();
        if (scene == null) {
            return;
        }
        mDirector.renderViewPort();
        synchronized (mLock) {
            mObject.setMode(mDirector.getSceneMode());
            mObject.drawSelf(scene.actor().getMVPMatrix());
        }
        // The shot is read on the same thread straight after drawing, so glReadPixels captures
        // this frame.
        if (mShotPath != null || mShotOnlyBitmap) {
            takeShot();
        }
    }

    /**
     * Vertical mount: angle view is SCENE1 and part view is SCENE2. Horizontal mount:
     * DomeSceneHorizontal1 and DomeSceneHorizontal2.
     */
    private String sceneTag() {
        if (mDisplayScene == DisplayScene.DOME_HORIZONTAL) {
            return mViewMode == ViewMode.PART_VIEW ? "DomeSceneHorizontal2" : "DomeSceneHorizontal1";
        }
        return mViewMode == ViewMode.PART_VIEW ? "SCENE2" : "SCENE1";
    }

    /**
     * Before the director is initialised this does nothing. The stored mode is then applied by
     * onSurfaceChanged. Otherwise the old scene's auto travel is cancelled before the switch, and
     * the new scene gets a reset viewport and its own auto travel.
     */
    private void changeScene() {
        if (!mDirector.isInited()) {
            return;
        }
        AbsScene old = mDirector.getCurScene();
        if (old != null) {
            mDirector.autoMoveCancelNow(old.tag());
        }
        String tag = sceneTag();
        mDirector.setCurScene(tag);
        mDirector.resetViewPort();
        mDirector.autoMove(Director.AUTO_TRAVEL_DELAY, tag);
    }

    /**
     * Hands the touch to the gesture of the scene on show.
     */
    public boolean onTouch(MotionEvent event) {
        AbsScene scene = mDirector.getCurScene();
        if (scene == null || scene.getGesture() == null) {
            return false;
        }
        return scene.getGesture().onTouch(event);
    }

    /**
     * The frame reaches only an object that implements IUpdate. Otherwise it is silently dropped.
     */
    public void updateYUV(byte[] y, byte[] u, byte[] v, int width, int height) {
        synchronized (mLock) {
            if (mObject instanceof IUpdate) {
                ((IUpdate) mObject).update(y, u, v, width, height);
            }
        }
    }

    public void setDisplayScene(DisplayScene displayScene) {
        if (displayScene == null || displayScene == mDisplayScene) {
            return;
        }
        mDisplayScene = displayScene;
        changeScene();
    }

    public DisplayScene getDisplayScene() {
        return mDisplayScene;
    }

    public void setObjectMode(ObjectMode objectMode) {
        // the dome is the only model
    }

    public void setViewMode(ViewMode viewMode) {
        if (viewMode == null || viewMode == mViewMode) {
            return;
        }
        mViewMode = viewMode;
        changeScene();
    }

    public void setIsFourSplit(boolean isFourSplit) {
        mDirector.setIsFourSplit(isFourSplit);
    }

    /**
     * Start pose of the part view, in degrees; used when the scenes are (re)built.
     */
    public void setRotation(int rotationX, int rotationY, int rotationZ) {
        mRotationX = rotationX;
        mRotationY = rotationY;
        mRotationZ = rotationZ;
        mDirector.setDefaultRotation(rotationX, rotationY, rotationZ);
    }

    public float getRotationY() {
        return mDirector.getRotationY();
    }

    /**
     * Writes the model of the scene on show directly, without queueing and without mLock.
     */
    public void setRotationY(float rotationY) {
        AbsScene scene = mDirector.getCurScene();
        if (scene != null) {
            scene.getModel().rotateY = rotationY;
        }
    }

    /**
     * The director is updated on the caller's thread. The object reset is queued so it runs on the
     * GL thread.
     */
    public void setCameraType(final CameraType cameraType) {
        if (cameraType == null) {
            return;
        }
        mCameraType = cameraType;
        mDirector.setCameraType(cameraType);
        mView.queueEvent(new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                    mObject.resetCameraType(cameraType);
                }
            }
        });
    }

    public void setCutRadiusPx(final int cutRadiusPx) {
        mCutRadiusPx = cutRadiusPx;
        mView.queueEvent(new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                    mObject.setCutRadiusPx(cutRadiusPx);
                }
            }
        });
    }

    public int getCutRadiusPx() {
        return mCutRadiusPx;
    }

    /**
     * All work runs on the GL thread. A new source type destroys the old object, creates the
     * matching installer and clears the cached surface. If the GL surface already exists, it
     * replays onSurfaceCreated and onSurfaceChanged with the last size. A null configure changes
     * only the source. A non-positive width or height skips the resize, but the cut radius is
     * always applied, including 0.
     */
    public void setConfigure(final DataSourceType sourceType, final FishConfigure configure) {
        mView.queueEvent(new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                    if (sourceType != null && sourceType != mSourceType) {
                        mObject.destroy();
                        mSourceType = sourceType;
                        mObject = sourceType == DataSourceType.MEDIA_PLAYER
                                ? new DomeMediaPlayerInstaller() : new DomeYuvInstaller(mDirector);
                        mSurface = null;
                        if (mSurfaceCreated) {
                            mObject.onSurfaceCreated();
                            mObject.onSurfaceChanged(mWidth, mHeight);
                        }
                    }
                    if (configure == null) {
                        return;
                    }
                    if (configure.width > 0 && configure.height > 0) {
                        mObject.resetFrameSize(configure.width, configure.height);
                    }
                    mCutRadiusPx = configure.cutRadiusPx;
                    mObject.setCutRadiusPx(configure.cutRadiusPx);
                    if (configure.cameraType != null) {
                        mCameraType = configure.cameraType;
                        mDirector.setCameraType(configure.cameraType);
                        mObject.resetCameraType(configure.cameraType);
                    }
                }
            }
        });
    }

    public void setConfigureWithText(DataSourceType sourceType, String configureText) {
        // Text that fails to parse becomes a null configure, so only the source type can change.
        setConfigure(sourceType, FishConfigure.fromText(configureText));
    }

    public String getCurrConfigText() {
        synchronized (mLock) {
            return mObject.getConfigText();
        }
    }

    /**
     * The surface a MediaPlayer draws into, once the MEDIA_PLAYER source is set and the GL surface
     * exists; null otherwise.
     */
    public Surface getSurface() {
        synchronized (mLock) {
            // A new Surface is made only once per installer; later calls return the cached one
            // until the source type changes.
            if (mSurface == null && mSurfaceCreated && mObject instanceof DomeMediaPlayerInstaller) {
                mSurface = new Surface(((DomeMediaPlayerInstaller) mObject).getSurfaceTexture());
            }
            return mSurface;
        }
    }

    public void registerSurfaceShotListener(OnSurfaceShot listener) {
        mSurfaceShotListener = listener;
    }

    public void registerShotOnlyBitmapListener(OnShotOnlyBitmap listener) {
        mShotOnlyBitmapListener = listener;
    }

    /**
     * Saves the next drawn frame as a JPEG at path; OnSurfaceShot is told when it is written.
     */
    public void shot(String path) {
        mShotPath = path;
    }

    /**
     * Hands the next drawn frame to OnShotOnlyBitmap.
     */
    public void shotOnlyBitmap() {
        mShotOnlyBitmap = true;
    }

    /**
     * The request fields are cleared before the callbacks run, so a request made inside a callback
     * waits for a later frame. When both requests are pending, they share one bitmap. That bitmap
     * is null while the view size is 0; in that case the bitmap listener gets null and no file is
     * written.
     */
    private void takeShot() {
        Bitmap bitmap = readPixels(mWidth, mHeight);
        String path = mShotPath;
        mShotPath = null;
        boolean onlyBitmap = mShotOnlyBitmap;
        mShotOnlyBitmap = false;
        if (onlyBitmap && mShotOnlyBitmapListener != null) {
            mShotOnlyBitmapListener.onComplete(bitmap);
        }
        if (path != null && bitmap != null) {
            FileOutputStream out = null;
            try {
                File file = new File(path);
                // Missing parent directories are created; a failure here shows up as an
                // IOException from the stream.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // Called once the JPEG has been written, before the stream is closed in finally.
                if (mSurfaceShotListener != null) {
                    mSurfaceShotListener.onComplete(path);
                }
            } catch (IOException e) {
                Logger.e("shot failed: " + e.getMessage());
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

    private static Bitmap readPixels(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        // One int per pixel: glReadPixels stores the four RGBA bytes of each pixel into one int.
        int[] pixels = new int[width * height];
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, IntBuffer.wrap(pixels));
        int[] argb = new int[width * height];
        // GL rows run bottom-up and its bytes are RGBA; Bitmap wants top-down ARGB
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int p = pixels[row * width + col];
                int r = p & 0xff;
                int g = (p >> 8) & 0xff;
                int b = (p >> 16) & 0xff;
                // Bytes R=0x10, G=0x20, B=0x30 come out as p=0xAA302010 for any alpha AA, and
                // become 0xFF102030 with alpha forced opaque. Row 0, the bottom row in GL, goes to
                // the last bitmap row.
                argb[(height - row - 1) * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Releases the model and the scenes; the render is not used again afterwards.
     */
    public void clean() {
        // The object is destroyed later on the GL thread, while the director is destroyed at once
        // on the caller's thread.
        mView.queueEvent(new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                    mObject.destroy();
                    mSurfaceCreated = false;
                }
            }
        });
        mDirector.destroy();
    }
}
