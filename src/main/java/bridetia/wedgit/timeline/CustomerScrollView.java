/*
 * Draws one day of recordings on a horizontally scrolling ruler whose centre line marks the
 * current time of day, and turns touches and playback into OnControllListener calls. The RulerView
 * child sets the scale in onMeasure, and timeToX and xToTime use it to map times to scroll
 * positions. Lifting a finger schedules playAtCurrentTime, which picks a record and calls
 * onPlayVideo. onPlayOk then starts a once-a-second tick that moves mCurrentTime forward through
 * advance until the record ends and the next one starts. All of this state changes on the main
 * thread.
 */
package bridetia.wedgit.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.velravik.sdk.platform.constant.cloud.RecordType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import bridetia.wedgit.timeline.callback.OnControllListener;
import bridetia.wedgit.timeline.callback.OnScrollToTimeListener;
import bridetia.wedgit.timeline.callback.OnVideoStateOkListener;
import video.bean.CloudRecordInfo;

/**
 * The scrolling ruler of one day's recordings. The time under the centre line is the time
 * shown; records are drawn as bars (alarm records in their own colour). Letting go of the ruler
 * plays the record under the line (or the next one); while a record plays the ruler follows it,
 * at the play rate, and moves on to the next record at its end.
 */
public class CustomerScrollView extends HorizontalScrollView implements OnVideoStateOkListener {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private static final long HOUR_MILLIS = 60 * 60 * 1000L;
    /**
     * One tick per second of real time; each tick moves the line by TICK_MILLIS times the play
     * rate, so rate 2 moves it 2000 ms.
     */
    private static final long TICK_MILLIS = 1000;

