/*
 * Lets the user pick per-device share permissions for one recipient and then submit them. The
 * static starters put the recipient (a FriendInfo or a bare account) and one or more device ids
 * into the intent. onCreate reads these, looks up the ids in DeviceCache and asks the permission
 * presenter for each device's permissions; the expandable list is built only when those
 * permissions arrive. In account mode the recipient's profile is found first among previously
 * shared friends, and failing that by account, before the header is filled. The share button hands
 * the adapter's selection to the add-sharer presenter, and its success and failure callbacks both
 * close the screen.
 */
package com.hw.velravik.camera.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.user.UserInfo;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.device.presenter.DevLogoPresenterImpl;
import com.hw.velravik.camera.device.view.IDevLogoView;
import com.hw.velravik.camera.share.adapter.ShareDevDetailAdapter;
import com.hw.velravik.camera.share.model.FriendInfo;
import com.hw.velravik.camera.share.presenter.AddSharerPresenterImpl;
import com.hw.velravik.camera.share.presenter.ShareDevicePermissionPresenterImpl;
import com.hw.velravik.camera.share.presenter.SharedFriendPresenterImpl;
import com.hw.velravik.camera.share.view.AddSharerViewInterface;
import com.hw.velravik.camera.share.view.ISharedUserInfoView;
import com.hw.velravik.camera.share.view.ShareDevicePermissionViewInterface;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.CircleImageView;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view for four presenters, each created in init with this activity.
 */
