/*
 * Package-private callback reporting progress of the upgrade named by upgradeId as count against
 * total.
 */
package com.velravik.sdk.device;

interface NativeOnUpgradeProgressCallback {
    void onProgress(long upgradeId, long total, long count);
}
