/*
 * Shows the cloud recording state of every cached device that DeviceHelper.isMyDevice accepts, one
 * row per device. Each onResume rebuilds that device list from DeviceCache and either shows the
 * empty view at once or shows loading and hands the list to the presenter. The presenter answers
 * through onShowCloudState, which refills mCloudInfos, and then through onShowCloudStateComplete
 * or onLoadCloudStateFailed, which hide the loading. The inner adapter reads mCloudInfos directly,
 * so the activity and adapter share one list. Each row turns the state into a label with
 * getStateText, and a tap opens the recordings screen for that device id.
 */
package com.hw.velravik.camera.cloud;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.module.BaseActivity;

import bridetia.CloudSdRecordActivity;
import bridetia.constant.CloudDetailState;
import bridetia.entity.DeviceCloudInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.cloud.presenter.CloudStatePresenterImpl;
import com.hw.velravik.camera.cloud.presenter.ICloudStatePresenter;
import com.hw.velravik.camera.cloud.view.ICloudStateView;
import com.hw.velravik.camera.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud recording service of each of the user's devices; a row opens that device's recordings.
 */
public class CloudListActivity extends BaseActivity implements ICloudStateView {

    private RecyclerView mRecyclerView;
    private View mEmptyView;
    /**
     * Shared by the presenter callbacks and the adapter. It is final and changed in place so the
     * adapter always reads the current contents, and each change is followed by
     * notifyDataSetChanged.
     */
    private final List<DeviceCloudInfo> mCloudInfos = new ArrayList<>();
    private CloudAdapter mAdapter;
    private ICloudStatePresenter mPresenter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CloudListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.cloud_service), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_cloud_list);
        mEmptyView = findViewById(R.id.empty_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CloudAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Made after the adapter exists, because its callbacks refresh the adapter.
        mPresenter = new CloudStatePresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so devices added or removed while the user was on another
        // screen show up when they come back.
        List<Device> myDevices = new ArrayList<>();
        for (Device device : DeviceCache.getInstance().getAllDevices()) {
            if (DeviceHelper.isMyDevice(device)) {
                myDevices.add(device);
            }
        }
        // With no own devices the presenter is not called. Old rows are cleared and the empty view
        // shown, and loading is never shown, so nothing has to hide it.
        if (myDevices.isEmpty()) {
            mCloudInfos.clear();
            mAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        // Loading stays up until onShowCloudStateComplete or onLoadCloudStateFailed hides it;
        // onShowCloudState does not hide it.
        showLoading();
        mPresenter.loadCloudState(myDevices);
    }

    @Override
    public void onShowCloudState(List<DeviceCloudInfo> deviceCloudInfos) {
        // A null result is handled like an empty one, so the empty view is shown.
        mCloudInfos.clear();
        if (deviceCloudInfos != null) {
            mCloudInfos.addAll(deviceCloudInfos);
        }
        mEmptyView.setVisibility(mCloudInfos.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadCloudStateFailed(String error) {
        // On failure the previous rows and empty-view state are left as they were; only the
        // loading is hidden and the message toasted.
        hideLoading();
        ToastUtil.showToast(this, error);
    }

    @Override
    public void onShowCloudStateComplete() {
        hideLoading();
    }

    /**
     * Null and any state not listed, through default, fall back to the "not open" label.
     */
    private static int getStateText(CloudDetailState state) {
        if (state == null) {
            return R.string.cloud_state_not_open;
        }
        switch (state) {
            case OPENED_NORMAL:
                return R.string.cloud_state_opened;
            case NEAR_EXPIRE:
                return R.string.cloud_state_near_expire;
            case HAS_EXPIRED:
                return R.string.cloud_state_expired;
            case NOT_SUPPORT:
                return R.string.cloud_state_not_support;
            default:
                return R.string.cloud_state_not_open;
        }
    }

    private class CloudAdapter extends RecyclerView.Adapter<CloudAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cloud_device, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Kept final so the click listener below opens the device bound at this position, even
            // after the holder is reused.
            final DeviceCloudInfo info = mCloudInfos.get(position);
            Device device = info.getDevice();
            // When the info has no Device, the row shows the raw device id instead of an alias.
            holder.tvAlias.setText(device != null ? device.getAlias() : info.getDeviceId());
            // With no Device a null url is loaded. Placeholder and error are both default_product,
            // so rows without a photo show that image.
            Glide.with(CloudListActivity.this).load(device != null ? device.getPhotoUrl() : null)
                    .apply(new RequestOptions().error(R.drawable.default_product).placeholder(R.drawable.default_product))
                    .into(holder.ivLogo);
            holder.tvState.setText(getStateText(info.getCloudState()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens by device id rather than Device, so rows whose Device is null still
                    // open.
                    CloudSdRecordActivity.startActivity(CloudListActivity.this, info.getDeviceId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCloudInfos.size();
        }

        /**
         * Looks up the row's three views once at creation, so binding does not search the layout
         * again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivLogo;
            TextView tvAlias;
            TextView tvState;

            ViewHolder(View v) {
                super(v);
                ivLogo = v.findViewById(R.id.iv_dev_logo);
                tvAlias = v.findViewById(R.id.tv_dev_alias);
                tvState = v.findViewById(R.id.tv_cloud_state);
            }
        }
    }
}
