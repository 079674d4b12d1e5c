/*
 * Builds a "UserSetPhoto" request that stores the photo string unchanged, with no encoding or
 * check done here; verifyParameters accepts any input.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserSetPhotoRequest extends V3BaseRequest{

    public Body body;

    public UserSetPhotoRequest(int requestId, String photoBase64) {
        super("UserSetPhoto", requestId);
        body = new Body();
        body.photo_str = photoBase64;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body{
        public String photo_str;
    }
}
