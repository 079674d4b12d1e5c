/*
 * Reports a switch to one device or to a list of devices.
 */
package video.view;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

public interface IScreenStateChangeView extends IBaseView {

    void onSingleScreen(Device device);

    void onMultiScreen(List<Device> list);
}
