/*
 * Builds a query for the user's cloud information for one service type, optionally narrowed to
 * specific device channels.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.cloud.ServiceType;

import java.util.ArrayList;
import java.util.List;

public class GetUserCloudInfoRequest extends V5BaseRequest {

  public Body body;

  public GetUserCloudInfoRequest(int reqId, ServiceType serviceType,
                                 List<String> deviceIdList, List<Integer> chanNoList) {
    super("UserCloudInfo_v2", reqId);
    body = new Body();
    setRequestData(serviceType, deviceIdList, chanNoList);
  }

  private void setRequestData(ServiceType serviceType, List<String> deviceIdList, List<Integer> chanNoList) {
    // The service type is always set, even when the device lists are null.
    body.service_type = serviceType.getNum();
    body.device_info = new ArrayList<>();
    // If either list is null, an empty device_info is sent, not a null one.
    if (deviceIdList == null || chanNoList == null) {
      return;
    }
    // The lists are joined by index, and deviceIdList sets the count. For example, ids [d1, d2]
    // with channels [0, 1] give {d1, 0} and {d2, 1}. A shorter chanNoList throws
    // IndexOutOfBoundsException, and a null channel throws NullPointerException when unboxed.
    for (int i = 0; i < deviceIdList.size(); i++) {
      DevideInfo curInfo = new DevideInfo();
      curInfo.device_id = deviceIdList.get(i);
      curInfo.chan_no = chanNoList.get(i);
      body.device_info.add(curInfo);
    }
  }

  @Override
  public boolean verifyParameters() {
    return true;
  }

  private class Body {
    public int service_type;
    public List<DevideInfo> device_info;
  }

  private class DevideInfo {
    public String device_id;
    public int chan_no;
  }
}
