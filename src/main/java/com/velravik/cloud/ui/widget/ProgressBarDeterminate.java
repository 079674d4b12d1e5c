/*
 * Bar that fills its width from the left in proportion to the progress value.
 */
package com.velravik.cloud.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar showing how far a page has loaded, from 0 to 100.
 */
public class ProgressBarDeterminate extends View {

    private static final int MAX = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public ProgressBarDeterminate(Context context) {
        this(context, null);
    }

    public ProgressBarDeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#1E90FF"));
    }

    /**
     * Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0, and then a redraw is
     * asked for.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division keeps partial widths: a 400 px wide view at 25 fills 100 px.
        canvas.drawRect(0, 0, getWidth() * mProgress / (float) MAX, getHeight(), mPaint);
    }
}
