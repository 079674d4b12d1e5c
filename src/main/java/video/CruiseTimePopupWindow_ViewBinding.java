/*
 * Connects CruiseTimePopupWindow to its inflated layout for ButterKnife.bind. The constructor
 * fills six view fields the popup writes to and routes seven row and button clicks to its
 * handlers. unbind clears the fields and detaches the listeners, once. The popup's click handlers
 * run only through these listeners, so the ids here must stay in step with the @OnClick ids on the
 * popup.
 */
package video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;

public class CruiseTimePopupWindow_ViewBinding implements Unbinder {
    private CruiseTimePopupWindow target;

    /**
     * Each clicked view is held so unbind can remove its listener; nothing else reads these
     * fields.
     */
    private View tvMethodReturn;
    private View tvMethodOk;
    private View rlAlldayCruise;
    private View rlCustomTime;
    private View rlTime;
    private View rlRepeat;
    private View rlInterval;

    public CruiseTimePopupWindow_ViewBinding(final CruiseTimePopupWindow target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or holds another view type, naming the field in
        // the message; llCustomTime must be a LinearLayout and the three text fields TextViews.
        target.ivAlldayCheck = Utils.findRequiredViewAsType(source, R.id.iv_allday_check, "field 'ivAlldayCheck'", ImageView.class);
        target.ivCustomCheck = Utils.findRequiredViewAsType(source, R.id.iv_custom_check, "field 'ivCustomCheck'", ImageView.class);
        target.llCustomTime = Utils.findRequiredViewAsType(source, R.id.ll_custom_time, "field 'llCustomTime'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
        target.tvInterval = Utils.findRequiredViewAsType(source, R.id.tv_interval, "field 'tvInterval'", TextView.class);
        View view;
        // The return and OK ids also appear in CruiseMethodPopupWindow's binding; each binding
        // resolves them only within its own inflated view.
        view = Utils.findRequiredView(source, R.id.tv_method_return, "method 'onClickReturn'");
        tvMethodReturn = view;
        // The debouncing listener ignores clicks that arrive before the reset it posts to the main
        // thread after the previous click has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickReturn();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_method_ok, "method 'onClickdOk'");
        tvMethodOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickdOk();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_allday_cruise, "method 'onClickAllDay'");
        rlAlldayCruise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAllDay();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_custom_time, "method 'onClickCustomTime'");
        rlCustomTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCustomTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_time, "method 'onClickTime'");
        rlTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_repeat, "method 'onClickRepeat'");
        rlRepeat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRepeat();
            }
        });
        // The description string keeps the handler's capitalised name OnClickInterval, matching
        // the method on the popup.
        view = Utils.findRequiredView(source, R.id.rl_interval, "method 'OnClickInterval'");
        rlInterval = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickInterval();
            }
        });
    }

    @Override
    public void unbind() {
        CruiseTimePopupWindow target = this.target;
        // Calling unbind twice throws; target is cleared before the fields so the check catches a
        // repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the popup's view fields makes any later call that touches them, such as
        // setCruiseTime writing tvInterval, fail with a NullPointerException.
        target.ivAlldayCheck = null;
        target.ivCustomCheck = null;
        target.llCustomTime = null;
        target.tvTime = null;
        target.tvRepeat = null;
        target.tvInterval = null;

        // Listeners are removed before the references are dropped so the views stop calling into
        // the popup.
        tvMethodReturn.setOnClickListener(null);
        tvMethodReturn = null;
        tvMethodOk.setOnClickListener(null);
        tvMethodOk = null;
        rlAlldayCruise.setOnClickListener(null);
        rlAlldayCruise = null;
        rlCustomTime.setOnClickListener(null);
        rlCustomTime = null;
        rlTime.setOnClickListener(null);
        rlTime = null;
        rlRepeat.setOnClickListener(null);
        rlRepeat = null;
        rlInterval.setOnClickListener(null);
        rlInterval = null;
    }
}
