/*
 * Builds a cloud state query for a list of device and channel pairs. Each pair becomes one Info
 * entry in the body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;

import java.util.ArrayList;
import java.util.List;

public class DeviceGetCloudStateRequest extends V3BaseRequest {

  public Body body;

  public DeviceGetCloudStateRequest(int reqId, List<DeviceChannel> deviceChannelList) {
    super("DeviceGetCloudState2", reqId);
    body = new Body();
    body.device_inf = new ArrayList<>();
    // Entries keep the input order. An empty list sends an empty device_inf, and a null list
    // throws NullPointerException.
    for (DeviceChannel channelPair : deviceChannelList) {
      Info info = new Info(channelPair.getDeviceId(), channelPair.getChannel());
      body.device_inf.add(info);
    }

  }

  @Override
  public boolean verifyParameters() {
    return true;
  }

  private class Body {
    public List<Info> device_inf;
  }

  private class Info {

    public Info(String deviceId, int chanNo) {
      device_id = deviceId;
      chan_no = chanNo;
    }

    public String device_id;
    public int chan_no;

  }
}
