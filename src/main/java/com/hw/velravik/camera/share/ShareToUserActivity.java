/*
 * Lets the user pick who will receive the given devices: a typed account, a friend from the list
 * of earlier shares, or a scanned QR code. The friend list is loaded through the presenter; for a
 * single device, friends who already have it are left out of the list. A typed account is rejected
 * if it is the user's own, then looked up; on success, and for a single device, it is checked
 * against the full friend list before ShareDeviceDetailActivity opens. A RESULT_OK from request 1
 * is passed up and closes the screen.
 */
package com.hw.velravik.camera.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.user.UserInfo;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.adddevice.AddPersonQrActivity;
import com.hw.velravik.camera.share.adapter.SharedUserAdapter;
import com.hw.velravik.camera.share.model.FriendInfo;
import com.hw.velravik.camera.share.presenter.SharedFriendPresenterImpl;
import com.hw.velravik.camera.share.view.ISharedUserInfoView;
import com.hw.velravik.camera.utils.ToastUtil;
import com.tbruyelle.rxpermissions.Permission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 分享给用户界面
 */
public class ShareToUserActivity extends BaseActivity implements ISharedUserInfoView, SharedUserAdapter.OnItemClickListener {

    /**
     * Intent key for the device id list, stored as a Serializable.
     */
    public static final String EXTRA_DEV_IDS = "Extra_Device_Ids";
    @BindView(R.id.rlv_shared_user) RecyclerView mRlvSharedUser;
    @BindView(R.id.edit_acc) EditText mEditAcc;
    @BindView(R.id.rl_share) RelativeLayout okRelayout;
    @BindView(R.id.acc_help) TextView accHelp;
    @BindView(R.id.tv_share_recent) TextView shareRecentTv;
    private SharedFriendPresenterImpl mSharedFriendPresenter;

    /**
     * Null when the extra is absent; each use below checks for null, except onGranted.
     */
    private List<String> mShareDevIds;
    private SharedUserAdapter mSharedUserAdapter;
    /**
     * Every friend loaded, unfiltered, used by onLoadUserInfoSuccess for the duplicate-share
     * check. New loads are appended to it, not swapped in.
     */
    private List<FriendInfo> mFriendInfos = new ArrayList<>();

    /**
     * The list is cast to Serializable, so the caller's list type must be serializable, as
     * ArrayList is. Request code 1 matches onActivityResult below.
     */
    public static void startActivity(final Activity fromContext, List<String> devIds) {
        Intent intent = new Intent(fromContext, ShareToUserActivity.class);
        intent.putExtra(EXTRA_DEV_IDS, (Serializable) devIds);
        fromContext.startActivityForResult(intent, 1);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_share_to_user;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        initDatas();
    }

    private void initDatas() {
        mSharedFriendPresenter = new SharedFriendPresenterImpl(this);
        mSharedFriendPresenter.bindView(this);
        // filterFriendInfoList reads mShareDevIds, which is assigned on the next line, so the list
        // callback must arrive after that.
        mSharedFriendPresenter.loadSharedFriendList();
        mShareDevIds = (List<String>) getIntent().getSerializableExtra(EXTRA_DEV_IDS);
    }

