package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;

/**
 * v5请求 获取安心服务数据。
 *
 */
public class GetAssuranceServiceRequest extends V5BaseRequest {

    /**
     * Instantiates a new Get assurance service request.
     *
     * @param request_id the request id
     * @param device_id  the device id
     */
    public GetAssuranceServiceRequest(int request_id, String device_id) {
        // Builds a "GetAssuranceService" body. The device id is sent under the key device_guid.
        // app_type is always the Android number.
        super("GetAssuranceService", request_id);
        body = new Body();
        body.device_guid = device_id;
    }

    Body body;
    int app_type = AppType.ANDROID.getNum();

    class Body {
        String device_guid;
    }
}
