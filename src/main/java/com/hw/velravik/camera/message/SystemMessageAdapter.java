/*
 * Binds SystemMessage objects into item_system_message rows. Each row shows the stored icon,
 * title, content and formatted time, then either the share state text or the accept and refuse
 * buttons. The buttons of every row call the one listener with that row's own device and message
 * ids. The list is held by reference, and setData swaps it without redrawing.
 */
package com.hw.velravik.camera.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hw.velravik.camera.R;

import java.util.List;

/**
 * System message rows. Unhandled share offers show accept and refuse buttons; the click reports
 * the device id, the message id and 0 for accept or 1 for refuse.
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.ViewHolder> {
    private List<SystemMessage> messages;
    private OnClickAgreeRefuseListener onClickAgreeRefuseListener;

    public interface OnClickAgreeRefuseListener {
        void onClick(String devId, String id, int agreeRefuse);
    }

    public SystemMessageAdapter(List<SystemMessage> messages) {
        this.messages = messages;
    }

    public void setData(List<SystemMessage> messages) {
        // Only swaps the reference; the rows on screen change after the caller notifies the
        // adapter.
        this.messages = messages;
    }

    public void setOnClickAgreeRefuseListener(OnClickAgreeRefuseListener listener) {
        this.onClickAgreeRefuseListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SystemMessage message = messages.get(position);
        holder.ivIcon.setImageDrawable(message.icon);
        holder.tvTitle.setText(message.title);
        holder.tvContent.setText(message.content);
        // formatDate must return at least two parts; they are shown as the date, a space, then the
        // time.
        String[] dateTime = SystemMessageUtil.formatDate(message.time);
        holder.tvTime.setText(dateTime[0] + " " + dateTime[1]);
        holder.tvState.setText(message.shareMessageState);
        // The state label and the two buttons are never visible together: showAcceptRefuse picks
        // one or the other.
        holder.tvState.setVisibility(message.showAcceptRefuse ? View.GONE : View.VISIBLE);
        holder.btnAgree.setVisibility(message.showAcceptRefuse ? View.VISIBLE : View.GONE);
        holder.btnRefuse.setVisibility(message.showAcceptRefuse ? View.VISIBLE : View.GONE);
        // Each listener captures this row's message, so a click acts on the message bound to the
        // row most recently.
        holder.btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickAgreeRefuseListener != null) {
                    onClickAgreeRefuseListener.onClick(message.devId, message.id, 0);
                }
            }
        });
        holder.btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickAgreeRefuseListener != null) {
                    onClickAgreeRefuseListener.onClick(message.devId, message.id, 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null-safe, so the adapter can be built with a null list and filled later through
        // setData.
        return messages == null ? 0 : messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        TextView tvState;
        View btnAgree;
        View btnRefuse;

        ViewHolder(View v) {
            super(v);
            ivIcon = v.findViewById(R.id.iv_sys_msg_icon);
            tvTitle = v.findViewById(R.id.tv_sys_msg_title);
            tvContent = v.findViewById(R.id.tv_sys_msg_content);
            tvTime = v.findViewById(R.id.tv_sys_msg_time);
            tvState = v.findViewById(R.id.tv_sys_msg_state);
            btnAgree = v.findViewById(R.id.btn_sys_msg_agree);
            btnRefuse = v.findViewById(R.id.btn_sys_msg_refuse);
        }
    }
}
