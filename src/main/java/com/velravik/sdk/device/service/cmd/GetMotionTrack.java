/*
 * Native query that pairs GetMotionTrackRequest with GetMotionTrackResponse. A new instance is
 * made per attempt, and the call writes into the response it is given.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.response.GetMotionTrackResponse;
import com.velravik.sdk.device.service.request.GetMotionTrackRequest;

public class GetMotionTrack extends BaseCmd<GetMotionTrackRequest, GetMotionTrackResponse> {
  @Override
  public native int call(CmdDeviceInfo deviceInfo, GetMotionTrackRequest request, GetMotionTrackResponse response);
}
