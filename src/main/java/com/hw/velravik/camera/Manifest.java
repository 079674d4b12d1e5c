/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.hw.velravik.camera;

public final class Manifest {
  public static final class permission {
    public static final String PROCESS_PUSH_MSG = "com.huawei.ipc_honor.permission.PROCESS_PUSH_MSG";
  }
}
