// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator), which is not served here.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A line at the bottom under the current tab that slides to the next one as the pager scrolls.
 * MODE_MATCH_EDGE spans the whole tab, MODE_WRAP_CONTENT only its text; xOffset insets both ends.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * There is no MODE_EXACTLY here and MODE_MATCH_EDGE is private; LinePagerIndicator has all
     * three modes as public constants.
     */
    private static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLine = new RectF();
    private final float mLineHeight;
    private int mMode = MODE_MATCH_EDGE;
    private float mXOffset;
    private int[] mColors = {0xFF000000};
    private List<View> mTitleViews = new ArrayList<>();
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(Integer... colors) {
        mColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            mColors[i] = colors[i];
        }
        invalidate();
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
        invalidate();
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    @Override
    public void onTitleViews(List<View> titleViews) {
        mTitleViews = new ArrayList<>(titleViews);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleViews.isEmpty() || mColors.length == 0) {
            return;
        }
        int current = Math.min(Math.max(mPosition, 0), mTitleViews.size() - 1);
        int next = Math.min(current + 1, mTitleViews.size() - 1);
        float[] from = edges(mTitleViews.get(current));
        float[] to = edges(mTitleViews.get(next));
        float left = from[0] + (to[0] - from[0]) * mOffset;
        float right = from[1] + (to[1] - from[1]) * mOffset;
        mLine.set(left, getHeight() - mLineHeight, right, getHeight());
        // The line keeps the current tab's colour for the whole scroll, whereas LinePagerIndicator
        // blends the current and next tab's colours by positionOffset.
        mPaint.setColor(mColors[current % mColors.length]);
        canvas.drawRect(mLine, mPaint);
    }

    private float[] edges(View title) {
        float left = title.getLeft();
        float right = title.getRight();
        if (mMode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            float textWidth = text.getPaint().measureText(text.getText().toString());
            float center = (left + right) / 2f;
            left = center - textWidth / 2f;
            right = center + textWidth / 2f;
        }
        return new float[]{left + mXOffset, right - mXOffset};
    }
}
