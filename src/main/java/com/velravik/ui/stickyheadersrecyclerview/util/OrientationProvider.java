/*
 * Interface reporting a RecyclerView's layout orientation and whether its layout runs reversed.
 */
package com.velravik.ui.stickyheadersrecyclerview.util;

import androidx.recyclerview.widget.RecyclerView;

public interface OrientationProvider {

    int getOrientation(RecyclerView recyclerView);

    boolean isReverseLayout(RecyclerView recyclerView);
}
