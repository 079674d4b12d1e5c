/*
 * Builds a single static lookup from product type strings to the function class that handles that
 * product. Each key is the string returned by ProductType.getType(). The table is filled once,
 * when the class is initialised, and is read through the public field.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.magnet.MagnetFunc;
import com.velravik.sdk.iotdevice.func.sensorbell.SensorBellFunc;
import com.velravik.sdk.iotdevice.func.smartcurtain.SmartCurtainFunc;
import com.velravik.sdk.iotdevice.func.smartlight.SmartLightFunc;
import com.velravik.sdk.iotdevice.func.smartlock.SmartLockFunc;
import com.velravik.sdk.iotdevice.func.smartsocket.SmartSocketFunc;
import com.velravik.sdk.iotdevice.func.smartswitch.SmartSwitchFunc;
import com.velravik.sdk.iotdevice.func.sylph.SylphFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.HashMap;

/**
 * Maps a command's class_code, the product type code, to the function class that runs it.
 */
public class FuncMapping {
    /**
     * A get() with a code that has no entry returns null, so callers must handle unsupported
     * product types themselves. If two ProductType constants returned the same string, the later
     * put would silently replace the earlier entry.
     */
    public static final HashMap<String, Class<? extends BaseFunc>> mapping = new HashMap<>();

    static {
        mapping.put(ProductType.SMART_LIGHT.getType(), SmartLightFunc.class);
        mapping.put(ProductType.SMART_SOCKET.getType(), SmartSocketFunc.class);
        mapping.put(ProductType.SMART_CURTAIN.getType(), SmartCurtainFunc.class);
        mapping.put(ProductType.SMART_SWITCH.getType(), SmartSwitchFunc.class);
        mapping.put(ProductType.HUB.getType(), HubFunc.class);
        mapping.put(ProductType.SENSOR_BELL.getType(), SensorBellFunc.class);
        mapping.put(ProductType.SMART_LOCK.getType(), SmartLockFunc.class);
        mapping.put(ProductType.DOOR_MAGNET.getType(), MagnetFunc.class);
        mapping.put(ProductType.TEMPERATURE_CONTROL.getType(), TemperatureControllerFunc.class);
        mapping.put(ProductType.SYLPH.getType(), SylphFunc.class);
    }
}
