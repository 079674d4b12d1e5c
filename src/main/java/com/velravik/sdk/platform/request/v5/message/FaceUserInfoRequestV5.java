/*
 * Builds a "HQfrsFaceUserInfo" request for a list of face user ids, stored by reference;
 * verifyParameters accepts every instance, including a null or empty list.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class FaceUserInfoRequestV5 extends V5BaseRequest {

    public Body body;

    public FaceUserInfoRequestV5(int requestId, List<String> faceUserIds) {
        super("HQfrsFaceUserInfo", requestId);
        body = new Body();
        body.face_user_ids = faceUserIds;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        List<String> face_user_ids;
    }
}
