/*
 * Builds a request that records a new cloud object. Most fields are taken from a FileObject, and
 * the caller supplies the object's cloud name, site URL and site path.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.entity.cloud.FileObject;

public class ObjectAddRequest extends V3BaseRequest {

  public Body body;

  public ObjectAddRequest(int reqId, FileObject fileObject,
      String cloudObjectName, String siteUrl, String sitePath) {
    super("ObjectAdd", reqId);
    body = new Body();
    // A null fileObject throws NullPointerException on this first access.
    body.pre_dir_id = fileObject.getDirId();
    body.object_name = fileObject.getFileName();
    // The file type is stored as its numeric code, widened to long.
    body.object_type = fileObject.getFileType().getNum();
    body.cloud_object_name = cloudObjectName;
    body.object_size = fileObject.getFileSize();
    // The flag field carries the file suffix.
    body.flag = fileObject.getSuffix();

    body.site_url = siteUrl;
    body.site_path = sitePath;
  }

  @Override
  public boolean verifyParameters() {
    return true;
  }

  private class Body {
    public String pre_dir_id;
    public String object_name;
    public long object_type;
    public String cloud_object_name;
    public double object_size;
    public String flag;

    public String site_url;
    public String site_path;
  }
}
