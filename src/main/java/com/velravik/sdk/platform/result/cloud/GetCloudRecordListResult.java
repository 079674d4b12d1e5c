/*
 * Turns a device record list reply into CloudRecord entities, one per record in reply order. Each
 * entity gets the record's start time and length, and its raw record_type is mapped through
 * CloudRecordType.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.CloudRecordType;
import com.velravik.sdk.platform.entity.cloud.CloudRecord;
import com.velravik.sdk.platform.response.cloud.UserDeviceRecordListResponse;

import java.util.ArrayList;
import java.util.List;

public class GetCloudRecordListResult extends PlatformApiResult<UserDeviceRecordListResponse> {
    /**
     * Stays null when the reply has no record list.
     */
    private List<CloudRecord> cloudRecordList;

    public GetCloudRecordListResult(UserDeviceRecordListResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserDeviceRecordListResponse response) {
        // A missing body or a missing record list leaves the list null, not empty, so callers must
        // handle null.
        if (response.body == null || response.body.records == null) {
            return;
        }
        // A new list is built on each call, so calling createBy again replaces the earlier records
        // instead of adding to them.
        cloudRecordList = new ArrayList<>();
        for (UserDeviceRecordListResponse.Record item : response.body.records) {
            CloudRecord record = new CloudRecord();
            record.setStartTime(item.start_time);
            record.setLength(item.length);
            // The raw type code is converted by CloudRecordType.getCloudRecordType, and that
            // method alone decides what an unlisted code becomes.
            record.setType(CloudRecordType.getCloudRecordType(item.record_type));
            cloudRecordList.add(record);
        }
    }

    public List<CloudRecord> getCloudRecordList() {
        return cloudRecordList;
    }
}
