/*
 * Reports a changed selection as a list of DeviceInnerBean items.
 */
package video.view;

import java.util.List;

import video.bean.DeviceInnerBean;

public interface IDeviceSelectView extends  IBaseView{

    void onDeviceSelect(List<DeviceInnerBean> change);
}
