// Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework), which is not served here.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Told how a share action on a platform ended.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
