/*
 * Turns player state changes into analytics broadcasts that stay inside the app through
 * LocalBroadcastManager. reportVideoState picks one of nine report methods from the MediaState and
 * the runtime subclass of the UniqueId. Each report method builds an Intent with action
 * ACTION_VIDEO_TIME, an int type code under EXTRA_TYPE and the id's toString() text under
 * EXTRA_TAG. Nothing is stored between calls, so each call sends at most one broadcast, and only
 * receivers registered for that action see it.
 */
package com.velravik.player;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;

public class AnalysisSentter {

    /**
     * intent参数
     */
    private static final String EXTRA_CATEGORY = "category";
    /**
     * EXTRA_TAG holds the same id text for the start, first-frame and stop events of one source,
     * so those events share a tag.
     */
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TAG = "tag";

    /**
     * The nine type codes form three groups of three. The group base is 0 for live, 3 for cloud
     * and 6 for SD, and the offset is 0 for start, 1 for first frame and 2 for stop. For example,
     * cloud stop is 3 + 2 = 5. Receivers get these raw numbers, so renumbering changes what they
     * read.
     */
    private static final int TYPE_LIVE_VIDEO_START = 0;    // 直播开始
    private static final int TYPE_LIVE_VIDEO_PLAYING = 1;  // 直播第一帧
    private static final int TYPE_LIVE_VIDEO_STOP = 2;     // 直播停止

    private static final int TYPE_CLOUD_VIDEO_START = 3;    // 云存开始
    private static final int TYPE_CLOUD_VIDEO_PLAYING = 4;  // 云存第一帧
    private static final int TYPE_CLOUD_VIDEO_STOP = 5;     // 云存停止

    private static final int TYPE_SD_VIDEO_START = 6;    // SD卡录像开始
    private static final int TYPE_SD_VIDEO_PLAYING = 7;  // SD卡录像第一帧
    private static final int TYPE_SD_VIDEO_STOP = 8;     // SD卡录像停止

    /**
     * 意图
     */
    public static final String ACTION_VIDEO_TIME = "Video_Time_Analytics";
    public static final String ACTION_OTHER_TIME = "Other_Time_Analytics";


    /**
     * Dispatches on the state first and then on the id's class. DeviceId, MultiChannelNumber and
     * ChannelNumber all count as live. RUNNING maps to the first-frame code. Any other state, a
     * null state, or an id of another class sends nothing. A null id fails every instanceof check,
     * so toString() is never called on it. Example: a CloudId with RUNNING goes to
     * reportCloudVideoLoaded and sends type 4.
     */
    public static void reportVideoState(Context context, UniqueId deviceUniqueId,
                                              MediaState mediaState) {
        if (mediaState == MediaState.STARTED) {
            if (deviceUniqueId instanceof UniqueId.DeviceId
                    || deviceUniqueId instanceof UniqueId.MultiChannelNumber
                    || deviceUniqueId instanceof UniqueId.ChannelNumber) {
                // The id's toString() output becomes the tag, so changing that format changes what
                // receivers see.
                reportStartLiveVideo(context, deviceUniqueId.toString());

            } else if (deviceUniqueId instanceof UniqueId.CloudId) {
                reportStartCloudVideo(context, deviceUniqueId.toString());

            } else if (deviceUniqueId instanceof UniqueId.SdId) {
                reportStartSdCardVideo(context, deviceUniqueId.toString());
            }
        } else if (mediaState == MediaState.STOPPED) {
            if (deviceUniqueId instanceof UniqueId.DeviceId
                    || deviceUniqueId instanceof UniqueId.MultiChannelNumber
                    || deviceUniqueId instanceof UniqueId.ChannelNumber) {
                reportLiveStop(context, deviceUniqueId.toString());

            } else if (deviceUniqueId instanceof UniqueId.CloudId) {
                reportCloudVideoStop(context, deviceUniqueId.toString());

            } else if (deviceUniqueId instanceof UniqueId.SdId) {
                reportSdVideoStop(context, deviceUniqueId.toString());
            }

        } else if (mediaState == MediaState.RUNNING) {
            if (deviceUniqueId instanceof UniqueId.DeviceId
                    || deviceUniqueId instanceof UniqueId.MultiChannelNumber
                    || deviceUniqueId instanceof UniqueId.ChannelNumber) {
                reportLiveVideoLoaded(context, deviceUniqueId.toString());

            } else if (deviceUniqueId instanceof UniqueId.CloudId) {
                reportCloudVideoLoaded(context, deviceUniqueId.toString());

            } else if (deviceUniqueId instanceof UniqueId.SdId) {
                reportSdVideoLoaded(context, deviceUniqueId.toString());
            }
        }
    }

    /**
     * Each report method is public and accepts any tag directly. The methods differ only in the
     * type code they put in the intent. Delivery goes through the app-local broadcast manager, so
     * nothing leaves the process.
     */
    public static void reportStartLiveVideo(Context context, String tag) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_LIVE_VIDEO_START);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void reportStartCloudVideo (Context context, String tag) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_CLOUD_VIDEO_START);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void reportStartSdCardVideo (Context context, String tag) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_SD_VIDEO_START);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void reportLiveStop(Context context, String tag) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_LIVE_VIDEO_STOP);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void reportCloudVideoStop(Context context, String tag) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_CLOUD_VIDEO_STOP);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void reportSdVideoStop(Context context, String tag) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_SD_VIDEO_STOP);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The loaded methods send the middle code of each group: 1 for live, 7 for SD and 4 for cloud.
     */
    public static void reportLiveVideoLoaded(Context context, String tag) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_LIVE_VIDEO_PLAYING);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void reportSdVideoLoaded(Context context, String tag) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_SD_VIDEO_PLAYING);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void reportCloudVideoLoaded(Context context, String tag) {
        Intent intent = new Intent(ACTION_VIDEO_TIME);
        intent.putExtra(EXTRA_TYPE, TYPE_CLOUD_VIDEO_PLAYING);
        intent.putExtra(EXTRA_TAG, tag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


}
