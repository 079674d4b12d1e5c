/*
 * Maps a device to its cloud service type by its SDK device type. Every DVR and NVR variant maps
 * to DVR_NVR, ring to DOORBELL, the camera garage door opener to GARAGE_DOOR, and IPC, a null
 * device or any other type to IPCAM.
 */
package bridetia.util;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.device.Device;

public class ServiceTypeUtil {

    public static ServiceType getServiceType(Device device){
        if (device == null){
            return ServiceType.IPCAM;
        }else if (device.getDeviceType() == DeviceType.IPC){
            return ServiceType.IPCAM;
        }else if (device.getDeviceType() == DeviceType.DVR_SPLIT
                || device.getDeviceType() == DeviceType.DVR
                || device.getDeviceType() == DeviceType.DVR_NO_MIX_MULTI_CHANNEL
                || device.getDeviceType() == DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL
                || device.getDeviceType() == DeviceType.NVR
                || device.getDeviceType() == DeviceType.NVR_NO_MIX_MULTI_CHANNEL
                || device.getDeviceType() == DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL
                || device.getDeviceType() == DeviceType.NVR_SPLIT
                ){
            return ServiceType.DVR_NVR;
        }else if (device.getDeviceType() == DeviceType.RING
                ){
            return ServiceType.DOORBELL;
        }else if (device.getDeviceType() == DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA
               ){
            return ServiceType.GARAGE_DOOR;
        }

        // Unmatched device types default to IPCAM here, unlike the product-type mapping in
        // CloudHelper, which returns ALL for them.
        return ServiceType.IPCAM;
    }

}
