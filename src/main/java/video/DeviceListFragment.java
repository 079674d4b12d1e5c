/*
 * Shows the user's camera devices in a swipe-to-refresh list, fetching them through a device-list
 * presenter and firmware status through a firmware presenter, and driving inline video preview
 * through a scroll listener. Presenters, receivers and the list are created in onCreateView, and
 * the receivers are removed in onDestroyView. A fetch is started by onResume or
 * setUserVisibleHint, whichever runs first while visible, and mRefreshedThrowResume keeps the
 * other from repeating it. Results arrive through the view callbacks, which refill mDeviceBeans,
 * push it to the adapter and restart preview after a short delay. mPause and mIsItemClick decide
 * whether preview may start or must stop.
 */
package video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.module.BaseApplication;
import base.module.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.CreateConnRequest;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.adddevice.AddDeviceTypeActivity;
import com.hw.velravik.camera.demovideo.DemoVideoActivity;
import com.hw.velravik.camera.devsetting.DevSettingActivity;
import com.hw.velravik.camera.devsetting.rom.FirmwareActivity;
import com.hw.velravik.camera.utils.ToastUtil;
import com.galvotra.fisheye.util.SimpleAnimatorListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import video.adapter.DeviceAdapter;
import video.bean.DeviceItemBean;
import video.listener.DeviceDiffUtilCallback;
import video.listener.OnScrollerListener;
import video.presenter.DeviceListPresenter;
import video.presenter.FirmwareListPresenterImpl;
import video.presenter.IDeviceListPresenter;
import video.view.FirmwareListView;
import video.view.IDeviceListView;

public class DeviceListFragment extends BaseFragment implements IDeviceListView, DeviceAdapter.OnItemClickListener, FirmwareListView {
    @BindView(R.id.devs_clv)
    RecyclerView mDevsRlv;
    /**
     * The fragment's own copy of the shown list; callbacks clear and refill this same instance,
     * and both the receiver and diffAndRefreshWithCache iterate it.
     */
    List<DeviceItemBean> mDeviceBeans = new ArrayList<>();
    @BindView(R.id.devs_srl)
    SwipeRefreshLayout mRefreshLayout;
    DeviceAdapter mDeviceAdapter;
    @BindView(R.id.empty_dev)
    RelativeLayout mEmptyView;
    @BindView(R.id.empty_add)
    ImageView mAddView;

    @BindView(R.id.layout_net_exception)
    RelativeLayout mNetException;

    IDeviceListPresenter mDeviceListPresenter;
    /**
     * Set once the views are bound and the list is built; guards fetches and preview stops that
     * would touch unbound views when setUserVisibleHint runs before onCreateView.
     */
    boolean mCreateView;
    OnScrollerListener mOnScrollerListener;
    /**
     * True while an online item is opening live video, so onPause and setUserVisibleHint(false)
     * skip their own preview stop; both reset it to false afterwards.
     */
    boolean mIsItemClick;
    /**
     * True while paused or hidden; the delayed preview start in onDeviceListResult checks it so
     * preview does not start off screen.
     */
    boolean mPause;
    /**
     * One-shot request to show the spinner on the next fetch, set by refresh() and reset to false
     * by whichever of resume, visibility or retry runs the fetch.
     */
    private boolean mRefresh;

