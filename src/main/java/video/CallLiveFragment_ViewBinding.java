/*
 * Binds CallLiveFragment's views with Butter Knife after the base class has bound its own. The
 * constructor finds each required view by id in the source root, assigns it to the fragment field,
 * and wires both talk buttons to onClickTalk through debouncing listeners. unbind clears those
 * fields and listeners, then calls the base unbind. It can run once; a second call throws
 * IllegalStateException.
 */
package video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;

public class CallLiveFragment_ViewBinding extends VideoBaseFragment_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings were already cleared.
     */
    private CallLiveFragment target;

    /**
     * Kept so that unbind can detach their click listeners.
     */
    private View viewTalk;
    private View viewLandTalk;

    public CallLiveFragment_ViewBinding(final CallLiveFragment target, View source) {
        // Base-class views are bound first.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.mTalkPortraitAnimatorBg = Utils.findRequiredViewAsType(source, R.id.talk_portrait_bg_animator, "field 'mTalkPortraitAnimatorBg'", ImageView.class);
        target.mTalkPortraitAnimatorTop = Utils.findRequiredViewAsType(source, R.id.talk_portrait_bg_animator_top, "field 'mTalkPortraitAnimatorTop'", ImageView.class);
        target.mTalkPortraitAnimatorBottom = Utils.findRequiredViewAsType(source, R.id.talk_portrait_bg_animator_bottom, "field 'mTalkPortraitAnimatorBottom'", ImageView.class);
        target.mTalkAnimatorBg = Utils.findRequiredViewAsType(source, R.id.talk_bg_animator, "field 'mTalkAnimatorBg'", ImageView.class);
        target.mTalkAnimatorTop = Utils.findRequiredViewAsType(source, R.id.talk_bg_animator_top, "field 'mTalkAnimatorTop'", ImageView.class);
        target.mTalkAnimatorBottom = Utils.findRequiredViewAsType(source, R.id.talk_bg_animator_bottom, "field 'mTalkAnimatorBottom'", ImageView.class);
        target.mRolling = Utils.findRequiredViewAsType(source, R.id.land_rolling, "field 'mRolling'", ImageView.class);
        target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mDeviceList'", RecyclerView.class);
        target.mTrafficTv = Utils.findRequiredViewAsType(source, R.id.traffic_tv, "field 'mTrafficTv'", TextView.class);
        target.mLandTrafficTv = Utils.findRequiredViewAsType(source, R.id.traffic_tv_land, "field 'mLandTrafficTv'", TextView.class);
        target.mLayoutWatcher = Utils.findRequiredViewAsType(source, R.id.watcher_layout, "field 'mLayoutWatcher'", LinearLayout.class);
        target.mLayoutLandWatcher = Utils.findRequiredViewAsType(source, R.id.watcher_layout_land, "field 'mLayoutLandWatcher'", LinearLayout.class);
        target.mTvWatcher = Utils.findRequiredViewAsType(source, R.id.watcher_tv, "field 'mTvWatcher'", TextView.class);
        target.mTvLandWatcher = Utils.findRequiredViewAsType(source, R.id.watcher_tv_land, "field 'mTvLandWatcher'", TextView.class);
        viewTalk = Utils.findRequiredView(source, R.id.talk, "method 'onClickTalk'");
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap calls onClickTalk once.
        viewTalk.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTalk();
            }
        });
        viewLandTalk = Utils.findRequiredView(source, R.id.land_talk, "method 'onClickTalk'");
        viewLandTalk.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTalk();
            }
        });
    }

    @Override
    public void unbind() {
        CallLiveFragment target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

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

        // Removing the listeners stops the views from keeping a reference to the fragment.
        viewTalk.setOnClickListener(null);
        viewTalk = null;
        viewLandTalk.setOnClickListener(null);
        viewLandTalk = null;

        // The base unbind runs last, the reverse of the constructor's order.
        super.unbind();
    }
}
