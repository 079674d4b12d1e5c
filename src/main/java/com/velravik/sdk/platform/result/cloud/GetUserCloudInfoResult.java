/*
 * Converts each entry of the user cloud info reply into a UserCloudInfo. The raw service, record
 * and use type codes are mapped through ServiceType, ServiceRecordType and UseType, and the device
 * id, expire time and order id are copied. The held list can be replaced through the setter, and
 * excludeAlarmCloudInfoList filters whichever list is held when it is called.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.UseType;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class GetUserCloudInfoResult extends PlatformApiResult<GetUserCloudInfoResponse> {
    private List<UserCloudInfo> userCloudInfoList;

    public GetUserCloudInfoResult(GetUserCloudInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetUserCloudInfoResponse response) {
        // The list is set before the body check, so after createBy a missing body gives an empty
        // list, not null.
        userCloudInfoList = new ArrayList<>();
        if (response.body == null) {
            return;
        }
        for (GetUserCloudInfoResponse.Body body : response.body) {
            UserCloudInfo info = new UserCloudInfo();
            info.setDeviceId(body.device_id);
            // Each raw code goes through its own getType method, and that method decides what an
            // unlisted code becomes.
            info.setServiceType(ServiceType.getType(body.service_type));
            info.setServiceRecordType(ServiceRecordType.getType(body.record_type));
            info.setUseType(UseType.getType(body.use_type));
            info.setExpireTime(body.expire_time);
            info.setOrderId(body.order_id);
            userCloudInfoList.add(info);
        }
    }

    public List<UserCloudInfo> getUserCloudInfoList() {
        return userCloudInfoList;
    }

    /**
     * Replaces the held list by reference. Later getter calls and excludeAlarmCloudInfoList then
     * work on the list passed in, including null.
     */
    public void setUserCloudInfoList(List<UserCloudInfo> userCloudInfoList) {
        this.userCloudInfoList = userCloudInfoList;
    }

    /**
     * The infos whose service records on alert only are left out; the held list is not changed.
     */
    public List<UserCloudInfo> excludeAlarmCloudInfoList() {
        // A null input gives a null output. This happens before createBy has run or after null has
        // been set.
        if (userCloudInfoList == null) {
            return null;
        }
        List<UserCloudInfo> list = new ArrayList<>();
        for (UserCloudInfo info : userCloudInfoList) {
            // Every info whose record type is not ALERT_RECORD is kept, so the result is the held
            // list in the same order, minus the alert-only ones.
            if (info.getServiceRecordType() != ServiceRecordType.ALERT_RECORD) {
                list.add(info);
            }
        }
        return list;
    }
}
