/*
 * Wraps a CustomerScrollView, inflated from a layout, as a timeline for recorded video. Callers
 * drive the scroll view through the delegating methods: the record list, scrolling, play rate,
 * orientation and teardown. The scroll view reports the selected time back through onScrollToTime,
 * which posts it on the UI thread into a TextView supplied by the caller. The scroll view is also
 * the listener for play and stop confirmations. setTimeTextView must be called before setDate,
 * getTime or the show and hide methods, because those use mTimeTv without a null check.
 */
package bridetia.wedgit.timeline;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bridetia.wedgit.timeline.callback.OnControllListener;
import bridetia.wedgit.timeline.callback.OnScrollToTimeListener;
import bridetia.wedgit.timeline.callback.OnVideoStateOkListener;

import com.huawei.ipc_honor.R;

import java.util.ArrayList;

import video.bean.CloudRecordInfo;

/*
 * 类说明：时间轴自定义实现类
 */
public class TimeLineView extends RelativeLayout implements OnScrollToTimeListener {
    private Context mContext = null;

    /**
     * Set once in initView. It does the actual timeline work and is also registered as the
     * video-state listener.
     */
    private CustomerScrollView mScrollView;

    private String mDate;

    /**
     * Null until setTimeTextView is called; only onScrollToTime guards against that.
     */
    private TextView mTimeTv;

    private OnVideoStateOkListener onVideoStateOkListener;

    public CustomerScrollView getScrollView(){
        return mScrollView;
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TimeLineView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        this.setBackgroundColor(this.getResources().getColor(R.color.transparent));
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so that this layout's params are applied, then attached
        // explicitly by addView.
        View mTouchItem = mInflater.inflate(R.layout.time_line_view, this, false);
        mScrollView = (CustomerScrollView) mTouchItem.findViewById(R.id.scrollview);
        addView(mTouchItem);
        mScrollView.setOnscrollToTimeListener(this);
        // The scroll view is registered here because it implements OnVideoStateOkListener, so
        // videoPlayOk and videoStopOk reach it.
        setOnVideoStateOkListener(mScrollView);
    }

    private void setOnVideoStateOkListener(OnVideoStateOkListener onVideoStateOkListener) {
        this.onVideoStateOkListener = onVideoStateOkListener;
    }

    public void videoPlayOk() {
        if(onVideoStateOkListener != null) {
            onVideoStateOkListener.onPlayOk();
        }
    }

    public void videoStopOk() {

        if(onVideoStateOkListener != null) {
            onVideoStateOkListener.onStopOk();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * The scroll callback may arrive off the main thread, so the text update is posted. The cast
     * requires mContext to be an Activity; any other Context throws ClassCastException.
     */
    @Override
    public void onScrollToTime(final String selectTime) {

        ((Activity) mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mTimeTv != null) {
                    mTimeTv.setText(selectTime);
                }
            }
        });
    }

    public void setTimeTextView(TextView timeText) {
        this.mTimeTv = timeText;
    }

    /**
     * Builds a zero-padded date string, then resets the timeline. The month is appended as given,
     * with no 0- or 1-based conversion. For example, month 3 and day 9 give "-03-09", while month
     * 12 stays "12".
     */
    public void setDate(int year, int month, int day) {
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append("-");
        if (month < 10)
            sb.append(0);
        sb.append(month);
        sb.append("-");
        if (day < 10)
            sb.append(0);
        sb.append(day);

        mDate = sb.toString();
        initTimeLine();
    }

    public CharSequence getTime() {
        return mTimeTv.getText();
    }

    /**
     * The label is reset first, then the scroll state, and finally the horizontal offset goes back
     * to 0 while the current vertical offset is kept.
     */
    private void initTimeLine() {
        mTimeTv.setText("00:00:00");
        mScrollView.initScroll();
        mScrollView.scrollTo(0, mScrollView.getScrollY());
    }

    /**
     * The list is handed over before init so that init builds the timeline from the new records.
     */
    public void setRecordInfoList(ArrayList<CloudRecordInfo> recordInfoList) {
        mScrollView.setRecordInfoList(recordInfoList);
        mScrollView.init();
    }

    public void setOnControllListener(OnControllListener onControllListener) {
        mScrollView.setOnControllListener(onControllListener);
    }

    public void startScroll() {
        mScrollView.startScroll();
    }

    public void scrollToTime(long time) {

        mScrollView.scrollToTime(time);
    }

    public void stopScroll(int state){
        mScrollView.stopScroll(state);
    }

    public void setCanScroll(boolean canScroll){
        mScrollView.setCanScroll(canScroll);
    }

    public void setPlayRate(double rate){
        mScrollView.setPlayRate(rate);
    }

    public void hideTimeTv() {
        mTimeTv.setVisibility(View.INVISIBLE);
    }

    public void showTimeTv() {
        mTimeTv.setVisibility(View.VISIBLE);
    }

    public void horizontal(){
        mScrollView.horizontal();
    }

    public void vertical(){
        mScrollView.vertical();
    }

    public void destory(){
        mScrollView.destory();
    }

}
