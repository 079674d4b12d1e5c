/*
 * Callback the sync list uses to report the device id whose button was tapped.
 */
package com.hw.velravik.camera.mine.adapter;

public interface OnSyncButtonClickListener {

    void onSyncButtonClickListener(String devid);
}
