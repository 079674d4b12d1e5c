/*
 * Response for UserDeviceRecordListRequest. Body wraps a list of Record entries, each with a long
 * start_time, a long length and an integer record type, and getRelateRequestClass returns the
 * request class.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.UserDeviceRecordListRequest;

import java.util.List;

public class UserDeviceRecordListResponse extends BaseResponse<UserDeviceRecordListRequest> {

    public Body body;

    public static class Body {
        public List<Record> records;
    }

    public static class Record {
        public long start_time;
        public long length;
        public int record_type;
    }

    @Override
    public Class<UserDeviceRecordListRequest> getRelateRequestClass() {
        return UserDeviceRecordListRequest.class;
    }
}
