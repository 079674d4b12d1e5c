/*
 * Builds a request that asks whether each message, given with its device, channel and time, has a
 * linked recording.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 *  通过msg_id查询是否对应回看视频
 */
public class CheckMsgIsLinkRecordRequest extends V3BaseRequest {

  public Body body;

  public CheckMsgIsLinkRecordRequest(int reqId, List<String> msgIdList, List<String> deviceIdList,
                                     List<Integer> chanNoList, List<Long> curTimeList) {
    super("CheckMsgIsLinkRecord", reqId);
    body = new Body();

    List<InnerBody> innerBodyList = new ArrayList<>();
    // The four lists are joined by index, and msgIdList sets the count. Each other list needs at
    // least that many elements, or get(i) throws IndexOutOfBoundsException; extra elements are
    // ignored. For example, msg ids [a, b] with devices [d1, d2] give two entries. A null channel
    // or time throws NullPointerException when unboxed.
    for (int i = 0; i < msgIdList.size(); i++) {
      InnerBody innerBody = new InnerBody();
      innerBody.msg_id = msgIdList.get(i);
      innerBody.device_id = deviceIdList.get(i);
      innerBody.chan_no = chanNoList.get(i);
      innerBody.cur_time = curTimeList.get(i);
      innerBodyList.add(innerBody);
    }
    body.infos = innerBodyList;
  }

  @Override public boolean verifyParameters() {
    return true;
  }

  private class Body {
    public List<InnerBody> infos;
  }

  private class InnerBody {
    public String msg_id;
    public String device_id;
    public int chan_no;
    public long cur_time;
  }

}
