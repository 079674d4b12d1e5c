package com.hw.velravik.camera.mine;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hw.velravik.camera.utils.DisplayUtil;

/**
 * Devices this account is signed in on. The app knows only its own sign-in, so the list holds
 * this phone.
 */
public class LoginDeviceAdapter extends RecyclerView.Adapter<LoginDeviceAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dp2px(parent.getContext(), 56)));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(DisplayUtil.dp2px(parent.getContext(), 15), 0, 0, 0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#333333"));
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(Build.MANUFACTURER + " " + Build.MODEL + "（本机）");
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