public class ShareDeviceDetailActivity extends BaseActivity implements IDevLogoView, ShareDevicePermissionViewInterface,
        AddSharerViewInterface, ISharedUserInfoView {

    /**
     * Tells parseIntent whether to read EXTRA_FRIEND_INFO (INFO) or EXTRA_FRIEND_ACCOUNT
     * (ACCOUNT).
     */
    public static final String EXTRA_FRIEND_CONTENT_TYPE = "EXTRA_FRIEND_CONTENT_TYPE";
    public static final int FRIEND_CONTENT_TYPE_INFO = 0;
    public static final int FRIEND_CONTENT_TYPE_ACCOUNT = 1;

    public static final String EXTRA_FRIEND_INFO = "EXTRA_FRIEND_INFO";
    public static final String EXTRA_FRIEND_ACCOUNT = "EXTRA_FRIEND_ACCOUNT";
    /**
     * Devices come either as a string list under the plural key or as one id under the singular
     * key; parseIntent prefers the singular key when both are present.
     */
    public static final String EXTRA_SHARE_DEVICE_IDS = "EXTRA_SHARE_DEVICE_IDS";
    public static final String EXTRA_SHARE_DEVICE_ID = "EXTRA_SHARE_DEVICE_ID";

    /**
     * Values of mShareType, which is passed to the adapter; SINGLE also makes the first group
     * auto-expand, and onBackPressed reuses it as a result code.
     */
    public static final int SHARE_TYPE_DEVICE_LIST = 10;
    public static final int SHARE_TYPE_DEVICE_SINGLE = 11;
    @BindView(R.id.civ_user_photo)
    CircleImageView userPhotoView;
    @BindView(R.id.tv_account)
    TextView accountTv;
    @BindView(R.id.tv_user_name)
    TextView userNameTv;
    @BindView(R.id.btn_share)
    RelativeLayout shareBtn;

    @BindView(R.id.elv_dev_info)
    ExpandableListView devInfoElv;
    @BindView(R.id.commit)
    TextView mCommit;

    /**
     * In account mode this stays null until onLoadSharedFriendList or onLoadUserInfoSuccess sets
     * it.
     */
    private FriendInfo mFriendInfo;
    private List<String> mShareDevIds;
    private List<Device> mDeviceList;
    private String mSingleDevId;

    private ShareDevicePermissionPresenterImpl mPermissionPresetner;
    private ShareDevDetailAdapter mShareDevDetailAdapter;
    private DevLogoPresenterImpl mDevLogoPresenter;
    private AddSharerPresenterImpl mAddSharePresenter;
    private SharedFriendPresenterImpl mSharedFriendPresenter;

    /**
     * Holds one permission list per device and is filled only by onGetDevicesPermissionSuccess.
     */
    private List<List<DevSharePermission>> mDevsPermissionList = new ArrayList<>();
    private int mFriendContentType;
    private String mFriendAccount;
    private int mShareType = SHARE_TYPE_DEVICE_SINGLE;

    /**
     * Every starter uses request code 1, so the caller sees RESULT_OK after a share attempt and
     * SHARE_TYPE_DEVICE_SINGLE after leaving through onBackPressed.
     */
    public static void startActivityWithFriendInfo(Activity fromContext, FriendInfo friendInfo, ArrayList<String> sharedDevIds) {
        Intent intent = new Intent(fromContext, ShareDeviceDetailActivity.class);
        intent.putExtra(EXTRA_FRIEND_INFO, friendInfo);
        intent.putStringArrayListExtra(EXTRA_SHARE_DEVICE_IDS, sharedDevIds);
        intent.putExtra(EXTRA_FRIEND_CONTENT_TYPE, FRIEND_CONTENT_TYPE_INFO);
        fromContext.startActivityForResult(intent, 1);
    }

    public static void startActivityWithFriendInfo(Activity fromContext, FriendInfo friendInfo, String did) {
        Intent intent = new Intent(fromContext, ShareDeviceDetailActivity.class);
        intent.putExtra(EXTRA_FRIEND_INFO, friendInfo);
        intent.putExtra(EXTRA_SHARE_DEVICE_ID, did);
        intent.putExtra(EXTRA_FRIEND_CONTENT_TYPE, FRIEND_CONTENT_TYPE_INFO);
        fromContext.startActivityForResult(intent, 1);
    }

    public static void startActivityWithAccount(Activity fromContext, String account, ArrayList<String> sharedDevIds) {
        Intent intent = new Intent(fromContext, ShareDeviceDetailActivity.class);
        intent.putExtra(EXTRA_FRIEND_ACCOUNT, account);
        intent.putStringArrayListExtra(EXTRA_SHARE_DEVICE_IDS, sharedDevIds);
        intent.putExtra(EXTRA_FRIEND_CONTENT_TYPE, FRIEND_CONTENT_TYPE_ACCOUNT);
        fromContext.startActivityForResult(intent, 1);
    }

    public static void startActivityWithAccount(Activity fromContext, String account, String did) {
        Intent intent = new Intent(fromContext, ShareDeviceDetailActivity.class);
        intent.putExtra(EXTRA_FRIEND_ACCOUNT, account);
        intent.putExtra(EXTRA_SHARE_DEVICE_ID, did);
        intent.putExtra(EXTRA_FRIEND_CONTENT_TYPE, FRIEND_CONTENT_TYPE_ACCOUNT);
        fromContext.startActivityForResult(intent, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_device_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before init fills them, and parseIntent must run first because init
        // reads the mode and ids it sets.
        ButterKnife.bind(this);
        parseIntent();
        init();
    }

    private void parseIntent() {
        Intent intent = getIntent();

        //1.获取分享对象信息
        mFriendContentType = intent.getIntExtra(EXTRA_FRIEND_CONTENT_TYPE, FRIEND_CONTENT_TYPE_ACCOUNT);
        // If the content-type extra is missing it defaults to ACCOUNT, so only the account extra
        // is read.
        if (mFriendContentType == FRIEND_CONTENT_TYPE_INFO) {
            mFriendInfo = (FriendInfo) intent.getSerializableExtra(EXTRA_FRIEND_INFO);
        } else {
            mFriendAccount = intent.getStringExtra(EXTRA_FRIEND_ACCOUNT);
        }

        //2.获取分享的设备
        mShareDevIds = intent.getStringArrayListExtra(EXTRA_SHARE_DEVICE_IDS);
        mSingleDevId = intent.getStringExtra(EXTRA_SHARE_DEVICE_ID);
        // Example: a singular id "d1" gives SINGLE with list ["d1"], overriding any list. No
        // singular id and a list of 3 gives LIST. A list of 1, or no list at all, gives SINGLE.
        if (mSingleDevId == null) {
            if (mShareDevIds == null || mShareDevIds.size() <= 1) {
                mShareType = SHARE_TYPE_DEVICE_SINGLE;
            } else {
                mShareType = SHARE_TYPE_DEVICE_LIST;
            }
        } else {
            mShareType = SHARE_TYPE_DEVICE_SINGLE;
            mShareDevIds = new ArrayList<>();
            mShareDevIds.add(mSingleDevId);
        }
    }

    private void init() {
        // mToolbar is not a field of this class, so it must already be set up by the time init
        // runs.
        mToolbar.setMiddleText(getString(R.string.select_share_permission));

        mDevLogoPresenter = new DevLogoPresenterImpl(this);
        mPermissionPresetner = new ShareDevicePermissionPresenterImpl(this, this);
        mAddSharePresenter = new AddSharerPresenterImpl(this);
        mSharedFriendPresenter = new SharedFriendPresenterImpl(this);
        mSharedFriendPresenter.bindView(this);
        // mDeviceList has to be built before the permission request, which is given that list.
        fillDeviceList();
        mPermissionPresetner.getDevicesPermissions(mDeviceList);

        // In INFO mode the header is filled at once. In ACCOUNT mode loading stays visible until
        // onLoadSharedFriendList, onLoadUserInfoSuccess or onLoadUserInfoFailed ends it.
        if (mFriendContentType == FRIEND_CONTENT_TYPE_INFO) {//直接取friendInfo
            initFriendInfo();
        } else {//取不到friendInfo,需要去下载
            showLoading();
            mSharedFriendPresenter.loadSharedFriendList();
        }
    }

    private void initFriendInfo() {
        // default_header is shown while the image loads and again if the load fails.
        Glide.with(this).load(mFriendInfo.getHeadIconUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_header)
                        .error(R.drawable.default_header)).into(userPhotoView);
        userNameTv.setText(mFriendInfo.getAlias());
        accountTv.setText(mFriendInfo.getAccount());
    }

    /**
     * Adds one entry per id, in id order, whatever the cache returns for that id; with no ids the
     * list is empty, not null.
     */
    private void fillDeviceList() {
        mDeviceList = new ArrayList<>();
        if (mShareDevIds == null) return;
        for (String devId : mShareDevIds) {
            Device dev = DeviceCache.getInstance().getDevice(devId);
            mDeviceList.add(dev);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Device logos are requested again on each resume, using the ids rather than the Device
        // objects.
        mDevLogoPresenter.loadDevicesLogo(mShareDevIds);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGetDevsLogoOver() {
        // The adapter exists only after permissions arrive, so a logo callback before then
        // refreshes nothing.
        if (mShareDevDetailAdapter != null) {
            mShareDevDetailAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_share)
    public void onClickShare() {
        // Clicks do nothing until the permission list has loaded; an empty selection shows a
        // prompt and sends nothing.
        if (mShareDevDetailAdapter != null) {
            Map<String, List<DevSharePermission>> devsPermissionForShare = mShareDevDetailAdapter.getSharedInfos();
            if (devsPermissionForShare.keySet() == null || devsPermissionForShare.keySet().size() <= 0) {
                ToastUtil.showToast(this, R.string.select_share_device);
                return;
            }
            // In account mode the account used here comes from the FriendInfo set by the lookup
            // callbacks.
            mAddSharePresenter.shareDevices(devsPermissionForShare, mFriendInfo.getAccount());
        }
    }
    @Override
    public void onGetDevicesPermissionFailed() {

    }

    @Override
    public void onGetDevicesPermissionSuccess(List<List<DevSharePermission>> permissions) {

        // The list is copied into the activity's own list, and a new adapter is built on each
        // success with the device list that was sent to getDevicesPermissions.
        mDevsPermissionList.clear();
        mDevsPermissionList.addAll(permissions);
        mShareDevDetailAdapter = new ShareDevDetailAdapter(this, devInfoElv, mShareType);
        mShareDevDetailAdapter.setDatas(mDeviceList, mDevsPermissionList);

        devInfoElv.setAdapter(mShareDevDetailAdapter);
        mShareDevDetailAdapter.notifyDataSetChanged();

        // Consuming every group click stops taps from expanding or collapsing groups; groups open
        // only by code.
        devInfoElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // A single device has its group opened so its permissions show at once; the count check
        // avoids expanding when the list is empty.
        if (mShareType == SHARE_TYPE_DEVICE_SINGLE && devInfoElv.getCount() > 0) {
            devInfoElv.expandGroup(0);
        }
    }

    @Override
    public void onShareDevSuccess(String info) {
        ToastUtil.showToast(this, info);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onShareDevFailed(String errInfo) {
        ToastUtil.showToast(this, errInfo);
        // Shows the error text and then closes with RESULT_OK, the same result as
        // onShareDevSuccess.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onUserIsNewSharer(String useracc, FriendInfo friendInfo) {

    }

    @Override
    public void onUserIsYourSharer(String useracc, FriendInfo friendInfo) {

    }

    @Override
    public void onShowUserNotExisted(String useracc) {
        ToastUtil.showToast(getApplicationContext(), R.string.user_not_exist);
    }

    @Override
    public void onShowUserIsYourself(String useracc) {
        Toast.makeText(getApplicationContext(), R.string.not_share_for_yourself, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShowUserHasSharedThisDevice() {
        Toast.makeText(getApplicationContext(), R.string.device_has_shared_to_user, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareWithPwdSuccess(String info) {

    }

    @Override
    public void onShareWithPwdFailure(String errInfo) {

    }

    @Override
    public void onLoadSharedFriendList(List<FriendInfo> friendList) {
        // Example: with friends [a, b] and account "b", b's entry becomes mFriendInfo, loading
        // ends and the header is filled. With a null list, or no match, loading stays up and the
        // lookup falls back to loadUserInfo.
        boolean isContainFriend = false;
        if (friendList != null) {
            for (FriendInfo friendInfo : friendList) {//如果之前分享过的好友列表中能找到这个好友
                // Matches on the exact account string from the intent.
                if (friendInfo.getAccount().equals(mFriendAccount)) {
                    isContainFriend = true;
                    mFriendInfo = friendInfo;

                    hideLoading();
                    initFriendInfo();
                    break;
                }
            }
        }
        //找不到此好友的信息（count=0 or 列表中找不到这个好友）
        if (!isContainFriend) {
            mSharedFriendPresenter.loadUserInfo(mFriendAccount);
        }
    }

    @Override
    public void onLoadSharedFriendListFailed(String errMsg) {
        // A failed list load goes straight to the per-account lookup and leaves loading visible.
        mSharedFriendPresenter.loadUserInfo(mFriendAccount);

    }

    @Override
    public void onLoadUserInfoSuccess(UserInfo userInfo) {
        hideLoading();
        // Only alias, photo URL and account are set, and the account comes from the intent rather
        // than from userInfo.
        mFriendInfo = new FriendInfo();
        mFriendInfo.setAlias(userInfo.getAlias());
        mFriendInfo.setHeadIconUrl(userInfo.getPhotoUrl());
        mFriendInfo.setAccount(mFriendAccount);
        initFriendInfo();
    }

    @Override
    public void onLoadUserInfoFailed(String errMsg) {
        hideLoading();
        ToastUtil.showToast(this, R.string.user_not_exist);
        // Leaves through onBackPressed, so the caller gets the same result code as for a normal
        // back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Every exit through this method reports SHARE_TYPE_DEVICE_SINGLE as the result code.
        setResult(SHARE_TYPE_DEVICE_SINGLE);
        super.onBackPressed();
    }

    @Override
    public void onToolbarActionsClick(int action, View view) {
        switch (action) {
            // The left toolbar icon goes through onBackPressed so the result code is set; other
            // actions go to the base class.
            case SimpleToolbar.ACTION_LEFT_ICON:
                onBackPressed();
                break;
            default:
                super.onToolbarActionsClick(action, view);
        }
    }

}
