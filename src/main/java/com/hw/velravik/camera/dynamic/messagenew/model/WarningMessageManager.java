/*
 * Fetches pages of push messages for an account and device from the SDK message service as an rx
 * Observable.
 */
package com.hw.velravik.camera.dynamic.messagenew.model;

import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.service.MessageService;

import rx.Observable;

public class WarningMessageManager {

    private WarningMessageManager() {

    }
    public static WarningMessageManager getInstance() {
        // Each call builds a new instance, so instances share no state.
        return new WarningMessageManager();
    }
    public void getMessageListFromCache() {
    }

    public Observable<GetPushMsgListResult> getMessageListFromApi(
            int accountId, String pullMsgDeviceId, long endTime, int endCount) {
        // endTime and endCount pass through unchanged, while the two arguments after the device id
        // are always zero.
        return MessageService.getService()
                .getPushMsgListV4(accountId, pullMsgDeviceId, 0, 0L, endTime, endCount);
    }
}
