/*
 * Callbacks for loading the device list, covering result, error and empty cases, plus per-device
 * setting and cloud-state updates.
 */
package video.view;

import java.util.List;

import video.bean.DeviceItemBean;

public interface IDeviceListView extends IBaseView {

    void onDeviceListResult(List<DeviceItemBean> list);

    void onDeviceListError();

    /**
     * 无设备
     */
    void onDeviceListEmpty();

    /**
     * Carries a single device item, unlike the list-based callbacks around it.
     */
    void onBaseSettingState(DeviceItemBean dev);

    void onCloudStateResult(List<DeviceItemBean> list);

}
