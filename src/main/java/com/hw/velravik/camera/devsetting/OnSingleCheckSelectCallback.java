/*
 * Callback that reports the row chosen in a single-choice list.
 */
package com.hw.velravik.camera.devsetting;

import android.view.View;

public interface OnSingleCheckSelectCallback {
    void onSelect(View v, String selectItem, int selectPosition);
}
