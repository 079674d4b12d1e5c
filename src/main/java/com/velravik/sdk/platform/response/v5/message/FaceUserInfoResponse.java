/*
 * Reads the reply to FaceUserInfoRequestV5 as a list of entries, each pairing a face_user_id with
 * its face_user_name.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.FaceUserInfoRequestV5;
import java.util.List;

public class FaceUserInfoResponse extends BaseResponse<FaceUserInfoRequestV5> {
    public List<Body> body;

    @Override
    public Class<FaceUserInfoRequestV5> getRelateRequestClass() {
        return FaceUserInfoRequestV5.class;
    }

    /**
     * Inner class, so each instance is tied to an enclosing FaceUserInfoResponse.
     */
    public class Body {
        public String face_user_id;
        public String face_user_name;
    }
}
