/*
 * Callback that receives whether a check found the network linked.
 */
package com.velravik.sdk.netstate.callback;

public interface NetCheckLinkedCallback {
    void checkNetLinked(boolean isLinked);
}
