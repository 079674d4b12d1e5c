/*
 * Holds the list of device records from the response body and replaces a missing body with a fresh
 * empty list.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetAllDeviceRecordResponse;

import java.util.ArrayList;
import java.util.List;

public class GetAllDeviceRecordResult extends PlatformApiResult<GetAllDeviceRecordResponse> {
    /**
     * Null until createBy runs; after that it is never null.
     */
    private List<GetAllDeviceRecordResponse.Body> deviceRecords;

    public GetAllDeviceRecordResult(GetAllDeviceRecordResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetAllDeviceRecordResponse response) {
        // A present body is kept by reference. An absent one yields a new ArrayList, so each call
        // without a body gives a distinct empty list.
        deviceRecords = response.body == null ? new ArrayList<GetAllDeviceRecordResponse.Body>() : response.body;
    }

    public List<GetAllDeviceRecordResponse.Body> getDeviceRecords() {
        return deviceRecords;
    }
}
