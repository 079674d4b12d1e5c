/*
 * Draws a horizontal track that is filled up to a round thumb, with section labels below it, and
 * turns touches into progress values between mMin and mMax. Dragging reports fractional progress
 * through the listener. Releasing rounds to a whole step and reports it twice, through the
 * action-up callback and then the final callback. Progress maps linearly to x and back across a
 * track inset by the thumb radius at both ends.
 */
package com.hw.velravik.camera.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar over whole steps from min to max (0 to 15 by default, one section per step). Sections
 * may carry labels, drawn under the track; the thumb snaps to the nearest step on release.
 */
public class CustomSeekBar extends View {
    /**
     * The range and section count are fixed at 0 to 15 with 15 sections, and nothing in this class
     * changes them.
     */
    private float mMin = 0;
    private float mMax = 15;
    private int mSectionCount = 15;
    /**
     * The current value, kept within mMin to mMax. It is fractional while dragging and whole after
     * a release.
     */
    private float mProgress;
    private int mTrackColor = Color.parseColor("#d8d8d8");
    private int mSecondTrackColor = Color.parseColor("#0099ff");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds one label per section index from 0 to mSectionCount. A null label leaves that position
     * blank.
     */
    private SparseArray<String> mSectionTextArray = new SparseArray<>();
    private OnProgressChangedListener mListener;
    /**
     * Pixels per dp, used for the thumb radius, the text size and the stroke width.
     */
    private float mDensity;

    public interface OnProgressChangedListener {
        void onProgressChanged(CustomSeekBar seekBar, int progress, float progressFloat);

        void getProgressOnActionUp(CustomSeekBar seekBar, int progress, float progressFloat);

        void getProgressOnFinally(CustomSeekBar seekBar, int progress, float progressFloat);
    }

    public static abstract class OnProgressChangedListenerAdapter implements OnProgressChangedListener {
        @Override
        public void onProgressChanged(CustomSeekBar seekBar, int progress, float progressFloat) {
        }

        @Override
        public void getProgressOnActionUp(CustomSeekBar seekBar, int progress, float progressFloat) {
        }

        @Override
        public void getProgressOnFinally(CustomSeekBar seekBar, int progress, float progressFloat) {
        }
    }

    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * mDensity);
        // Each default label is its index's value. With 0 to 15 and 15 sections, index i gets the
        // text of i, 16 labels in all.
        for (int i = 0; i <= mSectionCount; i++) {
            mSectionTextArray.put(i, String.valueOf((int) (mMin + i * (mMax - mMin) / mSectionCount)));
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    /**
     * The customizer gets the section count and the current labels, and its return value replaces
     * them, so it may edit the array in place or build a new one.
     */
    public void setCustomSectionTextArray(CustomSectionTextArray customSectionTextArray) {
        mSectionTextArray = customSectionTextArray.onCustomize(mSectionCount, mSectionTextArray);
        invalidate();
    }

    /**
     * Math.round rounds half up, so 7.5 reads as 8.
     */
    public int getProgress() {
        return Math.round(mProgress);
    }

    public float getProgressFloat() {
        return mProgress;
    }

    /**
     * The value is clamped to the range, so 20 becomes 15. The listener is told even when the
     * value did not change.
     */
    public void setProgress(float progress) {
        mProgress = Math.max(mMin, Math.min(mMax, progress));
        if (mListener != null) {
            mListener.onProgressChanged(this, getProgress(), mProgress);
        }
        invalidate();
    }

    private float thumbRadius() {
        return 8 * mDensity;
    }

    /**
     * The track is inset by the thumb radius so the thumb stays inside the view at both ends.
     */
    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float progressToX(float progress) {
        // The mapping is linear. A 300 px wide view with no padding at density 1 has a track from
        // 8 to 292, so progress 7.5 lands at 8 + 284 * 7.5 / 15 = 150.
        return trackLeft() + (trackRight() - trackLeft()) * (progress - mMin) / (mMax - mMin);
    }

    private float xToProgress(float x) {
        // Touches past either end clamp the ratio to 0 or 1, which keeps the result within the
        // range.
        float ratio = (x - trackLeft()) / (trackRight() - trackLeft());
        ratio = Math.max(0, Math.min(1, ratio));
        return mMin + ratio * (mMax - mMin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the thumb diameter, two text heights for the labels and the padding. The
        // width uses the suggested minimum unless the parent's spec limits or fixes it.
        int height = (int) (thumbRadius() * 2 + mPaint.getTextSize() * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre line of the track and thumb sits one thumb radius below the top padding.
        float cy = getPaddingTop() + thumbRadius();
        float thumbX = progressToX(mProgress);
        mPaint.setStrokeWidth(2 * mDensity);
        mPaint.setColor(mSecondTrackColor);
        // Drawn in the order track, labels, thumb, so the thumb covers the track where they meet.
        canvas.drawLine(trackLeft(), cy, thumbX, cy, mPaint);
        mPaint.setColor(mTrackColor);
        canvas.drawLine(thumbX, cy, trackRight(), cy, mPaint);

        mPaint.setColor(Color.GRAY);
        // The label baseline sits 1.5 text sizes below the bottom edge of the thumb.
        float textY = cy + thumbRadius() + mPaint.getTextSize() * 1.5f;
        for (int i = 0; i <= mSectionCount; i++) {
            String text = mSectionTextArray.get(i);
            if (text != null) {
                canvas.drawText(text, progressToX(mMin + i * (mMax - mMin) / mSectionCount), textY, mPaint);
            }
        }

        mPaint.setColor(mSecondTrackColor);
        canvas.drawCircle(thumbX, cy, thumbRadius(), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent, such as a scrolling list, from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            // ACTION_DOWN has no break and falls through here, so a tap moves the thumb at once,
            // as a drag does.
            case MotionEvent.ACTION_MOVE:
                mProgress = xToProgress(event.getX());
                if (mListener != null) {
                    mListener.onProgressChanged(this, getProgress(), mProgress);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // Releasing snaps to the nearest whole step, and onProgressChanged is not called
                // for the snapped value.
                mProgress = Math.round(xToProgress(event.getX()));
                if (mListener != null) {
                    mListener.getProgressOnActionUp(this, getProgress(), mProgress);
                    mListener.getProgressOnFinally(this, getProgress(), mProgress);
                }
                invalidate();
                return true;
        }
        // Other actions go to View's default handling.
        return super.onTouchEvent(event);
    }
}
