/*
 * Builds one LocationBaseInfo per element of a get-location response, carrying its location, IP
 * address and address. The entries are exposed both through the public locationBaseInfos field and
 * through getLocationBaseInfos.
 */
package com.velravik.sdk.platform.result.location;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v3.LocationBaseInfo;
import com.velravik.sdk.platform.response.location.GetLocationResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @hide
 */
public class GetLocationResult extends PlatformApiResult<GetLocationResponse> {

    public List<LocationBaseInfo> locationBaseInfos;

    public GetLocationResult(GetLocationResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetLocationResponse response) {
        // response must be non-null. A null body leaves the previous list in place (null at
        // first), while a non-null body replaces it with a new list.
        if (response.body != null) {
            List<GetLocationResponse.Body> bodyList = response.body;
            locationBaseInfos = new ArrayList<>();
            for (GetLocationResponse.Body body : bodyList) {
                LocationBaseInfo locationBaseInfo = new LocationBaseInfo(body.location, body.ipaddr, body.address);
                locationBaseInfos.add(locationBaseInfo);
            }
        }
    }

    public List<LocationBaseInfo> getLocationBaseInfos() {
        return locationBaseInfos;
    }
}
