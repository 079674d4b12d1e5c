/*
 * Callback to delete an item, given its view, position and data.
 */
package com.galvotra.custom;

import android.view.View;

public interface OnDeleteListener {
	void onDelete(View view, int postion, Object data);
}
