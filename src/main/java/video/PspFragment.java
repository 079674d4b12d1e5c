/*
 * Shows a device's saved preset points in a three-column grid and lets the owner call, add and
 * delete them, reporting each step to a host through OnPspCallback. onCreateView binds views,
 * reads the device id from the arguments, builds the presenter and requests points. The presenter
 * answers through the IPspView methods, and onGetPspPoint rebuilds pspLists, for the owner appends
 * a blank-named add tile, and pushes the list to the adapter. Delete mode is shared between the
 * adapter and a bottom popup bar. hasLoaded makes setVisible and update no-ops until the view
 * exists.
 */
package video;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.module.BaseApplication;
import base.module.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.localfile.util.FileUtils;
import com.velravik.player.Utils;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import video.adapter.PspRcvAdapter;
import video.listener.OnPspCallback;
import video.listener.RecyclerViewItemTouchListener;
import video.presenter.PspPresenterImpl;
import video.psp.PspPoint;
import video.psp.SetPspDialog;
import video.view.IPspView;

public class PspFragment extends base.module.BaseFragment implements IPspView, PspRcvAdapter.OnDeletePspCallback {

    @BindView(R.id.tv_empty_tip)
    TextView tvEmptyTip;

    @BindView(R.id.ll_add)
    LinearLayout llAdd;

    @BindView(R.id.iv_add)
    ImageView ivAdd;

    private String mDeviceId;
    private Device mDevice;
    private PspPresenterImpl pspPresenter;
    private PspRcvAdapter pspAdapter;
    /**
     * True only after setCruiseMode(2); single and bulk deletes then ask for confirmation through
     * InfoDialog first.
     */
    private boolean mIsCollectionMode;

    @BindView(R.id.psp_rcl_view)
    RecyclerView pspRcv;
    /**
     * Built lazily by the first showPopupBottom call and reused afterwards, so it stays null until
     * the first long press.
     */
    PopupWindow popupWindow;
    /**
     * Rows shown by the adapter; for the owner it may end with a placeholder whose name is empty,
     * acting as the add tile.
     */
    ArrayList<PspPoint> pspLists = new ArrayList<>();
    @BindView(R.id.rl_parent)
    View rlParent;
    /**
     * Set in onCreateView before initData; update and setVisible return early while it is false,
     * because the bound views and presenter don't exist yet.
     */
    private boolean hasLoaded;
    /**
     * Remembers a visibility requested before the view exists, so initView can apply it once the
     * view is inflated.
     */
    private boolean isHideVisible = true;

    /**
     * Always records the request; after loading it also applies it to the root view and leaves
     * delete mode.
     */
    public void setVisible(int visible) {
        isHideVisible = visible == View.VISIBLE;
        if (!hasLoaded) {
            return;
        }
        rlParent.setVisibility(visible);
        hidePupWindow();
    }