    private void initViews() {
        mToolbar.setMiddleText(getString(R.string.add_user));
        // The share button starts at half alpha. The watcher below ties its alpha and enabled
        // state to whether the field is empty, and onClickShare also ignores an empty account.
        okRelayout.setAlpha(0.5f);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRlvSharedUser.setLayoutManager(manager);
        accHelp.setText(Html.fromHtml("<u>" + getString(R.string.share_person_tip) + "</u>"));
        mSharedUserAdapter = new SharedUserAdapter(this);

        mSharedUserAdapter.setOnItemClickListener(this);
        mRlvSharedUser.setAdapter(mSharedUserAdapter);
        mEditAcc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString())){
                    okRelayout.setAlpha(0.5f);
                    okRelayout.setEnabled(false);
                }else{
                    okRelayout.setAlpha(1f);
                    okRelayout.setEnabled(true);
                }
            }
        });


    }

    @Override public void onLoadSharedFriendList(List<FriendInfo> friendInfos) {
        // References are copied into mFriendInfos before filtering, because filterFriendInfoList
        // removes items from friendInfos in place; mFriendInfos keeps them all.
        mFriendInfos.addAll(friendInfos);
        if(mSharedUserAdapter != null){
            List<FriendInfo> filterList = filterFriendInfoList(friendInfos);
            mSharedUserAdapter.updateSource(filterList);
            // The "recent" header is hidden when nothing is left after filtering.
            if(filterList == null || filterList.isEmpty()) {
                shareRecentTv.setVisibility(View.GONE);
            } else {
                shareRecentTv.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 过滤好友
     *
     * @param friendInfos
     */
    private List<FriendInfo> filterFriendInfoList(List<FriendInfo> friendInfos) {

        List<FriendInfo> resultFriends = new ArrayList<>();
        // Filters only when exactly one device is shared, removing friends whose device ids
        // contain it. For device A with friends X{A,B}, Y{C} and Z{null}, the result is [Y, Z].
        // With several or no devices every friend is copied over. The argument list itself is
        // changed.
        if (friendInfos != null && mShareDevIds != null && mShareDevIds.size() == 1) {
            String devId = mShareDevIds.get(0);

            Iterator<FriendInfo> iterator = friendInfos.iterator();
            while (iterator.hasNext()) {
                FriendInfo friendInfo = iterator.next();
                if (friendInfo.getDeviceIds() != null && friendInfo.getDeviceIds().contains(devId)) {
                    iterator.remove();
                }
            }
            resultFriends.addAll(friendInfos);
        } else {
            if(friendInfos!= null) {
                resultFriends.addAll(friendInfos);
            }
        }
        return resultFriends;
    }


    private boolean checkUser(String account){
        // Returns true when the account differs from the logged-in account's name, compared
        // exactly and case-sensitively.
        return !UserCache.getCache().getUser().getAccountName().equals(account);
    }

    @Override public void onLoadSharedFriendListFailed(String errMsg) {
        hideLoading();
    }

    @Override
    public void onLoadUserInfoSuccess(UserInfo userInfo) {
        hideLoading();
        //判断是不是之前已经分享过的
        if (mShareDevIds != null) {
            // Only a single device is checked for an existing share; several devices go straight
            // to the detail screen.
            if (mShareDevIds.size() == 1) {
                String devId = mShareDevIds.get(0);
                boolean shouldStart = true;
                if (mFriendInfos != null && mFriendInfos.size() > 0) {
                    for (FriendInfo friendInfo : mFriendInfos) {
                        // The account is re-read from the field, so edits made after the lookup
                        // began are what get compared and passed on. Friends with null device ids
                        // are skipped.
                        if (friendInfo.getDeviceIds() != null && friendInfo.getDeviceIds().contains(devId) && friendInfo.getAccount().equals(mEditAcc.getEditableText().toString())) {
                            ToastUtil.showToast(this, R.string.device_has_shared_to_user);
                            shouldStart = false;
                            break;
                        }
                    }
                }
                if (shouldStart)
                    ShareDeviceDetailActivity.startActivityWithAccount(this, mEditAcc.getEditableText().toString(), mShareDevIds.get(0));
            } else {
                ShareDeviceDetailActivity.startActivityWithAccount(this, mEditAcc.getEditableText().toString(), new ArrayList<String>(mShareDevIds));
            }
        }
    }

    @Override
    public void onLoadUserInfoFailed(String errMsg) {
        hideLoading();
        ToastUtil.showToast(this, R.string.user_not_exist);
    }

    /**
     * Bound to two views. An empty account is ignored, and the user's own account is refused
     * before the lookup starts.
     */
    @OnClick({R.id.iv_right,R.id.rl_share}) public void onClickShare() {
        String userAcc = mEditAcc.getEditableText().toString();
        if (TextUtils.isEmpty(userAcc)) {
            return;
        }
        if (!checkUser(userAcc)) {
            ToastUtil.showToast(getApplicationContext(), R.string.not_share_for_yourself);
            return;
        }
        showLoading();
        mSharedFriendPresenter.loadUserInfo(userAcc);

    }

    @OnClick(R.id.imgbtn_qrcode) public void onClickQrScan() {
        // Request 3 is the permission request; onGranted opens the scanner when it is granted.
        checkPermission(3, Manifest.permission.CAMERA);
    }

    @Override public void onGranted(Permission permission) {
        super.onGranted(permission);
        // Opens the scanner in SHARE_DEVICE mode with a copy of the ids; the scanner's RESULT_OK
        // comes back through request 1.
        ShareQrScanActivity.startActivity(this, new ArrayList<String>(mShareDevIds), ShareQrScanActivity.ScanType.SHARE_DEVICE);
    }

    @Override
    public void onDenied(Context fromContext, Permission permission, int deniedNum) {
        super.onDenied(fromContext, permission, deniedNum);
    }

    @Override public void onClickInvite(FriendInfo friendInfo) {
        // The single-device and list overloads mirror onLoadUserInfoSuccess; with null ids the tap
        // does nothing.
        if (mShareDevIds != null) {
            if (mShareDevIds.size() == 1) {
                ShareDeviceDetailActivity.startActivityWithFriendInfo(this, friendInfo, mShareDevIds.get(0));
            } else {
                ShareDeviceDetailActivity.startActivityWithFriendInfo(this, friendInfo, new ArrayList<String>(mShareDevIds));
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK on request 1 is passed up; any other result leaves this screen open.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @OnClick(R.id.acc_help) public void onClickAccHelp(){
        // Passes 0, while the QR scan screen passes 1 to the same activity.
        AddPersonQrActivity.startActivity(this,0);
    }
}
