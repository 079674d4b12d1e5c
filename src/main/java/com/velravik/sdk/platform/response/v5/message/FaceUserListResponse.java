/*
 * Reads the reply to GetFaceListRequestV5 as three nested levels: a name, the face users under it,
 * and each user's faces.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetFaceListRequestV5;
import java.util.List;

public class FaceUserListResponse extends BaseResponse<GetFaceListRequestV5> {
    public List<Body> body;

    @Override
    public Class<GetFaceListRequestV5> getRelateRequestClass() {
        return GetFaceListRequestV5.class;
    }

    /**
     * Top level of the list; one face_user_name can hold several FaceUser entries.
     */
    public class Body {
        public String face_user_name;
        public List<FaceUser> face_users;
    }

    /**
     * One user id and the list of faces stored for it.
     */
    public class FaceUser {
        public String face_user_id;
        public List<Face> faces;
    }

    /**
     * One face, with its image_url and face_url kept as separate strings.
     */
    public class Face {
        public String image_url;
        public String face_url;
    }
}
