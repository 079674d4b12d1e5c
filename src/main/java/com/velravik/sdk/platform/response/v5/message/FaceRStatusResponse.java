/*
 * Reads the reply to GetFaceUserRequestStatusV5 as a list with one device_id and its facer_status
 * string per entry.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetFaceUserRequestStatusV5;
import java.util.List;

public class FaceRStatusResponse extends BaseResponse<GetFaceUserRequestStatusV5> {
    public List<Body> body;

    @Override
    public Class<GetFaceUserRequestStatusV5> getRelateRequestClass() {
        return GetFaceUserRequestStatusV5.class;
    }

    /**
     * Inner, not static: code outside this class must write response.new Body() to create one.
     */
    public class Body {
        public String device_id;
        public String facer_status;
    }
}
