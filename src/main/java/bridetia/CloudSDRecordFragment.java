/*
 * Plays one device's recordings for a chosen day, either cloud or SD card, depending on the media
 * type in the arguments. initPlayer builds the two presenters and initView points the time line at
 * today. The first startVideo asks for the service state. A normal state loads the day's record
 * list; any other state, or an empty day, puts the exception overlay over the player. A drawn list
 * starts its latest record; each play request goes through getPlayInfo and returns as
 * onHandlePlayCloud or onHandlePlaySD, while the player's playing, ended and failed callbacks keep
 * mPlaying, the buttons and the time line in step.
 */
package bridetia;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.devsetting.sd_manage.SdManageActivity;
import com.hw.velravik.camera.utils.ToastUtil;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.cloud.entity.CloudIndexEntity;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import base.module.BaseApplication;
import bridetia.constant.AchieveType;
import bridetia.constant.CloudDetailState;
import bridetia.entity.DeviceCloudInfo;
import bridetia.presenter.CloudAndSdPresenter;
import bridetia.presenter.CloudAndSdRecordDateQueryPresenter;
import bridetia.util.ClassCodeUtil;
import bridetia.util.CloudHelper;
import bridetia.view.ICloudAndSdRecordDateQueryView;
import bridetia.view.ICloudAndSdView;
import bridetia.wedgit.calendar.CalendarAdapter;
import bridetia.wedgit.calendar.OnDateSelectedListener;
import bridetia.wedgit.calendar.WrapDate;
import bridetia.wedgit.timeline.TimeLineView;
import bridetia.wedgit.timeline.callback.OnControllListener;
import butterknife.BindView;
import butterknife.OnClick;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import video.VideoBaseFragment;
import video.bean.CloudRecordInfo;
import video.constant.MediaDataType;
import video.model.data.CloudRecordData;
import video.model.data.SDRecordData;

/**
 * Plays back one device's cloud recordings (MediaDataType.BRIDETIA) or SD card recordings
 * (MediaDataType.SD_RECORD) for a chosen day. The day's recordings are drawn on a time line
 * under the player; letting go of the time line plays the recording under its centre line. The
 * calendar picks the day, marking the days that have recordings.
 */