    /**
     * Must be paired with unregisterReceiver; the local filter carries both the thumbnail action
     * and the system-message action handled by mDeviceThumbReceiver.
     */
    private void registerReceiver() {
        //监听网络变更
        registerNetChange();

        IntentFilter filter = new IntentFilter("com.velravik.video.ACTION_UPDATE_DEVICE_THUMB");
        filter.addAction("com.velravik.video.sdk.intent.ACTION_SYS_MSG_2");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mDeviceThumbReceiver, filter);
    }

    private void unregisterReceiver() {
        //取消监听网络变更
        unRegisterNetChange();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDeviceThumbReceiver);
    }

    /**
     * Resolves the string resource rdes to text and stores it in the arguments under "des".
     */
    public static DeviceListFragment newInstance(int rdes) {
        DeviceListFragment deviceListFragment = new DeviceListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("des", BaseApplication.get().getString(rdes));
        deviceListFragment.setArguments(bundle);
        return deviceListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_list, container, false);
        ButterKnife.bind(this, view);
        // Presenters and receivers are set up before the adapter exists; the receiver checks for a
        // null adapter, so an early broadcast is ignored.
        initData();
        initRecycle();
        // Marks the views ready only after binding and list setup, so visibility and resume
        // handlers may use them.
        mCreateView = true;

        // Shows the network error panel at once when offline; the Wi-Fi and mobile callbacks hide
        // it again.
        if (!NetStateBaseUtil.isAvailable()) {
            mNetException.setVisibility(View.VISIBLE);
        }
        return view;
    }


    private void initData() {
        mDeviceListPresenter = new DeviceListPresenter(this);
        firmwareListPresenter = new FirmwareListPresenterImpl(this);
        registerReceiver();
    }

    //从缓存里面获取数据比对 刷新
    public void diffAndRefreshWithCache() {
        // Does nothing until initRecycle has created the adapter.
        if (mDeviceAdapter == null) {
            return;
        }
        // Prunes the shown list against the device cache without fetching: each bean whose device
        // id is absent from the cache is removed in place, and nothing new is added. Example:
        // shown A, B, C with cache A, C leaves A, C; a null cache list clears everything.
        List<Device> devices = DeviceCache.getInstance().getAllDevices();
        if (devices != null) {
            if (mDeviceBeans != null) {
                Iterator<DeviceItemBean> iterator = mDeviceBeans.iterator();
                while (iterator.hasNext()) {
                    DeviceItemBean next = iterator.next();
                    boolean isSame = false;
                    for (Device device : devices) {
                        if (device.getDeviceId().equals(next.getDevice().getDeviceId())) {
                            isSame = true;
                            break;
                        }
                    }
                    if (!isSame) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // that removing from the list during iteration would cause.
                        iterator.remove();
                    }
                }
            }
        } else {
            if (mDeviceBeans != null) {
                mDeviceBeans.clear();
            }
        }
        mDeviceAdapter.updateData(mDeviceBeans);
    }

    /**
     * Only records the flag; the spinner appears on the next fetch triggered by resume, visibility
     * or retry.
     */
    public void refresh(boolean refresh) {
        this.mRefresh = refresh;
    }

    /**
     * Handles two local broadcasts: a thumbnail update for one device id, and a system message
     * that re-fetches the list when a device was shared to this user.
     */
    BroadcastReceiver mDeviceThumbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.velravik.video.ACTION_UPDATE_DEVICE_THUMB".equals(intent.getAction())) {
                String deviceId = intent.getStringExtra("device_id");
                // Index of the row whose device id matches; stays -1 when the id is not shown, and
                // then nothing is rebound.
                int pos = -1;
                for (DeviceItemBean deviceItemBean : mDeviceBeans) {
                    if (deviceItemBean.getDevice().getDeviceId().equals(deviceId)) {
                        pos = mDeviceBeans.indexOf(deviceItemBean);
                        break;
                    }
                }
                if (mDeviceAdapter != null && pos != -1) {
                    // Leaves the row at the adapter's current playing position untouched; only
                    // other rows are rebound to show the new thumbnail.
                    if (mDeviceAdapter.getCurrentPlayingPos() != pos) {
                        mDeviceAdapter.notifyItemChanged(pos);
                    }
                }
            } else {
                // Any other action is the system-message broadcast, whose payload is read from the
                // "extra_msg" extra.
                SdkBaseSysMsg sdkBaseSysMsg = (SdkBaseSysMsg) intent.getSerializableExtra("extra_msg");
                if (sdkBaseSysMsg.msgType == SdkSysMsgType.SHARE_DEVICE) {
                    SdkShareSysMsg sysMsg = (SdkShareSysMsg) sdkBaseSysMsg;
                    Device device = DeviceCache.getInstance().getDevice(sysMsg.deviceId);
                    boolean isMyDevice = DeviceHelper.isMyDevice(device);
                    if (!isMyDevice) {// 共享给我的设备，我们自己主动请求一次设备列表，刷新页面
                        // Passes false so this background fetch shows no spinner.
                        resumeData(false);
                    }
                }

            }
        }
    };

    /**
     * Set when onResume already fetched while visible, so the following setUserVisibleHint(true)
     * skips a duplicate fetch; cleared when hidden or paused.
     */
    private boolean mRefreshedThrowResume = false;

    /**
     * The result comes back through onDeviceListResult, onDeviceListEmpty or onDeviceListError,
     * and each of them turns the spinner off.
     */
    private void resumeData(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
        mDeviceListPresenter.getDeviceList();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPause = false;
        // Fetches only when the views exist and the fragment is marked visible; a resumed but
        // hidden fragment waits for setUserVisibleHint(true).
        if (mCreateView && getUserVisibleHint()) {
            mRefreshedThrowResume = true;
            resumeData(mRefresh);
            mRefresh = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // disMissWindow is called on every visibility change, whether shown or hidden.
        if (mDeviceAdapter != null) {
            mDeviceAdapter.disMissWindow();
        }

        if (isVisibleToUser) {
            mPause = false;
            // onResume already fetched during this visible period.
            if (mRefreshedThrowResume) {
                return;
            }
            if (mCreateView) {
                resumeData(mRefresh);
                mRefresh = false;
            }
        } else {
            mRefreshedThrowResume = false;
            mPause = true;
            // Stops preview with position -1 unless an item click already stopped it; the click
            // flag is then reset so the next hide stops normally.
            if (mCreateView && !mIsItemClick) {
                mOnScrollerListener.notifyToStopVideo(mDevsRlv, -1, mIsItemClick);
            }
            mIsItemClick = false;
        }
    }

    @OnClick(R.id.net_retry)
    public void onNetRetry() {
        // Clearing the pause flag lets the delayed preview start in onDeviceListResult run after
        // the retry's fetch.
        mPause = false;
        if (mCreateView) {
            resumeData(mRefresh);
            mRefresh = false;
        }
    }

    @OnClick(R.id.img_title_add)
    public void onClickAdd() {
        AddDeviceTypeActivity.startActivity(getActivity());
    }

    @OnClick(R.id.refer_video_rl)
    public void onClickReferVideo() {
        DemoVideoActivity.startAcitivty(getActivity());
    }

    @OnClick(R.id.empty_add)
    public void onClickCard() {
        doAnimation(mAddView, 1);
    }

    /**
     * Plays a press effect: shrink to 0.9 with overshoot over 200 ms, then grow back to 1 over 200
     * ms, and only when the second animator ends is the add-device screen opened.
     */
    private void doAnimation(View v, final int productType) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1f);
        // Built first so the shrink animator's end listener can start it.
        final ObjectAnimator end = ObjectAnimator.ofPropertyValuesHolder(v, pvhX, pvhY);
        end.setDuration(200);
        end.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                AddDeviceTypeActivity.startActivity(getActivity());
            }


        });

        PropertyValuesHolder pvh1X = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f);
        PropertyValuesHolder pvh1Y = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f);

        ObjectAnimator pre = ObjectAnimator.ofPropertyValuesHolder(v, pvh1X, pvh1Y);
        pre.setInterpolator(new OvershootInterpolator());
        pre.setDuration(200).start();
        pre.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                end.start();
            }
        });

    }


    /**
     * The scroll listener shares the adapter and the RecyclerView and decides which rows play
     * preview.
     */
    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDevsRlv.setLayoutManager(layoutManager);
        mDevsRlv.setFocusableInTouchMode(false);
        mDeviceAdapter = new DeviceAdapter(getActivity());
        mDeviceAdapter.setOnItemClickListener(this);
        mDevsRlv.setAdapter(mDeviceAdapter);
        mOnScrollerListener = new OnScrollerListener(mDevsRlv, mDeviceAdapter);
        mDevsRlv.addOnScrollListener(mOnScrollerListener);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh stops preview before fetching; the layout already shows its own
                // spinner.
                mOnScrollerListener.notifyToStopVideo(mDevsRlv);
                mDeviceListPresenter.getDeviceList();
            }
        });
    }

    @Override
    public void onDeviceListResult(final List<DeviceItemBean> data) {
        mDeviceListPresenter.getDevSettingState();
        mEmptyView.setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        // Refills the fragment's list in place so later callbacks can diff and prune it.
        mDeviceBeans.clear();
        mDeviceBeans.addAll(data);
        // Collects every device id for the firmware check; an empty result sends an empty list.
        List<String> devIds = new ArrayList<>();
        if(!data.isEmpty()){
            //将设备id全部放入集合中去
            for (DeviceItemBean deviceItem: data){
                devIds.add(deviceItem.getDevice().getDeviceId());
            }
        }
        //请求设备列表中的设备固件状态
        firmwareListPresenter.checkRomUpdateState(getContext(), devIds);

        mDeviceAdapter.updateData(mDeviceBeans);
        // Stops preview, then restarts it 100 ms later through a Handler on the calling thread's
        // looper, but only if the fragment was not paused or hidden meanwhile.
        mOnScrollerListener.notifyToStopVideo(mDevsRlv);
        // 停止后延迟100ms再开始播放
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mPause) {
                    mOnScrollerListener.notifyToStartVideo(mDevsRlv);
                }
            }
        }, 100);

        tryToConnFirst(data);
    }

    /**
     * Keeps only ONLINE devices and issues one createConn request per device with type 0 through
     * the device SDK; responses and errors are both discarded, and an empty list sends no request.
     */
    private void tryToConnFirst(List<DeviceItemBean> data) {
        //先连接一次
        final List<Device> devices = new ArrayList<>();

        if (data != null) {
            for (DeviceItemBean bean : data) {
                if (bean.getDevice().getOnlineType() == OnlineType.ONLINE) {
                    devices.add(bean.getDevice());
                }
            }
        }
        // just emits the list once; the first flatMap splits it into single devices and the second
        // maps each to its connection request.
        Observable.just(devices)
                .flatMap(new Func1<List<Device>, Observable<Device>>() {
                    @Override
                    public Observable<Device> call(List<Device> onlineDevices) {
                        return Observable.from(onlineDevices);
                    }
                })
                .flatMap(new Func1<Device, Observable<BaseCmdResponse>>() {
                    @Override
                    public Observable<BaseCmdResponse> call(Device device) {
                        CreateConnRequest createConnRequest = new CreateConnRequest();
                        createConnRequest.setType(0);
                        return Velravik.get().getDeviceSdk().command().createConn(device.getVideoDeviceInfo(), createConnRequest);
                    }
                }).subscribe(new Action1<BaseCmdResponse>() {
            @Override
            public void call(BaseCmdResponse baseCmdResponse) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Gives the adapter a fresh empty list, stops the spinner and shows the empty-state panel with
     * its add button.
     */
    @Override
    public void onDeviceListEmpty() {
        if (mDeviceBeans != null) {
            mDeviceBeans.clear();
        }
        mDeviceAdapter.updateData(new ArrayList<DeviceItemBean>());
        mRefreshLayout.setRefreshing(false);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Only stops the spinner; the previous list stays on screen.
     */
    @Override
    public void onDeviceListError() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onCloudStateResult(List<DeviceItemBean> data) {
        // The diff must run before mDeviceBeans is cleared, because the callback is given that
        // same list as the old contents; the changes are dispatched first, then the list is
        // replaced.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DeviceDiffUtilCallback(mDeviceBeans, data));
        diffResult.dispatchUpdatesTo(mDeviceAdapter);
        mDeviceBeans.clear();
        mDeviceBeans.addAll(data);
        mDeviceAdapter.updateData(mDeviceBeans);
    }

    /**
     * Uses the adapter's single-bean updateData overload instead of replacing the whole list.
     */
    @Override
    public void onBaseSettingState(DeviceItemBean deviceItemBean) {
        mDeviceAdapter.updateData(deviceItemBean);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Marks paused so the delayed preview start will not fire, and cancels the firmware
        // presenter's timed check.
        mPause = true;

        firmwareListPresenter.cancelTimeCheck();

        if (mCreateView && !mIsItemClick) {
            mOnScrollerListener.notifyToStopVideo(mDevsRlv, -1, mIsItemClick);
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.disMissWindow();
        }
        // Hides the empty panel whenever the list has items.
        if (mDeviceBeans != null && mDeviceBeans.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
        }
        mIsItemClick = false;
        // Reset so that the next resume and the next visibility change may each fetch again.
        mRefreshedThrowResume = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the receivers registered in onCreateView, keeping registration tied to the
        // view's lifetime.
        unregisterReceiver();
    }

    /**
     * The null check lets the host call this before the list exists; it then does nothing, and
     * startVideo below behaves the same way.
     */
    public void stopVideo() {
        if (mOnScrollerListener != null) {
            mOnScrollerListener.notifyToStopVideo(mDevsRlv);
        }
    }

    public void startVideo() {
        if (mOnScrollerListener != null) {
            mOnScrollerListener.notifyToStartVideo(mDevsRlv);
        }
    }

    /**
     * Created in initData; runs the firmware check after each list result and has its timed check
     * cancelled in onPause.
     */
    private FirmwareListPresenterImpl firmwareListPresenter;
    // 固件状态
    @Override
    public void onGetFirmwareUpdateState(final Map<String, Integer> devUpdateStateMap, final Map<String, Boolean> devForceUpdates) {
        //设置给adapter做显示
        mDeviceAdapter.setDeviceUpgradeStatus(devUpdateStateMap);
        mDeviceAdapter.setDevForceUpdates(devForceUpdates);
        // Rebinds every row, since any row's firmware display may have changed.
        mDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Firmware flags are checked first and win over online state: updating opens the firmware
     * screen and failed opens settings. Otherwise online opens live video after stopping preview
     * at that position, and sleep or any other state opens settings.
     */
    @Override
    public void onItemClick(int position, String deviceid, OnlineType onlineType, View animView, boolean isShowFirmwareUpdating, boolean isShowFirmwareFail, boolean isNeedUpdate) {
        if (isShowFirmwareUpdating) {//正在更新
            FirmwareActivity.startActivity(getActivity(), deviceid);
        } else if(isShowFirmwareFail){//更新失败
            DevSettingActivity.startActivity(getActivity(), deviceid);
        }else {
            if (onlineType == OnlineType.ONLINE) {
                // Set before stopping so the pause and hide that follow the live-video launch skip
                // their own stop.
                mIsItemClick = true;
                mOnScrollerListener.notifyToStopVideo(mDevsRlv, position, true);
                mOnScrollerListener.updatePosition(position);
                LiveVideoActivity.startActivity(getActivity(), deviceid, animView, deviceid, isNeedUpdate);
            } else if (onlineType == OnlineType.SLEEP) {
                //移动到设置哪里
                DevSettingActivity.startActivity(getActivity(), deviceid);
            } else {
                DevSettingActivity.startActivity(getActivity(), deviceid);
            }
        }
    }


    @Override
    public void onItemPlayClick(int position, boolean isResume) {
        // Negative positions are ignored.
        if (position < 0)
            return;
        mOnScrollerListener.notifyToStartVideo(mDevsRlv, position, isResume);
    }


    /**
     * Wi-Fi and mobile changes inform the adapter and hide the error panel; netChangeToNone
     * instead shows a toast and stops preview but leaves the panel as it is.
     */
    @Override
    protected void netChangeToWifi() {
        super.netChangeToWifi();
        if (mDeviceAdapter != null) {
            mDeviceAdapter.netChangeToWifi();
        }
        mNetException.setVisibility(View.GONE);
    }

    @Override
    protected void netChangeToMobel() {
        super.netChangeToMobel();
        if (mDeviceAdapter != null) {
            mDeviceAdapter.netChangeToMobel();
        }
        mNetException.setVisibility(View.GONE);
    }

    @Override
    protected void netChangeToNone() {
        super.netChangeToNone();

        ToastUtil.showToast(getContext(), R.string.no_net_alert);
        if (mOnScrollerListener != null) {
            mOnScrollerListener.notifyToStopVideo(mDevsRlv, -1, false);
        }
    }
}
