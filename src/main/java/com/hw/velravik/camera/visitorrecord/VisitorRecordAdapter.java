/*
 * Feeds a RecyclerView with watch records. Each row is two TextViews stacked in a vertical
 * LinearLayout built in code, holding the visitor's name and then the formatted start time
 * followed by the device alias. setData swaps the list and rebinds every row, while setDevice only
 * stores the device for later binds.
 */
package com.hw.velravik.camera.visitorrecord;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.ListDeviceWatchInfoResult;
import com.hw.velravik.camera.utils.DateTimeUtil;
import com.hw.velravik.camera.utils.DisplayUtil;

import java.util.List;

/**
 * Who watched the device and when: each row shows the visitor's name above the start time of the
 * visit (given in seconds) and the device's name.
 */
public class VisitorRecordAdapter extends RecyclerView.Adapter<VisitorRecordAdapter.ViewHolder> {
    /**
     * May be null, which getItemCount treats as an empty list.
     */
    private List<ListDeviceWatchInfoResult.WatchInfo> mWatchInfos;
    private Device mDevice;

    public VisitorRecordAdapter(List<ListDeviceWatchInfoResult.WatchInfo> watchInfos) {
        mWatchInfos = watchInfos;
    }

    /**
     * Does not notify the adapter, so rows already bound show the new alias only when they are
     * bound again.
     */
    public void setDevice(Device device) {
        mDevice = device;
    }

    public void setData(List<ListDeviceWatchInfoResult.WatchInfo> watchInfos) {
        mWatchInfos = watchInfos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        // Horizontal padding is 15dp and vertical padding is half of it in pixels, so 45 px at
        // density 3 gives 22 px.
        int padding = DisplayUtil.dp2px(context, 15);
        item.setPadding(padding, padding / 2, padding, padding / 2);
        // RecyclerView.LayoutParams make the row fill the list's width and wrap its two lines.
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView nameTv = new TextView(context);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameTv.setTextColor(Color.parseColor("#333333"));
        TextView timeTv = new TextView(context);
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        timeTv.setTextColor(Color.parseColor("#999999"));
        item.addView(nameTv);
        item.addView(timeTv);
        return new ViewHolder(item, nameTv, timeTv);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ListDeviceWatchInfoResult.WatchInfo info = mWatchInfos.get(position);
        holder.nameTv.setText(info.getLike_name());
        // The start time is in seconds, and multiplying by 1000L turns it into milliseconds in
        // long arithmetic.
        String time = DateTimeUtil.getTimeString(info.getWh_start_time() * 1000L, "yyyy-MM-dd HH:mm");
        // Without a device only the time is shown. Otherwise two spaces separate the time and the
        // alias.
        holder.timeTv.setText(mDevice != null ? time + "  " + mDevice.getAlias() : time);
    }

    @Override
    public int getItemCount() {
        return mWatchInfos == null ? 0 : mWatchInfos.size();
    }

    /**
     * Keeps references to the two TextViews so that binding needs no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView timeTv;

        ViewHolder(LinearLayout itemView, TextView nameTv, TextView timeTv) {
            super(itemView);
            this.nameTv = nameTv;
            this.timeTv = timeTv;
        }
    }
}
