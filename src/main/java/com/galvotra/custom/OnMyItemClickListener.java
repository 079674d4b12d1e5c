/*
 * Callback for an item click, given its view, position and data.
 */
package com.galvotra.custom;

import android.view.View;

public interface OnMyItemClickListener {
	void onItemClick(View view, int postion, Object data);
}
