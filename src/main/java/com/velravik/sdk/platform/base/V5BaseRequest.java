package com.velravik.sdk.platform.base;

/**
 * Request of the v5 platform api: the whole object, with cmd and request_id, is the JSON body;
 * the token goes into the url.
 */
public abstract class V5BaseRequest extends BaseRequest {

    public V5BaseRequest(String cmd) {
        super(cmd);
    }

    public V5BaseRequest(String cmd, int request_id) {
        super(cmd, request_id);
    }

    public V5BaseRequest(String cmd, int request_id, int page, int page_size) {
        super(cmd, request_id, page, page_size);
    }

    /**
     * Passes by default; a request that checks its fields before sending overrides this.
     */
    @Override
    public boolean verifyParameters() {
        // Every v5 request that does not override this passes the check, whatever its fields hold.
        return true;
    }
}
