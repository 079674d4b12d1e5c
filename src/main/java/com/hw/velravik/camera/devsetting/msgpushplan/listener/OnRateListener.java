/*
 * Callback through which RateDialog reports the selected level index, 0 to 2.
 */
package com.hw.velravik.camera.devsetting.msgpushplan.listener;

/**
 * 选择消息监听
 */

public interface OnRateListener {
    void onRateSelect(int index);
}
