/*
 * Builds a paged request that renames or moves cloud objects. Each FileObject gives its id, its
 * new name and its new parent directory id.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.entity.cloud.FileObject;

import java.util.ArrayList;
import java.util.List;

public class ObjectModifyRequest extends V3BaseRequest {

  public Body body;

  public ObjectModifyRequest(int reqId, List<FileObject> fileObjectList, int page, int pageSize) {
    super("ObjectModify", reqId, page, pageSize);
    body = new Body();
    List<ObjectInfo> objectInfoList = new ArrayList<>();
    // One entry is made per FileObject, in input order. The current name and directory id are read
    // as the new values. A null list throws NullPointerException.
    for (FileObject item : fileObjectList) {
      ObjectInfo objInfo = new ObjectInfo();
      objInfo.object_id = item.getId();
      objInfo.object_newname = item.getFileName();
      objInfo.pre_newdir_id = item.getDirId();
      objectInfoList.add(objInfo);
    }
    body.object_infos = objectInfoList;
  }

  @Override
  public boolean verifyParameters() {
    return true;
  }

  private class Body {
    public List<ObjectInfo> object_infos;
  }

  private class ObjectInfo {
    public String object_id;
    public String object_newname;
    public String pre_newdir_id;
  }

}
