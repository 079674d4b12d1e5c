// Stand-in for BGA QRCode's QRCodeView (cn.bingoogolapple.qrcode.core), which is not served here.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows the back camera's preview with a scan box over it. While spotting, preview frames are
 * decoded one at a time off the main thread until a code is found; the delegate gets the text on
 * the main thread.
 */
public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "QRCodeView";

    private final SurfaceView mPreview;
    private final View mScanBoxView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Camera mCamera;
    private boolean mSurfaceReady;
    private boolean mSpotting;
    private boolean mDecoding;
    private Delegate mDelegate;

    /**
     * The AttributeSet only reaches FrameLayout here, whereas the library's QRCodeView also reads
     * its scan-box attributes from it, so frame size, colours and corner styles set in a layout
     * have no effect in this stub.
     */
    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreview = new SurfaceView(context);
        mPreview.getHolder().addCallback(this);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBox(context);
        mScanBoxView.setVisibility(View.GONE);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Decodes a luminance frame (NV21, luminance first); null when no code is found. */
    protected abstract String processData(byte[] data, int width, int height);

    /** Decodes a picture; null when no code is found. */
    protected abstract String processBitmap(Bitmap bitmap);

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Returns a plain View in this stub, while the library returns its ScanBoxView, which has
     * setters for frame size, colours and scan line.
     */
    public View getScanBoxView() {
        return mScanBoxView;
    }

    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open camera", e);
            mCamera = null;
        }
        if (mCamera == null) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        startPreview();
    }

    public void stopCamera() {
        stopSpot();
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startSpot() {
        mSpotting = true;
        requestFrame();
    }

    private void stopSpot() {
        mSpotting = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void showScanRect() {
        mScanBoxView.setVisibility(View.VISIBLE);
    }

    public void hiddenScanRect() {
        mScanBoxView.setVisibility(View.GONE);
    }

    /** Decodes the picture at the path off the main thread; the delegate gets the text or null. */
    public void decodeQRCode(final String picturePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                final String result = bitmap == null ? null : processBitmap(bitmap);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDelegate != null) {
                            mDelegate.onScanQRCodeSuccess(result);
                        }
                    }
                });
            }
        }, "qr-decode").start();
    }

    public void onDestroy() {
        stopCamera();
        mMainHandler.removeCallbacksAndMessages(null);
        mDelegate = null;
    }

    private void startPreview() {
        if (mCamera == null || !mSurfaceReady) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mPreview.getHolder());
            // The preview is always turned a quarter turn here, as for portrait, while the library
            // picks the rotation from the screen orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
            requestFrame();
        } catch (Exception e) {
            Log.w(TAG, "cannot start preview", e);
        }
    }

    private void requestFrame() {
        if (mCamera != null && mSpotting && mSurfaceReady && !mDecoding) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!mSpotting || data == null) {
            return;
        }
        Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        mDecoding = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = processData(data, width, height);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDecoding = false;
                        if (!mSpotting) {
                            return;
                        }
                        if (result != null && result.length() > 0) {
                            mSpotting = false;
                            if (mDelegate != null) {
                                mDelegate.onScanQRCodeSuccess(result);
                            }
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        }, "qr-decode").start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    /** The square frame, centred, that marks where to hold the code. */
    private static class ScanBox extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ScanBox(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFFFFFFFF);
            mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float side = Math.min(getWidth(), getHeight()) * 0.65f;
            float left = (getWidth() - side) / 2f;
            float top = (getHeight() - side) / 2f;
            canvas.drawRect(left, top, left + side, top + side, mPaint);
        }
    }
}
