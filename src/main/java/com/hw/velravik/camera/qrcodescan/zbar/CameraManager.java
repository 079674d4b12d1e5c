/*
 * Owns one android.hardware.Camera for the QR scanner. openDriver opens and configures it through
 * CameraConfigurationManager, isOpen and getCamera expose it, and closeDriver releases it. The
 * open, query and close methods are synchronized, and the field is volatile so readers see the
 * latest handle.
 */
package com.hw.velravik.camera.qrcodescan.zbar;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

import com.velravik.sdk.utils.LogUtil;

import java.io.IOException;

/**
 * This object wraps the Camera service object and expects to be the only one
 * talking to it.
 */
public final class CameraManager {

	private static final String TAG = CameraManager.class.getSimpleName();

	private final CameraConfigurationManager configManager;
	
	/**
	 * Set on the first openDriver call and never cleared, so initFromCameraParameters runs once
	 * per manager even if the driver is closed and reopened.
	 */
	private boolean initialized;

	private volatile Camera camera;

	public CameraManager(Context context) {
		this.configManager = new CameraConfigurationManager(context);
	}

	/**
	 * Opens the camera driver and initializes the hardware parameters.
	 * 
	 * @throws IOException
	 *             Indicates the camera driver failed to open.
	 */
	public synchronized void openDriver() throws IOException {
		// An already open camera is reused. Camera.open() returns null when the device has no
		// back-facing camera, and that case is reported as an IOException.
		Camera theCamera = camera;
		if (theCamera == null) {
			theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException();
			}
			camera = theCamera;
		}

		if (!initialized) {
			initialized = true;
			configManager.initFromCameraParameters(theCamera);
		}
		Camera.Parameters parameters = theCamera.getParameters();
		// Snapshot of the current parameters, used below to restore the camera if the desired
		// configuration is rejected.
		String parametersFlattened = parameters == null ? null : parameters
				.flatten();
		if (parameters != null) {
			if (parameters.getSupportedFocusModes().contains(
					Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters
						.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
		}

		try {
			configManager.setDesiredCameraParameters(theCamera, false);
		} catch (RuntimeException re) {
			LogUtil.w(TAG,
					"Camera rejected parameters. Setting only minimal safe-mode parameters");
			LogUtil.i(TAG, "Resetting to saved camera params: "
					+ parametersFlattened);
			// Reset:
			if (parametersFlattened != null) {
				// Restores the snapshot first, then retries with the safe-mode flag set to true. A
				// second rejection is only logged, and the camera stays open.
				parameters = theCamera.getParameters();
				parameters.unflatten(parametersFlattened);
				try {
					theCamera.setParameters(parameters);
					configManager.setDesiredCameraParameters(theCamera, true);
				} catch (RuntimeException re2) {
					// Give up
					LogUtil.w(TAG,
							"Camera rejected even safe-mode parameters! No configuration");
				}
			}
		}
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public synchronized Camera getCamera() {
		return camera;
	}

	/**
	 * Closes the camera driver if still in use.
	 */
	public synchronized void closeDriver() {
		if (camera != null) {
			try {
				// Clearing the preview callback before release keeps frames from arriving during
				// teardown. Any exception is swallowed, and the field is still nulled.
				camera.setPreviewCallback(null);
				camera.release();

			} catch (Exception e) {
			}
			camera = null;
		}
	}

	public Point getCameraResolution(){
		return configManager.getCameraResolution();
	}
}
