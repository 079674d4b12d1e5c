package com.velravik.player.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velravik.player.listener.OnConnectListener;

/**
 * The view a player's window is attached to. Over the window it keeps a player-wide overlay: a
 * thumbnail with a loading spinner and a retry button while the video is being started, the
 * spinner giving way to the retry button on a timeout.
 */
public abstract class Attacher extends FrameLayout {
    protected ImageView mThumbView;
    protected ProgressBar mLoadingView;
    protected ImageView mRetryButton;

    public Attacher(Context context) {
        super(context);
    }

    public Attacher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Attacher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void ensureOverlay() {
        if (mThumbView != null) {
            return;
        }
        mThumbView = new ImageView(getContext());
        mThumbView.setVisibility(GONE);
        addView(mThumbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadingView = new ProgressBar(getContext());
        mLoadingView.setVisibility(GONE);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRetryButton = new ImageView(getContext());
        mRetryButton.setImageResource(android.R.drawable.ic_popup_sync);
        mRetryButton.setVisibility(GONE);
        addView(mRetryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    }

    private void showLoading() {
        ensureOverlay();
        mThumbView.bringToFront();
        mLoadingView.bringToFront();
        mRetryButton.bringToFront();
        mLoadingView.setVisibility(VISIBLE);
        mRetryButton.setVisibility(VISIBLE);
        mRetryButton.setOnClickListener(null);
    }

    protected void onShowLoadThumb(String thumbPath) {
        showLoading();
        Bitmap thumb = TextUtils.isEmpty(thumbPath) ? null : BitmapFactory.decodeFile(thumbPath);
        if (thumb != null) {
            loadThumbBitmap(thumb, false);
        }
    }

    protected void loadThumbBitmap(Bitmap bitmap, boolean fitXY) {
        showLoading();
        mThumbView.setScaleType(fitXY ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
        mThumbView.setImageBitmap(bitmap);
        mThumbView.setVisibility(bitmap != null ? VISIBLE : GONE);
    }

    protected void loadThumbDrawable(Drawable drawable, boolean fitXY) {
        showLoading();
        mThumbView.setScaleType(fitXY ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
        mThumbView.setImageDrawable(drawable);
        mThumbView.setVisibility(drawable != null ? VISIBLE : GONE);
    }

    /**
     * The video plays: the overlay goes away (on the UI thread; the first frame is reported on the
     * decoder thread).
     */
    protected void onPlaying() {
        if (mThumbView == null) {
            return;
        }
        post(() -> {
            mThumbView.setVisibility(GONE);
            mLoadingView.setVisibility(GONE);
            mRetryButton.setVisibility(GONE);
        });
    }

    /**
     * Starting timed out: the spinner stops and the retry button asks the listener to start the
     * screen at index again.
     */
    protected void onTimeout(final int index, final OnConnectListener listener) {
        ensureOverlay();
        mLoadingView.setVisibility(GONE);
        mRetryButton.setVisibility(VISIBLE);
        mRetryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                if (listener != null) {
                    listener.onRetry(index);
                }
            }
        });
        if (listener != null) {
            listener.onTimeout(index);
        }
    }
}
