/*
 * Binds the base function class to the smart switch product type and adds no behavior of its own.
 */
package com.velravik.sdk.iotdevice.func.smartswitch;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.constant.device.ProductType;

/**
 * 智能开关功能类
 */
public class SmartSwitchFunc extends BaseFunc {

    public SmartSwitchFunc() {
        super(ProductType.SMART_SWITCH);
    }
}
