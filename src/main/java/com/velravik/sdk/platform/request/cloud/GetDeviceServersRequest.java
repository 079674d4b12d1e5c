/*
 * Builds a request that asks for the servers of a list of devices.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceServersRequest extends V3BaseRequest {

  public Body body;

  public GetDeviceServersRequest(int reqId, List<String> deviceIdList) {
    super("GetDeviceServers", reqId);
    body = new Body();

    // The ids are copied into a new list, so later changes to the caller's list do not affect the
    // body. An empty list sends no ids, and a null list throws NullPointerException.
    body.device_ids = new ArrayList<>();
    for (String id : deviceIdList) {
      body.device_ids.add(id);
    }
  }

  @Override
  public boolean verifyParameters() {
    return true;
  }

  private class Body {
    public List<String> device_ids;
  }

}
