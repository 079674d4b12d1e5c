/*
 * Shows a device filter as one text row per entry: an all-devices row first, then the rows from
 * setData. The chosen row is drawn in blue and the others in dark grey. The selection is held as a
 * device id, so it survives a later setData whenever the same id comes back. A click stores the
 * new id and redraws every row. It then passes the device, or null for the first row, to the
 * listener.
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

import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Device filter of the dynamic list: first row "all devices" (reported as null), then each device.
 */
public class DeviceChooserAdapter extends RecyclerView.Adapter<DeviceChooserAdapter.ViewHolder> {
    private final Context context;
    private final List<Device> devices = new ArrayList<>();
    /**
     * Null means the all-devices row is selected, which is also the state before any click.
     */
    private String selectedDeviceId;
    private OnDeviceChosenListener listener;

    public interface OnDeviceChosenListener {
        void onDeviceChosen(Device device);
    }

    public DeviceChooserAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Device> deviceList) {
        devices.clear();
        if (deviceList != null) {
            devices.addAll(deviceList);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnDeviceChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dptopx(context, 48)));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Row 0 has no device behind it, so every later row is shifted by one: position 3 shows
        // devices.get(2).
        final Device device = position == 0 ? null : devices.get(position - 1);
        String deviceId = device == null ? null : device.getDeviceId();
        holder.textView.setText(device == null
                ? context.getString(R.string.dynamic_all_device) : device.getAlias());
        // Compares ids rather than objects, so a new Device with the same id from a later setData
        // still shows as selected.
        boolean selected = deviceId == null ? selectedDeviceId == null : deviceId.equals(selectedDeviceId);
        holder.textView.setTextColor(selected ? Color.parseColor("#0099ff") : Color.parseColor("#333333"));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDeviceId = device == null ? null : device.getDeviceId();
                // The whole list is redrawn because the previously selected row must lose its
                // highlight too.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onDeviceChosen(device);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the device count for the all-devices row, so an empty or null list still
        // shows one row.
        return devices.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
