/*
 * Looks up LiveVideoActivity's title views under a source view, by default the window's decor
 * view, and stores them in its fields. It sets debounced click listeners for share, the title
 * cover and back. Share and cover views become both fields and click targets, while back only gets
 * a listener. unbind clears the fields and listeners and throws if called a second time.
 */
package video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveVideoActivity_ViewBinding implements Unbinder {
  private LiveVideoActivity target;

  /**
   * These fields keep each clickable view so unbind can detach its listener.
   */
  private View view7f090412;

  private View view7f090513;

  private View view7f0900b2;

  public LiveVideoActivity_ViewBinding(LiveVideoActivity target) {
    // Searching from the decor view covers the whole window layout.
    this(target, target.getWindow().getDecorView());
  }

  public LiveVideoActivity_ViewBinding(final LiveVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, com.huawei.ipc_honor.R.id.title_layout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mSetting = Utils.findRequiredViewAsType(source, com.huawei.ipc_honor.R.id.img_title_set, "field 'mSetting'", ImageView.class);
    // One lookup serves both the field and the click handler, and castView checks that the view is
    // an ImageView.
    view = Utils.findRequiredView(source, com.huawei.ipc_honor.R.id.img_title_share, "field 'mShare' and method 'onClickShare'");
    target.mShare = Utils.castView(view, com.huawei.ipc_honor.R.id.img_title_share, "field 'mShare'", ImageView.class);
    view7f090412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, com.huawei.ipc_honor.R.id.title_cover, "field 'titleCover' and method 'onClickCover'");
    target.titleCover = view;
    view7f090513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCover();
      }
    });
    view = Utils.findRequiredView(source, com.huawei.ipc_honor.R.id.back, "method 'onClickBack'");
    view7f0900b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    LiveVideoActivity target = this.target;
    // target is null after the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTitleLayout = null;
    target.mSetting = null;
    target.mShare = null;
    target.titleCover = null;

    // Removing the listeners drops their references to the activity.
    view7f090412.setOnClickListener(null);
    view7f090412 = null;
    view7f090513.setOnClickListener(null);
    view7f090513 = null;
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
  }
}
