package com.velravik.ui.stickyheadersrecyclerview.caching;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A provider for the views that will be attached at the top of the screen to represent the sticky header.
 * This exists because, as a {@link RecyclerView.ItemDecoration}, we have no way of knowing when the list
 * has been invalidated or modified.
 * <p/>
 * Providing a HeaderProvider means that consumers will need to <b>notify the provider</b> when the
 * RecyclerView's data set changes by calling {@link HeaderProvider#invalidate()}.
 */
public interface HeaderProvider {

    /**
     * Gets (and possibly binds) a View for the header on the provided adapter position.
     *
     * @param parent
     * @param adapterPosition
     * @return a View with its onBind() method called already, ready to be
     * attached as a sticky header.
     */
    View getHeader(RecyclerView parent, int adapterPosition);

    /**
     * Indicates that the data set this HeaderProvider caches has been invalidated.
     * <b>The consumer of this provider must call this method</b> when his data set changes.
     */
    void invalidate();
}
