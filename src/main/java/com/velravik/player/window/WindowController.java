package com.velravik.player.window;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.velravik.player.SPlayer;
import com.velravik.player.entity.MultiChannel;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.player.listener.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The player window: a box of the given aspect ratio (scaled by the width and height proportions)
 * holding one screen, or four screens in a 2x2 grid of which one can be enlarged (integrate) and
 * put back (split). Multi-channel devices get one screen with a divider cover over it; there
 * integrate and split switch between the selected channel and all channels.
 */
public class WindowController extends FrameLayout {

    /**
     * Called after the inner window's size has changed, posted to run after the layout pass that
     * changed it.
     */
    public interface OnWindowUpdateListener {
        void onWindowUpdate();
    }

    private float mAspectRatio;
    private float mWidthProportion;
    private float mHeightProportion;
    private final ScreenWindow mWindow;
    private final List<ScreenBit> mScreens = new ArrayList<>();
    private final List<View> mSurfaceViews = new ArrayList<>();
    private MultiDividerCover mCover;
    private ScreenType mScreenType;
    private boolean mIntegrate;
    private int mIntegrateIndex;
    private int mBorderColor = Color.WHITE;
    private int mBorderWidth = 4;

    private final TouchEventHandler mTouchEventHandler;
    private OnWindowUpdateListener mOnWindowUpdateListener;
    private SPlayer.OnChangeSourceListener mOnChangeSourceListener;
    private OnConnectListener mOnConnectListener;

    /**
     * The inner window is the only direct child. The screens are added to it only by
     * bindScreenType, so there are none until then.
     */
    public WindowController(Context context, float aspectRatio, float widthProportion, float heightProportion) {
        super(context);
        mAspectRatio = aspectRatio;
        mWidthProportion = widthProportion;
        mHeightProportion = heightProportion;
        mWindow = new ScreenWindow(context);
        addView(mWindow);
        mTouchEventHandler = new TouchEventHandler(context);
    }

