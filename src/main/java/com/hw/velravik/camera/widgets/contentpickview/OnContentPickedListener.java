/*
 * Gets the picked text, or an empty string when a pick is cleared.
 */
package com.hw.velravik.camera.widgets.contentpickview;

public interface OnContentPickedListener {
    void onContentPick(String content);
}
