/*
 * Runs on each connectivity broadcast. It reads the network now in use and compares its kind and
 * SSID with the last recorded one. Only when they differ does it store the old record as previous
 * and the new one as current. It then has NetChangeManager notify its subscribers with the
 * detailed type.
 */
package com.velravik.sdk.netstate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.entity.BaseNetInfo;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;

/**
 * Receives the connectivity change broadcast: records the network left and the one now in use,
 * and tells the subscribers when it really changed.
 */
public class NetCheckReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetType type = NetStateBaseUtil.getNetType();
        BaseNetInfo current;
        if (type == NetType.WIFI) {
            current = NetStateDetailUtil.getCurrentWifiInfo();
        } else if (type == NetType.MOBILE) {
            current = NetStateDetailUtil.getCurrentMobileInfo();
        } else {
            // With no connected wifi or mobile network, a bare record of kind NONE is used, so
            // losing the network also counts as a change.
            current = new BaseNetInfo();
            current.setType(NetType.NONE);
        }
        BaseNetInfo last = NetStateDetailUtil.getCurrentNetInfo();
        // Same kind and same SSID, with two nulls counted as equal, means nothing changed.
        // Repeated broadcasts for one network therefore return here without notifying.
        if (last != null && last.getType() == current.getType()
                && (last.getSsid() == null ? current.getSsid() == null : last.getSsid().equals(current.getSsid()))) {
            return;
        }
        // last was read before saveCurrentNetInfo runs, so the record being stored as previous is
        // the one from before this broadcast.
        NetStateDetailUtil.savePreNetInfo(last);
        NetStateDetailUtil.saveCurrentNetInfo(current);
        // Read again from the system rather than taken from current, so for mobile it can name the
        // generation.
        NetDetailType detailType = NetStateBaseUtil.getNetDetailType();
        NetChangeManager.getSingleInstance().notifyNetChange(detailType);
    }
}
