/*
 * A picker that draws the adapter's strings in rows, with the row under the centre line in a
 * larger, darker paint. mOffset is the only scroll state. Drags change it through the
 * GestureDetector, and a fling hands it to a Scroller that computeScroll reads back each frame.
 * snap rounds it to the nearest row, either when the finger lifts with no fling running or when a
 * fling ends. snap is the only place that calls the listener, so setAdapter and setCurrentItem
 * move the wheel without reporting. Row height comes from the view height, so offsets mean nothing
 * before onSizeChanged.
 */
package video.wedgit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * A vertical picker wheel: the items of its adapter scroll past a centre line, and the one that
 * comes to rest there is selected. The listener hears each selection made by the user.
 */
public class WheelView extends View {

    public interface WheelAdapter {
        int getItemsCount();

        String getItem(int index);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    /**
     * Zero until the first size change. snap and onDraw do nothing while it is 0.
     */
    private float mItemHeight;
    /** Scroll position in pixels; item i is centred at i * mItemHeight. */
    private float mOffset;
    /**
     * Both setCurrentItem and snap clamp it to the items. onDraw pulls it back if the adapter has
     * since shrunk.
     */
    private int mSelected;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity makes the text follow the user's font size setting: 16 sp for rows and 18
        // sp for the centre row.
        mTextPaint.setTextSize(16 * density);
        mTextPaint.setColor(Color.parseColor("#A1A1A1"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Copies the whole row paint, including centre alignment, before the size and colour
        // change.
        mCenterPaint.set(mTextPaint);
        mCenterPaint.setTextSize(18 * density);
        mCenterPaint.setColor(Color.parseColor("#333333"));
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching stops a running fling, so the wheel halts under the finger.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y. Dragging up therefore raises
                // the offset and brings later items to the centre, clamped between the first and
                // last item.
                mOffset = clampOffset(mOffset + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated to match the offset's direction, and the fling range
                // 0..maxOffset matches clampOffset. The snap comes from computeScroll when the
                // fling ends.
                mScroller.fling(0, (int) mOffset, 0, (int) -velocityY, 0, 0, 0, (int) maxOffset());
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // Also stops any running fling. No selection is reported.
        setCurrentItem(0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int index) {
        mScroller.forceFinished(true);
        mSelected = Math.max(0, Math.min(index, count() - 1));
        // Before the first layout mItemHeight is 0, so the offset is 0 here, and onSizeChanged
        // recomputes it from mSelected.
        mOffset = mSelected * mItemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return mSelected;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float maxOffset() {
        // For 10 items and 60 px rows this is 540, the offset that centres the last item. With no
        // items it is 0.
        return Math.max(0, (count() - 1) * mItemHeight);
    }

    private float clampOffset(float offset) {
        return Math.max(0, Math.min(offset, maxOffset()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemHeight = h / (float) VISIBLE_ITEMS;
        mOffset = mSelected * mItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is 2.2 centre-text sizes per row. For example, 54 px text gives 594
        // px, and the parent's spec may override it.
        int height = (int) (mCenterPaint.getTextSize() * 2.2f * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Snaps on release only when no fling is running. After a fling, the snap is left to
        // computeScroll.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            snap();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = clampOffset(mScroller.getCurrY());
            invalidate();
            // On the frame that ends the fling, the offset is rounded to a row at once.
            if (mScroller.isFinished()) {
                snap();
            }
        }
    }

    /**
     * Brings the nearest item to the centre line and reports it when it changed.
     */
    private void snap() {
        if (count() == 0 || mItemHeight == 0) {
            return;
        }
        // Rounds to the nearest row. With 60 px rows, an offset of 95 gives 1.58, so index 2, and
        // the offset jumps to 120 without animation.
        int index = Math.round(mOffset / mItemHeight);
        index = Math.max(0, Math.min(index, count() - 1));
        mOffset = index * mItemHeight;
        invalidate();
        // The listener fires only on a change, so snapping back to the same row stays silent.
        if (index != mSelected) {
            mSelected = index;
            if (mListener != null) {
                mListener.onItemSelected(index);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        if (count == 0 || mItemHeight == 0) {
            return;
        }
        // When the adapter has shrunk, a selection past the end moves to the last item. This also
        // cancels a fling.
        if (mSelected >= count) {
            setCurrentItem(count - 1);
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Two lines mark the centre row, half a row above and below the middle.
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mLinePaint);
        // Item i is drawn at centerY + i*h - mOffset. Only rows from (mOffset - centerY)/h to one
        // past (mOffset + centerY)/h can be on screen, so only those are drawn.
        int first = Math.max(0, (int) ((mOffset - centerY) / mItemHeight));
        int last = Math.min(count - 1, (int) ((mOffset + centerY) / mItemHeight) + 1);
        for (int i = first; i <= last; i++) {
            float y = centerY + i * mItemHeight - mOffset;
            // The centre paint goes to whichever row lies within half a row of the middle. During
            // a drag that row may differ from mSelected.
            Paint paint = Math.abs(y - centerY) < mItemHeight / 2 ? mCenterPaint : mTextPaint;
            // Shifting by the mean of ascent and descent centres the text vertically on y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(mAdapter.getItem(i), centerX, baseline, paint);
        }
    }
}
