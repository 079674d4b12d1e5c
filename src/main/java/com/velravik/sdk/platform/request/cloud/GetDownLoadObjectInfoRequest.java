/*
 * Builds a paged request for download information about cloud objects. Each object id is wrapped
 * in its own ObjectId entry in the body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetDownLoadObjectInfoRequest extends V3BaseRequest {

  public Body body;

  public GetDownLoadObjectInfoRequest(int reqId, List<String> objectIdList, int page, int pagesize) {
    super("GetDownLoadObjectInfo_v2", reqId, page, pagesize);
    body = new Body();
    // This must run after body is created, because setObjectIdList writes into body.
    setObjectIdList(objectIdList);
  }

  private void setObjectIdList(List<String> objectIdList) {
    body.object_infos = new ArrayList<>();
    // Input order is kept. For example, ids [x, y] become two entries, x first.
    for (String curId : objectIdList) {
      ObjectId obj = new ObjectId();
      obj.object_id = curId;
      body.object_infos.add(obj);
    }
  }

  @Override
  public boolean verifyParameters() {
    return true;
  }

  private class Body {
    public List<ObjectId> object_infos;
  }

  private class ObjectId {
    public String object_id;
  }
}
