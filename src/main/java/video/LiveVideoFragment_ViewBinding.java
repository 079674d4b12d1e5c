/*
 * Binds the live-video fragment's layout to its fields and click handlers, building on the base
 * fragment binding. The constructor lets the superclass bind first, then looks up each view in the
 * inflated source by id, casting it into a fragment field or attaching a click listener that calls
 * a fragment method. Click-bound views are also kept in private fields here, because some of them
 * have no fragment field and unbind needs a reference to detach their listeners. The expected
 * order is construct once, then call unbind at most once; unbind clears this class's bindings
 * before handing over to the superclass.
 */
package video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;

public class LiveVideoFragment_ViewBinding extends VideoBaseFragment_ViewBinding {
  private LiveVideoFragment target;

  private View rollingView;

  private View fullScreenNewView;

  private View cloudRecordNewView;

  private View landQualityView;

  private View fullScreenView;

  private View landSplitView;

  private View cloudRecordView;

  private View talkView;

  private View landTalkView;

  private View landSuspensionView;

  private View landListView;

  private View guideLandView;

  private View guidePortraitView;

  /**
   * The superclass constructor runs first, so the base fields are bound before these. Each lookup
   * here is required: if the layout lacks an id, Butterknife throws and quotes the field or method
   * description string, so the layout and fragment must stay in step.
   */
  public LiveVideoFragment_ViewBinding(final LiveVideoFragment target, View source) {
    super(target, source);

    // This reference is what unbind checks; once it is nulled, the binding counts as cleared.
    this.target = target;

    target.mTalkPortraitAnimatorBg = Utils.findRequiredViewAsType(source, R.id.talk_portrait_bg_animator, "field 'mTalkPortraitAnimatorBg'", ImageView.class);
    target.mTalkPortraitAnimatorTop = Utils.findRequiredViewAsType(source, R.id.talk_portrait_bg_animator_top, "field 'mTalkPortraitAnimatorTop'", ImageView.class);
    target.mTalkPortraitAnimatorBottom = Utils.findRequiredViewAsType(source, R.id.talk_portrait_bg_animator_bottom, "field 'mTalkPortraitAnimatorBottom'", ImageView.class);
    target.mTalkAnimatorBg = Utils.findRequiredViewAsType(source, R.id.talk_bg_animator, "field 'mTalkAnimatorBg'", ImageView.class);
    target.mTalkAnimatorTop = Utils.findRequiredViewAsType(source, R.id.talk_bg_animator_top, "field 'mTalkAnimatorTop'", ImageView.class);
    target.mTalkAnimatorBottom = Utils.findRequiredViewAsType(source, R.id.talk_bg_animator_bottom, "field 'mTalkAnimatorBottom'", ImageView.class);
    // The view is fetched as a plain View so the same reference can be cast into mRolling and also
    // keep the listener. castView throws if the view is not an ImageView.
    View view = Utils.findRequiredView(source, R.id.land_rolling, "field 'mRolling' and method 'onClickRolling'");
    target.mRolling = Utils.castView(view, R.id.land_rolling, "field 'mRolling'", ImageView.class);
    // This field is kept separately from target.mRolling so unbind can still reach the view to
    // remove its listener after the fragment field is nulled.
    rollingView = view;
    // The debouncing listener collapses rapid repeated taps into a single doClick. The clicked
    // view p0 is ignored because onClickRolling takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRolling();
      }
    });
    target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mDeviceList'", RecyclerView.class);
    target.mTrafficTv = Utils.findRequiredViewAsType(source, R.id.traffic_tv, "field 'mTrafficTv'", TextView.class);
    target.mLandTrafficTv = Utils.findRequiredViewAsType(source, R.id.traffic_tv_land, "field 'mLandTrafficTv'", TextView.class);
    target.mLayoutWatcher = Utils.findRequiredViewAsType(source, R.id.watcher_layout, "field 'mLayoutWatcher'", LinearLayout.class);
    target.mLayoutLandWatcher = Utils.findRequiredViewAsType(source, R.id.watcher_layout_land, "field 'mLayoutLandWatcher'", LinearLayout.class);
    target.mTvWatcher = Utils.findRequiredViewAsType(source, R.id.watcher_tv, "field 'mTvWatcher'", TextView.class);
    target.mTvLandWatcher = Utils.findRequiredViewAsType(source, R.id.watcher_tv_land, "field 'mTvLandWatcher'", TextView.class);
    target.llLongClick = Utils.findRequiredViewAsType(source, R.id.ll_long_click, "field 'llLongClick'", LinearLayout.class);
    target.ivPsp = Utils.findRequiredViewAsType(source, R.id.img_psp_item_cd, "field 'ivPsp'", FrameLayout.class);
    // This view is bound without a type check, so the field receives whatever view the layout
    // declares under that id.
    target.flVideoGuidePsp = Utils.findRequiredView(source, R.id.fl_video_guide_psp, "field 'flVideoGuidePsp'");
    // full_screen_new, full_screen and land_split all call onScreenSwitch, so that method cannot
    // tell which control was tapped and must decide from the fragment's own state.
    view = Utils.findRequiredView(source, R.id.full_screen_new, "field 'mFullScreenNew' and method 'onScreenSwitch'");
    target.mFullScreenNew = Utils.castView(view, R.id.full_screen_new, "field 'mFullScreenNew'", ImageView.class);
    fullScreenNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScreenSwitch();
      }
    });
    target.mCaptureNew = Utils.findRequiredViewAsType(source, R.id.capture_new, "field 'mCaptureNew'", ImageView.class);
    target.mRecordNew = Utils.findRequiredViewAsType(source, R.id.record_new, "field 'mRecordNew'", ImageView.class);
    // bridetia_new and bridetia both call onClickCloudRecord. talk and land_talk both call
    // onClickTalk.
    view = Utils.findRequiredView(source, R.id.bridetia_new, "field 'mCloudRecordNew' and method 'onClickCloudRecord'");
    target.mCloudRecordNew = Utils.castView(view, R.id.bridetia_new, "field 'mCloudRecordNew'", ImageView.class);
    cloudRecordNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloudRecord();
      }
    });
    // land_quality has no fragment field; the landQualityView field here is its only stored
    // reference, and it is used only for click wiring and cleanup.
    view = Utils.findRequiredView(source, R.id.land_quality, "method 'onClickQuality'");
    landQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuality();
      }
    });
    view = Utils.findRequiredView(source, R.id.full_screen, "method 'onScreenSwitch'");
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScreenSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.land_split, "method 'onScreenSwitch'");
    landSplitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScreenSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.bridetia, "method 'onClickCloudRecord'");
    cloudRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloudRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.talk, "method 'onClickTalk'");
    talkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTalk();
      }
    });
    view = Utils.findRequiredView(source, R.id.land_talk, "method 'onClickTalk'");
    landTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTalk();
      }
    });
    view = Utils.findRequiredView(source, R.id.land_suspension, "method 'onClickSuspension'");
    landSuspensionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSuspension();
      }
    });
    view = Utils.findRequiredView(source, R.id.land_list, "method 'onClickList'");
    landListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickList();
      }
    });
    // The landscape guide advances through guideLandNext, while the portrait guide below uses
    // onClickGuide, so the two orientations follow separate handlers.
    view = Utils.findRequiredView(source, R.id.guide_land, "method 'guideLandNext'");
    guideLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guideLandNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_portrait, "method 'onClickGuide'");
    guidePortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGuide();
      }
    });
  }

  @Override
  public void unbind() {
    LiveVideoFragment target = this.target;
    // A second call fails here with a clear message instead of failing later with a
    // NullPointerException on the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's target is cleared before any other work, so even a failure partway through
    // leaves a later call to be rejected by the check above.
    this.target = null;

    // Nulling these fields stops the fragment from holding on to views of a layout that is being
    // discarded.
    target.mTalkPortraitAnimatorBg = null;
    target.mTalkPortraitAnimatorTop = null;
    target.mTalkPortraitAnimatorBottom = null;
    target.mTalkAnimatorBg = null;
    target.mTalkAnimatorTop = null;
    target.mTalkAnimatorBottom = null;
    target.mRolling = null;
    target.mDeviceList = null;
    target.mTrafficTv = null;
    target.mLandTrafficTv = null;
    target.mLayoutWatcher = null;
    target.mLayoutLandWatcher = null;
    target.mTvWatcher = null;
    target.mTvLandWatcher = null;
    target.llLongClick = null;
    target.ivPsp = null;
    target.flVideoGuidePsp = null;
    target.mFullScreenNew = null;
    target.mCaptureNew = null;
    target.mRecordNew = null;
    target.mCloudRecordNew = null;

    // Each anonymous listener captures target, so a listener left attached would keep the fragment
    // reachable through the view tree. Setting the listener to null breaks that link before the
    // stored view reference is dropped.
    rollingView.setOnClickListener(null);
    rollingView = null;
    fullScreenNewView.setOnClickListener(null);
    fullScreenNewView = null;
    cloudRecordNewView.setOnClickListener(null);
    cloudRecordNewView = null;
    landQualityView.setOnClickListener(null);
    landQualityView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    landSplitView.setOnClickListener(null);
    landSplitView = null;
    cloudRecordView.setOnClickListener(null);
    cloudRecordView = null;
    talkView.setOnClickListener(null);
    talkView = null;
    landTalkView.setOnClickListener(null);
    landTalkView = null;
    landSuspensionView.setOnClickListener(null);
    landSuspensionView = null;
    landListView.setOnClickListener(null);
    landListView = null;
    guideLandView.setOnClickListener(null);
    guideLandView = null;
    guidePortraitView.setOnClickListener(null);
    guidePortraitView = null;

    // The superclass unbinds last, clearing its own fields and listeners only after this subclass
    // has released its own.
    super.unbind();
  }
}
