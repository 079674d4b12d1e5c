package video.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A sound level meter for talk-back: a row of bars, as many lit as the level from
 * RecordingSampler calls for. receive may be called from the recording thread.
 */
public class VisualizerView extends View {

    private static final int BAR_COUNT = 10;
    /** Levels from RecordingSampler run from 0 to about 45 (10 * log10 of a 16-bit mean). */
    private static final int MAX_LEVEL = 45;

    private final Paint mOnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Volatile because receive may write it from the recording thread while onDraw reads it on the
     * UI thread.
     */
    private volatile int mLevel;

    public VisualizerView(Context context) {
        this(context, null);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOnPaint.setColor(Color.WHITE);
        mOffPaint.setColor(Color.parseColor("#4DFFFFFF"));
    }

    public void receive(int level) {
        // Clamping keeps the lit count within 0..BAR_COUNT. postInvalidate is used because this
        // may run off the UI thread.
        mLevel = Math.max(0, Math.min(level, MAX_LEVEL));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) BAR_COUNT;
        float barWidth = slot * 0.6f;
        // For example, level 27 gives 27 × 10 / 45 = 6 bars. Level 3 gives 0.67, which rounds to
        // one bar, while level 2 rounds to none.
        int lit = Math.round(mLevel * BAR_COUNT / (float) MAX_LEVEL);
        for (int i = 0; i < BAR_COUNT; i++) {
            // Bars grow from left to right: bar i is (i + 1)/10 of the view height. Each bar is
            // 60% of its slot and centred in it.
            float barHeight = getHeight() * (i + 1) / (float) BAR_COUNT;
            float left = i * slot + (slot - barWidth) / 2;
            canvas.drawRect(left, getHeight() - barHeight, left + barWidth, getHeight(), i < lit ? mOnPaint : mOffPaint);
        }
    }
}
