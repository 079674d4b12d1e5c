/*
 * Callback taking AvData tagged with a device id, plus a release method.
 */
package com.velravik.video.callback;

import com.velravik.sdk.device.bean.AvData;

public interface DistributeCallback {
    void onDistributeAvData(String deviceId, AvData avData);

    void release();
}
