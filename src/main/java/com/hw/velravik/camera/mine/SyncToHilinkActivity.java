/*
 * Shows the user's own video devices in a pull-to-refresh list, where each device can be synced or
 * unsynced with a button. onCreate binds the views and takes a device snapshot, then creates two
 * presenters. Every onResume asks one presenter for sync states and the other for device logos,
 * and both answer through the view callbacks below. The first successful sync-state load creates
 * the adapter and its button listener. Later loads, and the sync and logo callbacks, only refresh
 * that adapter, so any callback that arrives before it exists does nothing.
 */
package com.hw.velravik.camera.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.module.BaseActivity;
import base.module.BaseApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.cloud.presenter.DevLogoPresenterImpl;
import com.hw.velravik.camera.cloud.presenter.IDevLogoPresenter;
import com.hw.velravik.camera.cloud.view.IDevLogoView;
import com.hw.velravik.camera.mine.adapter.OnSyncButtonClickListener;
import com.hw.velravik.camera.mine.adapter.SyncListAdapter;
import com.hw.velravik.camera.mine.presenter.synctohilink.ISyncToHilinkPresenter;
import com.hw.velravik.camera.mine.presenter.synctohilink.SyncToHilinkPresenterImpl;
import com.hw.velravik.camera.mine.view.ISyncToHilinkView;
import com.hw.velravik.camera.utils.DisplayUtil;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 对设备进行同步
 */
public class SyncToHilinkActivity extends BaseActivity implements IDevLogoView,ISyncToHilinkView {

    @BindView(R.id.sl_refresh)
    PullRefreshLayout mSwipeLayout;
    @BindView(R.id.rv_sync_list)
    RecyclerView rvSyncList;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;

    private LinearLayoutManager linearLayoutManager;
    private SyncListAdapter syncListAdapter;

    /**
     * Snapshot of the cached devices, taken once in initData; devices added to the cache later
     * appear only after the activity is recreated.
     */
    private List<Device> mMyVideoDevices;
    private boolean mIsFirstIn = false;
    private IDevLogoPresenter mDevLogoPresenter;
    private ISyncToHilinkPresenter mSyncToHilinkPresenter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SyncToHilinkActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sync_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run first because the init methods below use the bound views;
        // initData runs last, and onResume, which follows onCreate, relies on its presenters.
        ButterKnife.bind(this);
        initToolbar();
        initRecyclerView();
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no devices the empty view is shown and no request is made, so the adapter is never
        // created on this path.
        if(null == mMyVideoDevices || mMyVideoDevices.size() <= 0){
            mSwipeLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            mSwipeLayout.setVisibility(View.VISIBLE);
            showLoading();
            // Both requests take the same ordered id list, rebuilt on each resume, so coming back
            // to the screen reloads both states and logos.
            mSyncToHilinkPresenter.loadSyncStates(toDeviceIds(mMyVideoDevices));
            mDevLogoPresenter.loadDevicesLogo(toDeviceIds(mMyVideoDevices));
            emptyView.setVisibility(View.GONE);
        }
        mIsFirstIn = false;
    }

    private void initData() {
        mMyVideoDevices=filterMyVideoDevices();
        mDevLogoPresenter = new DevLogoPresenterImpl(this);
        mSyncToHilinkPresenter = new SyncToHilinkPresenterImpl(this,this);
    }

    private void initViews() {
        mSwipeLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
        mSwipeLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh()
            {
                // A pull reloads sync states only, not logos; loadSyncStatesSuccess or
                // loadSyncStatesFailed later stops the spinner.
                showLoading();
                mSyncToHilinkPresenter.loadSyncStates(toDeviceIds(mMyVideoDevices));
            }
        });
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSyncList.setLayoutManager(linearLayoutManager);
        // Passes 10 dp as the gap between rows; the decoration gives the first row 15 dp instead.
        rvSyncList.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(this, 10)));

    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.mine_sync), Color.parseColor("#000000"));
        mToolbar.setRightTextVisibility(View.GONE);
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int position, android.view.View v) {
                if (position == SimpleToolbar.ACTION_LEFT_ICON) {
                    finish();
                }
            }
        });
    }

    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the top offset is set: the first row sits 15 dp below the list top, and each
            // later row sits `space` below the row above it.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(0, DisplayUtil.dp2px(parent.getContext(), 15), 0, 0);
            } else {
                outRect.set(0, space, 0, 0);
            }
        }
    }

    /**
     * 只保留自己的视频设备
     */
    private List<Device> filterMyVideoDevices() {
        // Keeps only devices that DeviceHelper reports as both the user's own and video devices,
        // in cache order.
        List<Device> allDevices = DeviceCache.getInstance().getAllDevices();
        List<Device> filterDevices = new ArrayList<>();
        for (Device device : allDevices) {
            if (DeviceHelper.isMyDevice(device) && DeviceHelper.isVideoDevice(device)) {
                filterDevices.add(device);
            }
        }

        return filterDevices;
    }

    private List<String> toDeviceIds(List<Device> devices) {
        List<String> deviceIds = new ArrayList<>();
        // Keeps the order and any duplicates of the input; an empty list gives an empty id list.
        for (Device device : devices) {
                deviceIds.add(device.getDeviceId());
        }
        return deviceIds;
    }


    @Override
    public void onGetDevsLogoOver() {
        // The logo request can finish before the first sync-state load, and in that case there is
        // no adapter yet, so nothing is refreshed here.
        if(syncListAdapter != null){
            syncListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void syncToHilinkSuccess(String devId) {
        if(syncListAdapter != null){
            syncListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void syncToHilinkFailed(String devId, int errCode, String errMsg) {

    }

    @Override
    public void cancelSyncToHilinkSuccess(String devId) {
        if(syncListAdapter != null){
            syncListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void cancelSyncToHilinkFailed(String devId, int errCode, String errMsg) {

    }

    @Override
    public void loadSyncStatesSuccess() {
        hideLoading();
        mSwipeLayout.setRefreshing(false);
        // The adapter and its click listener are made only once, on the first success; later
        // successes push the same device list again.
        if(null == syncListAdapter){
            syncListAdapter = new SyncListAdapter(this);
            rvSyncList.setAdapter(syncListAdapter);
            syncListAdapter.updateData(mMyVideoDevices);
            syncListAdapter.setOnSyncClickListener(new OnSyncButtonClickListener(){

                @Override
                public void onSyncButtonClickListener(String devid) {
                    // The sync flag is read from the cache rather than the list, so a click acts
                    // on the current cached state; an id missing from the cache is ignored.
                    Device device = DeviceCache.getInstance().getDevice(devid);
                    if(device != null){
                        // Synced devices get a cancel request; all others are synced using the
                        // app's current token.
                        if(device.isSyncedToHilink()){//已同步
                            mSyncToHilinkPresenter.cancelSyncToHilink(devid);
                        }else {
                            mSyncToHilinkPresenter.syncToHilink(devid, BaseApplication.get().getToken());
                        }
                    }
                }
            });
        }else{
            syncListAdapter.updateData(mMyVideoDevices);
        }
    }

    @Override
    public void loadSyncStatesFailed(int errCode, String errMsg) {
        hideLoading();
        mSwipeLayout.setRefreshing(false);
        // Only error 80033 gets a user message, a notice that the feature is still in development;
        // other errors just stop the loading indicators.
        if(errCode == 80033){
            ToastUtil.showToast(this, "该功能正在开发中,敬请期待");
        }
    }
}
