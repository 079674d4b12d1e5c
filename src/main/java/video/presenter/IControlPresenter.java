/*
 * Declares switches for people, motion and baby-cry detection, each taking the device, its current
 * alarm settings and the wanted open state.
 */
package video.presenter;

import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.entity.device.Device;

public interface IControlPresenter {
    void setPeopleDetecte(Device device, GetAlarmResponse response, boolean isOpen);

    void setMotionDetecte(Device device, GetAlarmResponse response, boolean isOpen);

    void setBabyCryDetecte(Device device, GetAlarmResponse response, boolean isOpen);
}
