/*
 * Stores the user name and context in the shared DataCache for code that reads them later, so init
 * must run first.
 */
package com.velravik.localfile;

import android.content.Context;

import com.velravik.localfile.util.DataCache;

public class LocalFile {

  public static void init(Context context, String userName) {
    DataCache.getInstance().mUsername = userName;
    DataCache.getInstance().mContext = context;
  }
}
