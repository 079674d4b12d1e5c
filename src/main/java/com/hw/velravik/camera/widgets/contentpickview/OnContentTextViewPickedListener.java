/*
 * Package-private callback an item uses to report its new selected state.
 */
package com.hw.velravik.camera.widgets.contentpickview;

interface OnContentTextViewPickedListener {
    void onContentPicked(ContentTextView tv, boolean isPicked);
}
