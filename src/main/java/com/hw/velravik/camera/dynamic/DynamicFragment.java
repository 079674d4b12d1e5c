/*
 * Shows warning messages from a presenter in a list, with three popup choosers (date, device,
 * message type) that narrow what the presenter loads, plus pull-to-refresh and load-more at the
 * list end. The fragment sets mRefreshType before asking the presenter to load, and
 * showMessageList reads it to decide how to update the list, the empty view and the date label.
 * The messages field mirrors the adapter's data so that click and scroll positions can index into
 * it. Thumbnails for visible rows are queued on a task manager, and a local broadcast receiver,
 * registered in onResume and unregistered in onPause, puts each finished bitmap into its row.
 */
package com.hw.velravik.camera.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.module.BaseApplication;
import base.module.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bridetia.WarnRecordActivity;
import bridetia.wedgit.calendar.TimeDateUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.localfile.util.DateTimeUtils;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.entity.v5.MsgFlagEntity;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.dynamic.message.DynamicMessageActivity;
import com.hw.velravik.camera.dynamic.messagenew.WarnMessageMvpPresenter;
import com.hw.velravik.camera.dynamic.messagenew.WarnMessageMvpView;
import com.hw.velravik.camera.dynamic.messagenew.WarnMessagePresenter;
import com.hw.velravik.camera.dynamic.messagenew.WarningMessageRecyclerViewAdapter;
import com.hw.velravik.camera.dynamic.messagenew.model.RefreshType;
import com.hw.velravik.camera.dynamic.messagenew.model.WarningMessage;
import com.hw.velravik.camera.message.SystemMessageUtil;
import com.hw.velravik.camera.thumbnail.BitmapLoader;
import com.hw.velravik.camera.thumbnail.ThumbTaskManager;
import com.hw.velravik.camera.thumbnail.alarm.GetAlarmThumbTask;
import com.hw.velravik.camera.thumbnail.alarm.ThumbTaskProxy;
import com.hw.velravik.camera.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseFragment implements WarnMessageMvpView,
    WarningMessageRecyclerViewAdapter.OnItemClickListener,
    DeviceChooserAdapter.OnDeviceChosenListener, DateChooserAdapter.OnDateChosenListener,
    MsgChooserAdapter.OnMsgChosenListener {

  private static final String TAG = "DynamicFragment";
  /**
   * Argument key under which newInstance stores the resolved title string and onCreate reads it
   * back.
   */
  private static final String KEY_TITLE = "TITLE";
  /**
   * Seven days in milliseconds (7*24*60*60*1000 = 604,800,000, which fits in an int); a message
   * whose push create time is at least this old shows a toast instead of opening its recording.
   */
  public static final int RECORD_TIME_OUT = 7 * 24 * 60 * 60 * 1000;
  private static final int COUNT = 10;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_select_date)
  TextView tvSelectDate;
  @BindView(R.id.tv_select_device)
  TextView tvSelectDevice;
  @BindView(R.id.tv_select_msg)
  TextView tvSelectMsg;
  @BindView(R.id.rv_dynamic)
  RecyclerView rvDynamic;
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.rl_choose_date)
  RelativeLayout rlChooser;
  @BindView(R.id.rl_choose_date_wrap)
  LinearLayout selectView;
  @BindView(R.id.empty_layout)
  View emptyRl;
  @BindView(R.id.layout_net_exception)
  RelativeLayout mNetException;
  @BindView(R.id.divider)
  View divider;
  @BindView(R.id.mask)
  View mask;

  /**
   * Id of the device picked in the device popup; null means all devices, and handleSharePermission
   * compares removed devices against it.
   */
  private String curSelectedDeviceId;
  /**
   * Timestamp of the selected day handed to the presenter; reset to the current time on
   * pull-to-refresh, when the date popup is first built and when the fragment becomes visible
   * again.
   */
  private long curSelectedTime;
  /**
   * Set only when the host context implements the interface, and cleared in onDetach.
   */
  private OnMaskVisibleChangedListener onMaskVisibleChangedListener;

  private LinearLayoutManager linearLayoutManager;
  private String title;
  private WarningMessageRecyclerViewAdapter adapter;
  /**
   * Fragment-side copy of the last list given to showMessageList; click and scroll handlers index
   * into it, so it must hold the same rows as the adapter.
   */
  private List<WarningMessage> messages = new ArrayList<>();
  private boolean isLoadingMore = false;
  /**
   * "Today" is judged against the start of the day holding this time, which is the moment of view
   * creation or of the last idle scroll, not the current clock.
   */
  private long lastScrollStateIdleTime;

  private WarnMessageMvpPresenter<WarnMessageMvpView> presenter;
  private DeviceChooserPopupWindow deviceChooserPopupWindow;
  private DateChooserPopupWindow dateChooserPopupWindow;
  private MsgTypeChooserPopupWindow msgTypeChooserPopupWindow;
  /**
   * Kind of load in flight; showMessageList branches on it to choose which views to update.
   */
  private RefreshType mRefreshType;
  private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;
  private ThumbnailsSaveCompletelyBroadcastReceiver thumbnailReceiver;
  private boolean mIsCreatedView = false;
  private boolean mHasShowToUser = false;
  /**
   * Set from outside through select(); showDateChooser returns without opening the popup while it
   * is false.
   */
  boolean isSelect;
  /**
   * Stays true until the first onResume, so setUserVisibleHint does not reload before the fragment
   * has resumed once.
   */
  private boolean firstOpen=true;

  public DynamicFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param titleResId string resource id of the title.
   * @return A new instance of fragment DynamicFragment.
   */
  public static DynamicFragment newInstance(int titleResId) {
    // The title resource id is resolved to a string here, so the arguments carry text rather than
    // an id.
    DynamicFragment fragment = new DynamicFragment();
    Bundle args = new Bundle();
    args.putString(KEY_TITLE,
        BaseApplication.get().getString(titleResId));
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      title = getArguments().getString(KEY_TITLE);
    }
  }


  public void select(boolean isSelect){
    this.isSelect = isSelect;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
    // Binding must come before initView, which uses the bound views.
    ButterKnife.bind(this, view);
    initView();
    lastScrollStateIdleTime = System.currentTimeMillis();
    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
    tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    mIsCreatedView = true;
    registerNetChange();
    // The network banner starts visible without a connection; netChangeToMobel and netChangeToWifi
    // hide it again.
    if(!NetStateBaseUtil.isAvailable()){
      mNetException.setVisibility(View.VISIBLE);
    }
    return view;
  }

  private void initView() {
    tvTitle.setText(title);
    linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    rvDynamic.setLayoutManager(linearLayoutManager);
    adapter = new WarningMessageRecyclerViewAdapter(getContext());
    rvDynamic.setAdapter(adapter);
    adapter.setOnItemClickListener(this);
    // Pull-to-refresh always resets the selected time to now, then reloads only when the top of
    // the list belongs to today.
    mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        mRefreshType = RefreshType.PULL_TO_REFRESH;

        curSelectedTime = System.currentTimeMillis();
        int fitstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // When a first visible row exists and its time is at or after midnight of the reference
        // day, all messages are reloaded; an older top row triggers no load from this branch.
        if (messages != null
            && fitstVisibleItemPosition >= 0
            && messages.size() > fitstVisibleItemPosition) {
          WarningMessage message = messages.get(fitstVisibleItemPosition);
          if (message.getUtcTime() >= TimeDateUtils
              .getZeroMomentOfThisDay(lastScrollStateIdleTime)) {// 今天
            presenter.setSelectDate(curSelectedTime);
            presenter.loadAllMessage();
          }
        } else if (curSelectedTime > DateTimeUtils.getTodayStartTime()) {//加载今天
          presenter.setSelectDate(curSelectedTime);
          presenter.loadSelectMessage(mRefreshType);
        } else {
          swipeRefreshLayout.setRefreshing(false);
        }
      }
    };
    swipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    rvDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // When scrolling stops and the last visible position is the final adapter item (for
        // example position 20 of 21 items) with the footer showing, the footer is hidden before
        // the next page is requested, so another stop at the bottom does not fire a second request
        // until the footer is shown again.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          lastScrollStateIdleTime = System.currentTimeMillis();
          if (linearLayoutManager.findLastVisibleItemPosition() + 1 == linearLayoutManager
              .getItemCount()) {
            if (adapter.isFooterVisible()) {
              adapter.setFooterVisible(false);
              mRefreshType = RefreshType.LOAD_MORE;
              presenter.loadSelectMessage(mRefreshType);
            }
          }
          // Visible rows are queued for thumbnails each time scrolling settles.
          if(adapter.getDataSet()!=null){
            loadThumbnails(adapter.getDataSet(), linearLayoutManager.findFirstVisibleItemPosition(),linearLayoutManager.findLastVisibleItemPosition());
          }
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The date label follows the first visible message, and pull-to-refresh is enabled only
        // while that message is from today; the date popup is also told which day to highlight.
        int fitstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        if (messages != null
            && fitstVisibleItemPosition >= 0
            && messages.size() > fitstVisibleItemPosition) {
          WarningMessage message = messages.get(fitstVisibleItemPosition);
          long curVisiMsUtc = message.getUtcTime();
          if (curVisiMsUtc >= TimeDateUtils.getZeroMomentOfThisDay(lastScrollStateIdleTime)) {//今天
            tvSelectDate.setText(getResources().getString(R.string.dynamic_today));
            swipeRefreshLayout.setEnabled(true);
          } else {
            swipeRefreshLayout.setEnabled(false);
            // The label is the text before the first "-" of the formatted time.
            tvSelectDate.setText(SystemMessageUtil.getYYYYMMDDHHmmss(curVisiMsUtc).split("-")[0]);
          }
          if (dateChooserPopupWindow != null) {
            dateChooserPopupWindow.setShouldSelectedDate(curVisiMsUtc);
          }
        }
      }
    });
  }

  /**
   * Queues thumbnail tasks for rows position through lastVisibleItemPosition inclusive, with the
   * upper bound clamped to size-2. For example, with 10 messages and a bound of 9 the bound
   * becomes 8, so rows 0 to 8 are queued; with one message the bound becomes -1 and nothing is
   * queued.
   */
  private void loadThumbnails(List<WarningMessage> messages ,int position, int lastVisibleItemPosition) {
    if(messages == null){
      return;
    }
    //取最后两个倒数第二个
    if(lastVisibleItemPosition > messages.size()-2){
      lastVisibleItemPosition = messages.size()-2;
    }
    for(int i = position; i <= lastVisibleItemPosition; i ++){
      PushMsg pushMsg = messages.get(i).getPushMsg();
      //先看是否有哪怕已加载，在内存中缓存，缓存没有在load，已经下载完成的会放在缓存中，避免多次下载（如多次滑动）
      if(!BitmapLoader.getInstance(getContext()).
          containsBitmapFromMemoryCache(pushMsg.getPushId())){
        // Each task is keyed by push id and stamped with the current time; its result comes back
        // through ThumbnailsSaveCompletelyBroadcastReceiver.
        ThumbTaskManager.getInstance().put(new ThumbTaskProxy(pushMsg.getPushId(), System.currentTimeMillis(), pushMsg));
      }
    }
  }

  /**
   * Replaces the whole data set rather than appending, so both the adapter and the messages copy
   * hold exactly messageList afterwards.
   */
  @Override
  public void showMessageList(List<WarningMessage> messageList,boolean isFromNetWork,
      DataChangeFactor changeFrom) {
    swipeRefreshLayout.setRefreshing(false);
    adapter.setDataSet(messageList);
    messages.clear();
    messages.addAll(messageList);
    // The chooser bar is hidden when the cache holds no dynamic devices.
    if (DeviceCache.getInstance().getAllDynamicDevices().size() == 0) {
      selectView.setVisibility(View.GONE);
    } else {
      selectView.setVisibility(View.VISIBLE);
    }
    // SET_DATA toggles the empty view, queues thumbnails for the first rows and sets the date
    // label and refresh enabling from the newest message. For example, 5 messages give a bound of
    // 5, clamped to rows 0 to 3, and 20 messages give rows 0 to 8.
    if(mRefreshType == RefreshType.SET_DATA){
      if (messages.size() == 0) {
        rvDynamic.setVisibility(View.GONE);
        emptyRl.setVisibility(View.VISIBLE);
      } else {
        rvDynamic.setVisibility(View.VISIBLE);
        emptyRl.setVisibility(View.GONE);
        loadThumbnails(messages, 0, messages.size() < 8 ? messages.size() : 8);
        long curVisiMsUtc = messages.get(0).getUtcTime();
        if(curVisiMsUtc >= TimeDateUtils.getZeroMomentOfThisDay(lastScrollStateIdleTime)){
          tvSelectDate.setText(getResources().getString(R.string.dynamic_today));
          swipeRefreshLayout.setEnabled(true);
        }else{
          swipeRefreshLayout.setEnabled(false);
          tvSelectDate.setText(SystemMessageUtil.getYYYYMMDDHHmmss(curVisiMsUtc).split("-")[0]);
        }
      }
      swipeRefreshLayout.setRefreshing(false);
    }else if(mRefreshType == RefreshType.LOAD_MORE){
      if (messages.size() == 0) {
        adapter.setFooterVisible(false);
      }
    }else if(mRefreshType == RefreshType.PULL_TO_REFRESH){
      if (messages.size() == 0) {
        rvDynamic.setVisibility(View.GONE);
        emptyRl.setVisibility(View.VISIBLE);
      } else {
        rvDynamic.setVisibility(View.VISIBLE);
        emptyRl.setVisibility(View.GONE);
        loadThumbnails(messages, 0, messages.size() < 8 ? messages.size() : 8);
      }
      swipeRefreshLayout.setRefreshing(false);
    }
  }

  /**
   * Always stops the spinner; the loading-more flag is cleared only when the failed load was a
   * LOADING_MORE.
   */
  @Override
  public void showMessageListError(boolean isFromNetWork,DataChangeFactor changeFrom) {
    swipeRefreshLayout.setRefreshing(false);
    if(changeFrom != DataChangeFactor.REFRESHING){
      if(changeFrom == DataChangeFactor.LOADING_MORE){
        isLoadingMore = false;
      }
    }
  }

  /**
   * The popup is built once and reused; its dismiss listener removes the mask and turns the arrow
   * back down, while every call pushes fresh device data before showing it.
   */
  @Override
  public void showDeviceChooser(List<Device> deviceList) {
    if (deviceChooserPopupWindow == null) {
      deviceChooserPopupWindow = new DeviceChooserPopupWindow(getActivity());
      deviceChooserPopupWindow.setListener(this);
      deviceChooserPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          hideMask();
          tvSelectDevice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dynamic_down_arrow, 0);
        }
      });
    }
    deviceChooserPopupWindow.setData(deviceList);
    showMask();
    tvSelectDevice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dynamic_up_arrow, 0);
    deviceChooserPopupWindow.showAsDropDown(rlChooser);
  }

  @Override
  public void showDateChooser(List<MsgFlagEntity.MsgFlagDetail> msgFlagDetails) {
    // Hides the loading indicator started by the date click before the isSelect check, so it is
    // cleared even when the popup is not shown.
    hideLoading();
    if(!isSelect){
      return;
    }
    if(dateChooserPopupWindow == null){
      dateChooserPopupWindow = new DateChooserPopupWindow(getActivity());
      dateChooserPopupWindow.setListener(this);
      dateChooserPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          hideMask();
          tvSelectDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dynamic_down_arrow, 0);
        }
      });
      // The selected time is reset to now only when the popup is first built; later openings
      // highlight whatever day is current.
      curSelectedTime = System.currentTimeMillis();
    }
    showMask();
    dateChooserPopupWindow.setData(msgFlagDetails);
    dateChooserPopupWindow.setShouldSelectedDate(curSelectedTime);
    tvSelectDate
        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dynamic_up_arrow, 0);
    dateChooserPopupWindow.showAsDropDown(rlChooser);
  }

  @Override
  public void onError(String errorMsg) {
    super.onError(errorMsg);
    hideLoading();
  }

  @Override
  public void showMsgChooser(List<PushMsgType> msgTypes) {
    // Message types are handed to the popup only when it is created; later calls reuse that first
    // list.
    if(msgTypeChooserPopupWindow == null){
      msgTypeChooserPopupWindow = new MsgTypeChooserPopupWindow(getActivity());
      msgTypeChooserPopupWindow.setData(msgTypes);
      msgTypeChooserPopupWindow.setListener(this);
      msgTypeChooserPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          hideMask();
          tvSelectMsg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dynamic_down_arrow, 0);
        }
      });
    }
    showMask();
    tvSelectMsg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dynamic_up_arrow, 0);
    msgTypeChooserPopupWindow.showAsDropDown(rlChooser);
  }

  @Override
  public void showBottomEnd(String bottom) {
    ToastUtil.showToast(BaseApplication.mContext,bottom);
  }

  /**
   * Opens the detail screen for any message type except CALL; position indexes the messages copy.
   */
  public void onItemClick(View view, int position) {
    WarningMessage message = messages.get(position);
    if (message.getPushMsg().getMsgType() != PushMsgType.CALL) {
      DynamicMessageActivity.startActivity(getActivity(), message.getId(), message.getDeviceId());
    }
  }

  /**
   * The spinner starts at once, and the new type is stored in the presenter before the load is
   * requested with the current selected time.
   */
  @Override
  public void onMsgChosen(PushMsgType msgType) {
    swipeRefreshLayout.setRefreshing(true);
    msgTypeChooserPopupWindow.dismiss();
    tvSelectMsg.setText(MsgChooserAdapter.getWarnMsgDesc(msgType));
    presenter.setSelectMessageType(msgType);
    presenter.loadSelectMessage(curSelectedTime);
  }

  /**
   * A null device stands for "all devices" and clears the device filter.
   */
  @Override
  public void onDeviceChosen(Device device) {
    swipeRefreshLayout.setRefreshing(true);
    deviceChooserPopupWindow.dismiss();
    if (device == null) {
      tvSelectDevice.setText(getResources().getString(R.string.dynamic_all_device));
      curSelectedDeviceId = null;
    } else {
      tvSelectDevice.setText(device.getAlias());
      curSelectedDeviceId = device.getDeviceId();
    }
    if (curSelectedDeviceId == null) {//选择全部设备
      presenter.setSelectDevices(null);
      presenter.loadSelectMessage(curSelectedTime);
    } else {
      presenter.setSelectDevices(device.getDeviceId());
      presenter.loadSelectMessage(curSelectedTime);
    }
  }

  /**
   * Any picked day at or after today's midnight is shown as today and replaced by the current
   * time; an earlier day keeps its own value. For example, picking yesterday sets the label to
   * that date and curSelectedTime to the picked value.
   */
  @Override
  public void onDateChosen(long selectedDateMs) {
    swipeRefreshLayout.setRefreshing(true);
    dateChooserPopupWindow.dismiss();
    long curMs = System.currentTimeMillis();
    if (selectedDateMs >= TimeDateUtils.getZeroMomentOfThisDay(curMs)) {
      tvSelectDate.setText(getResources().getString(R.string.dynamic_today));
      curSelectedTime = curMs;
    } else {
      tvSelectDate
          .setText(SystemMessageUtil.getYYYYMMDDHHmmss(selectedDateMs).split("-")[0]);
      curSelectedTime = selectedDateMs;
    }
    presenter.setSelectDate(curSelectedTime);
    presenter.loadSelectMessage(curSelectedTime);
  }

  /**
   * Only the date and device popups are closed here; the message type popup is not.
   */
  private void dismissPopupWindow(){
    if(dateChooserPopupWindow !=null && dateChooserPopupWindow.isShowing()){
      dateChooserPopupWindow.dismiss();
    }
    if(deviceChooserPopupWindow!=null && deviceChooserPopupWindow.isShowing()){
      deviceChooserPopupWindow.dismiss();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Marks the next result as SET_DATA so that showMessageList takes the full update path.
    mRefreshType =  RefreshType.SET_DATA;
    registerThumbnailReceiver();
    firstOpen = false;
  }

  @Override
  public void onPause() {
    // Popups are dismissed before the pause so that their dismiss listeners run and remove the
    // mask.
    dismissPopupWindow();
    super.onPause();
    unregisterThumbnailReceiver();
  }


  /**
   * The presenter is created and attached here, before onCreateView, so every view listener finds
   * it ready.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnMaskVisibleChangedListener) {
      onMaskVisibleChangedListener = (OnMaskVisibleChangedListener) context;
    }
    presenter = new WarnMessagePresenter<>();
    presenter.onAttach(this);
    ThumbTaskManager.getInstance().init();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    onMaskVisibleChangedListener = null;
    presenter.onDetach();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unRegisterNetChange();
  }

  @OnClick({R.id.tv_select_date, R.id.tv_select_device, R.id.tv_select_msg})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_select_date:
        // The loading indicator shown here is hidden by showDateChooser or onError.
        presenter.loadAllDates(System.currentTimeMillis());
        showLoading();
        break;
      case R.id.tv_select_device:
        presenter.loadAllDevices();
        break;
      case R.id.tv_select_msg:
        presenter.loadAllMsgType();
        break;
    }
  }

  @OnClick(R.id.btn_retry)
  public void onNetRetry(){
    presenter.loadSelectMessage(RefreshType.PULL_TO_REFRESH);
  }

  /**
   * Lets the host react when the dim mask behind a chooser popup appears or disappears.
   */
  public interface OnMaskVisibleChangedListener {

    void OnMaskVisibleChanged(boolean isVisible);
  }

  private void showMask() {
    mask.setVisibility(View.VISIBLE);
    if (onMaskVisibleChangedListener != null) {
      onMaskVisibleChangedListener.OnMaskVisibleChanged(true);
    }
  }

  private void hideMask() {
    mask.setVisibility(View.GONE);
    if (onMaskVisibleChangedListener != null) {
      onMaskVisibleChangedListener.OnMaskVisibleChanged(false);
    }
  }

  /**
   * Registers at most once, on LocalBroadcastManager for the "ACTION_RESULT" action;
   * unregisterThumbnailReceiver, called in onPause, undoes it and clears the field so the next
   * resume registers again.
   */
  private void registerThumbnailReceiver() {
    if (thumbnailReceiver == null) {
      thumbnailReceiver = new ThumbnailsSaveCompletelyBroadcastReceiver();
      IntentFilter filter = new IntentFilter("ACTION_RESULT");
      LocalBroadcastManager.getInstance(getContext()).registerReceiver(thumbnailReceiver, filter);
    }
  }

  private void unregisterThumbnailReceiver() {
    if (thumbnailReceiver != null) {
      LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(thumbnailReceiver);
      thumbnailReceiver = null;
    }
  }

  /**
   * For non-CALL messages, the recording opens only when the push is younger than RECORD_TIME_OUT;
   * older ones get a toast.
   */
  @Override
  public void onItemClick(View view, int position, String did, int chn, boolean isCloudOpened,
      PushMsg pushMsg) {
    final WarningMessage da = messages.get(position);
    if(da.getPushMsg().getMsgType() != PushMsgType.CALL){
      if(System.currentTimeMillis() - da.getPushMsg().getCreateTime() >= RECORD_TIME_OUT){
        //超时
        Log.i(TAG, "onItemClick push msg record_time_out " +da);
        ToastUtil.showToast(getContext(), R.string.record_time_out);
      }else{
        Log.i(TAG, "onItemClick push msg ,getDeviceId="+da.getDeviceId()+",da.getPushMsg()="+da.getPushMsg());
        WarnRecordActivity.startActivity(getContext(),da.getDeviceId(),da.getPushMsg());
      }
    }
  }

  /**
   * On becoming visible after the first resume, with the view created and no refresh running, the
   * filters reset to all devices and now and every message is reloaded. The work is posted to the
   * view so it runs after the current pass; becoming hidden just stops the spinner.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    mHasShowToUser = isVisibleToUser;
    if(isVisibleToUser  && mIsCreatedView && !firstOpen){//显示了
      if(swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()){
        swipeRefreshLayout.post(new Runnable() {
          @Override
          public void run() {
            swipeRefreshLayout.setRefreshing(true);
            mRefreshType = RefreshType.SET_DATA;
            curSelectedTime = System.currentTimeMillis();
            tvSelectDevice.setText(R.string.dynamic_all_device);
            if(dateChooserPopupWindow != null){
              dateChooserPopupWindow.setShouldSelectedDate(curSelectedTime);
            }
            presenter.setSelectDate(curSelectedTime);
            presenter.setSelectDevices(null);
            presenter.loadAllMessage();
          }
        });
      }

    }else{
      if(!isVisibleToUser){ //不可见
        if(swipeRefreshLayout!=null){
          swipeRefreshLayout.setRefreshing(false);
        }
      }
    }
  }

  /**
   * Puts a finished thumbnail into its row: on SUCCESS it looks up every adapter row whose push id
   * matches and, when that row's holder is on screen, sets the bitmap from the memory cache; rows
   * with no bound holder are skipped.
   */
  private class ThumbnailsSaveCompletelyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      int resultCode = intent.getIntExtra("EXTRA_RESULT_CODE", -1);
      String pushid	 = intent.getStringExtra("EXTRA_RESULT_ID");
      String filePath = intent.getStringExtra("EXTRA_RESULT_DATA");
      if(resultCode == GetAlarmThumbTask.SUCCESS){
        if(adapter.getDataSet() != null){
          List<WarningMessage> messages = adapter.getDataSet();
          for (int i = 0; i < messages.size(); i ++) {
            WarningMessage mes = messages.get(i);
            // Rows without a push message are skipped before the id comparison.
            if(mes.getPushMsg() != null && mes.getPushMsg().getPushId().equals(pushid)){
              //修改缩略图
              WarningMessageRecyclerViewAdapter.WarningMessageViewHolder vh = (WarningMessageRecyclerViewAdapter.WarningMessageViewHolder) rvDynamic.findViewHolderForAdapterPosition(i);
              if(vh != null){
                ImageView iv = vh.ivThumb;
                Bitmap bitmapFromMemoryCache = BitmapLoader.getInstance(context)
                    .getBitmapFromMemoryCache(pushid);
                if (iv != null && bitmapFromMemoryCache != null){
                  iv.setImageBitmap(bitmapFromMemoryCache);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * When mobile data returns, the banner is hidden and the current selection reloads as a
   * pull-to-refresh.
   */
  @Override
  protected void netChangeToMobel() {
    super.netChangeToMobel();
    mNetException.setVisibility(View.GONE);
    presenter.loadSelectMessage(RefreshType.PULL_TO_REFRESH);
  }

  /**
   * Same as the mobile case: hide the banner and reload as a pull-to-refresh.
   */
  @Override
  protected void netChangeToWifi() {
    super.netChangeToWifi();
    mNetException.setVisibility(View.GONE);
    presenter.loadSelectMessage(RefreshType.PULL_TO_REFRESH);
  }

  /**
   * Removes the device from the cache, then returns early if no presenter is attached yet. If the
   * filter is "all devices", or the removed device is the one selected, the filter is reset to all
   * devices and reloaded with the current time; removing any other device leaves the selection
   * alone.
   */
  public void handleSharePermission(String deviceId){
    DeviceCache.getInstance().removeDevice(deviceId);
    if(presenter == null){
      return;
    }
    //被删除的设备是选中设备，重加载并把选中设备改为全部设备
    if(TextUtils.isEmpty(curSelectedDeviceId)){
      presenter.setSelectDevices(null);
      presenter.loadSelectMessage(curSelectedTime);
      tvSelectDevice.setText(getResources().getString(R.string.dynamic_all_device));
    }else{
      if(TextUtils.equals(deviceId, curSelectedDeviceId)){
        presenter.setSelectDevices(null);
        presenter.loadSelectMessage(curSelectedTime);
        tvSelectDevice.setText(getResources().getString(R.string.dynamic_all_device));
      }
    }

  }
}
