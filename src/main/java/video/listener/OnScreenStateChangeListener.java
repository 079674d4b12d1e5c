package video.listener;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

/**
 * 单屏切换为多屏、多屏切换为单屏的监听
 */
public interface OnScreenStateChangeListener {
    /**
     * 单屏-->多屏
     */
    void onMultiScreen(List<Device> deviceList);

    /**
     * 多屏-->单屏
     */
    void onSingleScreen(Device singleDevice);
}
