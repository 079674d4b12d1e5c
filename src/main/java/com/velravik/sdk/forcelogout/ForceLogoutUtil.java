package com.velravik.sdk.forcelogout;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velravik.sdk.Velravik;

/**
 * @hide
 */
public class ForceLogoutUtil {


  /**
   * The broadcast goes through LocalBroadcastManager, so only receivers registered in this process
   * see it; the context comes from the Velravik builder.
   */
  public static void sentForceLogoutBroadcast() {
    Intent intent = new Intent("com.velravik.video.force_logout");
    LocalBroadcastManager.
        getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
  }


  /**
   * 判断errorCode是否表示需要强制下线
   */
  public static boolean isForceLogout(int errorCode) {
    // Any of these codes forces a logout; Integer.MAX_VALUE is included alongside the server
    // codes.
    return errorCode == 1001
        || errorCode == 1005
        || errorCode == 1007
        || errorCode == 80009
        || errorCode == Integer.MAX_VALUE;
  }
}
