/*
 * Collects FaceUserInfo entries from a face user list response after logging the body size. The
 * list is created even when the response or body is null, and entries keep the response order.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.FaceUserInfo;
import com.velravik.sdk.platform.response.v5.message.FaceUserListResponse;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GetFaceUserListResult extends PlatformApiResult<FaceUserListResponse> {

  public List<FaceUserInfo> faceUserInfoList;

  public GetFaceUserListResult(FaceUserListResponse response) {
    super(response);
  }

  @Override
  public void createBy(FaceUserListResponse response) {
    LogUtil.d("dev", "body size =" + (response != null && response.body != null ? response.body.size() : 0));
    if (faceUserInfoList == null) {
      faceUserInfoList = new ArrayList<>();
    }
    if (response != null && response.body != null) {
      for (FaceUserListResponse.Body body : response.body) {
        FaceUserInfo faceUserInfo = new FaceUserInfo();
        faceUserInfo.face_user_name = body.face_user_name;
        // Only the first face user and that user's first face are read, so each body needs at
        // least one of each; an empty list throws IndexOutOfBoundsException, and further entries
        // are ignored.
        faceUserInfo.face_user_id = body.face_users.get(0).face_user_id;
        faceUserInfo.image_url = body.face_users.get(0).faces.get(0).image_url;
        faceUserInfo.face_url = body.face_users.get(0).faces.get(0).face_url;
        faceUserInfoList.add(faceUserInfo);
      }
    }

  }
}
