/*
 * Builds a list of WatchInfo records from a watch-info response. createBy runs from the
 * constructor after the superclass receives the response, and copies the user id, like name and
 * start time from each body into the nested value class.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDeviceWatchInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class ListDeviceWatchInfoResult extends PlatformApiResult<ListDeviceWatchInfoResponse> {

  List<WatchInfo> watchInfos;

  public ListDeviceWatchInfoResult(ListDeviceWatchInfoResponse response) {
    super(response);
    createBy(response);
  }

  @Override
  public void createBy(ListDeviceWatchInfoResponse response) {
    // A null response or null body returns before the list is created, so getWatchInfos returns
    // null.
    if (response == null || response.body == null) {
      return;
    }
    watchInfos = new ArrayList<>();
    List<ListDeviceWatchInfoResponse.Body> bodyList = response.body;
    for (ListDeviceWatchInfoResponse.Body body : bodyList) {
      WatchInfo watchInfo = new WatchInfo();
      watchInfo.user_id = body.user_id;
      watchInfo.like_name = body.like_name;
      watchInfo.wh_start_time = body.wh_start_time;
      watchInfos.add(watchInfo);
    }
  }

  public List<WatchInfo> getWatchInfos() {
    return watchInfos;
  }

  /**
   * Plain holder whose snake_case fields match the response body; its setters let callers build or
   * adjust entries outside createBy.
   */
  public static class WatchInfo {

    String user_id;

    long wh_start_time;

    String like_name;

    public String getUser_id() {
      return user_id;
    }

    public void setUser_id(String user_id) {
      this.user_id = user_id;
    }

    public long getWh_start_time() {
      return wh_start_time;
    }

    public void setWh_start_time(long wh_start_time) {
      this.wh_start_time = wh_start_time;
    }

    public String getLike_name() {
      return like_name;
    }

    public void setLike_name(String like_name) {
      this.like_name = like_name;
    }

    /**
     * The string output includes the user id and the start time only; like_name is left out.
     */
    @Override
    public String toString() {
      return "WatchInfo{" +
          "user_name='" + user_id + '\'' +
          ", wh_start_time=" + wh_start_time +
          '}';
    }
  }
}
