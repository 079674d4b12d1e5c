/*
 * Connects FloatView's three button fields and player box to views found under a source view, and
 * gives each button a click listener calling the matching handler. ButterKnife.bind(this, view) in
 * FloatView reaches the two-argument constructor with the inflated layout as source; unbind()
 * clears all of it.
 */
package video.wedgit;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;

public class FloatView_ViewBinding implements Unbinder {
    private FloatView target;

    private View deleteView;
    private View backAppView;
    private View audioView;

    public FloatView_ViewBinding(FloatView target) {
        this(target, target);
    }

    /**
     * Each lookup throws if the id is missing; the description string names the field and method
     * in that error.
     */
    public FloatView_ViewBinding(final FloatView target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.delete_window, "field 'deleteBtn' and method 'onClickDelete'");
        target.deleteBtn = Utils.castView(view, R.id.delete_window, "field 'deleteBtn'", ImageView.class);
        deleteView = view;
        // Debouncing suppresses a second click arriving right after the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDelete();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_app, "field 'backAppBtn' and method 'onClickBackApp'");
        target.backAppBtn = Utils.castView(view, R.id.back_app, "field 'backAppBtn'", ImageView.class);
        backAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.audio, "field 'audioBtn' and method 'onClickAudio'");
        target.audioBtn = Utils.castView(view, R.id.audio, "field 'audioBtn'", ImageView.class);
        audioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAudio();
            }
        });
        // The player box is bound without a listener.
        target.playerBox = Utils.findRequiredViewAsType(source, R.id.float_player,"field 'playerBox'", PlayerBox.class);
    }

    @Override
    public void unbind() {
        FloatView target = this.target;
        // Clearing target first makes a second unbind() fail here instead of touching nulled
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deleteBtn = null;
        target.backAppBtn = null;
        target.audioBtn = null;
        target.playerBox = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        backAppView.setOnClickListener(null);
        backAppView = null;
        audioView.setOnClickListener(null);
        audioView = null;
    }
}
