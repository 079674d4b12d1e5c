/*
 * Maps each device id to its facer_status value from the response. The map exists even for a null
 * response, and a device id that appears twice keeps the later status.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.FaceRStatusResponse;

import java.util.HashMap;
import java.util.Map;

public class GetFaceUserRStatusResult extends PlatformApiResult<FaceRStatusResponse> {

  public Map<String, String> mFaceInfoMap;

  public GetFaceUserRStatusResult(FaceRStatusResponse response) {
    super(response);
    createBy(response);
  }

  @Override
  public void createBy(FaceRStatusResponse response) {
    if (mFaceInfoMap == null) {
      mFaceInfoMap = new HashMap<>();
    }
    if (response != null && response.body != null) {
      for (FaceRStatusResponse.Body body : response.body) {
        mFaceInfoMap.put(body.device_id, body.facer_status);
      }
    }

  }
}
