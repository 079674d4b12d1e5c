/*
 * Keeps its own list of the days, so later changes to the caller's list don't show until setData
 * is called again. A row is selected when selectedDate lies in (dayEnd − 24 h, dayEnd]. Tapping a
 * row makes that day's end the new selection, redraws every row and passes the same end time to
 * the listener.
 */
package com.hw.velravik.camera.dynamic;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velravik.sdk.platform.entity.v5.MsgFlagEntity;
import com.hw.velravik.camera.account.DensityUtil;
import com.hw.velravik.camera.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Days of the dynamic list, newest first as the presenter gives them. Days with messages (status
 * 1) are shown dark and can be chosen; the day holding the selected time is highlighted.
 */
public class DateChooserAdapter extends RecyclerView.Adapter<DateChooserAdapter.ViewHolder> {
    /**
     * 86,400,000 ms, the width of one day's selection window.
     */
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;
    private final Context context;
    private final List<MsgFlagEntity.MsgFlagDetail> details = new ArrayList<>();
    private long selectedDate;
    private OnDateChosenListener listener;

    public interface OnDateChosenListener {
        void onDateChosen(long selectedDateMs);
    }

    public DateChooserAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MsgFlagEntity.MsgFlagDetail> msgFlagDetails) {
        details.clear();
        // A null list leaves the adapter empty instead of failing.
        if (msgFlagDetails != null) {
            details.addAll(msgFlagDetails);
        }
        notifyDataSetChanged();
    }

    public void setSelectedDate(long selectedDate) {
        this.selectedDate = selectedDate;
        notifyDataSetChanged();
    }

    public void setListener(OnDateChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dptopx(context, 44)));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MsgFlagEntity.MsgFlagDetail detail = details.get(position);
        // day_time is the last millisecond of that day
        final long dayEnd = detail.getDay_time();
        boolean hasMsg = detail.getStatus() == 1;
        // With dayEnd = D, a selection at D − 1 ms falls on this day. A selection at exactly D −
        // 86,400,000 belongs to the day before.
        boolean selected = selectedDate <= dayEnd && selectedDate > dayEnd - DAY_MS;
        holder.textView.setText(DateTimeUtil.getTimeString(dayEnd, "yyyy/MM/dd"));
        // Selection takes priority over colour: a selected day shows blue even if it has no
        // messages.
        if (selected) {
            holder.textView.setTextColor(Color.parseColor("#0099ff"));
        } else {
            holder.textView.setTextColor(hasMsg ? Color.parseColor("#333333") : Color.parseColor("#bbbbbb"));
        }
        // A disabled TextView does not fire its click listener, so days without messages show the
        // listener but can't be tapped.
        holder.textView.setEnabled(hasMsg);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing dayEnd itself keeps the selection inside this day's window.
                selectedDate = dayEnd;
                // Every row is redrawn so the old highlight is cleared as well as the new one set.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onDateChosen(dayEnd);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
