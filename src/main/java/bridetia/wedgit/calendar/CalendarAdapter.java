/*
 * Shows a list of WrapDate entries as calendar rows in a RecyclerView and moves the SELECTED state
 * between rows on tap. onBindViewHolder stores each row's position as the view tag and styles the
 * row by its state. The click listener made in onCreateViewHolder reads that tag, clears the old
 * row, marks the tapped one and reports its date to the registered listener. Binding and clicks
 * share mSelectedIndex, which is set when a SELECTED row is bound.
 */
package bridetia.wedgit.calendar;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.module.BaseApplication;

import com.huawei.ipc_honor.R;

import java.util.Calendar;
import java.util.List;

import video.constant.MediaDataType;

/**
 * Fun: RecyclerView 的Adapter
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarHolder>{
    /**
     * Holds the three views of one row, looked up once when the row view is created, and restyles
     * them for each WrapDate bound.
     */
    public class CalendarHolder extends RecyclerView.ViewHolder {
        private TextView mTvWeek; //日期星期几
        private TextView mTvDate; //数字日期几号
        private View mDot;

        public CalendarHolder(View itemView) {
            super(itemView);
            mTvWeek = (TextView) itemView.findViewById(R.id.tv_week);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mDot = itemView.findViewById(R.id.view_dot);
        }

        /**
         * The top label shows the month name on the first of a month and the weekday otherwise; a
         * date on the 1st with Calendar.MONTH 0 shows the calendar_january string. Each branch
         * sets every color, background and dot visibility, because recycled views keep whatever
         * the previous row set.
         */
        public void bindData(WrapDate date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date.getDate());
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (1 == day) {
                mTvWeek.setText(TimeDateUtils.getMonthDesc(BaseApplication.mContext, calendar.get(Calendar.MONTH)));
            } else {
                mTvWeek.setText(TimeDateUtils.getWeekDesc(BaseApplication.mContext, calendar.get(Calendar.DAY_OF_WEEK)));
            }
            mTvDate.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            if (date.getSelectedState() == SelectedState.SELECTED) {
                // The selection index is learned here. indexOf goes through WrapDate.equals, which
                // matches date and state, so it finds the first entry equal to this one.
                mSelectedIndex = mDates.indexOf(date);
                mTvWeek.setTextColor(Color.parseColor("#000000"));
                mTvDate.setTextColor(Color.parseColor("#ffffff"));
                mTvDate.setBackgroundDrawable(getDateSelectedBackground());
                mDot.setVisibility(View.GONE);
            } else if (date.getSelectedState() == SelectedState.SELECTABLE) {
                mTvWeek.setTextColor(Color.parseColor("#000000"));
                mTvDate.setTextColor(Color.parseColor("#000000"));
                mTvDate.setBackgroundDrawable(null);
                // For SD_RECORD data the dot stays hidden whatever hasRecord says; otherwise it
                // shows only for a SELECTABLE date that has a record.
                if (mDataType == MediaDataType.SD_RECORD) {
                    mDot.setVisibility(View.GONE);
                } else {
                    if(date.hasRecord()) {
                        mDot.setVisibility(View.VISIBLE);
                    } else {
                        mDot.setVisibility(View.GONE);
                    }
                }
            } else {
                // UNSELECTABLE rows get the plain style, with no background and no dot.
                mTvWeek.setTextColor(Color.parseColor("#000000"));
                mTvDate.setTextColor(Color.parseColor("#000000"));
                mTvDate.setBackgroundDrawable(null);
                mDot.setVisibility(View.GONE);
            }
        }

        /**
         * Builds a new oval in the selection color each time a selected row is bound.
         */
        private ShapeDrawable getDateSelectedBackground() {
            // 椭圆形背景
            ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
            drawable.getPaint().setColor(Color.parseColor("#FF5757"));
            return drawable;
        }

        private ShapeDrawable getDotBackground() {
            // 椭圆形背景
            ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
            drawable.getPaint().setColor(Color.parseColor("#FF3434"));
            return drawable;
        }
    }

    private OnDateSelectedListener mDateSelectedListener;
    private List<WrapDate> mDates;
    private final MediaDataType mDataType;

    /**
     * Adapter position of the row last bound as SELECTED. A value of -1 means none is known, so a
     * click has no old row to clear.
     */
    private int mSelectedIndex = - 1;


    /**
     * Keeps the caller's list reference, so the state changes made on click are visible to whoever
     * holds the same list.
     */
    public CalendarAdapter(List<WrapDate> dates, MediaDataType dataType) {
        this.mDates = dates;
        this.mDataType = dataType;
    }

    public List<WrapDate> getWrapDates() {
        return mDates;
    }


    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mDateSelectedListener = listener;
    }

    @Override
    public CalendarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.calendar_recyclerview_item, parent, false);
        // One listener is made per created view. The row it acts on is not fixed here but read
        // from the tag at click time, because recycled views are rebound to other positions.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, clicks do nothing and the selection does not move.
                if (mDateSelectedListener != null) {
                    WrapDate date = mDates.get((int) v.getTag());
                    // The old row is cleared before the new one is marked. A tapped row that is
                    // neither SELECTED nor SELECTABLE is ignored.
                    if (date.getSelectedState() != SelectedState.SELECTED
                            && date.getSelectedState() != SelectedState.SELECTABLE) {
                        return;
                    }
                    // Example: row 3 was bound as SELECTED, so mSelectedIndex is 3. Tapping row 5
                    // sets row 3 to SELECTABLE and row 5 to SELECTED and refreshes both. When row
                    // 5 is rebound, mSelectedIndex becomes 5.
                    if (mSelectedIndex != - 1) {
                        mDates.get(mSelectedIndex).setSelectedState(SelectedState.SELECTABLE);
                        notifyItemChanged(mSelectedIndex);
                    }
                    date.setSelectedState(SelectedState.SELECTED);
                    notifyItemChanged(((Integer) v.getTag()).intValue());
                    mDateSelectedListener.onDateSelected(date.getDate());
                }
            }
        });
        return new CalendarHolder(view);
    }

    @Override
    public void onBindViewHolder(CalendarHolder holder, int position) {
        WrapDate date = mDates.get(position);
        // The click listener reads this tag, so it is refreshed on every bind to match the data
        // now shown.
        holder.itemView.setTag(position);
        holder.bindData(date);
    }

    @Override
    public int getItemCount() {
        return mDates.size();
    }
}
