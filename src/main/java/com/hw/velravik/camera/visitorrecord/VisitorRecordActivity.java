/*
 * Shows who has watched a device. The screen looks the device up in the cache by the id passed in
 * the intent, asks the presenter for its watch records, and switches between a list and an
 * empty-state tip when the result arrives. The presenter calls back into onVisitorRecordList,
 * which creates the adapter on the first non-empty result and refills it afterwards.
 */
package com.hw.velravik.camera.visitorrecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.ListDeviceWatchInfoResult;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.util.List;

public class VisitorRecordActivity extends BaseActivity implements IVisitorRecordView {

    @BindView(R.id.rlv_visitor_record_list)
    RecyclerView mVisitorRecordListRlv;

    @BindView(R.id.null_tip)
    RelativeLayout mTvEmptyNoRecords;

    private VisitorRecordAdapter mAdapter;

    private VisitorRecordPresenter mPresenter;

    private Device mDevice;

    /**
     * Puts the id under the "deviceId" extra, the same key initDatas reads back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent();
        intent.setClass(context, VisitorRecordActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initViews and initDatas, which use the bound list and tip
        // views.
        ButterKnife.bind(this);
        initViews();
        initToolbar();
        // Runs last so the views and toolbar are ready before the request can call back.
        initDatas();
    }

    private void initDatas() {
        Intent intent = getIntent();
        String deviceId = intent.getStringExtra("deviceId");
        // The cached Device is needed both for the request id and for the adapter.
        mDevice = DeviceCache.getInstance().getDevice(deviceId);
        mPresenter = new VisitorRecordPresenter();
        mPresenter.bindView(this);
        // 获取访客记录
        mPresenter.getVisitorRecordList(mDevice.getDeviceId());
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        mVisitorRecordListRlv.setLayoutManager(layoutManager);
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.visitor_records), Color.parseColor
                ("#000000"));
        mToolbar.setDividerVisible(false);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int position, View v) {
                // Only the left icon is handled; it closes the screen.
                switch (position) {
                    case SimpleToolbar.ACTION_LEFT_ICON:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void onVisitorRecordList(List<ListDeviceWatchInfoResult.WatchInfo> watchInfoList) {
        // A null list, which the presenter sends when the request fails, and an empty list both
        // show the tip and hide the list.
        if (null == watchInfoList || watchInfoList.size() == 0) {
            mTvEmptyNoRecords.setVisibility(View.VISIBLE);
            mVisitorRecordListRlv.setVisibility(View.GONE);
        } else {
            mTvEmptyNoRecords.setVisibility(View.GONE);
            mVisitorRecordListRlv.setVisibility(View.VISIBLE);

            // The adapter is built once, with the device attached; later results replace its data
            // instead of swapping adapters.
            if (mAdapter == null) {
                mAdapter = new VisitorRecordAdapter(watchInfoList);
                mAdapter.setDevice(mDevice);
                mVisitorRecordListRlv.setAdapter(mAdapter);
            } else {
                mAdapter.setData(watchInfoList);
            }
        }
    }
}
