/*
 * Adapts a FishEyeRender to the VelravikRenderer contract. GL surface callbacks, YUV frame
 * updates, fisheye configuration and screenshots are forwarded to the render created in the
 * constructor. The pan, zoom and display-mode methods do nothing or return zero. Touches on the
 * GLSurfaceView go straight to the render. A screenshot request hands the path to the render,
 * which reports back through onComplete, and that result is passed on to the callback set by
 * setScreenShotCallback.
 */
package com.velravik.video.view.opengl;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.sdk.player.ShowMode;
import com.galvotra.fisheye.render.FishEyeRender;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A {@link VelravikRenderer} that delegates drawing to {@link com.galvotra.fisheye.render.FishEyeRender}.
 */
public class FisheyeRenderer implements VelravikRenderer, FishEyeRender.OnSurfaceShot {

	private FishEyeRender mRenderer;
	
	private GLSurfaceView mGlView;
	
	private String mScreenShotPath;
	
	private ScreenShotHelper.OnScreenshotCallback mScreenShotCallback;
	
	/**
	 * Plane buffers reused by the ByteBuffer update path. They are reallocated only when the frame
	 * size changes, so video that keeps one size does not allocate new buffers for every frame.
	 */
	byte[] y = null;
	byte[] u = null;
	byte[] v = null;
	
	public FisheyeRenderer(GLSurfaceView view) {
		mGlView = view;
		init(view);
	}

	@Override
	public void setDeviceType(DeviceType devType) {

	}

	@Override
	public void setShowMode(ShowMode showMode) {

	}

	@Override
	public void forceRender() {

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if (mRenderer != null) {
			mRenderer.onSurfaceCreated(gl, config);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		if (mRenderer != null) {
			mRenderer.onSurfaceChanged(gl, width, height);
		}
	}


	@Override
	public void onDrawFrame(GL10 gl) {
		if (mRenderer != null) {
			mRenderer.onDrawFrame(gl);
		}		
	}

	@Override
	public void stopDisplay(boolean layWhileStop) {
	}
	
	@Override
	public void stopRenderData(boolean stop) {
	}

	@Override
	public void update(ByteBuffer y, int decWidth, int decHeight) {
		if (mRenderer != null) {
			// Planar 4:2:0 layout with one full-size luma plane and two quarter-size chroma
			// planes; for example, 640x480 gives 307200 bytes of Y and 76800 bytes each of U and
			// V.
			int ySize = decWidth * decHeight;
			int uvSize = ySize / 4;
			if (this.y == null||this.y.length != ySize) {
				this.y = new byte[ySize];
			}
			if (u == null||u.length != uvSize) {
				u = new byte[uvSize];
			}
			if (v == null||v.length != uvSize) {
				v = new byte[uvSize];
			}
			// Reads Y, then U, then V in sequence from the buffer's current position. The buffer
			// must have at least ySize + 2*uvSize bytes remaining, or get throws
			// BufferUnderflowException, and its position moves past the bytes read.
			y.get(this.y, 0, this.y.length);
			y.get(u, 0, u.length);
			y.get(v, 0, v.length);
			mRenderer.updateYUV(this.y, u, v, decWidth, decHeight);
		}
		
	}

	@Override
	public void update(byte[] y, byte[] u, byte[] v, int pitch_1,
                       int pitch_2, int decWidth, int decHeight) {
		// The pitch values are ignored; the planes are passed as given, along with the decoded
		// width and height.
		if (mRenderer != null) {
			mRenderer.updateYUV(y, u, v, decWidth, decHeight);
		}
	}
	
	@Override
	public void update(int yuvWidth, int yuvHeight) {
	}
	
	@Override
	public void screenShot(String path, boolean thumbnail, boolean windowExist) {
		// Without a render, no shot is requested and no callback follows.
		if (mRenderer != null) {
			mScreenShotPath = path;
			mRenderer.shot(path);
		}
	}

	@Override
	public void changeRenderSize(float pointXRate, float pointYRate,
                                 float widthRate, float heightRate) {
	}

	@Override
	public void changeRenderRoundTo(float x, float y) {
	}

	@Override
	public void changeRenderBoundBy(float dx, float dy) {
	}

	@Override
	public float getBoundX() {
		return 0;
	}

	@Override
	public float getBoundY() {
		return 0;
	}

	@Override
	public int getTransX() {
		return 0;
	}
	
	@Override
	public int getTransY() {
		return 0;
	}

	@Override
	public void clearGlCache(boolean layWhileStop) {
		
	}


	protected void init(GLSurfaceView view) {
		mRenderer = FishEyeRender.createRender(view);
		// Each touch on the view is handed to the render, and the render's return value decides
		// whether the event is consumed.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mRenderer.onTouch(event);
			}
		});
        // fixme if you want take snap shot that you mast register this listener.
		mRenderer.registerSurfaceShotListener(this);
	}
	
	
	@Override
	public void setFishEyeOrientation(FishEyeRender.DisplayScene scene) {
		mRenderer.setDisplayScene(scene);
	}

	@Override
	public FishEyeRender.DisplayScene getFishEyeOrientation() {
		return mRenderer.getDisplayScene();
	}

	@Override
	public void setCutRadiusPx(int px) {
		mRenderer.setCutRadiusPx(px);
	}
	
	@Override
	public int getCutRadiusPx() {
		return mRenderer.getCutRadiusPx();
	}


	@Override
	public Surface getSurface() {
		return mRenderer.getSurface();
	}

	@Override
	public String getCurrConfigText() {
		return mRenderer.getCurrConfigText();
	}
	/**
	 * 配置信息，需要与要所使用的摄像头设备匹配。
	 */
	@Override
	public void setFishConfigure(FishEyeRender.DataSourceType sourceType, FishEyeRender.FishConfigure configure) {
		mRenderer.setConfigure(sourceType, configure);
	}

	@Override
	public void setFishConfigure(FishEyeRender.DataSourceType sourceType, String configure) {
		mRenderer.setConfigureWithText(sourceType, configure);
	}

	@Override
	public void setCameraType(FishEyeRender.CameraType cameraType) {
		mRenderer.setCameraType(cameraType);
	}

	@Override
	public void destory() {
		// Delegates to the render's clean; mRenderer is not cleared here, so later calls still
		// reach that render.
		mRenderer.clean();
	}

	@Override
	public void setScreenShotCallback(ScreenShotHelper.OnScreenshotCallback callback) {
		mScreenShotCallback = callback;
	}

	@Override
	public void onComplete(String savePath) {
		// The callback is optional; with none set, the finished shot's path is dropped.
		if (mScreenShotCallback != null) {
			mScreenShotCallback.onScreenShot(savePath);
		}
	}
}
