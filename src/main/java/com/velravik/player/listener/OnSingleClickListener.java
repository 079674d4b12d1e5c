/*
 * Receives a single tap on a view.
 */
package com.velravik.player.listener;

import android.view.View;

public interface OnSingleClickListener {
    void onSingleClick(View v);
}
