/*
 * Lets the user edit which permissions one shared account holds on one device. startActivity puts
 * the account id and device id into the intent, and init reads them back in onCreate. Each
 * onResume fetches the current permissions on a new thread. Each entry is passed through
 * getNewObj, and the resulting list goes to initListView, which filters it and hands it to the
 * adapter. Saving sends the adapter's list through setSharedPermission and closes the screen on
 * either outcome, with a toast.
 */
package com.hw.velravik.camera.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSharedPermissionResult;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.sharepermission.DevicePermissionManager;
import com.velravik.sdk.sharepermission.SharePermission;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.share.adapter.SharedPermissionModifyAdapter;
import com.hw.velravik.camera.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SharedPermissionModifyActivity extends BaseActivity {

    /**
     * Intent extra keys shared by startActivity, which writes the account and device ids, and
     * init, which reads them.
     */
    public static final String EXTRA_SHARED_DEV_ID = "EXTRA_SHARED_DEV_ID";
    public static final String EXTRA_SHARED_ACC_ID = "EXTRA_SHARED_ACC_ID";
    public static final String EXTRA_SHARED_DEV_TYPE = "EXTRA_SHARED_DEV_TYPE";
    @BindView(R.id.rv_permissions)
    RecyclerView mRvPermission;
    /**
     * Created lazily on the first successful fetch and reused on later resumes. It stays null
     * until then, which is why the save handler checks it.
     */
    private SharedPermissionModifyAdapter mSharedPermissionAdapter;
    private String mDevId;
    private String mSharedAccId;


    /**
     * The caller must pass both ids. A missing one comes back as null from getStringExtra in init
     * and is sent as-is to the permission requests.
     */
    public static void startActivity(Context context, String sharedAccId, String devId) {
        Intent intent = new Intent(context, SharedPermissionModifyActivity.class);
        intent.putExtra(EXTRA_SHARED_ACC_ID, sharedAccId);
        intent.putExtra(EXTRA_SHARED_DEV_ID, devId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shared_permission_modify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds mRvPermission and the save click through the generated binding class, so it must
        // run before any fetch result reaches initListView.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mDevId = getIntent().getStringExtra(EXTRA_SHARED_DEV_ID);
        mSharedAccId = getIntent().getStringExtra(EXTRA_SHARED_ACC_ID);
        mToolbar.setMiddleText(getString(R.string.share_permission_settings));
    }

    /**
     * Works on the given list in place. The filter only runs when DeviceCache holds the device, so
     * the same permission set can show more rows for a device that is not cached locally.
     */
    private void initListView(List<DevSharePermission> sharedInfos) {
        if (mSharedPermissionAdapter == null) {
            mSharedPermissionAdapter = new SharedPermissionModifyAdapter(this);
        }

        /** 从本地设备获取数据时，过滤掉直播控制和设备设置  */
        if (DeviceCache.getInstance().getDevice(mDevId) != null) {
            Iterator<DevSharePermission> iterator = sharedInfos.iterator();
            while (iterator.hasNext()) {
                // Each element maps to one enum value, so at most one of the two checks below
                // matches. Calling iterator.remove twice for the same element would throw
                // IllegalStateException.
                SharePermission sharePermission = SharePermission.getSharePermission(iterator.next().getPermissionValue());
                if (sharePermission == SharePermission.LIVE_CONTROL) {
                    iterator.remove();
                }
                if (sharePermission == SharePermission.DEV_SETTINGS) {
                    iterator.remove();
                }
            }
        }

        // The layout manager and adapter are reattached on every call, so each resume rebuilds the
        // list from the new data passed to updateDatas.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvPermission.setLayoutManager(layoutManager);
        mRvPermission.setAdapter(mSharedPermissionAdapter);
        mSharedPermissionAdapter.updateDatas(sharedInfos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads the permissions. Work runs
        // on a new thread and results come back on the main thread, where initListView touches
        // views.
        DevicePermissionManager.getInstance()
                .getSharedToOtherPermission(mSharedAccId, mDevId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DevSharePermission>>() {
                    @Override
                    public void call(List<DevSharePermission> getSharedPermissionInfos) {
                        // A null result becomes an empty list, so the view is still set up and the
                        // adapter exists for saving.
                        List sharedInfos = new ArrayList<>();
                        if (getSharedPermissionInfos != null) {
                            for (DevSharePermission sharePermission : getSharedPermissionInfos) {
                                sharedInfos.add(sharePermission.getNewObj());
                            }
                        }
                        initListView(sharedInfos);
                    }
                }, new Action1<Throwable>() {
                    // Errors are ignored. The list keeps its previous contents, and if the first
                    // fetch fails the adapter stays null, so save does nothing.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_save_permission)
    void onClickSavePermission() {
        // With no adapter there is no fetched data, so the click is silently ignored.
        if (mSharedPermissionAdapter != null) {
            // There is no subscribeOn here, so subscription happens on the main thread that
            // handled the click. observeOn only moves the result back to the main thread for the
            // toast and finish.
            Velravik.get().getDeviceInfoService().setSharedPermission(1,
                    mSharedAccId, mDevId, mSharedPermissionAdapter.getSharedInfos())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SetSharedPermissionResult>() {
                        @Override
                        public void call(SetSharedPermissionResult setSharedPermissionResult) {
                            ToastUtil.showToast(SharedPermissionModifyActivity.this, R.string.save_permission_success);
                            finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtil.showToast(SharedPermissionModifyActivity.this, R.string.save_permission_failed);
                            // Failure also closes the screen, so the user has to reopen it to
                            // retry.
                            finish();
                        }
                    });
        }
    }
}
