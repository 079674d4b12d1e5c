/*
 * Binds SetMotionTrack to a native call taking device info, a SetMotionTrackRequest and a generic
 * BaseCmdResponse, with the int result coming from native code.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetMotionTrackRequest;

public class SetMotionTrack extends BaseCmd<SetMotionTrackRequest, BaseCmdResponse> {
  @Override
  public native int call(CmdDeviceInfo deviceInfo, SetMotionTrackRequest request, BaseCmdResponse response);
}
