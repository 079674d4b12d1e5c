/*
 * Binds WarnRecordFragment's views on top of what VideoBaseFragment_ViewBinding binds. The
 * constructor looks up the type flag image and wires two buttons to onClickTalk. unbind clears
 * these references and listeners before letting the parent clear its own.
 */
package bridetia;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;

import video.VideoBaseFragment_ViewBinding;

public class WarnRecordFragment_ViewBinding extends VideoBaseFragment_ViewBinding {
  private WarnRecordFragment target;

  private View viewVideoOpBtn;

  private View viewTalk;

  @UiThread
  public WarnRecordFragment_ViewBinding(final WarnRecordFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequired lookups throw, quoting the given description, when the id is not found under
    // source.
    target.mVideoTypeFlag = Utils.findRequiredViewAsType(source, R.id.video_type_flag, "field 'mVideoTypeFlag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_op_btn, "method 'onClickTalk'");
    viewVideoOpBtn = view;
    // A debouncing listener ignores rapid repeat clicks, so a quick double tap runs onClickTalk
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTalk();
      }
    });
    view = Utils.findRequiredView(source, R.id.talk, "method 'onClickTalk'");
    viewTalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTalk();
      }
    });
  }

  @Override
  public void unbind() {
    WarnRecordFragment target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoTypeFlag = null;

    // The views are kept in fields so their listeners can be removed here, which drops each
    // listener's reference to target.
    viewVideoOpBtn.setOnClickListener(null);
    viewVideoOpBtn = null;
    viewTalk.setOnClickListener(null);
    viewTalk = null;

    super.unbind();
  }
}
