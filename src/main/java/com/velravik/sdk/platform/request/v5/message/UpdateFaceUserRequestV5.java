/*
 * Builds a "HQfrsUpdateFaceUser" request carrying one name and a list of face user ids;
 * verifyParameters accepts every instance.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class UpdateFaceUserRequestV5 extends V5BaseRequest {

    public Body body;

    public UpdateFaceUserRequestV5(int requestId, List<String> face_user_ids, String face_user_name) {
        super("HQfrsUpdateFaceUser", requestId);
        body = new Body();
        body.face_user_ids = face_user_ids;
        // Parameter order is ids then name, the reverse of DeleteFaceUserRequestV5's constructor,
        // so callers passing both must mind the order.
        body.face_user_name = face_user_name;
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
