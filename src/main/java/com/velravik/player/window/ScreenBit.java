package com.velravik.player.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * One screen of the player window: the TextureView the video is drawn into, with a thumbnail and
 * progress shown while loading, a retry button after a timeout and a border when selected.
 */
public class ScreenBit extends FrameLayout {
    private final int mIndex;
    private final TextureView mTextureView;
    private final ImageView mThumbView;
    private final ProgressBar mProgressBar;
    private final ImageView mRetryView;
    private final Paint mBorderPaint = new Paint();
    private boolean mScreenSelected;

    public ScreenBit(Context context, int index) {
        super(context);
        mIndex = index;
        setBackgroundColor(Color.BLACK);
        setWillNotDraw(false);
        mTextureView = new TextureView(context);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mThumbView = new ImageView(context);
        mThumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mThumbView.setVisibility(GONE);
        addView(mThumbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRetryView = new ImageView(context);
        mRetryView.setImageResource(android.R.drawable.ic_popup_sync);
        mRetryView.setVisibility(GONE);
        addView(mRetryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(4);
    }

    public int getScreenBitIndex() {
        return mIndex;
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        mRetryView.setOnClickListener(listener);
    }

    public void setLoading(String thumbPath, boolean loading) {
        mRetryView.setVisibility(GONE);
        if (!TextUtils.isEmpty(thumbPath)) {
            Bitmap thumb = BitmapFactory.decodeFile(thumbPath);
            if (thumb != null) {
                mThumbView.setImageBitmap(thumb);
                mThumbView.setVisibility(VISIBLE);
            }
        }
        mProgressBar.setVisibility(loading ? VISIBLE : GONE);
    }

    /** Called on the decoder thread when the first frame is drawn: the views change on the UI thread. */
    public void onPlaying() {
        post(() -> {
            mThumbView.setVisibility(GONE);
            mProgressBar.setVisibility(GONE);
            mRetryView.setVisibility(GONE);
        });
    }

    public void onTimeout() {
        mProgressBar.setVisibility(GONE);
        mRetryView.setVisibility(VISIBLE);
    }

    public void onStop() {
        mProgressBar.setVisibility(GONE);
        mRetryView.setVisibility(GONE);
    }

    public void onNoData() {
        mThumbView.setImageDrawable(null);
        mThumbView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mRetryView.setVisibility(GONE);
    }

    public void setScreenSelected(boolean selected) {
        mScreenSelected = selected;
        invalidate();
    }

    public boolean isScreenSelected() {
        return mScreenSelected;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mScreenSelected) {
            float half = mBorderPaint.getStrokeWidth() / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mBorderPaint);
        }
    }
}
