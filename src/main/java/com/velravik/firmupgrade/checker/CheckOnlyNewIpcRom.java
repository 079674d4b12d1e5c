package com.velravik.firmupgrade.checker;

import android.content.Context;

import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

/**
 * Checks the ROM of the listed IPCs in the background and only stores the results; nothing is
 * reported back.
 */
public class CheckOnlyNewIpcRom {

    /**
     * Checks run as separate subscriptions and nothing waits for them. An empty or null list does
     * nothing.
     */
    public static void checkRom(Context context, String account, List<String> ipcIds, boolean isHota) {
        if (ipcIds == null || ipcIds.isEmpty()) {
            return;
        }
        // each camera by the checker of its own upgrade type, as the firmware screens check it
        for (String id : ipcIds) {
            FirmwaveChecker.checkFirmwave(context, account, Collections.singletonList(id), UpgradeTypeUtil.getUpgradeType(id), isHota)
                    .subscribe(new Action1<List<DevFirmwaveInfo>>() {
                        @Override
                        public void call(List<DevFirmwaveInfo> devFirmwaveInfos) {
                        }
                    }, new Action1<Throwable>() {
                        // The error action is passed so that a failed check is dropped. Without
                        // it, RxJava would raise OnErrorNotImplementedException.
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }
}
