package com.velravik.sdk.platform.base;

/**
 * Request of the v4 platform api: the whole object, with cmd and request_id, is the JSON body;
 * the interceptor signs it in the headers.
 */
public abstract class V4BaseRequest extends BaseRequest {

    /**
     * Does not override verifyParameters, so v4 requests keep the version from BaseRequest.
     */
    public V4BaseRequest(String cmd) {
        super(cmd);
    }

    public V4BaseRequest(String cmd, int request_id) {
        super(cmd, request_id);
    }

    public V4BaseRequest(String cmd, int request_id, int page, int page_size) {
        super(cmd, request_id, page, page_size);
    }
}
