/*
 * Butter Knife binding for FileExplore: the constructor finds each view under source by id, stores
 * it in the target's fields, and wires the back, edit, share and delete views to the target's
 * single onClick. Those clickable views are also kept here so unbind can detach their listeners.
 * unbind may run once; it clears both the target's fields and these views.
 */
package com.velravik.localfile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.local.R;

public class FileExplore_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private FileExplore target;

    private View mBackView;
    private View mEditView;
    private View mShareView;
    private View mDeleteView;

    /**
     * Each required lookup throws IllegalStateException naming the field if the id is absent under
     * source, and each cast lookup throws the same way if the view has another type.
     */
    public FileExplore_ViewBinding(final FileExplore target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", TextView.class);
        mBackView = view;
        // The debouncing listener drops repeat taps that arrive before the earlier one is handled,
        // and passes the tapped view so onClick can tell the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit, "field 'mEdit' and method 'onClick'");
        target.mEdit = Utils.castView(view, R.id.edit, "field 'mEdit'", TextView.class);
        mEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mPopupBar is bound as a plain View, with no type check.
        target.mPopupBar = Utils.findRequiredView(source, R.id.popup_bar, "field 'mPopupBar'");
        view = Utils.findRequiredView(source, R.id.share, "field 'mShareBtn' and method 'onClick'");
        target.mShareBtn = Utils.castView(view, R.id.share, "field 'mShareBtn'", TextView.class);
        mShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "field 'mDeleteBtn' and method 'onClick'");
        target.mDeleteBtn = Utils.castView(view, R.id.delete, "field 'mDeleteBtn'", TextView.class);
        mDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSelectNumTv = Utils.findRequiredViewAsType(source, R.id.select_num, "field 'mSelectNumTv'", TextView.class);
        target.mTvNofile = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mTvNofile'", RelativeLayout.class);
        target.mDisplayZone = Utils.findRequiredViewAsType(source, R.id.zone_display, "field 'mDisplayZone'", ImageView.class);
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FileExplore target = this.target;
        // A second call to unbind fails here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
        target.mBack = null;
        target.mEdit = null;
        target.mPopupBar = null;
        target.mShareBtn = null;
        target.mDeleteBtn = null;
        target.mSelectNumTv = null;
        target.mTvNofile = null;
        target.mDisplayZone = null;
        target.mTitleLayout = null;

        // Listener removal is needed because each anonymous listener holds target, which would
        // otherwise stay reachable through these views.
        mBackView.setOnClickListener(null);
        mBackView = null;
        mEditView.setOnClickListener(null);
        mEditView = null;
        mShareView.setOnClickListener(null);
        mShareView = null;
        mDeleteView.setOnClickListener(null);
        mDeleteView = null;
    }
}
