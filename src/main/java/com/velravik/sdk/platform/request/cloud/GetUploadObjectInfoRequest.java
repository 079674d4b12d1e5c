/*
 * Builds a paged request for upload information about local files. Each FileObject contributes its
 * target directory id, file name and size as one entry in the body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.entity.cloud.FileObject;

import java.util.ArrayList;
import java.util.List;

public class GetUploadObjectInfoRequest extends V3BaseRequest {

  private Body body;

  public GetUploadObjectInfoRequest(int reqId, List<FileObject> uploadFileList,
      int page, int pageSize) {
    // The superclass receives page before pageSize, as in the other paged requests in this
    // package.
    super("GetUploadObjectInfo_v2", reqId, page, pageSize);
    body = new Body();
    // This must run after body is created, because setUploadFileData writes into body.
    setUploadFileData(uploadFileList);
  }

  private void setUploadFileData(List<FileObject> uploadFileList) {
    List<ObjectInfo> objectInfos = new ArrayList<>();
    // Input order is kept: two files give two entries in the same order. An empty list sends an
    // empty object_infos, and a null list throws NullPointerException.
    for (FileObject fileObject : uploadFileList) {
      ObjectInfo obj = new ObjectInfo();
      obj.pre_dir_id = fileObject.getDirId();
      obj.object_name = fileObject.getFileName();
      obj.object_size = fileObject.getFileSize();
      objectInfos.add(obj);
    }
    body.object_infos = objectInfos;
  }

  @Override
  public boolean verifyParameters() {
    return true;
  }

  private class Body {
    List<ObjectInfo> object_infos;
  }

  private class ObjectInfo {
    /**
     * The size is held as a double, whatever the numeric type getFileSize returns.
     */
    public double object_size;
    public String object_name;
    public String pre_dir_id;
  }
}
