/*
 * Parses a merged message summary response into a list of DynamicAbstract entries, one per body
 * element, and rebuilds that list whenever createBy is called.
 */
package com.velravik.sdk.dynamic;

import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.ArrayList;
import java.util.List;

public class GetMergedDevMsgAbstractResult extends PlatformApiResult<GetMergedDevMsgAbstractResponse> {
    private List<DynamicAbstract> result;

    public GetMergedDevMsgAbstractResult(GetMergedDevMsgAbstractResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetMergedDevMsgAbstractResponse response) {
        // Reuses the list on later calls, so a repeated createBy call replaces the entries instead
        // of appending to them. response.body must be non-null for the loop.
        if (result == null) {
            result = new ArrayList<>();
        } else {
            result.clear();
        }
        for (GetMergedDevMsgAbstractResponse.Body body :response.body) {
            DynamicAbstract dynamicAbstract = new DynamicAbstract();
            dynamicAbstract.mergeId = body.merge_id;
            dynamicAbstract.deviceId = body.device_id;
            dynamicAbstract.msgType = body.msg_type;
            dynamicAbstract.mergeTime = body.merge_time;
            dynamicAbstract.msgCount = body.msg_count;
            // Only a flag equal to 1 counts as true, so 0 or 2 give false.
            dynamicAbstract.hasAtt = body.att_flag == 1;
            dynamicAbstract.attPath = body.att_path;
            dynamicAbstract.hasRecord = body.record_flag == 1;
            dynamicAbstract.recordPath = body.save_path;
            // The body's time length is stored as offset.
            dynamicAbstract.offset = body.time_len;
            dynamicAbstract.chanNo = body.chan_no;
            result.add(dynamicAbstract);
        }
    }

    public List<DynamicAbstract> getResult() {
        return result;
    }


}
