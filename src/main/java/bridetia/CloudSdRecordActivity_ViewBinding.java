/*
 * Binds CloudSdRecordActivity's title views and back button from its view tree and releases them
 * on unbind. Lookups fail with their description string if an id is missing, and the back view is
 * kept only so unbind can remove its listener.
 */
package bridetia;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;

public class CloudSdRecordActivity_ViewBinding implements Unbinder {
  private CloudSdRecordActivity target;

  private View view2131296388;

  @UiThread
  public CloudSdRecordActivity_ViewBinding(CloudSdRecordActivity target) {
    // Binding an activity searches from its window's decor view, so views anywhere in the window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudSdRecordActivity_ViewBinding(final  CloudSdRecordActivity target, View source) {
    this.target = target;

    target.mCloudTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_cloud_title, "field 'mCloudTitleLayout'", RelativeLayout.class);
    target.mTitleGroup = Utils.findRequiredViewAsType(source, R.id.radio_title, "field 'mTitleGroup'", RadioGroup.class);
    target.mMoreBtn = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMoreBtn'", ImageView.class);
    target.mSingleTitle = Utils.findRequiredViewAsType(source, R.id.title_single, "field 'mSingleTitle'", TextView.class);
    target.mSwitchTitle = Utils.findRequiredViewAsType(source, R.id.title_switch, "field 'mSwitchTitle'", CardView.class);
    View view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    view2131296388 = view;
    // Taps on back go through a debouncing listener to onClickBack, which defers to onBackPressed
    // and its landscape handling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudSdRecordActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloudTitleLayout = null;
    target.mTitleGroup = null;
    target.mMoreBtn = null;
    target.mSingleTitle = null;
    target.mSwitchTitle = null;

    view2131296388.setOnClickListener(null);
    view2131296388 = null;
  }
}
