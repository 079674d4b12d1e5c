/*
 * Builds a "HQfrsAddFaceUser" request tying a face user id and name to one face id, with
 * verifyParameters accepting every instance without checks.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class AddFaceUserRequestV5 extends V5BaseRequest {

    public Body body;

    public AddFaceUserRequestV5(int requestId, String faceUserId, String faceId, String faceUserName) {
        super("HQfrsAddFaceUser", requestId);
        body = new Body();
        body.face_user_id = faceUserId;
        body.face_id = faceId;
        body.face_user_name = faceUserName;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        String face_user_id;
        String face_id;
        String face_user_name;
    }
}
