/*
 * Shows a list of devices, each as a cached thumbnail with its alias, in a RecyclerView.
 * updateData replaces the whole list and redraws it. Binding each row sets its look from the
 * bean's selected flag. A tap on the name label reports that row's device id to the single
 * registered OnItemClickListener.
 */
package video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velravik.localfile.util.FileUtils;
import com.huawei.ipc_honor.R;

import java.util.ArrayList;
import java.util.List;

import video.bean.DeviceInnerBean;

public class DeviceItemAdapter extends RecyclerView.Adapter<DeviceItemAdapter.ItemHolder> {

    private LayoutInflater mLayoutInflater;
    private List<DeviceInnerBean> mDeviceInnerBeans = new ArrayList<>();
    private Context mContext;

    public DeviceItemAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until the next updateData call.
     */
    public void updateData(List<DeviceInnerBean> deviceInnerBeans) {
        mDeviceInnerBeans.clear();
        mDeviceInnerBeans.addAll(deviceInnerBeans);

        notifyDataSetChanged();
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_ipc_inner, parent, false);
        ItemHolder holder = new ItemHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final DeviceInnerBean deviceInnerBean = mDeviceInnerBeans.get(position);
        holder.mName.setText(deviceInnerBean.getDeviceAlias());

        String storePicPath = FileUtils.getStorePicPath(mContext, deviceInnerBean.getDeviceId(), 0);
        Glide.with(mContext).load("file://" + storePicPath).into(holder.mThumb);

        // Selected rows get the selected frame and a fully transparent name strip. Other rows get
        // the surround frame and a half-transparent black strip behind the name.
        if (deviceInnerBean.isSelected()) {
            holder.itemView.setBackgroundResource(R.drawable.video_list_selected);
            holder.mName.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.video_list_surround);
            holder.mName.setBackgroundColor(Color.parseColor("#80000000"));
        }

        // Only the name label is clickable, not the whole row, and the listener is read at click
        // time, so one set after binding still receives clicks.
        holder.mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(deviceInnerBean.getDeviceId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDeviceInnerBeans.size();
    }

    /**
     * The itemView field here hides the base class field of the same name, though both refer to
     * the view passed in.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_land_thumbnail)
        ImageView mThumb;
        @BindView(R.id.video_land_name)
        TextView mName;
        View itemView;

        ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            // Fills mThumb and mName through the matching binding class, so those fields must not
            // be read before this call.
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String deviceId);
    }
}
