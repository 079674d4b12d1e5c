/*
 * Groups one device's guard settings: its id, its list of GuardPlan, the motion and sound alarm
 * levels and the overall SafeGuardStatus. SafeGuardCache keys these objects by deviceId. The
 * presenter fills one from a device response or turns one into a set request.
 */
package com.hw.velravik.camera.devsetting.safeguard.model;

import com.velravik.sdk.device.constant.AlarmLevel;

import java.util.List;

public class SafeGuardDetail {
  /**
   * Package-private, unlike the other fields; it serves as the cache key.
   */
  String deviceId;
  private List<GuardPlan> guardPlen;
  private AlarmLevel motionLevel;
  private AlarmLevel soundLevel;
  private SafeGuardStatus safeGuardStatus;

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public List<GuardPlan> getGuardPlen() {
    return guardPlen;
  }

  public void setGuardPlen(List<GuardPlan> guardPlen) {
    this.guardPlen = guardPlen;
  }

  public SafeGuardStatus getSafeGuardStatus() {
    return safeGuardStatus;
  }

  public void setSafeGuardStatus(SafeGuardStatus safeGuardStatus) {
    this.safeGuardStatus = safeGuardStatus;
  }

  public AlarmLevel getMotionLevel() {
    return motionLevel;
  }

  public void setMotionLevel(AlarmLevel motionLevel) {
    this.motionLevel = motionLevel;
  }

  public AlarmLevel getSoundLevel() {
    return soundLevel;
  }

  public void setSoundLevel(AlarmLevel soundLevel) {
    this.soundLevel = soundLevel;
  }

  /**
   * Compares the two levels and the status by identity, then the plans pairwise in order through
   * GuardPlan.equals. deviceId is not compared. Both plan lists must be non-null.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SafeGuardDetail safeGuardDetail = (SafeGuardDetail) o;

    if (motionLevel != safeGuardDetail.getMotionLevel()) {
      return false;
    }
    if (soundLevel != safeGuardDetail.getSoundLevel()) {
      return false;
    }
    if (safeGuardStatus != safeGuardDetail.getSafeGuardStatus()) {
      return false;
    }

    if (guardPlen.size() != safeGuardDetail.getGuardPlen().size()) {
      return false;
    }

    for (int i = 0; i < guardPlen.size(); i++) {
      if (!guardPlen.get(i).equals(safeGuardDetail.getGuardPlen().get(i))) {
        return false;
      }
    }

    return true;
  }

  /**
   * Shallow copy: the copy shares the same plan list and GuardPlan objects, so editing a plan
   * through either object changes both.
   */
  public SafeGuardDetail copy() {
    SafeGuardDetail copy = new SafeGuardDetail();

    copy.setGuardPlen(getGuardPlen());
    copy.setSafeGuardStatus(getSafeGuardStatus());
    copy.setDeviceId(getDeviceId());
    copy.setMotionLevel(getMotionLevel());
    copy.setSoundLevel(getSoundLevel());

    return copy;
  }
}
