// Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe), which is not served here.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose top (last) child slides left to show the child beneath it. A drag past half the
 * hidden width, or a fling, opens it; otherwise it closes again. Listeners follow the movement.
 */
public class SwipeLayout extends FrameLayout {
    private static final long SETTLE_MILLIS = 200;

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private final int mMinFling;
    private float mDownX;
    private float mDownY;
    private float mStartOffset;
    private long mDownTime;
    private boolean mDragging;
    private boolean mOpen;
    private boolean mMoving;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFling = config.getScaledMinimumFlingVelocity();
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void close() {
        settle(false);
    }

    /** The views beneath the surface sit at the right edge, where the surface uncovers them. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The views beneath stay fixed while the surface slides, like the library's LayDown show
        // mode, while the library defaults to PullOut, which drags them along. The library also
        // reads drag edge and show mode from the layout, which this stub does not; here the
        // surface only ever slides left.
        super.onLayout(changed, left, top, right, bottom);
        int end = getWidth() - getPaddingRight();
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            child.layout(end - child.getMeasuredWidth(), child.getTop(), end, child.getBottom());
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private float hiddenWidth() {
        return getChildCount() < 2 ? 0f : getChildAt(0).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && startsDrag(ev)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        if (surface == null || hiddenWidth() == 0f) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && startsDrag(ev)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    float offset = Math.max(-hiddenWidth(), Math.min(0f, mStartOffset + ev.getX() - mDownX));
                    moveTo(surface, offset);
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    float dx = ev.getX() - mDownX;
                    float velocity = dx * 1000f / Math.max(1L, ev.getEventTime() - mDownTime);
                    boolean open = Math.abs(velocity) > mMinFling * 10 ? velocity < 0
                            : -surface.getTranslationX() > hiddenWidth() / 2f;
                    settle(open);
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDownTime = ev.getEventTime();
        mDragging = false;
        View surface = getSurfaceView();
        mStartOffset = surface == null ? 0f : surface.getTranslationX();
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        return Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && hiddenWidth() > 0f;
    }

    private void settle(final boolean open) {
        final View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        final float target = open ? -hiddenWidth() : 0f;
        surface.animate().cancel();
        if (!isAttachedToWindow() || surface.getTranslationX() == target) {
            moveTo(surface, target);
            return;
        }
        surface.animate().translationX(target).setDuration(SETTLE_MILLIS)
                .setUpdateListener(animation -> report(surface.getTranslationX()))
                .withEndAction(() -> report(target))
                .start();
    }

    private void moveTo(View surface, float offset) {
        surface.setTranslationX(offset);
        report(offset);
    }

    /** Tells the listeners about a move to offset: starting to open or close, open, closed. */
    private void report(float offset) {
        float hidden = hiddenWidth();
        if (offset == 0f) {
            if (mOpen || mMoving) {
                mOpen = false;
                mMoving = false;
                for (SwipeListener l : new ArrayList<>(mListeners)) {
                    l.onClose(this);
                }
            }
        } else if (hidden > 0f && offset <= -hidden) {
            if (!mOpen) {
                mOpen = true;
                mMoving = false;
                for (SwipeListener l : new ArrayList<>(mListeners)) {
                    l.onOpen(this);
                }
            }
        } else if (!mMoving) {
            mMoving = true;
            for (SwipeListener l : new ArrayList<>(mListeners)) {
                if (mOpen) {
                    l.onStartClose(this);
                } else {
                    l.onStartOpen(this);
                }
            }
        }
    }

    /**
     * This stub declares four of the library's callbacks. The library's SwipeListener also has
     * onUpdate and onHandRelease.
     */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }
}
