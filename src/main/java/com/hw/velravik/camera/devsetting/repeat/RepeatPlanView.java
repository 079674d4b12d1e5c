/*
 * Callback that receives a list of plan strings for display.
 */
package com.hw.velravik.camera.devsetting.repeat;

import java.util.List;

public interface RepeatPlanView {
    void onGetPlanList(List<String> planList);
}
