/*
 * Backs a RecyclerView list of devices, with one row per device showing its alias, its photo and
 * who it is shared with. In normal mode a row tap is passed on by position; in modify mode each
 * row carries a checkbox for choosing devices. updateData replaces the device list and the share
 * map keyed by device id together, and every listed device is looked up in that map, so the two
 * must match. The chosen ids are kept in mToShareDevIds. setStatus, cancelAllSelect, allSelect and
 * the checkboxes change that list, and each change reports the new count to the size listener.
 */
package com.hw.velravik.camera.share.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.module.BaseApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.share.ShareUtil;
import com.hw.velravik.camera.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SharedDeviceMainAdapter extends RecyclerView.Adapter<SharedDeviceMainAdapter.ShareDeviceViewHolder> {

    /**
     * Sets the row order; every position given to a listener or a click handler indexes into this
     * list.
     */
    private List<Device> mDevList = new ArrayList<>();
    /**
     * Holds share info keyed by device id, read for each bound row and by allSelect.
     */
    private HashMap<String, ShareItem> mShareUserInfoMap = new HashMap<>();
    /**
     * Mode values for setStatus; onBindViewHolder gives any value other than TYPE_NORMAL the
     * modify layout.
     */
    public static final int TYPE_MODIFY = 0x001;
    public static final int TYPE_NORMAL = 0x000;
    private int mMode = TYPE_NORMAL;
    private Context mContext;

    public SharedDeviceMainAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies both inputs into the adapter's own containers, so later changes to the caller's list
     * or map do not show until the next call. notifyDataSetChanged then rebinds every row.
     */
    public void updateData(List<Device> data, HashMap<String, ShareItem> sharedItems) {
        mDevList.clear();
        mDevList.addAll(data);
        mShareUserInfoMap.clear();
        mShareUserInfoMap.putAll(sharedItems);
        this.notifyDataSetChanged();
    }

    /**
     * Changing the mode always empties the selection first and reports size 0, so ticks from an
     * earlier modify session never carry over.
     */
    public void setStatus(int status) {
        mToShareDevIds.clear();
        if (onDeviceSelectedSizeListener != null) {
            onDeviceSelectedSizeListener.onSelectSize(mToShareDevIds.size());
        }
        mMode = status;
        this.notifyDataSetChanged();
    }

    public void cancelAllSelect() {
        mToShareDevIds.clear();
        if (onDeviceSelectedSizeListener != null) {
            onDeviceSelectedSizeListener.onSelectSize(mToShareDevIds.size());
        }
        this.notifyDataSetChanged();
    }

    /**
     * Rebuilds the selection from scratch, taking each device whose effective share count is below
     * ShareUtil.MAX_SHARE_USER. For example, with a limit of 3 a device at 3 is skipped and one at
     * 2 is taken. The reported size counts the devices taken, not the list size.
     */
    public void allSelect() {
        mToShareDevIds.clear();
        for (Device device : mDevList) {
            boolean isFull = mShareUserInfoMap.get(device.getDeviceId()).getEffectiveCount() >= ShareUtil.MAX_SHARE_USER;
            if (!isFull) {
                mToShareDevIds.add(device.getDeviceId());
            }
        }
        if (onDeviceSelectedSizeListener != null) {
            onDeviceSelectedSizeListener.onSelectSize(mToShareDevIds.size());
        }
        this.notifyDataSetChanged();
    }

    @Override
    public ShareDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shared_device, parent, false);
        return new ShareDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShareDeviceViewHolder holder, final int position) {
        final Device device = mDevList.get(position);
        final ShareItem shareItem = mShareUserInfoMap.get(device.getDeviceId());
        String shareString = shareItem.getShareUsers();
        holder.tvDevAlias.setText(device.getAlias());
        Glide.with(mContext).load(device.getPhotoUrl()).apply(new RequestOptions().dontAnimate()
                .dontTransform().error(R.drawable.default_product).placeholder(R.drawable.default_product)).into(holder.ivDeviceIcon);
        // An empty or null share string shows the not-shared text; otherwise the share string is
        // appended to the shared-to prefix.
        if (TextUtils.isEmpty(shareString)) {
            holder.tvSharedContent.setText(mContext.getString(R.string.not_shared));
        } else {
            holder.tvSharedContent.setText(mContext.getString(R.string.has_shared_to) + shareString);
        }
        if (mMode == TYPE_NORMAL) {
            //正常模式
            holder.ivNextArrow.setVisibility(View.VISIBLE);
            holder.ivNextArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //do nothing.
                }
            });
            holder.ivCheckBtn.setVisibility(View.GONE);
            // A row tap is passed on only in normal mode, with the bound position. The item
            // listener must be set before rows are tapped in this mode.
            holder.rlItemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemSelectListener.onSelect(position);
                }
            });
        } else {
            //修改模式
            holder.ivNextArrow.setVisibility(View.GONE);
            // A device at or above the share limit gets no checkbox and cannot be ticked from this
            // row.
            boolean isFull = shareItem.getEffectiveCount() >= ShareUtil.MAX_SHARE_USER;
            holder.ivCheckBtn.setVisibility(isFull ? View.GONE : View.VISIBLE);
            // The old listener is detached before the checked state is set. A recycled holder
            // still carries the listener of an earlier row, and setChecked would otherwise add or
            // remove that row's id.
            holder.ivCheckBtn.setOnCheckedChangeListener(null);
            // The checked state is taken from mToShareDevIds rather than from the view, so
            // recycled rows show the right state.
            if (mToShareDevIds.contains(device.getDeviceId())) {
                holder.ivCheckBtn.setChecked(true);
            } else {
                holder.ivCheckBtn.setChecked(false);
            }
            holder.ivCheckBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Adding on check and removing on uncheck keeps the list in step with the
                    // boxes; the id is found through the position captured at bind time.
                    if (isChecked) {
                        mToShareDevIds.add(mDevList.get(position).getDeviceId());
                        if (onDeviceSelectedSizeListener != null) {
                            onDeviceSelectedSizeListener.onSelectSize(mToShareDevIds.size());
                        }
                    } else {
                        mToShareDevIds.remove(mDevList.get(position).getDeviceId());
                        if (onDeviceSelectedSizeListener != null) {
                            onDeviceSelectedSizeListener.onSelectSize(mToShareDevIds.size());
                        }
                    }
                }
            });
            // Tapping the row of a full device shows a toast instead. Otherwise the tap goes
            // through performClick, which toggles the checkbox so that its listener updates the
            // selection.
            holder.rlItemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isFull) {
                        ToastUtil.showToast(BaseApplication.mContext
                                , R.string.share_info_manage);
                    } else {
                        holder.ivCheckBtn.performClick();
                    }
                }
            });
        }
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, through the matching generated
     * binding class.
     */
    class ShareDeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item_content)
        RelativeLayout rlItemContent;
        @BindView(R.id.iv_device_icon)
        ImageView ivDeviceIcon;
        @BindView(R.id.tv_dev_alias)
        TextView tvDevAlias;
        @BindView(R.id.tv_shared_content)
        TextView tvSharedContent;
        @BindView(R.id.iv_next_arrow)
        ImageView ivNextArrow;
        @BindView(R.id.check_btn)
        CheckBox ivCheckBtn;

        public ShareDeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemSelectListener onItemSelectListener;
    private OnDeviceSelectedSizeListener onDeviceSelectedSizeListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public void setOnDeviceSelectedSizeListener(OnDeviceSelectedSizeListener onDeviceSelectedSizeListener) {
        this.onDeviceSelectedSizeListener = onDeviceSelectedSizeListener;
    }

    public interface OnItemSelectListener {
        void onSelect(int position);
    }

    public interface OnDeviceSelectedSizeListener {
        void onSelectSize(int size);
    }

    @Override
    public int getItemCount() {
        return mDevList.size();
    }

    private List<String> mToShareDevIds = new ArrayList<>();

    /**
     * Returns the adapter's own list, not a copy, so callers see later selection changes, and any
     * change a caller makes alters the selection.
     */
    public List<String> getSelectedDevIds() {
        return mToShareDevIds;
    }
}
