/*
 * Builds a request for payment web servers within a version range.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetPayWebServersRequest extends V3BaseRequest {

  public Body body;

  public GetPayWebServersRequest(int reqId, int minVersion, int maxVersion) {
    super("GetPayWebServers", reqId);
    body = new Body();
    // The range is not checked: values are sent exactly as given, even when min is above max.
    body.min_version = minVersion;
    body.max_version = maxVersion;
  }

  @Override
  public boolean verifyParameters() {
    return true;
  }

  class Body {
    public int min_version;
    public int max_version;
  }
}
