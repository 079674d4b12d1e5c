/*
 * Parses a merged message detail response into a list of DynamicMessage objects, one per body
 * element in body order, which callers can later convert with castToPushMsg. The constructor
 * passes the response to the base class and then fills the list through createBy.
 */
package com.velravik.sdk.dynamic;

import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.ArrayList;
import java.util.List;

public class GetMergedDevMsgResult extends PlatformApiResult<GetMergedDevMsgResponse> {
    private List<DynamicMessage> result;

    public GetMergedDevMsgResult(GetMergedDevMsgResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetMergedDevMsgResponse response) {
        // Clearing instead of replacing keeps the same list instance, so a second createBy call
        // leaves only the new response's messages. response.body must not be null.
        if (result == null) {
            result = new ArrayList<>();
        } else {
            result.clear();
        }
        for (GetMergedDevMsgResponse.Body body :response.body) {
            DynamicMessage dynamicMessage = new DynamicMessage();
            dynamicMessage.msgId = body.msg_id;
            dynamicMessage.pushId = body.push_id;
            dynamicMessage.deviceId = body.device_id;
            dynamicMessage.reporterName = body.reporter_name;
            dynamicMessage.reporterLikeName = body.reporter_like_name;
            dynamicMessage.reporterRemark = body.reporter_remark;
            dynamicMessage.state = body.state;
            dynamicMessage.msgType = body.msg_type;
            dynamicMessage.msgTitle = body.msg_title;
            dynamicMessage.msgBody = body.msg_body;
            // The attachment and record flags are each true only when the raw value is exactly 1.
            dynamicMessage.hasAtt = body.att_flag == 1;
            dynamicMessage.attType = body.att_type;
            dynamicMessage.attPath = body.att_path;
            dynamicMessage.hasRecord = body.record_flag == 1;
            dynamicMessage.startTime = body.start_time;
            dynamicMessage.timeLen = body.time_len;
            // The storage site stays a raw int here and is mapped to RecordStoreSite only in
            // castToPushMsg.
            dynamicMessage.saveSite = body.save_site;
            dynamicMessage.savePath = body.save_path;
            dynamicMessage.createTime = body.create_time;
            dynamicMessage.alarmTime = body.alarm_time;
            dynamicMessage.alarmLevel = body.alarm_level;
            dynamicMessage.alarmRawDeviceId = body.alarm_raw_deviceid;
            dynamicMessage.chanNo = body.chan_no;
            result.add(dynamicMessage);
        }
    }

    public List<DynamicMessage> getResult() {
        return result;
    }


}
