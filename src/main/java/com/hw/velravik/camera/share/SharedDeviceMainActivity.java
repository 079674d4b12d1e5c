/*
 * Lists the user's own devices with a summary of who each one is shared with. onResume returns to
 * normal mode, rebuilds mMyDevices from DeviceCache and asks the presenter for sharers. On
 * success, mSharedUsers and one ShareItem per device are rebuilt for the adapter; on failure every
 * device gets an empty ShareItem. mMode and the adapter's status only change together through
 * setMode. The right toolbar text first switches to selecting and then passes the selected ids to
 * ShareToUserActivity. The presenter is bound in onCreate and unbound in onDestroy.
 */
package com.hw.velravik.camera.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.module.BaseActivity;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.share.adapter.ShareItem;
import com.hw.velravik.camera.share.adapter.SharedDeviceMainAdapter;
import com.hw.velravik.camera.share.presenter.DeviceShareDetailPresenter;
import com.hw.velravik.camera.share.view.IDeviceShareDetailView;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Share management: the user's own devices with whom each is shared. A row opens that device's
 * sharers. The toolbar's right text switches to selecting devices, and pressed again shares the
 * selected devices with a user.
 */
public class SharedDeviceMainActivity extends BaseActivity implements IDeviceShareDetailView {

    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private SharedDeviceMainAdapter mAdapter;
    private DeviceShareDetailPresenter mPresenter;
    private final List<Device> mMyDevices = new ArrayList<>();
    /**
     * Keyed by device id and holding only devices the presenter returned a list for. A missing key
     * means "no data" and is passed on to SharedUserActivity as false.
     */
    private final Map<String, List<SharedUserInfo>> mSharedUsers = new HashMap<>();
    /**
     * Only changed through setMode, so the toolbar label and the adapter status stay in step.
     */
    private int mMode = SharedDeviceMainAdapter.TYPE_NORMAL;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SharedDeviceMainActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shared_device_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.shared_manage), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_shared_devices);
        mEmptyView = findViewById(R.id.empty_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SharedDeviceMainAdapter(this);
        mAdapter.setOnItemSelectListener(new SharedDeviceMainAdapter.OnItemSelectListener() {
            @Override
            public void onSelect(int position) {
                // position indexes mMyDevices, which is the same list given to the adapter in
                // updateData.
                Device device = mMyDevices.get(position);
                List<SharedUserInfo> users = mSharedUsers.get(device.getDeviceId());
                // The boolean is true only when sharer data was loaded for this device; otherwise
                // an empty list is passed rather than null.
                SharedUserActivity.startActivity(SharedDeviceMainActivity.this, device.getDeviceId(),
                        users != null, users != null ? users : new ArrayList<SharedUserInfo>());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new DeviceShareDetailPresenter(this);
        // Paired with unBindView in onDestroy.
        mPresenter.bindView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any selection mode is dropped on return, for example after coming back from
        // ShareToUserActivity.
        setMode(SharedDeviceMainAdapter.TYPE_NORMAL);
        mMyDevices.clear();
        for (Device device : DeviceCache.getInstance().getAllDevices()) {
            if (DeviceHelper.isMyDevice(device)) {
                mMyDevices.add(device);
            }
        }
        // The empty view is decided before any result arrives. With no devices, no request is made
        // and loading is not shown.
        mEmptyView.setVisibility(mMyDevices.isEmpty() ? View.VISIBLE : View.GONE);
        if (!mMyDevices.isEmpty()) {
            showLoading();
            mPresenter.getSharedUserInfos(mMyDevices);
        }
    }

    private void setMode(int mode) {
        mMode = mode;
        mAdapter.setStatus(mode);
        mToolbar.setRightText(getString(mode == SharedDeviceMainAdapter.TYPE_NORMAL ? R.string.select : R.string.share),
                Color.parseColor("#0099ff"));
    }

    @Override
    public void onToolbarActionsClick(int which, View view) {
        // The left icon is intercepted only in selecting mode, where it leaves selection instead
        // of going back; in normal mode it falls through to super.
        if (which == SimpleToolbar.ACTION_LEFT_ICON && mMode == SharedDeviceMainAdapter.TYPE_MODIFY) {
            setMode(SharedDeviceMainAdapter.TYPE_NORMAL);
        } else if (which == SimpleToolbar.ACTION_RIGHT_TEXT) {
            if (mMode == SharedDeviceMainAdapter.TYPE_NORMAL) {
                setMode(SharedDeviceMainAdapter.TYPE_MODIFY);
            } else if (!mAdapter.getSelectedDevIds().isEmpty()) {
                // The ids are copied into a new ArrayList for the next screen.
                ShareToUserActivity.startActivity(this, new ArrayList<>(mAdapter.getSelectedDevIds()));
            }
        } else {
            super.onToolbarActionsClick(which, view);
        }
    }

    /**
     * Each device's summary lists the names of its users; only confirmed shares count toward the
     * limit.
     */
    @Override
    public void onGetDeviceSharedUserInfosSuccess(Map<String, List<SharedUserInfo>> devSharedUserInfo) {
        hideLoading();
        // Rebuilt from scratch so a device that has lost all its sharers no longer keeps an old
        // list.
        mSharedUsers.clear();
        HashMap<String, ShareItem> items = new HashMap<>();
        for (Device device : mMyDevices) {
            // A null map gives every device no sharers and no entry in mSharedUsers.
            List<SharedUserInfo> users = devSharedUserInfo == null ? null : devSharedUserInfo.get(device.getDeviceId());
            List<String> names = new ArrayList<>();
            int effective = 0;
            if (users != null) {
                mSharedUsers.put(device.getDeviceId(), users);
                for (SharedUserInfo user : users) {
                    names.add(user.getUserLikeName());
                    // Only confirmed users count. For example, users A (isConfirm 1) and B
                    // (isConfirm 0) give the names "A、B" and an effective count of 1.
                    if (user.getIsConfirm() == 1) {
                        effective++;
                    }
                }
            }
            ShareItem item = new ShareItem();
            // Names are joined with the ideographic comma "、", so three users A, B, C read
            // "A、B、C".
            item.setShareUsers(TextUtils.join("、", names));
            item.setEffectiveCount(effective);
            // Every device in mMyDevices gets an item, even with no sharers, so the adapter has an
            // entry for each row.
            items.put(device.getDeviceId(), item);
        }
        mAdapter.updateData(mMyDevices, items);
    }

    @Override
    public void onGetDeviceShareUserInfosFailed(String msg) {
        hideLoading();
        ToastUtil.showToast(this, msg);
        // On failure each device gets a blank ShareItem, so rows still draw. mSharedUsers is not
        // touched here.
        HashMap<String, ShareItem> items = new HashMap<>();
        for (Device device : mMyDevices) {
            items.put(device.getDeviceId(), new ShareItem());
        }
        mAdapter.updateData(mMyDevices, items);
    }

    @Override
    protected void onDestroy() {
        // Unbound before super.onDestroy.
        mPresenter.unBindView();
        super.onDestroy();
    }
}
