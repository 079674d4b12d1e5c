/*
 * Presenter contract for loading and saving a device's cruise plan by device id.
 */
package video.presenter;

import com.velravik.sdk.device.bean.CruisePlan;

public interface CruisePlainPresenter {

    void getCruisePlan(String cid);

    void setCruisePlan(String cid, final CruisePlan cruisePlan);

    void release();
}
