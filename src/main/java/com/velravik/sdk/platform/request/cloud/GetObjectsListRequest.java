/*
 * Builds a paged, sorted listing of the objects in a cloud directory. The page and page size go to
 * the base class. The type and sort order are stored as numeric codes, and the keyword is copied
 * as given.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.cloud.FileObjectReqType;
import com.velravik.sdk.platform.constant.cloud.FileObjectSortMethod;

public class GetObjectsListRequest extends V3BaseRequest {
    public Body body;

    public GetObjectsListRequest(int requestId, String dirId, FileObjectReqType type, FileObjectSortMethod sortMethod, String keyWord, int page, int pagesize) {
        super("GetObjectsList", requestId, page, pagesize);
        body = new Body();
        body.dir_id = dirId;
        // Null type or sortMethod values throw NullPointerException; a null keyWord is stored
        // unchanged.
        body.types = type.getNum();
        body.order_by = sortMethod.getNum();
        body.key_word = keyWord;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String dir_id;
        public int types;
        public int order_by;
        public String key_word;
    }
}
