/*
 * Callback that hands a chosen CruisePlan to the implementer through onSetPlain.
 */
package video.listener;

import com.velravik.sdk.device.bean.CruisePlan;

public interface OnPlainListener {
    void onSetPlain(CruisePlan plan);
}
