/*
 * Reads and writes a device channel's guard plan through the Velravik device SDK and reports to a
 * SafeGuardView on the Android main thread. Reading converts the SDK response into a
 * SafeGuardDetail, merges it into SafeGuardCache and hands the view the cached instance. Writing
 * does the reverse conversion and does not touch the cache. The SDK describes a plan by start time
 * and keep time, while GuardPlan holds start and end times, so getEndTime and getKeepTime convert
 * between the two forms. convert2Weekday and convert2week convert between seven day flags and
 * Weekday lists.
 */
package com.hw.velravik.camera.devsetting.safeguard.presenter;

import base.module.BaseApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.request.SetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.safeguard.cache.SafeGuardCache;
import com.hw.velravik.camera.devsetting.safeguard.model.GuardPlan;
import com.hw.velravik.camera.devsetting.safeguard.model.SafeGuardDetail;
import com.hw.velravik.camera.devsetting.safeguard.model.SafeGuardStatus;
import com.hw.velravik.camera.devsetting.safeguard.view.SafeGuardView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SafeGuardPreImpl implements SafeGuardPresenter {

  private SafeGuardView safeGuardView;

  public SafeGuardPreImpl(SafeGuardView safeGuardView) {
    this.safeGuardView = safeGuardView;
  }

  @Override
  public void obtainSafeGuardDetail(final int channo, final Device device) {

    // A new object is built on each call; the cache then decides whether to store it or to copy
    // its fields into an existing entry.
    final SafeGuardDetail safeGuardDetail = new SafeGuardDetail();
    safeGuardDetail.setDeviceId(device.getDeviceId());
    GetSafeGuardPlanRequest request = new GetSafeGuardPlanRequest(channo);
    Velravik.get()
        .getDeviceSdk()
        .command()
        .getSafeGuardPlan(device.getCmdDeviceInfo(), request)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<GetSafeGuardPlanResponse>() {
          @Override
          public void call(GetSafeGuardPlanResponse getSafeGuardPlanResponse) {
            safeGuardDetail.setMotionLevel(AlarmLevel.getAlarmLevel(
                getSafeGuardPlanResponse.getItem().getMotionDetectionLevel()));
            safeGuardDetail.setSoundLevel(AlarmLevel.getAlarmLevel(
                getSafeGuardPlanResponse.getItem().getSoundDetectionLevel()));

            List<GuardPlan> list = new ArrayList<>();
            for (int i = 0; i < getSafeGuardPlanResponse.getPlans().length; i++) {
              GuardPlan plan = new GuardPlan();
              plan.setPlan_num(getSafeGuardPlanResponse.getPlans()[i].getPlanNo());
              // setWeek on the next step overwrites this count with the number of flagged days, so
              // the stored week_count ends up as that number.
              plan.setWeek_count(getSafeGuardPlanResponse.getPlans()[i].getDays());
              plan.setWeek(convert2Weekday(
                  getSafeGuardPlanResponse.getPlans()[i].getPlanExistOfDays()));
              plan.setStatus_open(getSafeGuardPlanResponse.getPlans()[i].getOpenStatus());
              plan.setStart_time(getSafeGuardPlanResponse.getPlans()[i].getStartTime());
              // The end time is derived from start plus keep; getEndTime handles the wrap past
              // midnight.
              plan.setEnd_time(getEndTime(getSafeGuardPlanResponse.getPlans()[i].getStartTime(),
                  getSafeGuardPlanResponse.getPlans()[i].getKeepTime()));
              list.add(plan);
            }
            safeGuardDetail.setGuardPlen(list);
            safeGuardDetail.setSafeGuardStatus(
                getSafeGuardPlanResponse.getOpenStatus() ? SafeGuardStatus.OPEN
                    : SafeGuardStatus.CLOSE);

            // After the merge the cache may hold an older object for this device, so the view is
            // given whatever the cache returns rather than the local safeGuardDetail.
            SafeGuardCache.getInstance().updateCache(safeGuardDetail);
            // 获取安全防护的详情
            safeGuardView.onGetSateGuardDetail(
                SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(device.getDeviceId()));
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            // Unlike the set path, read errors pass throwable.toString(), which includes the
            // exception class name.
            safeGuardView.onError(throwable.toString());
          }
        });
  }

  // 转换week

  private List<Weekday> convert2Weekday(boolean[] weeks) {
    // Flag index i maps to the Weekday with value i + 1, and false flags are dropped. For example,
    // flags true, false, true give the days with values 1 and 3.
    List<Weekday> list = new ArrayList<>();
    for (int i = 0; i < weeks.length; i++) {
      if (weeks[i]) {
        list.add(Weekday.getWeekday(i + 1));
      }
    }
    return list;
  }

  private boolean[] convert2week(List<Weekday> weeks) {
    // Always returns seven flags, with slot i - 1 set when the list contains the Weekday of value
    // i. Duplicates in the list make no difference.
    boolean[] w = new boolean[7];
    for (int i = 1; i < 8; i++) {
      if (weeks.contains(Weekday.getWeekday(i))) {
        w[i - 1] = true;
      } else {
        w[i - 1] = false;
      }
    }
    return w;
  }

  private boolean convert2Status(int[] weeks) {
    for (int i = 0; i < weeks.length; i++) {
      if (weeks[i] == 1) return true;
    }
    return false;
  }

  /**
   * Adds a keep duration to a start time. Both strings must use the same form, HH:mm or HH:mm:ss,
   * or IllegalArgumentException is thrown; non-numeric parts throw NumberFormatException. A sum
   * above a full day wraps by subtracting one day once. For example, 22:30 plus 03:00 is 1350 +
   * 180 = 1530 minutes, minus 1440 gives 90, formatted as 01:30. A sum of exactly 1440 is not
   * wrapped and formats as 24:00.
   */
  private static String getEndTime(String startTime, String keepTime) {
    String[] startTimes = startTime.split(":");
    String[] keepTimes = keepTime.split(":");

    if (startTimes.length == 2 && keepTimes.length == 2) {
      int start = Integer.parseInt(startTimes[0]) * 60 + Integer.parseInt(startTimes[1]);
      int keep = Integer.parseInt(keepTimes[0]) * 60 + Integer.parseInt(keepTimes[1]);
      int end = start + keep;
      if (end <= 24 * 60) {
        int hour = end / 60;
        int minute = end % 60;
        return String.format("%02d:%02d", hour, minute);
      } else {
        end -= 24 * 60;
        int hour = end / 60;
        int minute = end % 60;
        return String.format("%02d:%02d", hour, minute);
      }
    } else if (startTimes.length == 3 && keepTimes.length == 3) {
      // Same calculation in seconds. For example, 23:59:30 plus 00:01:00 is 86370 + 60 = 86430,
      // minus 86400 gives 30, formatted as 00:00:30.
      int start =
          Integer.parseInt(startTimes[0]) * 3600 + Integer.parseInt(startTimes[1]) * 60 + Integer.parseInt(
              startTimes[2]);
      int keep = Integer.parseInt(keepTimes[0]) * 3600 + Integer.parseInt(keepTimes[1]) * 60 + Integer.parseInt(
          keepTimes[2]);
      int end = start + keep;
      if (end <= 24 * 3600) {
        int hour = end / 3600;
        // minute is total minutes less the whole hours, and sec is what remains, so 3725 seconds
        // yields 1 hour, 2 minutes and 5 seconds.
        int minute = end / 60 - hour * 60;
        int sec = end - hour * 3600 - minute * 60;
        return String.format("%02d:%02d:%02d", hour, minute, sec);
      } else {
        end -= 24 * 3600;
        int hour = end / 3600;
        int minute = end / 60 - hour * 60;
        int sec = end - hour * 3600 - minute * 60;
        return String.format("%02d:%02d:%02d", hour, minute, sec);
      }
    } else {
      throw new IllegalArgumentException(
          "startTime:" + startTime + ", keepTime:" + keepTime);
    }
  }

  /**
   * Inverse of getEndTime: an end at or before the start is taken as the next day by adding one
   * day. For example, 22:00 to 06:00 gives 360 + 1440 - 1320 = 480 minutes, formatted as 08:00.
   * Equal start and end therefore yield a full day, 24:00. The same format rules as getEndTime
   * apply.
   */
  private static String getKeepTime(String startTime, String endTime) {
    String[] startTimes = startTime.split(":");
    String[] endTimes = endTime.split(":");
    if (startTimes.length == 2 && endTimes.length == 2) {
      int start = Integer.parseInt(startTimes[0]) * 60 + Integer.parseInt(startTimes[1]);
      int end = Integer.parseInt(endTimes[0]) * 60 + Integer.parseInt(endTimes[1]);
      if (start < end) {
        int keep = end - start;
        int hour = keep / 60;
        int minute = keep % 60;
        return String.format("%02d:%02d", hour, minute);
      } else {
        end += 24 * 60;
        int keep = (end - start);
        int hour = keep / 60;
        int minute = keep % 60;
        return String.format("%02d:%02d", hour, minute);
      }
    } else if (startTimes.length == 3 && endTimes.length == 3) {
      int start =
          Integer.parseInt(startTimes[0]) * 3600 + Integer.parseInt(startTimes[1]) * 60 + Integer.parseInt(
              startTimes[2]);
      int end =
          Integer.parseInt(endTimes[0]) * 3600 + Integer.parseInt(endTimes[1]) * 60 + Integer.parseInt(
              endTimes[2]);
      if (start < end) {
        int keep = end - start;
        int hour = keep / 3600;
        int minute = keep / 60 - hour * 60;
        int sec = keep - hour * 3600 - minute * 60;
        return String.format("%02d:%02d:%02d", hour, minute, sec);
      } else {
        end += 24 * 3600;
        int keep = end - start;
        int hour = keep / 3600;
        int minute = keep / 60 - hour * 60;
        int sec = keep - hour * 3600 - minute * 60;
        return String.format("%02d:%02d:%02d", hour, minute, sec);
      }
    } else {
      throw new IllegalArgumentException("startTime:" + startTime + ", endTime:" + endTime);
    }
  }

  /**
   * Needs the motion and sound levels and the plan list to be non-null. Each plan's start and end
   * times must be in a form getKeepTime accepts.
   */
  @Override
  public void setSafeGuardDetail(int channo, Device device,
      final SafeGuardDetail safeGuardDetail) {

    GetSafeGuardPlanResponse.SafeGuardItem item =
        new GetSafeGuardPlanResponse.SafeGuardItem(safeGuardDetail.getMotionLevel().getIntVal(),
            safeGuardDetail.getSoundLevel().getIntVal());

    GetSafeGuardPlanResponse.SafeGuardPlan[] plans =
        new GetSafeGuardPlanResponse.SafeGuardPlan[safeGuardDetail.getGuardPlen().size()];
    for (int i = 0; i < safeGuardDetail.getGuardPlen().size(); i++) {
      GetSafeGuardPlanResponse.SafeGuardPlan plan = new GetSafeGuardPlanResponse.SafeGuardPlan();
      plan.setPlanNo(safeGuardDetail.getGuardPlen().get(i).getPlan_num());
      plan.setStartTime(safeGuardDetail.getGuardPlen().get(i).getStart_time());
      plan.setKeepTime(getKeepTime(safeGuardDetail.getGuardPlen().get(i).getStart_time(),
          safeGuardDetail.getGuardPlen().get(i).getEnd_time()));
      // days is 7 because convert2week always produces seven flags.
      plan.setDays(7);
      plan.setPlanExistOfDays(convert2week(safeGuardDetail.getGuardPlen().get(i).getWeek()));
      plan.setOpenStatus(safeGuardDetail.getGuardPlen().get(i).isStatus_open());

      plans[i] = plan;
    }

    // The overall switch is sent as true only for OPEN; any other status, including null, is sent
    // as off.
    SetSafeGuardPlanRequest request = new SetSafeGuardPlanRequest(
        safeGuardDetail.getSafeGuardStatus() == SafeGuardStatus.OPEN, channo, item, plans);

    Velravik.get()
        .getDeviceSdk()
        .command()
        .setSafeGuardPlan(device.getCmdDeviceInfo(), request)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<BaseCmdResponse>() {
          @Override
          public void call(BaseCmdResponse baseCmdResponse) {
            // The view is told the status that was requested; neither the cache nor the response
            // content is consulted.
            safeGuardView.onSetSateGuard(safeGuardDetail.getSafeGuardStatus());
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            safeGuardView.onError(BaseApplication.mContext.getString(R.string.set_fail));
          }
        });
  }
}
