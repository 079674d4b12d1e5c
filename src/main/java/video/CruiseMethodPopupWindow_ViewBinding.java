/*
 * Wires CruiseMethodPopupWindow to its inflated layout for ButterKnife.bind. The constructor fills
 * the two check images and routes four clicks to the popup's handlers, and unbind undoes both,
 * once.
 */
package video;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;

public class CruiseMethodPopupWindow_ViewBinding implements Unbinder {
    private CruiseMethodPopupWindow target;

    /**
     * The clicked views are kept only so unbind can detach their listeners.
     */
    private View tvMethodReturn;
    private View tvMethodOk;
    private View rlPanoramaCruise;
    private View rlPspCruise;

    public CruiseMethodPopupWindow_ViewBinding(final CruiseMethodPopupWindow target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field from its description string, when the
        // layout lacks the id or holds another view type, so a layout change that breaks this
        // shows up as soon as the popup is constructed.
        target.ivPanoramaCheck = Utils.findRequiredViewAsType(source, R.id.iv_panorama_check, "field 'ivPanoramaCheck'", ImageView.class);
        target.ivPspCheck = Utils.findRequiredViewAsType(source, R.id.iv_psp_check, "field 'ivPspCheck'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_method_return, "method 'onClickMethodReturn'");
        tvMethodReturn = view;
        // DebouncingOnClickListener drops clicks that arrive before the reset it posts to the main
        // thread after the previous click has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMethodReturn();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_method_ok, "method 'onClickMethodOk'");
        tvMethodOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMethodOk();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_panorame_cruise, "method 'onClickPanorame'");
        rlPanoramaCruise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPanorame();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_psp_cruise, "method 'onClickPsp'");
        rlPspCruise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPsp();
            }
        });
    }

    @Override
    public void unbind() {
        CruiseMethodPopupWindow target = this.target;
        // A second unbind call throws instead of repeating the work; target is cleared right away
        // so this check catches any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPanoramaCheck = null;
        target.ivPspCheck = null;

        tvMethodReturn.setOnClickListener(null);
        tvMethodReturn = null;
        tvMethodOk.setOnClickListener(null);
        tvMethodOk = null;
        rlPanoramaCruise.setOnClickListener(null);
        rlPanoramaCruise = null;
        rlPspCruise.setOnClickListener(null);
        rlPspCruise = null;
    }
}
