/*
 * Package-private callback receiving an int status for the upgrade identified by upgradeId.
 */
package com.velravik.sdk.device;

interface NativeOnUpgradeStatusCallback {
    void onStatus(long upgradeId, int status);
}
