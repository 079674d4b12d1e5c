package com.velravik.sdk.platform.entity.device;

import java.io.Serializable;

/**
 * Kind-specific state a device carries (light, lock, socket ...); each kind extends this.
 */
public class DeviceExtendData implements Serializable {
}
