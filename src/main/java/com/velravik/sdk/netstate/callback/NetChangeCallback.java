package com.velravik.sdk.netstate.callback;

import com.velravik.sdk.netstate.constant.NetDetailType;

/**
 * Registered through NetChangeManager.subscribeObserver and told of each network change.
 */
public interface NetChangeCallback {
    /**
     * The network changed to {@code type}.
     */
    void netChangeCall(NetDetailType type);

    /**
     * Whether this callback is told when the network is lost too.
     */
    boolean isNoNetNotify();
}
