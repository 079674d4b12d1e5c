/*
 * Shows the accounts a single device is shared with and lets the user delete them or add more.
 * Only the device id from the intent drives loading. update fetches that device's shared users and
 * refills sharedUserInfoList, the same list handed to the adapter; it runs on every resume and on
 * share cancel or agree events. Deletes go through ShareUserPresenter, and its result returns
 * through onDeleteFriend, which removes the matching rows locally. Adding is blocked once the
 * confirmed users reach ShareUtil.MAX_SHARE_USER; otherwise the user is sent to
 * ShareToUserActivity.
 */
package com.hw.velravik.camera.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import base.module.BaseActivity;
import base.module.BaseApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceSharedUserResult;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.share.adapter.SharedUsersDetailAdapter;
import com.hw.velravik.camera.share.presenter.ShareUserPresenter;
import com.hw.velravik.camera.share.view.IShareUserView;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SharedUserActivity extends BaseActivity implements IShareUserView {

    /**
     * Never reassigned. It is cleared and refilled in place, so the adapter and the delete
     * listener's positions always refer to this one list.
     */
    private List<SharedUserInfo> sharedUserInfoList = new ArrayList<>();
    @BindView(R.id.rl_share_hint)
    RelativeLayout rlShareHint;
    @BindView(R.id.btn_add_user)
    RelativeLayout rlAddUser;
    @BindView(R.id.recyclerview_share_friend)
    ListView recyclerview;
    @BindView(R.id.ll_share_list)
    LinearLayout llShareList;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rlEmptyView;
    private SharedUsersDetailAdapter sharedUsersDetailAdapter;
    public static String SHARE_USER_INFO = "SharedUserInfo";
    public static String QUERYED_USER_INFO = "QueryUserInfo";
    private ShareUserPresenter shareUserPresenter;
    private String deviceId;
    private boolean mQueryedUserInfo = false;

    /**
     * The list is cast to Serializable for putExtra, so a list type that is not Serializable fails
     * here with ClassCastException. ArrayList passes.
     */
    public static void startActivity(Context context, String deviceId, boolean queryedUserInfo, List<SharedUserInfo> sharedUserInfoList) {
        Intent intent = new Intent(context, SharedUserActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra(SHARE_USER_INFO, (Serializable) sharedUserInfoList);
        intent.putExtra(QUERYED_USER_INFO, queryedUserInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // initData must come first because it sets deviceId and the presenter used by
        // initRecyclerView. The adapter exists before onResume triggers update.
        initData();
        initToolbar();
        initRecyclerView();
    }

    /**
     * Both share-state hooks reload the list after the base class handles the event, so the rows
     * reflect the change.
     */
    @Override
    protected void cancelSharePermission(SdkShareSysMsg sysMsg, boolean isOnline) {
        super.cancelSharePermission(sysMsg, isOnline);
        update();
    }

    @Override
    protected void agreeSharePermission() {
        super.agreeSharePermission();
        update();
    }

    @Override
    protected void onResume() {
        super.onResume();
        update();
    }

    /**
     * Requests only this one device and shows the entry stored under deviceId. If that entry is
     * missing, the list stays empty and the empty view is shown.
     */
    private void update() {
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        // The response map is keyed by device id, so only the entry for this screen's device is
        // read below.
        Velravik.get().getDeviceInfoService().getDeviceSharedUser(1, list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceSharedUserResult>() {
                    @Override
                    public void call(GetDeviceSharedUserResult getDeviceSharedUserResult) {
                        // Cleared before refilling, so repeated resumes never duplicate rows, and
                        // a missing entry leaves the list empty.
                        sharedUserInfoList.clear();
                        List<SharedUserInfo> users = getDeviceSharedUserResult.getDeviceSharedUserInfoMap().get(deviceId);
                        if (users != null) {
                            sharedUserInfoList.addAll(users);
                        }
                        if (sharedUserInfoList == null || sharedUserInfoList.size() <= 0) {
                            initEmptyView();
                        } else {
                            llShareList.setVisibility(View.VISIBLE);
                            rlEmptyView.setVisibility(View.GONE);
                            sharedUsersDetailAdapter.setData(sharedUserInfoList);
                            sharedUsersDetailAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Uses the application context, which outlives this activity that finishes
                        // on the next line.
                        ToastUtil.showToast(BaseApplication.mContext, R.string.get_share_failed);
                        finish();
                    }
                });
    }

    private void initData() {
        // This literal key must match the one written in startActivity.
        deviceId = getIntent().getStringExtra("deviceId");
        // Defaults to false when the extra is absent.
        mQueryedUserInfo = getIntent().getBooleanExtra(QUERYED_USER_INFO, false);

        shareUserPresenter = new ShareUserPresenter(this);
    }

    private void initRecyclerView() {
        // The list view starts visible until the first update result decides between list and
        // empty view.
        llShareList.setVisibility(View.VISIBLE);
        rlEmptyView.setVisibility(View.GONE);
        sharedUsersDetailAdapter = new SharedUsersDetailAdapter(this);
        sharedUsersDetailAdapter.setShareDeviceId(deviceId);
        sharedUsersDetailAdapter.setData(sharedUserInfoList);
        sharedUsersDetailAdapter.setOnDeleteListener(new SharedUsersDetailAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // The position indexes sharedUserInfoList. The row is only removed after the
                // presenter reports success through onDeleteFriend.
                shareUserPresenter.deleteShareUser(sharedUserInfoList.get(position).getUserAcc(), deviceId);
            }
        });
        // Removes the ListView's dividers between rows.
        recyclerview.setDivider(null);
        recyclerview.setAdapter(sharedUsersDetailAdapter);
    }

    private void initEmptyView() {
        llShareList.setVisibility(View.GONE);
        rlEmptyView.setVisibility(View.VISIBLE);
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.shared_manage), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(false);

        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which, View v) {
                // Only the left icon is handled; other toolbar actions are ignored.
                if (which == SimpleToolbar.ACTION_LEFT_ICON) {
                    SharedUserActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shared_user;
    }

    @OnClick(R.id.btn_add_user)
    void onClickAddUser() {
        // Counts confirmed users only, so pending entries do not count toward the cap. For
        // example, entries with isConfirm 1, 0 and 1 give num 2.
        int num = 0;
        for (SharedUserInfo sharedUserInfo : sharedUserInfoList
                ) {
            if (sharedUserInfo.isConfirm == 1) {
                num++;
            }
        }
        // At or above the cap, a dialog with only the dismiss path is shown and no navigation
        // happens.
        if (num >= ShareUtil.MAX_SHARE_USER) {
            InfoDialog.create(this).setInfoTitle(R.string.notice).setInfoMessage(R.string.share_info_manage).hasButtonCancel(false)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View view, InfoDialog.BUTTON which) {
                            dialog.dismiss();
                        }
                    }).show();
            return;
        }
        // Disabled so a second tap cannot launch another screen while this one is leaving. onPause
        // enables it again.
        rlAddUser.setEnabled(false);
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        ShareToUserActivity.startActivity(SharedUserActivity.this, list);
    }

    @Override
    protected void onPause() {
        super.onPause();
        rlAddUser.setEnabled(true);
    }

    @Override
    public void onDeleteFriend(boolean isSuccess, String userAcc) {
        if (isSuccess) {
            if (sharedUserInfoList != null) {
                Iterator<SharedUserInfo> iterator = sharedUserInfoList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getUserAcc().equals(userAcc)) {
                        iterator.remove();
                    }
                }
                if (sharedUserInfoList.size() == 0) {
                    initEmptyView();
                } else {
                    llShareList.setVisibility(View.VISIBLE);
                    rlEmptyView.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    rlShareHint.setVisibility(View.GONE);
                }
            }
            // The adapter gets the same list again and is told to redraw after the removal.
            sharedUsersDetailAdapter.setData(sharedUserInfoList);
            sharedUsersDetailAdapter.notifyDataSetChanged();
            ToastUtil.showToast(BaseApplication.mContext, R.string.delete_success);
        }

    }

    @Override
    public void onError() {
        // Only a toast is shown; the list is left unchanged.
        ToastUtil.showToast(this, R.string.delete_fail);
    }
}
