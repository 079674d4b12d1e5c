/*
 * Wires CloudSDRecordFragment's views and click handlers from an inflated view tree, on top of the
 * bindings made by VideoBaseFragment_ViewBinding. The constructor looks up each required view by
 * id and either stores it on the fragment or keeps it here only to hold a listener. It attaches
 * debouncing click listeners that call back into the fragment. unbind undoes all of this and may
 * run at most once.
 */
package bridetia;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;

import video.VideoBaseFragment_ViewBinding;

public class CloudSDRecordFragment_ViewBinding extends VideoBaseFragment_ViewBinding {
  private CloudSDRecordFragment target;

  private View view2131297397;

  private View view2131296692;

  private View view2131296829;

  private View view2131297186;

  @UiThread
  public CloudSDRecordFragment_ViewBinding(final CloudSDRecordFragment target, View source) {
    // The base binding runs first, so inherited fields are set before this class touches the
    // fragment.
    super(target, source);

    this.target = target;

    target.mVideoTypeFlag = Utils.findRequiredViewAsType(source, R.id.video_type_flag, "field 'mVideoTypeFlag'", ImageView.class);
    target.mBtnDate = Utils.findRequiredViewAsType(source, R.id.iv_date_btn, "field 'mBtnDate'", ImageView.class);
    // Each findRequiredView call fails with its description string if the id is absent from
    // source, so a layout without these views breaks binding here rather than later.
    View view = Utils.findRequiredView(source, R.id.iv_date_pick, "field 'mLandDatePick' and method 'onClickCalendar'");
    target.mLandDatePick = Utils.castView(view, R.id.iv_date_pick, "field 'mLandDatePick'", ImageView.class);
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCalendar();
      }
    });
    // The calendar button and the date-pick icon both route to onClickCalendar.
    view = Utils.findRequiredView(source, R.id.calendar_btn, "field 'mCalendarBtn' and method 'onClickCalendar'");
    target.mCalendarBtn = Utils.castView(view, R.id.calendar_btn, "field 'mCalendarBtn'", ImageView.class);
    view2131297186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCalendar();
      }
    });
    target.mParentRl = Utils.findRequiredViewAsType(source, R.id.parent_rl, "field 'mParentRl'", RelativeLayout.class);
    // The two talk views get no field on the fragment; each view is kept here only so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.talk, "method 'onClickTalk'");
    view2131297397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTalk();
      }
    });
    view = Utils.findRequiredView(source, R.id.land_talk, "method 'onClickTalk'");
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTalk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudSDRecordFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoTypeFlag = null;
    target.mBtnDate = null;
    target.mLandDatePick = null;
    target.mCalendarBtn = null;
    target.mParentRl = null;

    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131297186.setOnClickListener(null);
    view2131297186 = null;
    view2131297397.setOnClickListener(null);
    view2131297397 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;

    // The base binding is released last, after this class has dropped its own views and listeners.
    super.unbind();
  }
}
