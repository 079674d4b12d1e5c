/*
 * Builds a map from face user id to face user name out of the response bodies. The map is created
 * even for a null response, and a repeated id keeps the name from the later body.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.FaceUserInfoResponse;

import java.util.HashMap;
import java.util.Map;

public class GetFaceUserInfoResult extends PlatformApiResult<FaceUserInfoResponse> {

  public Map<String, String> mFaceInfoMap;

  public GetFaceUserInfoResult(FaceUserInfoResponse response) {
    super(response);
    createBy(response);
  }

  @Override
  public void createBy(FaceUserInfoResponse response) {
    if (mFaceInfoMap == null) {
      mFaceInfoMap = new HashMap<>();
    }
    if (response != null && response.body != null) {
      for (FaceUserInfoResponse.Body body : response.body) {
        mFaceInfoMap.put(body.face_user_id, body.face_user_name);
      }
    }

  }
}
