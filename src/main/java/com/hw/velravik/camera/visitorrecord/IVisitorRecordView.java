/*
 * View contract for the visitor list, fed filtered watch records, or null after a failed request.
 */
package com.hw.velravik.camera.visitorrecord;

import com.velravik.sdk.platform.result.v5.deviceinfo.ListDeviceWatchInfoResult;

import java.util.List;

import video.view.IBaseView;

public interface IVisitorRecordView extends IBaseView {

    void onVisitorRecordList(List<ListDeviceWatchInfoResult.WatchInfo> watchInfoList);
}
