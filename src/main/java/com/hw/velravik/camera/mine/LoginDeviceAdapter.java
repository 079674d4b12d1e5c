/*
 * Requests this account's sign-in records each time the adapter is attached to a list, on an io
 * thread, and handles the result on the main thread. The result replaces the record list and
 * redraws it. An error is only logged and the rows stay as they were, which is empty before the
 * first success. Each row is a plain text view with the device name. A suffix marks the record
 * whose terminal id equals this app's device id.
 */
package com.hw.velravik.camera.mine;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hw.velravik.camera.utils.DisplayUtil;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetAllDeviceRecordResponse;
import com.velravik.sdk.platform.result.v5.thirdlogin.GetAllDeviceRecordResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.utils.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Devices this account is signed in on, as the cloud records them (getAllDeviceRecord), loaded
 * when the list shows the adapter; this phone is marked.
 */
public class LoginDeviceAdapter extends RecyclerView.Adapter<LoginDeviceAdapter.ViewHolder> {
    private static final String TAG = "LoginDeviceAdapter";

    /**
     * Starts empty so getItemCount works before the request returns.
     */
    private List<GetAllDeviceRecordResponse.Body> records = new ArrayList<>();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Runs again on every attach, so attaching the adapter anew refreshes the list.
        AccountService.getService().getAllDeviceRecord()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetAllDeviceRecordResult>() {
                    @Override
                    public void call(GetAllDeviceRecordResult result) {
                        // Replaced on the main thread, the same thread that binds rows, so a bind
                        // never sees the list change under it.
                        records = result.getDeviceRecords();
                        notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // No retry and nothing shown to the user; the list keeps its previous
                        // contents.
                        Log.e(TAG, "getAllDeviceRecord", throwable);
                    }
                });
    }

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
        GetAllDeviceRecordResponse.Body record = records.get(position);
        // Records are matched to this phone by terminal id, not by device name.
        boolean thisPhone = PhoneUtil.getAppDid().equals(record.terminal_device_id);
        holder.textView.setText(record.terminal_device_name + (thisPhone ? " (this phone)" : ""));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
