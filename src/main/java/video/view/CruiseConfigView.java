/*
 * Declares success and failure callbacks for reading cruise configuration, switching cruise on or
 * off, and writing cruise configuration.
 */
package video.view;

import com.velravik.sdk.device.service.response.GetCruiseConfResponse;

public interface CruiseConfigView {
    /**
     * 巡航配置获取成功后回调
     */
    void onGetCruiseConfigSuccess(GetCruiseConfResponse getCruiseConfResponse);

    void onGetCruiseConfigFailure(String msg);

    /**
     * 开启巡航开关成功后回调
     */
    void onSetCruiseSwitchSuccess(int open);

    void onSetCruiseSwitchFailure();

    /**
     * 设置巡航配置成功后回调
     */
    void onSetCruiseConfigSuccess(int status);

    void onSetCruiseConfigFailure(String msg);
}
