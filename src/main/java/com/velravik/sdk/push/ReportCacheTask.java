/*
 * TimerTask that, on each run, passes the shared tag list and database to
 * DanaPushService.reportPushReceived, which reports the head tag and removes it on success. Once
 * the list is empty, the task cancels itself and logs completion.
 */
package com.velravik.sdk.push;

import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.utils.LogUtil;

import java.util.List;
import java.util.TimerTask;

/**
 * Reports cached push tags one by one until none are left.
 */
 class ReportCacheTask extends TimerTask {
    final DanaPushService pushService;
    final List pushMsgTags;
    final DbUtils db;

    ReportCacheTask(final DanaPushService pushService, final List pushMsgTags, final DbUtils db) {
        this.pushService = pushService;
        this.pushMsgTags = pushMsgTags;
        this.db = db;
    }

    @Override
    public void run() {
        if (pushMsgTags.size()>0) {
            pushService.reportPushReceived(pushMsgTags,db);
        } else {
            ReportCacheTask.this.cancel();
            LogUtil.d("dog","cache report completed");
        }
    }
}
