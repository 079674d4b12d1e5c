/*
 * Callbacks for a cruise plan: reading has success, empty and failure outcomes, and a successful
 * write returns the plan.
 */
package video.view;

import com.velravik.sdk.device.bean.CruisePlan;

public interface CruisePlainView {

    /**
     * 获得巡航计划成功后
     */
    void onGetCruisePlanSuccess(CruisePlan mCruisePlan);

    void onGetCruisePlanEmpty();
    /**
     * 获得巡航计划失败
     */
    void onGetCruisePlanFailure(String msg);

    /**
     * 设置巡航计划后
     */
    void onSetCruisePlanSuccess(CruisePlan mCruisePlan);

    void onSetCruisePlanFailure(String msg);



}
