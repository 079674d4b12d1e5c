/*
 * Builds an rx Observable of Upgrade from a device, version, type and url.
 */
package com.velravik.sdk.device.upgrade;

import com.velravik.sdk.device.constant.UpgradeType;

import rx.Observable;

public interface UpgradeManger {
    Observable<Upgrade> create(String deviceId, String romVersion, UpgradeType type, String url);
}
