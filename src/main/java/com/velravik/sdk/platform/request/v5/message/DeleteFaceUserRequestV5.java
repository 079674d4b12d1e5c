/*
 * Builds a "HQfrsDelFaceUser" request holding a list of face user ids plus one name;
 * verifyParameters accepts every instance, so neither is checked here.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DeleteFaceUserRequestV5 extends V5BaseRequest {

    public Body body;

    public DeleteFaceUserRequestV5(int requestId, String name, List<String> faceUserIds) {
        super("HQfrsDelFaceUser", requestId);
        body = new Body();
        body.face_user_ids = faceUserIds;
        body.face_user_name = name;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        List<String> face_user_ids;
        String face_user_name;
    }

}
