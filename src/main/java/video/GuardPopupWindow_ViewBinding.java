/*
 * Looks up the popup's three toggle buttons and two text views under a source view and stores them
 * in the target's fields. It also sets a debounced click on the return view that calls
 * target.onClickMethodReturn. unbind undoes both steps and can run only once.
 */
package video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;
import com.galvotra.toggle.SmoothToggleButton;

public class GuardPopupWindow_ViewBinding implements Unbinder {
  private GuardPopupWindow target;

  /**
   * Holds the return view so unbind can remove its click listener.
   */
  private View view7f090370;

  public GuardPopupWindow_ViewBinding(final GuardPopupWindow target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in the error.
    target.detCryStb = Utils.findRequiredViewAsType(source, R.id.detection_cry_stb, "field 'detCryStb'", SmoothToggleButton.class);
    target.detMoveStb = Utils.findRequiredViewAsType(source, R.id.detection_move_stb, "field 'detMoveStb'", SmoothToggleButton.class);
    target.detPersonStb = Utils.findRequiredViewAsType(source, R.id.detection_person_stb, "field 'detPersonStb'", SmoothToggleButton.class);
    target.tvGradeValue = Utils.findRequiredViewAsType(source, R.id.tv_grade_value, "field 'tvGradeValue'", TextView.class);
    target.moveLevelTv = Utils.findRequiredViewAsType(source, R.id.move_level_tv, "field 'moveLevelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_method_return, "method 'onClickMethodReturn'");
    view7f090370 = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMethodReturn();
      }
    });
  }

  @Override
  public void unbind() {
    GuardPopupWindow target = this.target;
    // target is null once unbind has run, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detCryStb = null;
    target.detMoveStb = null;
    target.detPersonStb = null;
    target.tvGradeValue = null;
    target.moveLevelTv = null;

    view7f090370.setOnClickListener(null);
    view7f090370 = null;
  }
}
