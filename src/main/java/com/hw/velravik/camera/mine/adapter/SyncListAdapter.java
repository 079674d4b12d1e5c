package com.hw.velravik.camera.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's video devices with a button that syncs a device to Hilink or cancels the sync.
 */
public class SyncListAdapter extends RecyclerView.Adapter<SyncListAdapter.ViewHolder> {
    private final Context mContext;
    private final List<Device> mDevices = new ArrayList<>();
    private OnSyncButtonClickListener mListener;

    public SyncListAdapter(Context context) {
        mContext = context;
    }

    public void updateData(List<Device> devices) {
        mDevices.clear();
        if (devices != null) {
            mDevices.addAll(devices);
        }
        notifyDataSetChanged();
    }

    public void setOnSyncClickListener(OnSyncButtonClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_sync_device, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Device device = mDevices.get(position);
        holder.tvAlias.setText(device.getAlias());
        Glide.with(mContext).load(device.getPhotoUrl()).apply(new RequestOptions().dontAnimate()
                .error(R.drawable.default_product).placeholder(R.drawable.default_product))
                .into(holder.ivLogo);
        holder.btnSync.setText(device.isSyncedToHilink() ? R.string.sync_cancel : R.string.sync_to_hilink);
        holder.btnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSyncButtonClickListener(device.getDeviceId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDevices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvAlias;
        Button btnSync;

        ViewHolder(View v) {
            super(v);
            ivLogo = v.findViewById(R.id.iv_dev_logo);
            tvAlias = v.findViewById(R.id.tv_dev_alias);
            btnSync = v.findViewById(R.id.btn_sync);
        }
    }
}
