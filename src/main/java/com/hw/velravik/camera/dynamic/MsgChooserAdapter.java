/*
 * Shows a list of message types, each labelled by getWarnMsgDesc, and highlights the one last
 * clicked. setData replaces the list and redraws it. A click stores the type, redraws all rows so
 * the old highlight clears, and hands the type to the listener. There is no extra all row, so the
 * row count equals the list size. Nothing is highlighted before a click unless the list holds a
 * null entry.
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

import base.module.BaseApplication;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Message type filter of the dynamic list.
 */
public class MsgChooserAdapter extends RecyclerView.Adapter<MsgChooserAdapter.ViewHolder> {
    private final Context context;
    private final List<PushMsgType> msgTypes = new ArrayList<>();
    /**
     * Null until a row is clicked; compared with == since each enum constant is a single instance.
     */
    private PushMsgType selectedType;
    private OnMsgChosenListener listener;

    public interface OnMsgChosenListener {
        void onMsgChosen(PushMsgType msgType);
    }

    public MsgChooserAdapter(Context context) {
        this.context = context;
    }

    /** Label of a message type in the filter bar and in the chooser. */
    public static String getWarnMsgDesc(PushMsgType msgType) {
        // The label is read through the application context, so this static method works without
        // an adapter or its context.
        int resId;
        // Null and every type without its own case below fall back to the warn_message_other
        // label.
        if (msgType == null) {
            resId = R.string.warn_message_other;
        } else {
            switch (msgType) {
                case MOTION:
                    resId = R.string.warn_message_motion;
                    break;
                case VOICEDET_BABYCRY:
                    resId = R.string.message_des_cry_detect_msg;
                    break;
                case HUMAN_DETECTG:
                    resId = R.string.message_des_human_detect;
                    break;
                case CALL:
                    resId = R.string.dynamic_msg_call;
                    break;
                case VIDEO_AUDIO_MSG:
                    resId = R.string.message_des_video_msg;
                    break;
                default:
                    resId = R.string.warn_message_other;
            }
        }
        return BaseApplication.get().getString(resId);
    }

    public void setData(List<PushMsgType> types) {
        msgTypes.clear();
        if (types != null) {
            msgTypes.addAll(types);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnMsgChosenListener listener) {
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
        final PushMsgType type = msgTypes.get(position);
        holder.textView.setText(getWarnMsgDesc(type));
        // A null entry matches the initial null selection, so it starts highlighted and is
        // labelled as other.
        holder.textView.setTextColor(type == selectedType ? Color.parseColor("#0099ff") : Color.parseColor("#333333"));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = type;
                // Every row is redrawn because the earlier choice may sit on any of them.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onMsgChosen(type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return msgTypes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
