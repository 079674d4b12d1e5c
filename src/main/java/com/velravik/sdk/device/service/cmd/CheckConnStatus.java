/*
 * Declares a connection-status command whose call, given device info, a base request and a
 * response object, is implemented in native code and returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class CheckConnStatus extends BaseCmd<BaseCmdRequest, BaseCmdResponse> {
  @Override
  public native int call(CmdDeviceInfo deviceInfo, BaseCmdRequest request, BaseCmdResponse response);
}
