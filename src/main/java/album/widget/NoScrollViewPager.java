package album.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off with setScroll(false); setCurrentItem still works.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean mScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        mScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches to the child views while swiping is off.
        return mScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here drops the drag, so no page change starts from a swipe.
        return mScroll && super.onTouchEvent(ev);
    }

    /**
     * Without swiping, page changes jump straight to the page instead of scrolling through the
     * pages between.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, mScroll);
    }
}
