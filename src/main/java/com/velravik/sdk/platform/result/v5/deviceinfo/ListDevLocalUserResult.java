/*
 * Converts a local-user list response into DevLocalUser entities. The constructor hands the
 * response to the superclass, then runs createBy, which copies the dana_name, user_desc and
 * local_name of each body into a new entity.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.DevLocalUser;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDevLocalUserResponse;

import java.util.ArrayList;
import java.util.List;

public class ListDevLocalUserResult extends PlatformApiResult<ListDevLocalUserResponse> {

  /**
   * Stays null when the response body is null, so callers of getDevLocalUsers must handle null as
   * well as an empty list.
   */
  List<DevLocalUser> devLocalUsers;

  public ListDevLocalUserResult(ListDevLocalUserResponse listDevLocalUserResponse) {
    super(listDevLocalUserResponse);
    createBy(listDevLocalUserResponse);
  }

  @Override
  public void createBy(ListDevLocalUserResponse listDevLocalUserResponse) {
    List<ListDevLocalUserResponse.Body> bodyList = listDevLocalUserResponse.body;
    if (bodyList != null) {
      devLocalUsers = new ArrayList<>();
      for (ListDevLocalUserResponse.Body body : bodyList) {
        DevLocalUser devLocalUser = new DevLocalUser();
        devLocalUser.setDanaName(body.dana_name);
        devLocalUser.setDesc(body.user_desc);
        devLocalUser.setLocalName(body.local_name);
        devLocalUsers.add(devLocalUser);
      }
    }
  }

  public List<DevLocalUser> getDevLocalUsers() {
    return devLocalUsers;
  }

}