    /**
     * Rebuilds every screen and clears the enlarged state, so any earlier integrate or selection
     * is lost. Four gives four screens; every other type gives one.
     */
    public void bindScreenType(ScreenType screenType) {
        mScreenType = screenType;
        mWindow.removeAllViews();
        mScreens.clear();
        mSurfaceViews.clear();
        mCover = null;
        mIntegrate = false;
        mIntegrateIndex = 0;
        int count = screenType == ScreenType.Four ? 4 : 1;
        for (int i = 0; i < count; i++) {
            final ScreenBit screen = new ScreenBit(getContext(), i);
            screen.setBorderColor(mBorderColor);
            screen.setBorderWidth(mBorderWidth);
            screen.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A press on the cover picks the channel under the finger before the event
                    // goes on to the touch handler. When the window is integrated the cover is
                    // hidden, so a press there does not change the selection.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mCover != null && !mIntegrate) {
                        mCover.selectAt(event.getX(), event.getY());
                    }
                    return mTouchEventHandler.onTouch(v, event);
                }
            });
            // Retry reports this screen's position in the grid, not a data index.
            final int index = i;
            screen.setOnRetryClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnConnectListener != null) {
                        mOnConnectListener.onRetry(index);
                    }
                }
            });
            mScreens.add(screen);
            // Kept parallel to mScreens: the same index gives the same screen's texture view.
            mSurfaceViews.add(screen.getTextureView());
            mWindow.addView(screen);
        }
        if (screenType == ScreenType.Channel || screenType == ScreenType.MultiChannel) {
            mCover = new MultiDividerCover(getContext());
            mCover.setSelectedColor(mBorderColor);
            mCover.setSelectedWidth(mBorderWidth);
            // The cover sits inside screen 0 and fills it, so it always has that screen's size.
            mScreens.get(0).addView(mCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mWindow.requestLayout();
    }

    public List<ScreenBit> getScreensContainer() {
        return mScreens;
    }

    public List<View> getSurfaceViewContainer() {
        return mSurfaceViews;
    }

    public View getWindow_2() {
        return mWindow;
    }

    public MultiDividerCover getMultiDividerCover() {
        return mCover;
    }

    public float getWindowWidth() {
        return mWindow.getWidth();
    }

    public float getWindowHeight() {
        return mWindow.getHeight();
    }

    public void addOnWindowLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        mWindow.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * The screen a data item shows on: items are laid out group by group over the screens.
     */
    public int getScreenIndex(int dataIndex) {
        // Items wrap round the screens. With 4 screens, item 5 shows on screen 1. A negative
        // index, or no screens, gives 0.
        if (mScreens.isEmpty() || dataIndex < 0) {
            return 0;
        }
        return dataIndex % mScreens.size();
    }

    /**
     * Null only when there are no screens, that is before bindScreenType or after release. Then
     * the notify methods below do nothing.
     */
    private ScreenBit screenOf(int dataIndex) {
        if (mScreens.isEmpty()) {
            return null;
        }
        return mScreens.get(getScreenIndex(dataIndex));
    }

    public boolean isIntegrate() {
        return mIntegrate;
    }

    public int getIntegrateIndex() {
        return mIntegrateIndex;
    }

    public void integrate(int screenIndex) {
        mIntegrate = true;
        // Clamped to the existing screens. With 4 screens, 7 gives 3 and -2 gives 0; with none it
        // gives 0.
        mIntegrateIndex = Math.max(0, Math.min(screenIndex, mScreens.size() - 1));
        if (mCover != null) {
            mCover.setVisibility(GONE);
        }
        updateScreenVisibility();
        if (mOnChangeSourceListener != null) {
            mOnChangeSourceListener.onChange(true);
        }
    }

    public void split() {
        mIntegrate = false;
        if (mCover != null) {
            mCover.setVisibility(VISIBLE);
        }
        updateScreenVisibility();
        if (mOnChangeSourceListener != null) {
            mOnChangeSourceListener.onChange(false);
        }
    }

    private void updateScreenVisibility() {
        for (int i = 0; i < mScreens.size(); i++) {
            // Hidden screens are GONE, so ScreenWindow neither measures nor places them.
            mScreens.get(i).setVisibility(!mIntegrate || i == mIntegrateIndex ? VISIBLE : GONE);
        }
        mWindow.requestLayout();
    }

    /**
     * Marks the tapped screen as selected; the border shows only in the split grid.
     */
    public void setScreenSelected(ScreenBit screenBit, boolean showBorder) {
        for (ScreenBit screen : mScreens) {
            // A single screen never shows a border, because it has nothing to stand out from.
            screen.setScreenSelected(screen == screenBit && showBorder && mScreens.size() > 1);
        }
    }

    public void setOnLoading(int index, String thumbPath, boolean loading) {
        ScreenBit screen = screenOf(index);
        if (screen != null) {
            screen.setLoading(thumbPath, loading);
        }
    }

    public void notifyScreenBitOnPlaying(int index) {
        ScreenBit screen = screenOf(index);
        if (screen != null) {
            screen.onPlaying();
        }
    }

    public void notifyScreenNoData(int index) {
        ScreenBit screen = screenOf(index);
        if (screen != null) {
            screen.onNoData();
        }
    }

    public void onStop(int index) {
        ScreenBit screen = screenOf(index);
        if (screen != null) {
            screen.onStop();
        }
    }

    public void onTimeout(int index) {
        ScreenBit screen = screenOf(index);
        if (screen != null) {
            screen.onTimeout();
        }
        if (mOnConnectListener != null) {
            // The listener gets the index as given, not mapped to a screen.
            mOnConnectListener.onTimeout(index);
        }
    }

    public void multiDraw(List<MultiChannel> channels) {
        if (mCover != null) {
            mCover.setChannels(channels);
        }
    }

    public void update() {
        mWindow.requestLayout();
        requestLayout();
    }

    /**
     * Drops the listeners and the screens but keeps the inner window attached. bindScreenType must
     * run again before the window shows anything.
     */
    public void release() {
        mTouchEventHandler.setOnSingleClickListener(null);
        mTouchEventHandler.setOnDoubleClickListener(null);
        mTouchEventHandler.setOnScreenTouchListener(null);
        mOnWindowUpdateListener = null;
        mOnChangeSourceListener = null;
        mOnConnectListener = null;
        mWindow.removeAllViews();
        mScreens.clear();
        mSurfaceViews.clear();
        mCover = null;
    }

    public void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    public void setProportion(float widthProportion, float heightProportion) {
        mWidthProportion = widthProportion;
        mHeightProportion = heightProportion;
        requestLayout();
    }

    public void setSelectedBorderColor(int color) {
        mBorderColor = color;
        for (ScreenBit screen : mScreens) {
            screen.setBorderColor(color);
        }
        if (mCover != null) {
            mCover.setSelectedColor(color);
        }
    }

    public void setSelectedBorderWidth(int width) {
        mBorderWidth = width;
        for (ScreenBit screen : mScreens) {
            screen.setBorderWidth(width);
        }
        if (mCover != null) {
            mCover.setSelectedWidth(width);
        }
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        mTouchEventHandler.setOnSingleClickListener(listener);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mTouchEventHandler.setOnDoubleClickListener(listener);
    }

    public void setOnScreenTouchListener(OnScreenTouchListener listener) {
        mTouchEventHandler.setOnScreenTouchListener(listener);
    }

    public void setOnWindowUpdateListener(OnWindowUpdateListener listener) {
        mOnWindowUpdateListener = listener;
    }

    public void setOnChangeSourceListener(SPlayer.OnChangeSourceListener listener) {
        mOnChangeSourceListener = listener;
    }

    public void setOnConnectListener(OnConnectListener listener) {
        mOnConnectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // A ratio of zero or below counts as 1, which avoids dividing by zero.
        float ratio = mAspectRatio > 0 ? mAspectRatio : 1f;
        // For example, width 1080, width proportion 1 and ratio 16/9 give a window of 1080x607.
        int windowWidth = (int) (width * mWidthProportion);
        int windowHeight = (int) (windowWidth / ratio);
        // If the allowed height is capped, say to 500 with height proportion 1, the window shrinks
        // to 888x500 and keeps its ratio. An UNSPECIFIED height is never a cap.
        if (heightMode != MeasureSpec.UNSPECIFIED && height > 0 && windowHeight > height * mHeightProportion) {
            windowHeight = (int) (height * mHeightProportion);
            windowWidth = (int) (windowHeight * ratio);
        }
        mWindow.measure(MeasureSpec.makeMeasureSpec(windowWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(windowHeight, MeasureSpec.EXACTLY));
        // Takes the whole offered height only when it is exact; otherwise it wraps the window.
        int measuredHeight = heightMode == MeasureSpec.EXACTLY ? height : windowHeight;
        setMeasuredDimension(width, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Centres the window; the spare space is split evenly on both sides.
        int x = (right - left - mWindow.getMeasuredWidth()) / 2;
        int y = (bottom - top - mWindow.getMeasuredHeight()) / 2;
        mWindow.layout(x, y, x + mWindow.getMeasuredWidth(), y + mWindow.getMeasuredHeight());
    }

    /**
     * Lays the screens out: all in a grid, or only the enlarged one filling the window.
     */
    private class ScreenWindow extends ViewGroup {

        ScreenWindow(Context context) {
            super(context);
        }

        private int columns() {
            int count = getChildCount();
            // Square-ish grid: 4 screens give 2 columns, 3 give 2, 1 gives 1.
            return count <= 1 ? 1 : (int) Math.ceil(Math.sqrt(count));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int columns = columns();
            // Rows rounded up: 4 screens in 2 columns give 2 rows.
            int rows = (getChildCount() + columns - 1) / Math.max(columns, 1);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                boolean full = mIntegrate || getChildCount() == 1;
                if (child.getVisibility() == GONE) {
                    continue;
                }
                // For example, a 1080x608 window with 4 screens gives each screen 540x304. An
                // enlarged screen, or a lone one, gets the whole window.
                int childWidth = full ? width : width / columns;
                int childHeight = full ? height : height / Math.max(rows, 1);
                child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int columns = columns();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                int x = 0;
                int y = 0;
                if (!mIntegrate && getChildCount() > 1) {
                    // The cell comes from the child's index: screen 3 goes to column 1, row 1, at
                    // (540, 304) in the example above.
                    x = (i % columns) * child.getMeasuredWidth();
                    y = (i / columns) * child.getMeasuredHeight();
                }
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (mOnWindowUpdateListener != null && (w != oldw || h != oldh)) {
                // Posted so the listener runs after this layout pass. It is checked again because
                // release may clear it before the post runs.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnWindowUpdateListener != null) {
                            mOnWindowUpdateListener.onWindowUpdate();
                        }
                    }
                });
            }
        }
    }
}
