/*
 * Maps an SDK device type to a one-element array holding the matching platform product type
 * string. Every DVR and NVR variant collapses to its base product, IPC, the camera garage door
 * opener and ring each map to their own product, and anything else falls back to IPC.
 */
package bridetia.util;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.device.ProductType;

public class ClassCodeUtil {

    /**
     * 转换class code
     */
    public static String[] convertClassCode(DeviceType deviceType) {
        //云录制根据设备类型获取
        if (deviceType == DeviceType.DVR
                || deviceType == DeviceType.DVR_NO_MIX_MULTI_CHANNEL
                || deviceType == DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL
                || deviceType == DeviceType.DVR_SPLIT) {
            return  new String[]{ProductType.DVR.getType()};
        } else if (deviceType == DeviceType.NVR
                || deviceType == DeviceType.NVR_NO_MIX_MULTI_CHANNEL
                || deviceType == DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL
                || deviceType == DeviceType.NVR_SPLIT) {
            return  new String[]{ProductType.NVR.getType()};
        } else if (deviceType == DeviceType.IPC) {
            return  new String[]{ProductType.IPC.getType()};
        } else if (deviceType == DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA) {
            return  new String[]{ProductType.VISUAL_GARAGE_DOOR.getType()};
        } else if (deviceType == DeviceType.RING) {
            return  new String[]{ProductType.DOORBELL.getType()};
        } else {
            // Fallback: a null or unlisted device type gets the IPC product string, the same as an
            // explicit IPC.
            return new String[]{ProductType.IPC.getType()};
        }
    }

}
