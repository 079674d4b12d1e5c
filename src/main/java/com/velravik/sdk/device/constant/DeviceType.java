/*
 * Lists device kinds with integer type codes, including large ones such as 60004 and 64444, and
 * resolves a code to its constant, falling back to Unknown_type rather than null.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

/**
 * 设备类型
 */
public enum DeviceType {
    ALL(0),
    IPC(1),
    DVR(2),
    NVR(3),
    DVR_NO_MIX_NO_MULTI_CHANNEL(4),
    NVR_NO_MIX_NO_MULTI_CHANNEL(5),
    DVR_NO_MIX_MULTI_CHANNEL(6),
    NVR_NO_MIX_MULTI_CHANNEL(7),
    DVR_SPLIT(8),
    NVR_SPLIT(9),
    DANALENVR(100),
    RING(60004),
    GARAGE_DOOR_OPENER_WITH_CAMERA(60005),
    NAS_DEVICE(60007),
    IPC_HUB(64444),
    FISH_EYE_IPC(64445),
    DV(64446),
    SMART_PHOTO(60618),
    Unknown_type(-1),;

    /**
     * Type code; Unknown_type holds -1, so getDeviceType(-1) also returns Unknown_type through a
     * real match.
     */
    private final int device_type;

    DeviceType(int device_type) {
        this.device_type = device_type;
    }

    public int intVal() {
        return device_type;
    }

    public static DeviceType getDeviceType(int value) {
        for (Field field : DeviceType.class.getFields()) {
            if (field.getDeclaringClass() == DeviceType.class && field.isEnumConstant()) {
                try {
                    DeviceType deviceType = Unknown_type;
                    // For a static field the argument to Field.get is ignored, so this reads the
                    // constant itself and the Unknown_type preset is overwritten.
                    deviceType = (DeviceType) field.get(deviceType);
                    if (deviceType != null && deviceType.intVal() == value) {
                        return deviceType;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        // Reached when nothing matched or reading a field failed; for example 10 returns
        // Unknown_type.
        return Unknown_type;
    }
}
