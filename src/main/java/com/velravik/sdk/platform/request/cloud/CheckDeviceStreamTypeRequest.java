/*
 * Builds a request that asks for the stream type of a list of devices.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.List;

public class CheckDeviceStreamTypeRequest extends V3BaseRequest {
  public Body body;

  public CheckDeviceStreamTypeRequest(int reqId, List<String> deviceIds) {
    super("CheckDeviceStreamType", reqId);
    body = new Body();
    // This stores the caller's list itself, not a copy, so later changes to that list show up in
    // the body.
    body.device_ids = deviceIds;
  }

  @Override
  public boolean verifyParameters() {
    return true;
  }

  private class Body {
    public List<String> device_ids;
  }
}