    /**
     * Uses the main looper, so ticks run on the UI thread together with the scroll calls.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mCenterPaint = new Paint();
    private final RulerView mRuler;
    private ArrayList<CloudRecordInfo> mRecordInfoList = new ArrayList<>();
    private OnScrollToTimeListener mOnScrollToTimeListener;
    private OnControllListener mOnControllListener;
    /**
     * Local midnight of the shown day; a record's start time minus this value gives its time of
     * day.
     */
    private long mDayStart;
    /**
     * Set by RulerView.onMeasure and zero until the first measure, a case xToTime guards against.
     */
    private float mPxPerHour;
    private boolean mCanScroll = true;
    private boolean mTouching;
    /**
     * Spans the time from lifting a finger until the delayed record choice, while a fling may
     * still move the ruler.
     */
    private boolean mSettling;
    /**
     * True while the ruler follows playback; mTick reposts itself only while this holds.
     */
    private boolean mAutoScrolling;
    private double mPlayRate = 1;
    /**
     * Index into mRecordInfoList of the record being played, or -1 when none is.
     */
    private int mCurrentIndex = -1;
    private int mStopState;
    /** Time of day under the centre line, in milliseconds. */
    private long mCurrentTime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mAutoScrolling) {
                return;
            }
            advance((long) (TICK_MILLIS * mPlayRate));
            if (mAutoScrolling) {
                // Removing before reposting keeps a single tick pending. When advance has stopped
                // following, no new tick is posted.
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public CustomerScrollView(Context context) {
        this(context, null);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mRuler = new RulerView(context);
        addView(mRuler, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The day defaults to today until records arrive.
        mDayStart = dayStartOf(System.currentTimeMillis());
        mCenterPaint.setColor(Color.parseColor("#1E90FF"));
        mCenterPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * The centre line stays put while the ruler scrolls under it.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The canvas is in content coordinates, so getScrollX is added to keep the line in the
        // middle of the visible area.
        float center = getScrollX() + getWidth() / 2f;
        canvas.drawLine(center, 0, center, getHeight(), mCenterPaint);
    }

    public void setOnscrollToTimeListener(OnScrollToTimeListener listener) {
        mOnScrollToTimeListener = listener;
    }

    public void setOnControllListener(OnControllListener listener) {
        mOnControllListener = listener;
    }

    public void setRecordInfoList(ArrayList<CloudRecordInfo> recordInfoList) {
        // A null list becomes empty. The day start follows the first record, so every bar is
        // placed relative to that record's day.
        mRecordInfoList = recordInfoList == null ? new ArrayList<CloudRecordInfo>() : recordInfoList;
        if (!mRecordInfoList.isEmpty()) {
            mDayStart = dayStartOf(mRecordInfoList.get(0).getStartTime());
        }
    }

    /**
     * Draws the ruler again from the records set.
     */
    public void init() {
        mCurrentIndex = -1;
        mRuler.requestLayout();
        mRuler.invalidate();
    }

    /**
     * Back to 00:00:00, not playing.
     */
    public void initScroll() {
        // Stops following first, so a pending tick cannot move the ruler after the reset.
        stopAutoScroll();
        mCurrentIndex = -1;
        mCurrentTime = 0;
        scrollTo(0, getScrollY());
    }

    public void startScroll() {
        // Repeated starts are ignored, so ticks never run twice.
        if (mAutoScrolling) {
            return;
        }
        mAutoScrolling = true;
        mHandler.postDelayed(mTick, TICK_MILLIS);
    }

    public void stopScroll(int state) {
        mStopState = state;
        stopAutoScroll();
    }

    private void stopAutoScroll() {
        mAutoScrolling = false;
        mHandler.removeCallbacks(mTick);
    }

    /**
     * @param time a timestamp of the shown day, or a time of day, in milliseconds
     */
    public void scrollToTime(long time) {
        // A value of a full day or more is taken as a timestamp and made relative to mDayStart,
        // then clamped into the day. A start time at 13:30 becomes 48600000.
        long timeOfDay = time >= DAY_MILLIS ? time - mDayStart : time;
        setCurrentTime(Math.max(0, Math.min(timeOfDay, DAY_MILLIS - 1)));
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setPlayRate(double rate) {
        // A rate of zero or below falls back to 1.
        mPlayRate = rate <= 0 ? 1 : rate;
    }

    public void horizontal() {
        relayoutKeepingTime();
    }

    public void vertical() {
        relayoutKeepingTime();
    }

    public void destory() {
        stopAutoScroll();
        // Pending ticks are dropped and the listeners cleared, so a settle still waiting reaches
        // no one.
        mHandler.removeCallbacksAndMessages(null);
        mOnControllListener = null;
        mOnScrollToTimeListener = null;
    }

    @Override
    public void onPlayOk() {
        startScroll();
    }

    @Override
    public void onStopOk() {
        stopAutoScroll();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change matters, because width sets the scale.
        if (w != oldw) {
            relayoutKeepingTime();
        }
    }

    private void relayoutKeepingTime() {
        // The time is captured before relayout because the new scale changes its pixel position.
        // The post waits for the new measure and then scrolls back to the same time.
        final long time = mCurrentTime;
        mRuler.requestLayout();
        post(new Runnable() {
            @Override
            public void run() {
                setCurrentTime(time);
            }
        });
    }

    private void setCurrentTime(long timeOfDay) {
        mCurrentTime = timeOfDay;
        scrollTo(timeToX(timeOfDay), getScrollY());
        notifyTime();
    }

    private int timeToX(long timeOfDay) {
        // Example for a 1080 px view: 180 px per hour, so 13:30 (48600000 ms) gives x = 2430. The
        // ruler begins with half the width as padding, so scrolling to 2430 puts that time under
        // the centre line.
        return Math.round(timeOfDay * mPxPerHour / HOUR_MILLIS);
    }

    private long xToTime(int x) {
        // The inverse of timeToX; it gives 0 while no scale has been measured.
        return mPxPerHour == 0 ? 0 : (long) (x * HOUR_MILLIS / mPxPerHour);
    }

    private void notifyTime() {
        if (mOnScrollToTimeListener == null) {
            return;
        }
        // 48600000 ms is 48600 s, which shows as 13:30:00.
        long seconds = mCurrentTime / 1000;
        mOnScrollToTimeListener.onScrollToTime(String.format(Locale.US, "%02d:%02d:%02d",
                seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // While the ruler follows playback untouched, it keeps the exact time set by advance
        // rather than one rounded through pixels. A drag or fling reads the time back from x,
        // capped just below 24:00.
        if (!mAutoScrolling || mTouching || mSettling) {
            mCurrentTime = Math.min(xToTime(l), DAY_MILLIS - 1);
            notifyTime();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, touches reach neither the scroll nor the record choice.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mCanScroll) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // mSettling keeps onScrollChanged updating the time while the fling that super
                // starts is still moving the ruler.
                mSettling = true;
                boolean handled = super.onTouchEvent(ev);
                // Waits for a fling to settle before choosing the record.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSettling = false;
                        playAtCurrentTime();
                    }
                }, 300);
                return handled;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Plays the record under the centre line, or else the next one; with none left, tells the
     * listener there is no video here.
     */
    private void playAtCurrentTime() {
        // A new touch during the wait cancels this choice; that touch's own lift schedules
        // another.
        if (mTouching) {
            return;
        }
        // The first record whose end lies after the line wins, which assumes start order. Records
        // 10:00-10:05 and 11:00-11:10 with the line at 10:30: the second wins, the ruler jumps to
        // 11:00 and plays at offset 0. At 10:02, the first plays at offset 120000.
        long absolute = mDayStart + mCurrentTime;
        for (int i = 0; i < mRecordInfoList.size(); i++) {
            CloudRecordInfo info = mRecordInfoList.get(i);
            long end = info.getStartTime() + info.getTimeLen();
            if (absolute < end) {
                long offset = Math.max(0, absolute - info.getStartTime());
                if (absolute < info.getStartTime()) {
                    setCurrentTime(info.getStartTime() - mDayStart);
                }
                play(i, offset);
                return;
            }
        }
        // Past the last record, any record still playing is reported stopped as a manual stop
        // before onNullVideo.
        if (mCurrentIndex >= 0 && mOnControllListener != null) {
            CloudRecordInfo info = mRecordInfoList.get(mCurrentIndex);
            mOnControllListener.onStopVideo(mCurrentIndex, info.getTimeLen(), true);
        }
        stopAutoScroll();
        mCurrentIndex = -1;
        if (mOnControllListener != null) {
            mOnControllListener.onNullVideo();
        }
    }

    private void play(int index, long offset) {
        mCurrentIndex = index;
        if (mOnControllListener != null) {
            mOnControllListener.onPlayVideo(index, offset, mRecordInfoList.get(index).getTimeLen(), true);
        }
    }

    /**
     * Moves the ruler on by played time; at a record's end it stops it and plays the next one.
     */
    private void advance(long millis) {
        // An index outside the list stops following instead of reading past it.
        if (mCurrentIndex < 0 || mCurrentIndex >= mRecordInfoList.size()) {
            stopAutoScroll();
            return;
        }
        CloudRecordInfo info = mRecordInfoList.get(mCurrentIndex);
        long next = mCurrentTime + millis;
        // The end as a time of day: a 5 minute record starting at 10:00 ends at 36300000.
        long end = info.getStartTime() + info.getTimeLen() - mDayStart;
        if (next < end) {
            setCurrentTime(Math.min(next, DAY_MILLIS - 1));
            return;
        }
        // At the end, following stops and a non-manual stop is reported, then the ruler jumps to
        // the next record's start with offset 0. After the last record, the index resets and
        // onNullVideo fires.
        stopAutoScroll();
        if (mOnControllListener != null) {
            mOnControllListener.onStopVideo(mCurrentIndex, info.getTimeLen(), false);
        }
        int nextIndex = mCurrentIndex + 1;
        if (nextIndex < mRecordInfoList.size()) {
            setCurrentTime(mRecordInfoList.get(nextIndex).getStartTime() - mDayStart);
            play(nextIndex, 0);
        } else {
            mCurrentIndex = -1;
            if (mOnControllListener != null) {
                mOnControllListener.onNullVideo();
            }
        }
    }

    /**
     * Local midnight of the given instant.
     */
    private static long dayStartOf(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * The ruler: half a screen of space at both ends, so that 00:00 and 24:00 can reach the centre
     * line; an hour is a sixth of the visible width.
     */
    private class RulerView extends View {
        private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mPlanPaint = new Paint();
        private final Paint mAlarmPaint = new Paint();
        private float mPad;

        RulerView(Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            mLinePaint.setColor(Color.parseColor("#99FFFFFF"));
            mLinePaint.setStrokeWidth(density);
            mTextPaint.setColor(Color.parseColor("#CCFFFFFF"));
            mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mPlanPaint.setColor(Color.parseColor("#661E90FF"));
            mAlarmPaint.setColor(Color.parseColor("#99FF6A00"));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the scroll view's width, which is 0 before layout, so the screen width stands
            // in.
            int visible = CustomerScrollView.this.getWidth();
            if (visible == 0) {
                visible = getResources().getDisplayMetrics().widthPixels;
            }
            mPxPerHour = visible / 6f;
            mPad = visible / 2f;
            // Twenty-four hours plus one visible width, half on each side. For 1080 px: 4320 +
            // 1080 = 5400.
            int width = (int) (mPxPerHour * 24) + visible;
            setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float start = mPad;
            int height = getHeight();
            for (CloudRecordInfo info : mRecordInfoList) {
                // Each bar starts after the padding at its time of day and covers the lower two
                // thirds of the height.
                float left = start + (info.getStartTime() - mDayStart) * mPxPerHour / HOUR_MILLIS;
                float right = left + info.getTimeLen() * mPxPerHour / HOUR_MILLIS;
                // Bars are at least 1 px wide so very short records still show. PLAN_RECORD uses
                // the plan colour and every other type the alarm colour.
                canvas.drawRect(left, height / 3f, Math.max(right, left + 1), height,
                        info.getRecordType() == RecordType.PLAN_RECORD ? mPlanPaint : mAlarmPaint);
            }
            // 49 ticks, one per half hour from 00:00 to 24:00; hour ticks are taller and labelled
            // near the top.
            for (int half = 0; half <= 48; half++) {
                float x = start + half * mPxPerHour / 2;
                boolean hour = half % 2 == 0;
                canvas.drawLine(x, height, x, hour ? height * 2 / 3f : height * 5 / 6f, mLinePaint);
                if (hour) {
                    canvas.drawText(String.format(Locale.US, "%02d:00", half / 2), x, height / 4f, mTextPaint);
                }
            }
        }
    }
}
