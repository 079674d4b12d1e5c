/*
 * Two-state on/off switch for guard protection, with an int wire value for each state.
 */
package com.hw.velravik.camera.devsetting.safeguard.model;

public enum SafeGuardStatus {
  CLOSE(0),
  OPEN(1);

  private int status;

  SafeGuardStatus(int status) {
    this.status = status;
  }

  /**
   * Any value other than 0 or 1 falls back to CLOSE.
   */
  public static SafeGuardStatus getSafeGuardStatus(int value) {
    if (value == CLOSE.status) {
      return CLOSE;
    } else if (value == OPEN.status) {
      return OPEN;
    }
    //默认
    return CLOSE;
  }

  public int getValue() {
    return this.status;
  }
}