public class CloudSDRecordFragment extends VideoBaseFragment implements ICloudAndSdView,
        ICloudAndSdRecordDateQueryView, OnDateSelectedListener, OnControllListener {

    /**
     * Argument key that newInstance writes and initPlayer reads back, so both sides must use the
     * same string.
     */
    private static final String KEY_MEDIA_TYPE = "media_type";
    /** Days the calendar offers, today included. */
    private static final int QUERY_DAYS = 7;

    @BindView(R.id.video_type_flag)
    ImageView mVideoTypeFlag;
    @BindView(R.id.iv_date_btn)
    ImageView mBtnDate;
    @BindView(R.id.iv_date_pick)
    ImageView mLandDatePick;
    @BindView(R.id.calendar_btn)
    ImageView mCalendarBtn;
    @BindView(R.id.parent_rl)
    RelativeLayout mParentRl;

    /**
     * Read once in initPlayer and set to BRIDETIA when absent; every cloud-or-SD branch below
     * tests it.
     */
    private MediaDataType mMediaDataType;
    private CloudAndSdPresenter mCloudAndSdPresenter;
    private CloudAndSdRecordDateQueryPresenter mDateQueryPresenter;
    private CalendarAdapter mCalendarAdapter;
    private TimeLineView mTimeLineView;
    private LinearLayout mExceptionLayout;
    private TextView mExceptionDes;
    private TextView mCloudOpen;
    /**
     * Indices into this list are the currentIndex values onPlayVideo receives. While it is empty,
     * the play and pause controls do nothing.
     */
    private ArrayList<CloudRecordInfo> mRecordInfos = new ArrayList<>();
    /** Start of the shown day, in milliseconds. */
    private long mDayStart;
    /**
     * Set on the first startVideo, so the service state is asked for only once per fragment.
     */
    private boolean mStateChecked;
    /**
     * Becomes true only in onCloudNormal or onSdInfoNormal; until then the calendar and play
     * controls return early.
     */
    private boolean mStateNormal;
    /**
     * Mirrors the player: set by onVideoPlaying and by the resume in onClickTalk, and cleared on
     * end, failure, the pause in onClickTalk and onPause.
     */
    private boolean mPlaying;
    /** Playing when the screen was left, so coming back resumes it. */
    private boolean mResumeOnStart;
    /** The SD card was formatted while away, so the day is loaded again. */
    private boolean mFormatSd;
    /**
     * Kept by the showLoading and hideLoading overrides, so isShowLoading can report the overlay
     * state.
     */
    private boolean mShowLoading;

    public static CloudSDRecordFragment newInstance(String deviceId, MediaDataType mediaDataType) {
        CloudSDRecordFragment fragment = new CloudSDRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        bundle.putSerializable(KEY_MEDIA_TYPE, mediaDataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Read by the next startVideo, and it only takes effect once the state has been found normal.
     */
    public void setFormatSd(boolean formatSd) {
        mFormatSd = formatSd;
    }

    public boolean isShowLoading() {
        return mShowLoading;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        mShowLoading = true;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        mShowLoading = false;
    }

    @Override
    protected void reLayout(int marinBottom) {
    }

    @Override
    protected void initPlayer() {
        // A missing argument falls back to cloud playback.
        mMediaDataType = (MediaDataType) getArguments().getSerializable(KEY_MEDIA_TYPE);
        if (mMediaDataType == null) {
            mMediaDataType = MediaDataType.BRIDETIA;
        }
        mVideoPresenter.initPlayer(mPlayer, mMediaDataType);
        mPlayer.setCanScale(false);
        mVideoPresenter.setOnSingleClickListener(this);
        mVideoPresenter.setOnTimeCallback(this);
        // Both presenters must exist before addTimeLine runs, because its setDay call passes the
        // date to mCloudAndSdPresenter.
        mCloudAndSdPresenter = new CloudAndSdPresenter(this, mMediaDataType);
        mCloudAndSdPresenter.setData(mDeviceId);
        mDateQueryPresenter = new CloudAndSdRecordDateQueryPresenter();
        mDateQueryPresenter.bindView(this);
    }

    @Override
    protected void initView() {
        // Hides the live-view controls (guides, quality, suspension) that recorded playback does
        // not use.
        guidePortraitRl.setVisibility(View.GONE);
        guideLandRl.setVisibility(View.GONE);
        mLandQuality.setVisibility(View.GONE);
        mSuspension.setVisibility(View.GONE);
        mLandSuspension.setVisibility(View.INVISIBLE);
        mQualityGroup.setVisibility(View.GONE);
        mVideoQuality.setVisibility(View.GONE);
        mQualityGroupLand.setVisibility(View.GONE);
        mLandRightMiddleRl.setVisibility(View.GONE);
        mLandRightMiddleBlock.setVisibility(View.VISIBLE);

        // The talk buttons play and pause the recording here.
        mTalk.setBackgroundResource(R.drawable.video_operate_circle);
        mTalk.setScaleType(ImageView.ScaleType.CENTER);
        showPlayState(false);
        // The flag icons tell cloud playback from SD card playback, in both the portrait and the
        // landscape bars.
        if (mMediaDataType == MediaDataType.BRIDETIA) {
            mVideoTypeFlag.setImageResource(R.drawable.vcr);
            mFlag.setImageResource(R.drawable.vcr_white);
        } else {
            mVideoTypeFlag.setImageResource(R.drawable.ic_permission_sd_watch);
            mFlag.setImageResource(R.drawable.ic_permission_sd_watch);
        }

        // The calendar row scrolls sideways; its adapter is only set later, in showDates.
        mSelectDateRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        addTimeLine();
        addExceptionView();
    }

    /**
     * Lays the time line over the whole of mParentRl and sets it to today, so a date is in place
     * before any list is requested.
     */
    private void addTimeLine() {
        mTimeLineView = new TimeLineView(getContext());
        mTimeLineView.setTimeTextView(mCurrentTimeTv);
        mTimeLineView.setOnControllListener(this);
        mParentRl.addView(mTimeLineView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Calendar c = Calendar.getInstance();
        // Calendar months count from 0 while setDay takes them from 1, hence the plus one.
        setDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private void addExceptionView() {
        // Inflated against mPlayer only to get its layout params, then added to mPlayerLayout and
        // kept hidden until showException.
        mExceptionLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_record_exception, mPlayer, false);
        mExceptionDes = (TextView) mExceptionLayout.findViewById(R.id.exception_des);
        mCloudOpen = (TextView) mExceptionLayout.findViewById(R.id.cloud_to_open);
        mExceptionLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mExceptionLayout.setVisibility(View.GONE);
        mPlayerLayout.addView(mExceptionLayout);
        // The open button leads where onClickMoreBtn leads: cloud purchase, or SD card management.
        mCloudOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMoreBtn();
            }
        });
    }

    /**
     * @param canOpenCloud shows the button that leads to buying cloud storage
     */
    private void showException(String description, boolean canOpenCloud) {
        // The loading indicator goes first, because an exception is the end of that load.
        hideLoading();
        mExceptionDes.setText(description);
        mCloudOpen.setVisibility(canOpenCloud ? View.VISIBLE : View.GONE);
        mExceptionLayout.setVisibility(View.VISIBLE);
        // Raised above its siblings so the message covers the video area.
        mExceptionLayout.bringToFront();
    }

    private void hideException() {
        mExceptionLayout.setVisibility(View.GONE);
    }

    /**
     * Takes a 1-based month: for month 3 the Calendar is given 2. clear() zeroes the time fields,
     * so mDayStart is local midnight of that day. The presenter and the time line receive the same
     * date, and loadDay then fetches it.
     */
    private void setDay(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        mDayStart = c.getTimeInMillis();
        mCloudAndSdPresenter.setDate(year, month, day);
        mTimeLineView.setDate(year, month, day);
    }

    /**
     * On the first start the service state is checked; later starts resume a paused recording.
     */
    @Override
    protected void startVideo() {
        if (!mStateChecked) {
            mStateChecked = true;
            showLoading();
            mCloudAndSdPresenter.getState();
        } else if (mFormatSd && mStateNormal) {
            mFormatSd = false;
            mResumeOnStart = false;
            loadDay();
        } else if (mResumeOnStart) {
            mResumeOnStart = false;
            mVideoPresenter.resume();
        }
    }

    /**
     * Stops the player and resets the time line before fetching, so nothing from the old list
     * keeps playing. The answer comes back through onTimeLineDraw or onTimelineNull.
     */
    private void loadDay() {
        showLoading();
        hideException();
        mVideoPresenter.stop(true);
        mTimeLineView.stopScroll(0);
        if (mMediaDataType == MediaDataType.BRIDETIA) {
            mCloudAndSdPresenter.getCloudRecordList();
        } else {
            mCloudAndSdPresenter.getSDRecordList();
        }
    }

    /**
     * Asks which of the last QUERY_DAYS days hold recordings; both a success and a failure end in
     * showDates.
     */
    private void queryDates() {
        if (mMediaDataType == MediaDataType.BRIDETIA) {
            mDateQueryPresenter.queryCloudRecordExistedState(mDeviceId, 1, QUERY_DAYS);
        } else {
            mDateQueryPresenter.querySDRecordExistedState(mDeviceId, 1, mCalendarAdapter, QUERY_DAYS, false);
        }
    }

    @OnClick({R.id.iv_date_pick, R.id.calendar_btn})
    public void onClickCalendar() {
        // Without a normal state there are no recordings to pick a day for.
        if (!mStateNormal) {
            return;
        }
        // The button toggles the picker. Dates are requested each time it opens and never when it
        // closes.
        boolean show = !isDatePickerShow();
        setDataPickerShow(show);
        if (show) {
            queryDates();
        }
    }

    @OnClick({R.id.talk, R.id.land_talk})
    public void onClickTalk() {
        // There is nothing to play or pause without a normal state and at least one record.
        if (!mStateNormal || mRecordInfos.isEmpty()) {
            return;
        }
        // The time line is told as well, so it stops or starts following in step with the player.
        if (mPlaying) {
            mVideoPresenter.pause();
            mTimeLineView.videoStopOk();
            mPlaying = false;
            showPlayState(false);
        } else {
            mVideoPresenter.resume();
            mTimeLineView.videoPlayOk();
            mPlaying = true;
            showPlayState(true);
        }
    }

    private void showPlayState(boolean playing) {
        mTalk.setImageResource(playing ? R.drawable.pause_selector : R.drawable.play_selector);
        mLandTalk.setImageResource(playing ? R.drawable.pause_land_selector : R.drawable.play_land_selector);
    }

    /**
     * Cloud: the page to buy or renew cloud storage. SD card: the card's management page.
     */
    public void onClickMoreBtn() {
        // Any media type other than cloud opens SD card management and needs no cloud lookup.
        if (mMediaDataType != MediaDataType.BRIDETIA) {
            SdManageActivity.startActivity(getActivity(), mDeviceId);
            return;
        }
        // The cloud state is read cache-first and handled on the main thread; an error is
        // swallowed and nothing opens.
        CloudHelper.getCloudInfoByDevice(mDevice, AchieveType.CACHE_FIRST)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceCloudInfo>() {
                    @Override
                    public void call(DeviceCloudInfo deviceCloudInfo) {
                        CloudDetailState state = deviceCloudInfo.getCloudState();
                        // An unsupported service, or a fragment no longer attached to an activity,
                        // stops here because both pages need an activity.
                        if (state == CloudDetailState.NOT_SUPPORT || getActivity() == null) {
                            return;
                        }
                        // Opened, expired and near-expiry services carry cloud info to renew.
                        // Every other state goes to adding a service, using the device's first
                        // product type.
                        if (state != CloudDetailState.OPENED_NORMAL && state != CloudDetailState.HAS_EXPIRED
                                && state != CloudDetailState.NEAR_EXPIRE) {
                            OrderDetailWebViewActivity.startActivityForAddService(getActivity(), mDeviceId,
                                    DeviceHelper.getServiceType(mDevice.getProductTypes().get(0)), mDevice.getAlias(),
                                    ClassCodeUtil.convertClassCode(mDevice.getDeviceType()), false, 0);
                        } else {
                            OrderDetailWebViewActivity.startActivityForUpdateService(getActivity(),
                                    deviceCloudInfo.getCloudInfo(), mDevice.getAlias(),
                                    ClassCodeUtil.convertClassCode(mDevice.getDeviceType()), false, 0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onDateSelected(Date date) {
        // The picker closes and the chosen day replaces the shown one before its records are
        // fetched.
        setDataPickerShow(false);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        setDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        loadDay();
    }

    @Override
    public void onGetQueryDateSuccess(List<WrapDate> datelist, boolean isFromCache) {
        showDates(datelist);
    }

    @Override
    public void onGetQueryDateFailed(List<WrapDate> datelist, boolean isFromCache) {
        showDates(datelist);
    }

    private void showDates(List<WrapDate> dates) {
        // A null list leaves the previous adapter and its dates in place.
        if (dates == null) {
            return;
        }
        mCalendarAdapter = new CalendarAdapter(dates, mMediaDataType);
        mCalendarAdapter.setOnDateSelectedListener(this);
        mSelectDateRecyclerView.setAdapter(mCalendarAdapter);
        // Shows the last date: with 7 dates it scrolls to position 6. The max keeps an empty list
        // at 0 instead of -1.
        mSelectDateRecyclerView.scrollToPosition(Math.max(0, dates.size() - 1));
    }

    @Override
    public void onCloudNormal(DeviceCloudInfo info) {
        mStateNormal = true;
        loadDay();
    }

    @Override
    public void onCloudExpire(DeviceCloudInfo info) {
        // Only expired or unopened cloud service offers the open button, since buying service can
        // help there.
        showException("云存储服务已过期", true);
    }

    @Override
    public void onCloudUnOpen(DeviceCloudInfo info) {
        showException("未开通云存储服务", true);
    }

    @Override
    public void onCloudNotSupport() {
        showException("该设备不支持云存储", false);
    }

    @Override
    public void onSdInfoNormal(long totalSize, long freeSize) {
        mStateNormal = true;
        loadDay();
    }

    @Override
    public void onSdInfoException() {
        showException("未检测到SD卡或SD卡异常", false);
    }

    @Override
    public void onDeviceOffline() {
        showException(getString(R.string.dev_is_offline), false);
    }

    @Override
    public void onDeviceSleep() {
        showException("设备已休眠", false);
    }

    @Override
    public void onTimeLineDraw(ArrayList<CloudRecordInfo> list) {
        // A drawn list replaces the old one and clears any overlay left from an earlier failure.
        hideLoading();
        hideException();
        mRecordInfos = list;
        mTimeLineView.setRecordInfoList(list);
        // Starts with the day's latest recording.
        CloudRecordInfo last = list.get(list.size() - 1);
        // The ruler moves to that start first, so the centre line and the play request point at
        // the same record; offset 0 plays it from its beginning.
        mTimeLineView.scrollToTime(last.getStartTime());
        onPlayVideo(list.size() - 1, 0, last.getTimeLen(), true);
    }

    @Override
    public void onTimelineNull() {
        // A fresh empty list clears the bars and makes the play controls do nothing.
        mRecordInfos = new ArrayList<>();
        mTimeLineView.setRecordInfoList(mRecordInfos);
        showException(getString(R.string.record_null), false);
    }

    @Override
    public void onPlayVideo(long currentIndex, long offsetX, long duration, boolean success) {
        // An index outside the current list is ignored.
        if (currentIndex < 0 || currentIndex >= mRecordInfos.size()) {
            return;
        }
        CloudRecordInfo info = mRecordInfos.get((int) currentIndex);
        // Example: a record starting at 10:00 of the shown day, with an offset of 90000 ms, sends
        // 36000000 + 90000 = 36090000.
        showLoading();
        // The presenter adds the day's start to this time of day.
        mCloudAndSdPresenter.getPlayInfo(mDeviceId, info.getStartTime() - mDayStart + offsetX);
    }

    @Override
    public void onStopVideo(long currentIndex, long duration, boolean manual) {
        // Called when the ruler leaves or finishes a record; stop(false) is the same call used
        // between two sources.
        mVideoPresenter.stop(false);
    }

    @Override
    public void onNullVideo() {
        // The ruler found no record at or after its line, so playback stops and a toast says so.
        mVideoPresenter.stop(true);
        ToastUtil.showToast(BaseApplication.mContext, R.string.record_null);
    }

    @Override
    public void onHandlePlayCloud(CloudRecordDevice device) {
        // The current source is stopped before the new one is set, for the reason given on
        // onHandlePlaySD.
        mVideoPresenter.stop(false);
        // If the cast throws, the error toast is shown and nothing plays.
        try {
            mVideoPresenter.setSource(CloudRecordData.cast(device));
        } catch (Exception e) {
            onHandlePlayCloudError();
            return;
        }
        play();
    }

    /**
     * The player starts only when stopped, so a recording still playing is stopped first, as
     * onStopVideo does, and the card plays from the picked time.
     */
    @Override
    public void onHandlePlaySD(SdRecordDevice device) {
        mVideoPresenter.stop(false);
        try {
            mVideoPresenter.setSource(SDRecordData.cast(device));
        } catch (Exception e) {
            onHandlePlayCloudError();
            return;
        }
        play();
    }

    @Override
    public void onClickPlay() {
        super.onClickPlay();
        // The base click always runs; playback restarts only when the state is normal and there
        // are records.
        if (mStateNormal && !mRecordInfos.isEmpty()) {
            play();
        }
    }

    private void play() {
        // Loading ends either way. When netTipVisit returns true the start is held back, and
        // showMobelTip follows only a real start.
        hideLoading();
        if (netTipVisit()) {
            return;
        }
        mVideoPresenter.startVideo();
        showMobelTip();
    }

    @Override
    public void onHandlePlayCloudError() {
        hideLoading();
        ToastUtil.showToast(BaseApplication.mContext, R.string.cloud_play_error);
    }

    @Override
    public void onPlayCloudError(int errorCode) {
        onHandlePlayCloudError();
    }

    @Override
    public void onCloudRecordIndexSuccess(CloudIndexEntity indexEntity) {
    }

    @Override
    public void onCloudRecordIndexFailure() {
    }

    @Override
    public void hideTrafficView() {
    }

    @Override
    public void showTrafficView() {
    }

    @Override
    public void updateTrafficData(String netSpeed) {
    }

    /**
     * The player's own report is what switches the buttons to pause and sets the time line
     * following.
     */
    @Override
    public void onVideoPlaying(String devId) {
        super.onVideoPlaying(devId);
        mPlaying = true;
        showPlayState(true);
        mTimeLineView.videoPlayOk();
    }

    /**
     * End and failure both return the buttons to play and stop the time line, as a pause does.
     */
    @Override
    public void onVideoPlayEnd(String devId) {
        super.onVideoPlayEnd(devId);
        mPlaying = false;
        showPlayState(false);
        mTimeLineView.videoStopOk();
    }

    @Override
    public void onVideoFailure(String devId) {
        super.onVideoFailure(devId);
        mPlaying = false;
        showPlayState(false);
        mTimeLineView.videoStopOk();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The time line is laid out again for the new width in either orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mTimeLineView.horizontal();
        } else {
            mTimeLineView.vertical();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved before mPlaying is cleared below, so startVideo can tell whether to resume.
        mResumeOnStart = mPlaying;
        // Audio and recording stop, then the player pauses; the buttons and time line then show
        // stopped.
        mVideoPresenter.stopAudio(true, true);
        mVideoPresenter.stopRecord();
        mVideoPresenter.pause();
        mTimeLineView.videoStopOk();
        mPlaying = false;
        showPlayState(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each part is null-checked, so the release also works when its creation never happened.
        if (mCloudAndSdPresenter != null) {
            mCloudAndSdPresenter.release();
        }
        if (mDateQueryPresenter != null) {
            mDateQueryPresenter.unBindView();
        }
        if (mTimeLineView != null) {
            mTimeLineView.destory();
        }
    }
}
