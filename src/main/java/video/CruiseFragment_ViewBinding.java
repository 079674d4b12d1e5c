/*
 * Connects CruiseFragment's @BindView fields and @OnClick methods to the inflated layout.
 * ButterKnife.bind in onCreateView creates it. The constructor looks up each view by id, assigns
 * it to the fragment and attaches the two row click listeners. unbind then nulls every field and
 * detaches those listeners.
 */
package video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;
import com.galvotra.toggle.SmoothToggleButton;

/**
 * 巡航 fragment
 */
public class CruiseFragment_ViewBinding implements Unbinder {
    private CruiseFragment target;

    /**
     * The two clickable rows are kept so that unbind can remove their listeners.
     */
    private View cruiseTimeRlView;
    private View cruiseMethodRlView;

    public CruiseFragment_ViewBinding(final CruiseFragment target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from the layout, and the message names
        // the field so the failing binding is clear.
        target.parentFl = Utils.findRequiredView(source, R.id.parent_fl, "field 'parentFl'");
        target.devStatusStb = Utils.findRequiredViewAsType(source, R.id.dev_status_stb, "field 'devStatusStb'", SmoothToggleButton.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
        target.tvCruiseMethod = Utils.findRequiredViewAsType(source, R.id.tv_cruise_method, "field 'tvCruiseMethod'", TextView.class);

        View view;
        // One lookup serves both the rlCruiseTime field and its click handler, so the same view is
        // cast and given the listener.
        view = Utils.findRequiredView(source, R.id.cruise_time_rl, "field 'rlCruiseTime' and method 'onClickTime'");
        target.rlCruiseTime = Utils.castView(view, R.id.cruise_time_rl, "field 'rlCruiseTime'", RelativeLayout.class);
        cruiseTimeRlView = view;
        // DebouncingOnClickListener drops repeat clicks until its posted reset runs, so a quick
        // double tap opens the popup only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTime();
            }
        });

        view = Utils.findRequiredView(source, R.id.cruise_method_rl, "field 'rlCruiseMethod' and method 'onClickMethod'");
        target.rlCruiseMethod = Utils.castView(view, R.id.cruise_method_rl, "field 'rlCruiseMethod'", RelativeLayout.class);
        cruiseMethodRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMethod();
            }
        });

        target.ivTimeArrow = Utils.findRequiredViewAsType(source, R.id.iv_time_arrow, "field 'ivTimeArrow'", ImageView.class);
        target.ivMethodArrow = Utils.findRequiredViewAsType(source, R.id.iv_method_arrow, "field 'ivMethodArrow'", ImageView.class);
        target.llCruiseDetail = Utils.findRequiredView(source, R.id.ll_cruise_detail, "field 'llCruiseDetail'");
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.svParent = Utils.findRequiredView(source, R.id.parentsv, "field 'svParent'");
    }

    @Override
    public void unbind() {
        CruiseFragment target = this.target;
        // A second unbind throws rather than clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentFl = null;
        target.devStatusStb = null;
        target.tvTime = null;
        target.tvWeek = null;
        target.tvCruiseMethod = null;
        target.rlCruiseTime = null;
        target.rlCruiseMethod = null;
        target.ivTimeArrow = null;
        target.ivMethodArrow = null;
        target.llCruiseDetail = null;
        target.tvStatus = null;
        target.svParent = null;

        // Removing the listeners drops the anonymous classes that hold the fragment.
        cruiseTimeRlView.setOnClickListener(null);
        cruiseTimeRlView = null;
        cruiseMethodRlView.setOnClickListener(null);
        cruiseMethodRlView = null;
    }
}