    /**
     * Dismisses the bar only when the adapter is in delete mode, which is the state in which the
     * bar is shown.
     */
    public void hidePupWindow() {
        if (pspAdapter != null) {
            if (pspAdapter.isDeleteMode()) {
                pspAdapter.setDeleteMode(false);
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Before the view exists the new id is dropped, not stored, so the id from the arguments is
     * used at creation.
     */
    public void update(String deviceId) {
        if (!hasLoaded) {
            return;
        }
        mDeviceId = deviceId;
        mDevice = DeviceCache.getInstance().getDevice(deviceId);
        resumeData();
    }

    private OnPspCallback mOnPspCallback;

    public void setOnPspCallback(OnPspCallback onPspCallback) {
        mOnPspCallback = onPspCallback;
    }

    /**
     * Counts points without the trailing add tile, e.g. three points plus tile is four entries and
     * returns 3.
     */
    public int getPspListSize() {
        if (pspLists == null || pspLists.size() == 0) {
            return 0;
        }
        if (TextUtils.isEmpty(pspLists.get(pspLists.size() - 1).getPsp_pspInfo()
                .getPsp_name())) {
            //末尾为添加图标时不计入
            return pspLists.size() - 1;
        }
        return pspLists.size();
    }

    //设置是否为收藏点巡航模式
    public void setCruiseMode(int cruiseMode) {
        mIsCollectionMode = cruiseMode == 2;
    }

    /**
     * hasLoaded must be set before initData, and initData must run before initView, because
     * initPspGridView builds the adapter from mDevice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.psp_layout, container, false);
        ButterKnife.bind(this, view);
        hasLoaded = true;
        initData();
        initView();
        return view;
    }

    /**
     * The id goes under "device_id", the key initData reads back, so the fragment expects to be
     * created here.
     */
    public static PspFragment newInstance(String deviceId) {
        PspFragment pspFragment = new PspFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        pspFragment.setArguments(bundle);
        return pspFragment;
    }

    private void initView() {
        rlParent.setVisibility(isHideVisible ? View.VISIBLE : View.INVISIBLE);
        initPspGridView();
    }

    private void initData() {
        mDeviceId = getArguments().getString("device_id");
        mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
        pspPresenter = new PspPresenterImpl(this);
        resumeData();
    }

    /**
     * Only the device owner sees the add icon; then it requests the saved points and the platform
     * points, whose answer arrives in onPspImgUrl.
     */
    private void resumeData() {
        if (!DeviceHelper.isMyDevice(mDevice)) {
            ivAdd.setVisibility(View.GONE);
        } else {
            ivAdd.setVisibility(View.VISIBLE);
        }
        pspPresenter.obtainPsPPoint(mDevice, 1);
        pspPresenter.getPlatformPoint(mDeviceId);
    }

    private void initPspGridView() {
        // Three columns, so the six-entry lists handled below fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        pspRcv.setLayoutManager(layoutManager);
        pspAdapter = new PspRcvAdapter(getContext(), mDevice);
        pspAdapter.setOnDeletePspCallback(this);
        pspRcv.setAdapter(pspAdapter);
        pspAdapter.setOnItemClickListener(new RecyclerViewItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps within 1000 ms of the last accepted tap are dropped; preClickTime advances
                // only on accepted taps.
                long currentTimeMiles = System.currentTimeMillis();
                if (currentTimeMiles - preClickTime > 1000) {
                    preClickTime = currentTimeMiles;
                } else {
                    return;
                }
                // Owner path: taps do nothing while delete mode is on, so selecting items to
                // delete doesn't call a point.
                if (DeviceHelper.isMyDevice(mDevice)) {
                    if (pspAdapter.isDeleteMode()) {
                        return;
                    }

                    // With six entries, a last entry whose id is 0 is taken as the add tile;
                    // tapping it asks the host for a new capture keyed by the current epoch second
                    // as a decimal string.
                    if (pspLists.size() == 6) {
                        if (pspLists.get(5).getPsp_pspInfo().getPsp_id() == 0) {
                            if (position == pspLists.size() - 1) {
                                int time = (int) (System.currentTimeMillis() / 1000);
                                if (mOnPspCallback != null) {
                                    mOnPspCallback.onPspImageUrl(time + "");
                                }
                            } else {
                                pspPresenter.callPsp(mDevice, 1, pspLists.get(position).getPsp_pspInfo().getPsp_id());
                            }
                        } else {
                            pspPresenter.callPsp(mDevice, 1, pspLists.get(position).getPsp_pspInfo().getPsp_id());
                        }
                    } else if (pspLists.size() < 6) {
                        if (position == pspLists.size() - 1) {
                            int time = (int) (System.currentTimeMillis() / 1000);
                            if (mOnPspCallback != null) {
                                mOnPspCallback.onPspImageUrl(time + "");
                            }
                        } else {
                            pspPresenter.callPsp(mDevice, 1, pspLists.get(position).getPsp_pspInfo().getPsp_id());
                        }
                    }
                } else {
                    pspPresenter.callPsp(mDevice, 1, pspLists.get(position).getPsp_pspInfo().getPsp_id());
                }


            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (!DeviceHelper.isMyDevice(mDevice)) {
                    return;
                }
                // A long press on the trailing add tile is ignored, so only real points enter
                // delete mode.
                if (position == (pspAdapter.getItemCount() - 1) &&
                        TextUtils.isEmpty(pspLists.get(pspLists.size() - 1).getPsp_pspInfo().getPsp_name())) {
                    //添加图标不进入删除模式
                    return;
                }
                pspAdapter.setDeleteMode(true);
                showPopupBottom();
            }
        });
    }

    private long preClickTime = 0;

    /**
     * Same request as tapping the add tile: the host gets the current epoch second as a string.
     */
    @OnClick(R.id.iv_add)
    void onClickAdd() {
        int time = (int) (System.currentTimeMillis() / 1000);
        if (mOnPspCallback != null) {
            mOnPspCallback.onPspImageUrl(time + "");
        }
    }

    /**
     * count is the server count before the add tile is appended. An owner with no points sees the
     * add layout, and a non-owner sees the empty-list text instead.
     */
    private void setDefaultDisp(int count) {
        if (DeviceHelper.isMyDevice(mDevice)) {
            if (count == 0) {
                llAdd.setVisibility(View.VISIBLE);
            } else {
                llAdd.setVisibility(View.GONE);
            }
            tvEmptyTip.setVisibility(View.GONE);
        } else {
            if (count == 0) {
                tvEmptyTip.setVisibility(View.VISIBLE);
                tvEmptyTip.setText(R.string.psp_is_empty);
            } else {
                tvEmptyTip.setVisibility(View.GONE);
            }
            llAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the blank-named add tile only for the owner with 1 to 5 points, so the list then
     * holds at most six entries; an empty list uses llAdd instead.
     */
    private void initAddIcon() {
        if (!DeviceHelper.isMyDevice(mDevice)) {
            return;
        }
        if (pspLists.size() < 6 && pspLists.size() != 0) {
            PspPoint pspPoint = new PspPoint();
            Psp_PspInfo pspInfo = new Psp_PspInfo();
            pspInfo.setPsp_name("");
            pspPoint.setPsp_pspInfo(pspInfo);
            pspLists.add(pspPoint);
        }
    }

    /**
     * The id is the text after "pspimage" in the path, the layout built by getPspImagePath, e.g.
     * ".../pspimage3" gives 3; a non-numeric suffix makes parseInt throw.
     */
    public void addPsp(final String path) {
        int pspId = Integer.parseInt(path.substring(path.indexOf("pspimage") + 8, path.length()));
        SetPspDialog dialog = SetPspDialog.create(getActivity())
                .onDialogClick(new SetPspDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(SetPspDialog dialog, View btn, SetPspDialog.BUTTON which, String pspName) {
                        // Only OK saves the point; the host hears onAddPspConfirm for any button,
                        // and the dialog always closes.
                        if (which == SetPspDialog.BUTTON.OK) {
                            Psp_PspInfo pspInfo = new Psp_PspInfo();
                            pspInfo.setIs_set(true);
                            pspInfo.setPsp_id(pspId);
                            pspInfo.setPsp_name(pspName);
                            showLoading();
                            pspPresenter.addPspPoint(mDevice, pspInfo, path);
                        }
                        if (mOnPspCallback != null) {
                            mOnPspCallback.onAddPspConfirm();
                        }
                        dialog.dismiss();
                    }
                });
        dialog.setImage(path);
        dialog.show();
    }

    /**
     * Builds the per-account, per-device snapshot path ending in "pspimage" plus the id, the same
     * form addPsp parses.
     */
    private String getPspImagePath(String psp_id) {
        return FileUtils.getSavedPSPShotPath(FileUtils.getSnapshotDir(getActivity(), UserCache.getCache().getUser().getAccountName()),
                mDevice.getDeviceId()) + "pspimage" + psp_id;
    }

    /**
     * The bar is inflated once and reused; later calls just show it again at the bottom of the
     * fragment's view.
     */
    private void showPopupBottom() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getContext());
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_psp_delete_all, null);
            TextView delete_all = contentView.findViewById(R.id.psp_delete_all);
            TextView delete_all_cancle = contentView.findViewById(R.id.psp_delete_cancle);
            delete_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getItemCount includes any add tile; in collection mode with two or more
                    // items the bulk delete waits for confirmation.
                    if (pspAdapter.getItemCount() >= 2 && mIsCollectionMode) {
                        InfoDialog.create(getContext())
                                .setInfoTitle(R.string.notice)
                                .setInfoMessage(R.string.psp_delete_tip)
                                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                                        if (which == InfoDialog.BUTTON.OK) {
                                            // The result arrives in onDeleteAllSuccess or
                                            // onDeleteAllFailure, which clear the loading state.
                                            pspPresenter.deleteAllPoint(mDevice, pspLists);
                                            pspAdapter.setDeleteMode(false);
                                            showLoading();
                                            popupWindow.dismiss();
                                        }
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        pspPresenter.deleteAllPoint(mDevice, pspLists);
                        pspAdapter.setDeleteMode(false);
                        showLoading();
                        popupWindow.dismiss();
                    }


                }
            });
            delete_all_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pspAdapter.setDeleteMode(false);
                    popupWindow.dismiss();
                }
            });
            popupWindow.setContentView(contentView);
            // Full screen width and 50 dp tall.
            popupWindow.setWidth(Utils.screenWidth(getContext()));
            popupWindow.setHeight(Utils.dp2px(getContext(), 50));
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            // Not focusable, so the bar doesn't take key focus from the fragment.
            popupWindow.setFocusable(false);
            // A transparent background is set so the bar's own layout is all that shows.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view, so its callbacks stop before the bound views
        // are gone.
        pspPresenter.release();
    }

    /**
     * Called with the device's current points. The list is always rebuilt from scratch, so the add
     * tile is never duplicated.
     */
    @Override
    public void onGetPspPoint(List<Psp_PspInfo> pspInfos) {
        setDefaultDisp(pspInfos.size());
        hideLoading();
        pspLists.clear();
        // No points left means nothing to delete, so delete mode and its bar are closed.
        if (pspInfos.size() == 0) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            pspAdapter.setDeleteMode(false);
        }
        for (int i = 0; i < pspInfos.size(); i++) {
            PspPoint pspPoint = new PspPoint();
            pspPoint.setPsp_pspInfo(pspInfos.get(i));
            pspLists.add(pspPoint);
        }
        initAddIcon();
        pspAdapter.update(pspLists);
        if (mOnPspCallback == null) {
            return;
        }
        // The host gets the count without the add tile; the guide is offered only while the
        // fragment is visible to the user.
        mOnPspCallback.onAddPspSuccess(getPspListSize());
        if (getUserVisibleHint()) {
            mOnPspCallback.onTryShowPspGuide();
        }
    }

    /**
     * Repeats the requests in resumeData without changing the add icon.
     */
    @OnClick(R.id.tv_empty_tip)
    public void onClickRetry() {
        pspPresenter.obtainPsPPoint(mDevice, 1);
        pspPresenter.getPlatformPoint(mDeviceId);
    }

    /**
     * The failure text is shown on tvEmptyTip, which is also the retry button.
     */
    @Override
    public void onGetPspPointFailure() {
        tvEmptyTip.setVisibility(View.VISIBLE);
        tvEmptyTip.setText(R.string.collect_failure);
    }

    /**
     * After a save or a single delete the list is reloaded; loading is hidden when onGetPspPoint
     * arrives.
     */
    @Override
    public void onSetPspSuccess(boolean isDelete, Psp_PspInfo pspInfo) {
        if (isDelete) {
            ToastUtil.showToast(BaseApplication.mContext, getString(R.string.psp_delete_success));
        } else {
            ToastUtil.showToast(BaseApplication.mContext, getString(R.string.psp_save_success));
        }
        pspPresenter.obtainPsPPoint(mDevice, 1);
    }

    @Override
    public void onCallPspCucess() {

    }

    @Override
    public void onError(String errinfo) {
        super.onError(errinfo);
        hideLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void cancleLoading() {
        hideLoading();
    }

    /**
     * Reloads so onGetPspPoint redraws the grid and hides loading.
     */
    @Override
    public void onDeleteAllSuccess() {
        ToastUtil.showToast(BaseApplication.mContext, getString(R.string.psp_delete_success));
        pspPresenter.obtainPsPPoint(mDevice, 1);
    }

    @Override
    public void onDeleteAllFailure() {
        hideLoading();
    }

    @Override
    public void onGetPspImage(int size, String picUrl) {

    }

    /**
     * The visit list isn't read; the adapter just redraws the current pspLists.
     */
    @Override
    public void onPspImgUrl(List<VisitPoint> visit) {
        pspAdapter.update(pspLists);
    }

    /**
     * Back closes the delete bar and leaves delete mode; it does nothing when the bar isn't
     * showing.
     */
    public void onBackPress() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            pspAdapter.setDeleteMode(false);
        }
    }

    /**
     * Marks the point as not set and removes its local snapshot before asking the presenter to
     * delete it; the result arrives in onSetPspSuccess.
     */
    @Override
    public void onDeletePsp(Psp_PspInfo psp_pspInfo, int itemCount) {
        showLoading();
        psp_pspInfo.setIs_set(false);
        pspAdapter.deletePspImage(getPspImagePath(psp_pspInfo.getPsp_id() + ""));
        pspPresenter.deletePspPoint(mDevice, psp_pspInfo);
    }

    /**
     * The warning is shown only in collection mode; otherwise this behaves exactly like
     * onDeletePsp.
     */
    @Override
    public void onDeletePspWithWarn(final Psp_PspInfo psp_pspInfo, int itemCount) {
        if (mIsCollectionMode) {
            InfoDialog.create(getContext())
                    .setInfoTitle(R.string.notice)
                    .setInfoMessage(R.string.psp_delete_tip)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                            if (which == InfoDialog.BUTTON.OK) {
                                showLoading();
                                psp_pspInfo.setIs_set(false);
                                pspAdapter.deletePspImage(getPspImagePath(psp_pspInfo.getPsp_id() + ""));
                                pspPresenter.deletePspPoint(mDevice, psp_pspInfo);
                            }
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            onDeletePsp(psp_pspInfo, itemCount);
        }
    }
}
