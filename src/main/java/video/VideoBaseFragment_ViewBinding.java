/*
 * Connects a VideoBaseFragment to the views of its inflated layout. The constructor looks up each
 * required view by id in source, stores it in a fragment field, and attaches click listeners that
 * forward taps to the fragment's handler methods. Views that get a listener are also kept in this
 * object's own fields so that unbind can detach those listeners later. unbind is the second half
 * of that lifecycle: it clears every fragment field and every listener, and it can succeed only
 * once because it throws when the target is already null. Several views share one handler, so the
 * portrait, landscape and alternate buttons for audio, capture and record each reach a single
 * fragment method.
 */
package video;

import album.widget.NoScrollViewPager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;

import video.wedgit.PlayerBox;

public class VideoBaseFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. It is non-null from construction until unbind, which uses
     * the null value as its already-unbound marker.
     */
    private VideoBaseFragment target;

    /**
     * Each View field from here down holds a view that was given a click listener. It is kept only
     * so unbind can remove that listener; views bound without a listener are not stored in this
     * class.
     */
    private View viewAudio;

    private View viewMax;

    private View viewCapture;

    private View viewRecord;

    private View viewReWatch;

    private View viewCloudWatch;

    private View viewCardPlay;

    private View viewLandBack;

    private View viewCaptureNew;

    private View viewRecordNew;

    private View viewDrap;

    private View viewBtnPsp;

    private View viewDimiss;

    private View viewLandAudio;

    private View viewLandRecord;

    private View viewLandCapture;

    private View viewBtnCloud;

    private View viewBtnGuard;

    /**
     * source must be the root of a layout that contains every id looked up here. The first missing
     * id or wrong view class makes ButterKnife's Utils throw IllegalStateException, with the
     * quoted description naming the field or method. Bindings set on the fragment before that
     * point stay set.
     */
    public VideoBaseFragment_ViewBinding(final VideoBaseFragment target, View source) {
        // The listeners capture the final parameter, not this field, so each one holds its own
        // reference to the fragment until unbind detaches it.
        this.target = target;

        // Reused for every view that needs both a field and a listener. The view is looked up once
        // untyped, then cast for the field and kept for the listener.
        View view;
        target.mPlayer = Utils.findRequiredViewAsType(source, R.id.player_box, "field 'mPlayer'", PlayerBox.class);
        // The description names both the field and the handler, so an error for a missing id
        // reports both uses of the view.
        view = Utils.findRequiredView(source, R.id.audio, "field 'mAudio' and method 'onClickAudio'");
        // castView checks that the view is an ImageView and throws at bind time, instead of a
        // ClassCastException surfacing later in fragment code.
        target.mAudio = Utils.castView(view, R.id.audio, "field 'mAudio'", ImageView.class);
        viewAudio = view;
        // The debouncing listener drops a click that arrives before the previous accepted click
        // has been released on the main thread. That state is shared by all such listeners, so a
        // fast double tap on audio, or on audio and then capture, reaches only one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // land_audio calls this same method, so onClickAudio cannot tell which of the two
                // views was tapped.
                target.onClickAudio();
            }
        });
        // mFullScreen, mLandFullScreen, mDirection and mCloudRecord get a field only; no listener
        // is attached to them here.
        target.mFullScreen = Utils.findRequiredViewAsType(source, R.id.full_screen, "field 'mFullScreen'", ImageView.class);
        target.mLandFullScreen = Utils.findRequiredViewAsType(source, R.id.land_split, "field 'mLandFullScreen'", ImageView.class);
        target.mDirection = Utils.findRequiredViewAsType(source, R.id.direction, "field 'mDirection'", ImageView.class);
        // The id bridetia feeds the field mCloudRecord. The pairing goes by id, so a layout change
        // must keep this id even though the names differ.
        target.mCloudRecord = Utils.findRequiredViewAsType(source, R.id.bridetia, "field 'mCloudRecord'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.max, "field 'mMax' and method 'onClickMax'");
        target.mMax = Utils.castView(view, R.id.max, "field 'mMax'", ImageView.class);
        viewMax = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMax();
            }
        });
        // mTalk is a field only; unlike audio, no talk handler is bound in this class.
        target.mTalk = Utils.findRequiredViewAsType(source, R.id.talk, "field 'mTalk'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.capture, "field 'mCapture' and method 'onClickCapture'");
        target.mCapture = Utils.castView(view, R.id.capture, "field 'mCapture'", ImageView.class);
        viewCapture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Capture has three entry points: this view, land_capture and capture_new all call
                // onClickCapture.
                target.onClickCapture();
            }
        });
        view = Utils.findRequiredView(source, R.id.record, "field 'mRecord' and method 'onClickRecord'");
        target.mRecord = Utils.castView(view, R.id.record, "field 'mRecord'", ImageView.class);
        viewRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // record, land_record and record_new all call onClickRecord, so that method serves
                // every recording button.
                target.onClickRecord();
            }
        });
        // The layout groups from here to netTipLayout are fields only. unbind clears them but has
        // no listener to remove for them.
        target.mLandRightMiddleRl = Utils.findRequiredViewAsType(source, R.id.land_middle_rl, "field 'mLandRightMiddleRl'", RelativeLayout.class);
        // Bound without a class argument, so the field receives the view as found, with no type
        // check.
        target.mLandRightMiddleBlock = Utils.findRequiredView(source, R.id.land_middle_block, "field 'mLandRightMiddleBlock'");
        target.mVideoControlLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_control, "field 'mVideoControlLayout'", RelativeLayout.class);
        target.mVideoOperateLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_operate, "field 'mVideoOperateLayout'", RelativeLayout.class);
        target.mVideoGroupOperateLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_group_operate, "field 'mVideoGroupOperateLayout'", LinearLayout.class);
        target.mPlayerLayout = Utils.findRequiredViewAsType(source, R.id.layout_player, "field 'mPlayerLayout'", RelativeLayout.class);
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
        target.mTopGroupLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_top, "field 'mTopGroupLayout'", RelativeLayout.class);
        target.mVideoBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLl, "field 'mVideoBottomLayout'", LinearLayout.class);
        target.mLandTopLayout = Utils.findRequiredViewAsType(source, R.id.layout_land_title_layout, "field 'mLandTopLayout'", RelativeLayout.class);
        target.mLandRightLayout = Utils.findRequiredViewAsType(source, R.id.layout_land_right_operate, "field 'mLandRightLayout'", RelativeLayout.class);
        target.mLandBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_land_bottom, "field 'mLandBottomLayout'", RelativeLayout.class);
        target.netTipLayout = Utils.findRequiredViewAsType(source, R.id.watch_end_prompt_open, "field 'netTipLayout'", RelativeLayout.class);
        // The id re_watch feeds netTipCancel and onClickCancel, and cloud_watch feeds netTipOpen
        // and onClickPlay. The pairings go by id, not by name.
        view = Utils.findRequiredView(source, R.id.re_watch, "field 'netTipCancel' and method 'onClickCancel'");
        // Cast to LinearLayout, a tappable container rather than a button, so the element at
        // re_watch must stay a LinearLayout or binding throws.
        target.netTipCancel = Utils.castView(view, R.id.re_watch, "field 'netTipCancel'", LinearLayout.class);
        viewReWatch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.cloud_watch, "field 'netTipOpen' and method 'onClickPlay'");
        target.netTipOpen = Utils.castView(view, R.id.cloud_watch, "field 'netTipOpen'", TextView.class);
        viewCloudWatch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlay();
            }
        });
        target.netTipText = Utils.findRequiredViewAsType(source, R.id.net_wifi_play_tip, "field 'netTipText'", TextView.class);
        // card_play calls onClickPlayButton, which is separate from the onClickPlay used by
        // cloud_watch just above.
        view = Utils.findRequiredView(source, R.id.card_play, "field 'playButton' and method 'onClickPlayButton'");
        target.playButton = Utils.castView(view, R.id.card_play, "field 'playButton'", ImageView.class);
        viewCardPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlayButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.land_back, "field 'mLandBack' and method 'onClickLandBack'");
        target.mLandBack = Utils.castView(view, R.id.land_back, "field 'mLandBack'", ImageView.class);
        viewLandBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLandBack();
            }
        });
        // The snapshot preview views and the three time labels that follow are fields only.
        target.mSnapViewLayout = Utils.findRequiredViewAsType(source, R.id.player_snap_cardview, "field 'mSnapViewLayout'", CardView.class);
        target.mSnapView = Utils.findRequiredViewAsType(source, R.id.player_snap, "field 'mSnapView'", ImageView.class);
        target.mSnapTypeRecord = Utils.findRequiredViewAsType(source, R.id.player_snap_record, "field 'mSnapTypeRecord'", ImageView.class);
        target.mRecordingTimeTv = Utils.findRequiredViewAsType(source, R.id.recording_time, "field 'mRecordingTimeTv'", TextView.class);
        target.mRecordingTimeNewTv = Utils.findRequiredViewAsType(source, R.id.recording_time_new, "field 'mRecordingTimeNewTv'", TextView.class);
        target.mCurrentTimeTv = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'mCurrentTimeTv'", TextView.class);
        // The landscape controls reuse the portrait handlers: land_audio, land_record and
        // land_capture call onClickAudio, onClickRecord and onClickCapture. Those methods
        // therefore serve both orientations.
        view = Utils.findRequiredView(source, R.id.land_audio, "field 'mLandAudio' and method 'onClickAudio'");
        target.mLandAudio = Utils.castView(view, R.id.land_audio, "field 'mLandAudio'", ImageView.class);
        viewLandAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAudio();
            }
        });
        // mLandTalk, like mTalk, gets no listener here.
        target.mLandTalk = Utils.findRequiredViewAsType(source, R.id.land_talk, "field 'mLandTalk'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.land_record, "field 'mLandRecord' and method 'onClickRecord'");
        target.mLandRecord = Utils.castView(view, R.id.land_record, "field 'mLandRecord'", ImageView.class);
        viewLandRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRecord();
            }
        });
        view = Utils.findRequiredView(source, R.id.land_capture, "field 'mLandCapture' and method 'onClickCapture'");
        target.mLandCapture = Utils.castView(view, R.id.land_capture, "field 'mLandCapture'", ImageView.class);
        viewLandCapture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCapture();
            }
        });
        target.mLandRecordTime = Utils.findRequiredViewAsType(source, R.id.recording_time_land, "field 'mLandRecordTime'", TextView.class);
        target.mLandQuality = Utils.findRequiredViewAsType(source, R.id.land_quality, "field 'mLandQuality'", TextView.class);
        target.mLandSuspension = Utils.findRequiredViewAsType(source, R.id.land_suspension, "field 'mLandSuspension'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.land_name, "field 'mTitle'", TextView.class);
        target.mSelectDateRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_date_picker, "field 'mSelectDateRecyclerView'", RecyclerView.class);
        target.mLandList = Utils.findRequiredViewAsType(source, R.id.land_list, "field 'mLandList'", ImageView.class);
        target.mFlag = Utils.findRequiredViewAsType(source, R.id.land_flag, "field 'mFlag'", ImageView.class);
        // The landscape quality radio group and its three buttons are bound as fields only; no
        // change listener is attached in this class.
        target.mQualityGroupLand = Utils.findRequiredViewAsType(source, R.id.quality_group_land, "field 'mQualityGroupLand'", RadioGroup.class);
        target.mHdLand = Utils.findRequiredViewAsType(source, R.id.quality_hd_land, "field 'mHdLand'", RadioButton.class);
        target.mSdLand = Utils.findRequiredViewAsType(source, R.id.quality_sd_land, "field 'mSdLand'", RadioButton.class);
        target.mSmoothLand = Utils.findRequiredViewAsType(source, R.id.quality_smooth_land, "field 'mSmoothLand'", RadioButton.class);
        // The four bottom buttons share onClickBottom and pass the tapped view. That view is the
        // only input by which the handler can tell btn_cloud, btn_guard, btn_psp and d_drap apart,
        // for example by its id.
        view = Utils.findRequiredView(source, R.id.btn_cloud, "field 'btnCloud' and method 'onClickBottom'");
        target.btnCloud = Utils.castView(view, R.id.btn_cloud, "field 'btnCloud'", TextView.class);
        viewBtnCloud = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view itself, here the one at btn_cloud.
                target.onClickBottom(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_guard, "field 'btnGuard' and method 'onClickBottom'");
        target.btnGuard = Utils.castView(view, R.id.btn_guard, "field 'btnGuard'", TextView.class);
        viewBtnGuard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBottom(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_psp, "field 'btnPsp' and method 'onClickBottom'");
        target.btnPsp = Utils.castView(view, R.id.btn_psp, "field 'btnPsp'", TextView.class);
        viewBtnPsp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBottom(p0);
            }
        });
        // d_drap is stored in btnDrap and viewDrap. Its id does not follow the btn_ pattern of the
        // other three, so the layout must keep this exact id.
        view = Utils.findRequiredView(source, R.id.d_drap, "field 'btnDrap' and method 'onClickBottom'");
        target.btnDrap = Utils.castView(view, R.id.d_drap, "field 'btnDrap'", TextView.class);
        viewDrap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBottom(p0);
            }
        });
        // bottomVp must be the album package's NoScrollViewPager at bottom_vp, or the type check
        // throws.
        target.bottomVp = Utils.findRequiredViewAsType(source, R.id.bottom_vp, "field 'bottomVp'", NoScrollViewPager.class);
        // The guide overlays from here to guideLandRl are fields only.
        target.guidePortraitRl = Utils.findRequiredViewAsType(source, R.id.guide_portrait, "field 'guidePortraitRl'", RelativeLayout.class);
        target.guidePlayZone = Utils.findRequiredViewAsType(source, R.id.player_guide, "field 'guidePlayZone'", RelativeLayout.class);
        target.guideScale = Utils.findRequiredViewAsType(source, R.id.guide_scale, "field 'guideScale'", LinearLayout.class);
        target.guideSuspension = Utils.findRequiredViewAsType(source, R.id.guide_suspension, "field 'guideSuspension'", ImageView.class);
        target.guideSuspensionTip = Utils.findRequiredViewAsType(source, R.id.guide_suspen_tip, "field 'guideSuspensionTip'", RelativeLayout.class);
        target.guideOperate = Utils.findRequiredViewAsType(source, R.id.guide_operate, "field 'guideOperate'", RelativeLayout.class);
        target.guideLandRl = Utils.findRequiredViewAsType(source, R.id.guide_land, "field 'guideLandRl'", LinearLayout.class);
        // moNetTipLayout is separate from netTipLayout above. Its close view, dimiss, is bound
        // further down.
        target.moNetTipLayout = Utils.findRequiredViewAsType(source, R.id.layout_monet_tip, "field 'moNetTipLayout'", RelativeLayout.class);
        target.talkOpening = Utils.findRequiredViewAsType(source, R.id.talk_opening, "field 'talkOpening'", TextView.class);
        target.landTalkOpening = Utils.findRequiredViewAsType(source, R.id.land_talk_opening, "field 'landTalkOpening'", TextView.class);
        // The last three views get a listener but no fragment field, so their descriptions name
        // only the method. This class reaches them only through viewDimiss, viewCaptureNew and
        // viewRecordNew.
        view = Utils.findRequiredView(source, R.id.dimiss, "method 'onClickCloseMobelNetTip'");
        viewDimiss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloseMobelNetTip();
            }
        });
        // capture_new is a third capture trigger. Because the debounce state is shared, taps on it
        // and on capture or land_capture in quick succession produce one call.
        view = Utils.findRequiredView(source, R.id.capture_new, "method 'onClickCapture'");
        viewCaptureNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCapture();
            }
        });
        // record_new likewise joins record and land_record on onClickRecord.
        view = Utils.findRequiredView(source, R.id.record_new, "method 'onClickRecord'");
        viewRecordNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRecord();
            }
        });
    }

    /**
     * Releases the bindings. After it returns, every fragment field set by the constructor is
     * null, so fragment code must not use those views afterwards.
     */
    @Override
    public void unbind() {
        // The field is read into a local and nulled before anything is cleared. A second call
        // therefore fails at once with IllegalStateException instead of clearing again.
        VideoBaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the constructor's order. dimiss, capture_new and record_new have
        // no fragment field, so they do not appear here.
        target.mPlayer = null;
        target.mAudio = null;
        target.mFullScreen = null;
        target.mLandFullScreen = null;
        target.mDirection = null;
        target.mCloudRecord = null;
        target.mMax = null;
        target.mTalk = null;
        target.mCapture = null;
        target.mRecord = null;
        target.mLandRightMiddleRl = null;
        target.mLandRightMiddleBlock = null;
        target.mVideoControlLayout = null;
        target.mVideoOperateLayout = null;
        target.mVideoGroupOperateLayout = null;
        target.mPlayerLayout = null;
        target.mTopLayout = null;
        target.mTopGroupLayout = null;
        target.mVideoBottomLayout = null;
        target.mLandTopLayout = null;
        target.mLandRightLayout = null;
        target.mLandBottomLayout = null;
        target.netTipLayout = null;
        target.netTipCancel = null;
        target.netTipOpen = null;
        target.netTipText = null;
        target.playButton = null;
        target.mLandBack = null;
        target.mSnapViewLayout = null;
        target.mSnapView = null;
        target.mSnapTypeRecord = null;
        target.mRecordingTimeTv = null;
        target.mRecordingTimeNewTv = null;
        target.mCurrentTimeTv = null;
        target.mLandAudio = null;
        target.mLandTalk = null;
        target.mLandRecord = null;
        target.mLandCapture = null;
        target.mLandRecordTime = null;
        target.mLandQuality = null;
        target.mLandSuspension = null;
        target.mTitle = null;
        target.mSelectDateRecyclerView = null;
        target.mLandList = null;
        target.mFlag = null;
        target.mQualityGroupLand = null;
        target.mHdLand = null;
        target.mSdLand = null;
        target.mSmoothLand = null;
        target.btnCloud = null;
        target.btnGuard = null;
        target.btnPsp = null;
        target.btnDrap = null;
        target.bottomVp = null;
        target.guidePortraitRl = null;
        target.guidePlayZone = null;
        target.guideScale = null;
        target.guideSuspension = null;
        target.guideSuspensionTip = null;
        target.guideOperate = null;
        target.guideLandRl = null;
        target.moNetTipLayout = null;
        target.talkOpening = null;
        target.landTalkOpening = null;

        // Removing each listener drops the anonymous class that captured the fragment, so the
        // views no longer keep the fragment reachable. The 18 stored views here match the 18
        // setOnClickListener calls in the constructor.
        viewAudio.setOnClickListener(null);
        viewAudio = null;
        viewMax.setOnClickListener(null);
        viewMax = null;
        viewCapture.setOnClickListener(null);
        viewCapture = null;
        viewRecord.setOnClickListener(null);
        viewRecord = null;
        viewReWatch.setOnClickListener(null);
        viewReWatch = null;
        viewCloudWatch.setOnClickListener(null);
        viewCloudWatch = null;
        viewCardPlay.setOnClickListener(null);
        viewCardPlay = null;
        viewLandBack.setOnClickListener(null);
        viewLandBack = null;
        // The landscape views are cleared separately from their portrait counterparts, because
        // each one was given its own listener instance.
        viewLandAudio.setOnClickListener(null);
        viewLandAudio = null;
        viewLandRecord.setOnClickListener(null);
        viewLandRecord = null;
        viewLandCapture.setOnClickListener(null);
        viewLandCapture = null;
        viewBtnCloud.setOnClickListener(null);
        viewBtnCloud = null;
        viewBtnGuard.setOnClickListener(null);
        viewBtnGuard = null;
        viewBtnPsp.setOnClickListener(null);
        viewBtnPsp = null;
        viewDrap.setOnClickListener(null);
        viewDrap = null;
        // viewDimiss, viewCaptureNew and viewRecordNew are this class's only references to those
        // three views, so their listeners can be removed only here.
        viewDimiss.setOnClickListener(null);
        viewDimiss = null;
        viewCaptureNew.setOnClickListener(null);
        viewCaptureNew = null;
        viewRecordNew.setOnClickListener(null);
        viewRecordNew = null;
    }
}
