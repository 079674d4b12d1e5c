package com.galvotra.toggle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Switch drawn as a rounded track with a round indicator that slides between off (left) and on
 * (right). A tap toggles it and tells the listener; setChecked changes the state quietly.
 */
public class SmoothToggleButton extends View implements View.OnClickListener {
    private static final int ANIMATION_DURATION = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mBorderColor = Color.parseColor("#dadbda");
    private int mBorderWidth = 2;
    private int mIndicatorColor = Color.WHITE;
    private int mStatusOnColor = Color.parseColor("#4ebb7f");
    private int mStatusOffColor = Color.WHITE;
    private boolean mChecked;
    /** 0 = off position, 1 = on position */
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnToggleSwitchListener mListener;

    public interface OnToggleSwitchListener {
        void onSwitch(View view, boolean on);
    }

    public SmoothToggleButton(Context context) {
        this(context, null);
    }

    public SmoothToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The border is one dp rounded to whole pixels. For example, density 2.75 gives 3.
        mBorderWidth = (int) (context.getResources().getDisplayMetrics().density + 0.5f);
        setOnClickListener(this);
    }

    public void setOnToggleSwitchListener(OnToggleSwitchListener listener) {
        mListener = listener;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /** With animate the indicator slides to the new side; the listener is not told either way. */
    public void setChecked(boolean checked, boolean animate) {
        // State changes at once, even during a slide, so isChecked() and the next tap see the new
        // value.
        mChecked = checked;
        if (animate) {
            animateTo(checked ? 1f : 0f);
            return;
        }
        // A running slide is cancelled so its later updates cannot overwrite the jump to the end
        // position.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mProgress = checked ? 1f : 0f;
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        invalidate();
    }

    public void setBorderWidth(int width) {
        mBorderWidth = width;
        invalidate();
    }

    public void setIndictorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setStatusOnColor(int color) {
        mStatusOnColor = color;
        invalidate();
    }

    public void setStatusOffColor(int color) {
        mStatusOffColor = color;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        // The listener hears the new state as soon as the slide starts, not when it ends.
        setChecked(!mChecked, true);
        if (mListener != null) {
            mListener.onSwitch(this, mChecked);
        }
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The slide starts from the current progress, so reversing mid-slide continues from where
        // the indicator is. It still takes the full 200 ms.
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 x 30 dp, kept unless the parent's spec fixes or limits it.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is inset by half the stroke, so the border stroke centred on its edge stays
        // inside the view.
        float half = mBorderWidth / 2f;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        float radius = mRect.height() / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        // The track colour switches at the halfway point instead of blending.
        mPaint.setColor(mProgress >= 0.5f ? mStatusOnColor : mStatusOffColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The grey border is only drawn on the track in the off half.
        if (mProgress < 0.5f && mBorderWidth > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth);
            mPaint.setColor(mBorderColor);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }

        // The indicator sits one border width inside the track's rounded end.
        float indicatorRadius = radius - mBorderWidth;
        float startX = mRect.left + radius;
        float endX = mRect.right - radius;
        // Progress moves the indicator centre linearly between the two ends of the track.
        float cx = startX + (endX - startX) * mProgress;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mIndicatorColor);
        canvas.drawCircle(cx, mRect.centerY(), indicatorRadius, mPaint);
        if (mBorderWidth > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth);
            mPaint.setColor(mBorderColor);
            canvas.drawCircle(cx, mRect.centerY(), indicatorRadius, mPaint);
        }
    }
}
