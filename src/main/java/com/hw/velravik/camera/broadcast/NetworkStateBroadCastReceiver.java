/*
 * Tells the attached BaseActivity to show its no-network toast when the network-disconnected
 * action arrives. The network-recover action is matched but triggers nothing, and every other
 * action is ignored.
 */
package com.hw.velravik.camera.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import base.module.BaseActivity;

public class NetworkStateBroadCastReceiver extends BroadcastReceiver {

    public NetworkStateBroadCastReceiver(BaseActivity activity){
        this.mActivity  = activity;
    }

    private BaseActivity mActivity;

    public static final String ACTION_NETWORK_DISCONNECTED = "com.velravik.video.network_disconnected";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an action, or a receiver built with a null Activity, is dropped
        // before any matching.
        if(intent.getAction() == null
                || mActivity == null)
            return;

        if(intent.getAction().equals(ACTION_NETWORK_DISCONNECTED)){
            mActivity.showNoNetToast();
        }else if(intent.getAction().equals("com.velravik.video.network_recover")){

        }
    }
}
