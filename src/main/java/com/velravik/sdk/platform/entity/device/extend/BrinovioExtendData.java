package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.platform.entity.device.DeviceExtendData;

/**
 * Extra data of a Brinovio device.
 */
public class BrinovioExtendData extends DeviceExtendData {
}
