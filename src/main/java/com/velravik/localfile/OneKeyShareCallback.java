/*
 * Share result listener whose three callbacks (cancel, complete, error) only write one fixed line
 * to the error log under the "SHARE" tag.
 */
package com.velravik.localfile;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 分享回调，仅打印日志
 */
public class OneKeyShareCallback implements PlatformActionListener {

    /**
     * The platform, action and result arguments are ignored in all three callbacks.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        Log.e("SHARE", "OneKeyShareCallback onCancel");

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        Log.e("SHARE", "OneKeyShareCallback onComplete");

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.e("SHARE", "OneKeyShareCallback onError");

    }

}
