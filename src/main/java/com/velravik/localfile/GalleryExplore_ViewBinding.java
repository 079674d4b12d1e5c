/*
 * Butter Knife binding for GalleryExplore: it finds each view by id under a root view, assigns it
 * to the target's fields, and attaches debounced click listeners to the guide, back, share, delete
 * and save views. Those five views are kept in fields here so unbind can remove their listeners;
 * unbind then clears every target field and may run only once.
 */
package com.velravik.localfile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.local.R;
import com.velravik.localfile.wedgit.HackyGallery;
import com.velravik.localfile.wedgit.HackyViewPager;

public class GalleryExplore_ViewBinding implements Unbinder {
    private GalleryExplore target;

    private View mGuideFileView;
    private View mBackView;
    private View mShareView;
    private View mDeleteView;
    private View mSaveView;

    /**
     * Uses the activity window's decor view as the root, so it must run after the content view is
     * set or the required lookups throw.
     */
    public GalleryExplore_ViewBinding(GalleryExplore target) {
        this(target, target.getWindow().getDecorView());
    }

    public GalleryExplore_ViewBinding(final GalleryExplore target, View source) {
        this.target = target;

        View view;
        // The guide view calls onClickGuide with no argument, unlike the other buttons.
        view = Utils.findRequiredView(source, R.id.guide_file, "field 'mGuideFile' and method 'onClickGuide'");
        target.mGuideFile = Utils.castView(view, R.id.guide_file, "field 'mGuideFile'", RelativeLayout.class);
        mGuideFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGuide();
            }
        });
        // mViewPager and mThumbGalleryBottom are checked against the module's HackyViewPager and
        // HackyGallery types, so the lookup throws if the layout declares other widget classes at
        // these ids.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack', method 'onClick', and method 'onClick'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        mBackView = view;
        // Back runs both handlers in order: onClick with the tapped view first, then the
        // no-argument onClick, which sees any state the first one changed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                target.onClick();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mTitleLittle = Utils.findRequiredViewAsType(source, R.id.title_little, "field 'mTitleLittle'", TextView.class);
        target.mThumbGallery = Utils.findRequiredViewAsType(source, R.id.thumb_gallery, "field 'mThumbGallery'", Gallery.class);
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", RelativeLayout.class);
        target.mThumbGalleryBottom = Utils.findRequiredViewAsType(source, R.id.thumb_gallery_bottom, "field 'mThumbGalleryBottom'", HackyGallery.class);
        view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onClick'");
        target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", TextView.class);
        mShareView = view;
        // Share, delete and save all route to the same onClick, which must tell them apart by the
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onClick'");
        target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", TextView.class);
        mDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onClick'");
        target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", TextView.class);
        mSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mPopupBar here is type-checked as a FrameLayout, unlike the plain View binding of the
        // same id in FileExplore.
        target.mPopupBar = Utils.findRequiredViewAsType(source, R.id.popup_bar, "field 'mPopupBar'", FrameLayout.class);
        target.mIndexTv = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndexTv'", TextView.class);
    }

    @Override
    public void unbind() {
        GalleryExplore target = this.target;
        // A cleared binding rejects a second unbind with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGuideFile = null;
        target.mViewPager = null;
        target.mBack = null;
        target.mTitle = null;
        target.mTitleLittle = null;
        target.mThumbGallery = null;
        target.mTitlebar = null;
        target.mThumbGalleryBottom = null;
        target.mShare = null;
        target.mDelete = null;
        target.mSave = null;
        target.mPopupBar = null;
        target.mIndexTv = null;

        // Detaching the listeners drops their captured reference to target, so these views no
        // longer keep the activity reachable.
        mGuideFileView.setOnClickListener(null);
        mGuideFileView = null;
        mBackView.setOnClickListener(null);
        mBackView = null;
        mShareView.setOnClickListener(null);
        mShareView = null;
        mDeleteView.setOnClickListener(null);
        mDeleteView = null;
        mSaveView.setOnClickListener(null);
        mSaveView = null;
    }
}
