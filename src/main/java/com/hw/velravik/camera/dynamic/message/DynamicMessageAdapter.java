/*
 * Binds each DynamicMessage, converted to a PushMsg, into a warning-message row. A row shows the
 * date and time, a title and icon chosen by WarningMessage, and a thumbnail. Thumbnails come only
 * from the BitmapLoader memory cache; a miss, or loading switched off, shows the default picture.
 * The caller's list is kept by reference, so the caller changes it and then notifies the adapter.
 * A click on a row body reports the view and its bound position to the listener.
 */
package com.hw.velravik.camera.dynamic.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velravik.sdk.dynamic.DynamicMessage;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.dynamic.messagenew.model.WarningMessage;
import com.hw.velravik.camera.thumbnail.BitmapLoader;
import com.hw.velravik.camera.utils.DateTimeUtil;

import java.util.List;

/**
 * Rows of the merged messages of one device, in the warning message row layout. Each thumbnail
 * view is tagged with its pushId so a finished download can find it.
 */
public class DynamicMessageAdapter extends RecyclerView.Adapter<DynamicMessageAdapter.ViewHolder> {
    private final Context context;
    /**
     * The very list object passed in, not a copy; it may be null, which getItemCount treats as
     * empty.
     */
    private final List<DynamicMessage> messages;
    private final BitmapLoader bitmapLoader;
    /**
     * Starts true, so rows read the cache until setShouldLoadBitmap(false) is called.
     */
    private boolean shouldLoadBitmap = true;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public DynamicMessageAdapter(Context context, List<DynamicMessage> messages) {
        this.context = context;
        this.messages = messages;
        this.bitmapLoader = BitmapLoader.getInstance(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** While false, rows show the default picture instead of reading the thumbnail cache. */
    public void setShouldLoadBitmap(boolean shouldLoadBitmap) {
        this.shouldLoadBitmap = shouldLoadBitmap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_warning_message_recyclerview, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        DynamicMessage message = messages.get(position);
        PushMsg pushMsg = message.castToPushMsg();
        // The pattern puts a dash between date and time, so splitting on it gives the date at
        // index 0 and the time at index 1.
        String[] dateTime = DateTimeUtil.getTimeString(message.createTime, "yyyy/MM/dd-HH:mm").split("-");
        // Only the first row shows its date above the time; later rows show the time alone.
        holder.tvDate.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.tvDate.setText(dateTime[0]);
        holder.tvTime.setText(dateTime[1]);
        holder.tvTitle.setText(WarningMessage.getWarnMsgDesc(pushMsg));
        holder.ivIcon.setImageResource(WarningMessage.getWarnMsgIconId(pushMsg));
        // Cleared on each bind because a recycled row may still hold text from an earlier message.
        holder.tvChannel.setText("");
        // Set before the cache lookup, so the tag always names the message this row now shows,
        // even when the default picture is used.
        holder.ivThumb.setTag(message.pushId);
        Bitmap bitmap = shouldLoadBitmap ? bitmapLoader.getBitmapFromMemoryCache(message.pushId) : null;
        if (bitmap != null) {
            holder.ivThumb.setImageBitmap(bitmap);
        } else {
            holder.ivThumb.setImageResource(R.drawable.messages_default_diagram);
        }
        holder.rlBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position the row had when it was bound.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvTime;
        TextView tvTitle;
        TextView tvChannel;
        ImageView ivIcon;
        ImageView ivThumb;
        View rlBody;

        ViewHolder(View v) {
            super(v);
            tvDate = v.findViewById(R.id.tv_item_date);
            tvTime = v.findViewById(R.id.tv_item_time);
            tvTitle = v.findViewById(R.id.tv_item_msg_title);
            tvChannel = v.findViewById(R.id.tv_channel);
            ivIcon = v.findViewById(R.id.iv_item_msg_icon);
            ivThumb = v.findViewById(R.id.iv_item_snapshot);
            rlBody = v.findViewById(R.id.rl_item_body);
        }
    }
}
