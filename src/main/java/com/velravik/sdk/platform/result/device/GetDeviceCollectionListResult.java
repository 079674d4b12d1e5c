/*
 * Collects the device ids of a user-get-like response, in response order, into the list returned
 * by getCollectionDeviceIdList.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserGetLikeResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceCollectionListResult extends PlatformApiResult<UserGetLikeResponse> {

    private List<String> mDeviceIdList;

    public GetDeviceCollectionListResult(UserGetLikeResponse userGetLikeResponse) {
        super(userGetLikeResponse);
    }

    @Override
    public void createBy(UserGetLikeResponse userGetLikeResponse) {
        // A fresh list is made on every call, so a null response or body yields an empty list
        // rather than old ids; before createBy runs, the getter returns null.
        mDeviceIdList = new ArrayList<>();
        if (userGetLikeResponse != null && userGetLikeResponse.body != null) {
            for (UserGetLikeResponse.Body body : userGetLikeResponse.body) {
                mDeviceIdList.add(body.device_id);
            }
        }

    }

    public List<String> getCollectionDeviceIdList() {
        return mDeviceIdList;
    }


}
