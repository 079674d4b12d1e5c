/*
 * View contract that receives a list of DeviceCloudInfo entries to show; it extends IBaseView.
 */
package bridetia.view;

import bridetia.entity.DeviceCloudInfo;

import java.util.List;

import video.view.IBaseView;

public interface ICloudView extends IBaseView {

    void showCloudInfoList(List<DeviceCloudInfo> deviceCloudInfos);
}
