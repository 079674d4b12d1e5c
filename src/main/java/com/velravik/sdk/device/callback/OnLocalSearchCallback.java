/*
 * Receives each device a search finds, with an int remainTime, or a search error.
 */
package com.velravik.sdk.device.callback;

import com.velravik.sdk.device.bean.LocalDevice;

public interface OnLocalSearchCallback {
    void onDeviceSearched(int remainTime, LocalDevice localDevice);

    void onSearchError();
}
