/*
 * Wires AlbumFragment's three annotated views: each is looked up in the source view as required,
 * cast into the fragment field and given a debounced click listener. The select text and the edit
 * icon both call onClickSelect; the select-all text calls onClickSelectAll. unbind clears the
 * fields, then detaches the listeners using the views kept here.
 */
package album;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;

public class AlbumFragment_ViewBinding implements Unbinder {
  private AlbumFragment target;

  /**
   * The views are kept so unbind can remove their click listeners after the fragment fields are
   * cleared.
   */
  private View view2131755332;

  private View view2131755333;

  private View view2131755331;

  public AlbumFragment_ViewBinding(final AlbumFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.select, "field 'selectTv' and method 'onClickSelect'");
    target.selectTv = Utils.castView(view, R.id.select, "field 'selectTv'", TextView.class);
    view2131755332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all, "field 'selectAllTv' and method 'onClickSelectAll'");
    target.selectAllTv = Utils.castView(view, R.id.select_all, "field 'selectAllTv'", TextView.class);
    view2131755333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClickSelect'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", ImageView.class);
    view2131755331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelect();
      }
    });
  }

  @Override
  public void unbind() {
    AlbumFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectTv = null;
    target.selectAllTv = null;
    target.edit = null;

    view2131755332.setOnClickListener(null);
    view2131755332 = null;
    view2131755333.setOnClickListener(null);
    view2131755333 = null;
    view2131755331.setOnClickListener(null);
    view2131755331 = null;
  }
}
