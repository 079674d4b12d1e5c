package com.velravik.sdk.platform.base;

/**
 * Reply of the platform: code 0 is success. Gson fills it from the body, so it stays concrete.
 */
public class BaseResponse<T extends BaseRequest> {
    /**
     * Gson matches these by field name. A reply without code keeps 0, which reads as success.
     */
    public int code;
    public int request_id;

    public int getCode() {
        return code;
    }

    public int getRequestId() {
        return request_id;
    }

    /**
     * The request class this reply answers, used to check the sent body; null skips the check.
     */
    public Class<T> getRelateRequestClass() {
        return null;
    }
}
