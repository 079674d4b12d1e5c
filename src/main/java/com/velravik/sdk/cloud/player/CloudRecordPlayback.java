/*
 * Plays cloud-stored recordings by pairing a CloudRecordDownloadHelper, which fetches record data,
 * with a CloudPlayback player, which takes those bytes and emits raw video and audio frames to
 * caller-supplied receivers. Each play method rejects null arguments, then tears down any previous
 * session, re-inits the player, stamps a fresh random uuid, wires adapter receivers and download
 * listeners, starts the download and finally calls playByVideoRaw. Every downloaded chunk is
 * routed through writeDataBytes, which drops chunks whose uuid is not the current session's. pause
 * and resume toggle a shared flag that makes writeDataBytes, and in some variants the frame
 * callbacks, wait on a common monitor. stop marks the session stopped, releases any waiter and
 * then tears down the download and the player under the instance lock.
 */
package com.velravik.sdk.cloud.player;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlayedTimeCallback;
import com.velravik.sdk.cloud.download.CloudRecordDownloadHelper;
import com.velravik.sdk.device.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.jni.CloudPlayback;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class CloudRecordPlayback {

  private static final String TAG = "DanaDevSession";
  /**
   * Created once in the constructor and reused across sessions through uninit/init cycles; it
   * receives downloaded bytes via writeDataBytes and calls back with decoded raw frames.
   */
  private CloudPlayback cloudPlayBack;
  /**
   * Read when the player reports an error, not when it is set; while null, those errors are
   * dropped.
   */
  private PlaybackErrorListener listener = null;
  /**
   * Read on each audio frame by the variants that register it through setAudioReceiver, so
   * replacing it redirects the audio of a session that is already running.
   */
  private LiveAudioReceiver mAudioReceiver;
  /**
   * Belongs to the latest session only: each play call replaces it, and pause, resume, stop and
   * the end-of-playback continuation all act on whichever helper is current.
   */
  private CloudRecordDownloadHelper mDownloadHelper;
  /**
   * 云录像播放是否已初始化
   */
  volatile private boolean isInit = false;
  /**
   * 初始化下载的UUID
   */
  volatile private String uuid = "default";

  /**
   * 暂停锁对象
   */
  private Object mPauseLock = new Object();
  /**
   * 是否暂停拉流
   */
  volatile private boolean mIsPausing = false;


  /**
   * Cleared at the start of each play call and set first thing in stop; writeDataBytes checks it
   * before every attempt, so a pending retry loop exits once stop runs.
   */
  AtomicBoolean hasStop = new AtomicBoolean(false);
  /**
   * Held weakly so that this object does not keep the callback alive; each play call reads it once
   * and hands it to the player only if it is still reachable.
   */
  private WeakReference<OnCloudRecordPlayedTimeCallback> weakRefPlayedTimeCallback;

  /**
   * The error hook reads listener at the moment the error fires, so setOnErrorListener can be
   * called before or after playback starts.
   */
  public CloudRecordPlayback() {
    cloudPlayBack = new CloudPlayback();
    cloudPlayBack.setOnErrorListener(new CloudPlayback.ErrorListener() {
      @Override
      public void onError(CloudPlayback cp) {
        if (listener != null) {
          listener.onPlaybackError(CloudRecordPlayback.this);
        }
      }
    });
  }

  public void setOnErrorListener(PlaybackErrorListener listener) {
    this.listener = listener;
  }

  /**
   * 设置云录像播放时间的回调
   *
   * @param callback
   */
  public void setOnCloudRecordPlayedTimeCallback(OnCloudRecordPlayedTimeCallback callback) {
    // Affects only play calls made after it, since each play call passes the current referent to
    // the player; passing null results in no time callback being set on later sessions.
    weakRefPlayedTimeCallback = new WeakReference<>(callback);
  }


  /**
   * Play methods wrap this in a plain CloudPlayback.VideoRawReceiver that forwards only onReceive;
   * nothing in this class calls onReceiveEnd.
   */
  public interface RawLiveVideoReceiver extends CloudPlayback.VideoRawReceiver {
    @Override
    void onReceive(int channel, int format, long timeStamp, boolean isKeyFrame, byte[] data);

    void onReceiveEnd(OnCloudRecordPlaybackStateListener playbackStateListener);
  }

  public interface LiveAudioReceiver extends CloudPlayback.AudioReceiver {
    @Override
    void onReceiveAudio(byte[] data);
  }

  /**
   * Plays a record linked from a push message. Unlike the CloudRecordPlayInfo variants, a null
   * audio receiver is rejected here. The storage-type argument is only null-checked: both the
   * player and the helper use FILE_STORAGE. None of the callbacks here call pauseLock, so pausing
   * only throttles this session through writeDataBytes.
   */
  synchronized public boolean playVideoRawByPushMsg(CloudRecordStorageType cloudRecordStorageType,
      PushMsg msg, final RawLiveVideoReceiver videoReceiver,
      final LiveAudioReceiver audioReceiver,
      final OnCloudRecordPlaybackStateListener playbackStateListener) {
    if (videoReceiver == null || audioReceiver == null || msg == null
        || cloudRecordStorageType == null) {
      return false;
    }
    // Cleared before the reset so that a stop issued for an earlier session does not make this
    // session's writes bail out.
    hasStop.set(false);

    // Uninit the previous session before init so the player is never initialised twice without a
    // teardown in between.
    if (isInit) {
      cloudPlayBack.uninit();
      isInit = false;
    }
    //只支持File下载
    cloudPlayBack.init(CloudRecordStorageType.FILE_STORAGE.getType());
    // A new uuid makes writeDataBytes ignore any chunks still arriving from the previous helper.
    uuid = UUID.randomUUID().toString();
    isInit = true;


    final CloudPlayback.AudioReceiver AReceiver = new CloudPlayback.AudioReceiver() {
      @Override
      public void onReceiveAudio(byte[] data) {
        audioReceiver.onReceiveAudio(data);
      }
    };
    final CloudPlayback.VideoRawReceiver VReceiver = new CloudPlayback.VideoRawReceiver() {
      @Override
      public void onReceive(int channel, int format, long timeStamp, boolean isKeyFrame,
          byte[] data) {
        videoReceiver.onReceive(channel, format, timeStamp, isKeyFrame, data);
      }
    };

    // Every chunk goes through writeDataBytes rather than straight to the player, so the uuid
    // check, the stop check and the retry-until-accepted loop all apply.
    CloudRecordDownloadHelper.OnDownloadDatasListener downloadListener =
        new CloudRecordDownloadHelper.OnDownloadDatasListener() {
          @Override
          public void onDownloadDatasCallback(String uuid, String fileName, int videoCodec,
              int audioCodec, byte[] bytes, int size, boolean endOfFile, boolean endOfWrite) {
            writeDataBytes(uuid, fileName, videoCodec, audioCodec, bytes, size, endOfFile,
                endOfWrite);
          }
        };

    CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback =
        new CloudRecordDownloadHelper.OnDownloadErrorCallback() {

          @Override
          public void onDownloadError(Exception e) {

            Log.e(TAG, "playVideoRawByPushMsg line:152 onDownloadError onPlaybackError", e);
            if (playbackStateListener != null) {
              playbackStateListener.onPlaybackError(e);
            }
          }

          @Override
          public void onDownFileNull() {
            Log.d(TAG, "onDownFileNull() called");
          }
        };

    // Splits the record path into device id, identify and record path. Example:
    // "abc123.xyz789/clips/a.mp4" has '.' at 6 and no ':', so the identify end becomes the '/' at
    // 13; the parts are then "abc123", "xyz789" and "clips/a.mp4". A path that passed only because
    // it contains "clips" but has no '.' is rejected here.
    if (isMsgLinkToRecord(msg)) {
      String recordInfoPath = msg.getRecordPath();
      if (!recordInfoPath.contains(".")) {
        return false;
      }
      int deviceIdEndIndex = recordInfoPath.indexOf(".");
      String deviceId = recordInfoPath.substring(0, deviceIdEndIndex);
      // A ':' before the first '/' ends identify early. For example, "ab.cd:80/x" gives identify
      // "cd". If there is no ':' and no '/', the index is -1, which is below the '.' index, so the
      // call returns false.
      int identifyEndIndex = recordInfoPath.indexOf(":");
      if (identifyEndIndex < 0) {
        identifyEndIndex = recordInfoPath.indexOf("/");
      }
      if (identifyEndIndex < deviceIdEndIndex) {
        return false;
      }
      String identify = recordInfoPath.substring(deviceIdEndIndex + 1, identifyEndIndex);
      int recordPathPreIndex = recordInfoPath.indexOf("/");
      String recordPath = recordInfoPath.substring(recordPathPreIndex + 1);
      // deviceId and identify are only checked for emptiness; the helper below receives
      // msg.getDeviceId() and recordPath instead.
      if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(identify)
          || TextUtils.isEmpty(recordPath)) {
        return false;
      }

      // msg.getRecordTimeLen() is cast to int and passed in the argument slot that the
      // CloudRecordPlayInfo variants fill with info.getOffset(); the size argument is 0.
      mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(),
          msg.getDeviceId(), 0, uuid, false,
          CloudRecordStorageType.FILE_STORAGE, (int) msg.getRecordTimeLen(), recordPath, true);
      mDownloadHelper.setOnDownloadDatasListener(downloadListener);
      mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
      // The download starts before playByVideoRaw, so early chunks may reach the player first;
      // writeDataBytes keeps retrying each chunk every 2 ms until the player accepts it.
      mDownloadHelper.startDownload();
      // The caller's state listener goes straight to the player, so there is no continuation to a
      // following file in this variant.
      cloudPlayBack.setOnPlaybackStateListener(playbackStateListener);
      if (weakRefPlayedTimeCallback != null) {
        OnCloudRecordPlayedTimeCallback callback = weakRefPlayedTimeCallback.get();
        if (callback != null) {
          cloudPlayBack.setOnCloudRecordPlayedTimeCallback(callback);
        }
      }
      // Only a zero result counts as success; returning false does not stop the download that was
      // already started.
      int result = cloudPlayBack.playByVideoRaw(false, VReceiver, AReceiver);
      return result == 0;
    }
    return false;
  }

  public void setAudioReceiver(LiveAudioReceiver audioReceiver) {
    this.mAudioReceiver = audioReceiver;
  }

  /**
   * Plays a record described by info. The video callback, the audio callback and the download
   * callback all call pauseLock, so pause holds frame delivery as well as writes. A null
   * audioReceiver is allowed: it is stored and skipped on each audio frame.
   */
  synchronized public boolean playVideoRawByCloudRecordPlayInfo(
      CloudRecordStorageType cloudRecordStorageType,
      final CloudRecordPlayInfo info, final RawLiveVideoReceiver videoReceiver,
      final LiveAudioReceiver audioReceiver,
      final OnCloudRecordPlaybackStateListener playbackStateListener) {
    if (videoReceiver == null || info == null || cloudRecordStorageType == null) {
      Log.d(TAG, "playVideoRawByCloudRecordPlayInfo: " + "videoReceiver == null || info == null "
          + "|| cloudType == null");
      return false;
    }

    setAudioReceiver(audioReceiver);

    hasStop.set(false);

    if (isInit) {
      cloudPlayBack.uninit();
      isInit = false;
    }
    // The first init uses the caller's storage type, but the continuation in onPlaybackEnd
    // re-inits with FILE_STORAGE.
    cloudPlayBack.init(cloudRecordStorageType.getType());

    uuid = UUID.randomUUID().toString();
    isInit = true;


    // Reads mAudioReceiver per frame rather than capturing audioReceiver, so setAudioReceiver can
    // retarget audio while this session plays.
    final CloudPlayback.AudioReceiver AReceiver = new CloudPlayback.AudioReceiver() {

      @Override
      public void onReceiveAudio(byte[] data) {
        pauseLock();
        if (mAudioReceiver != null) {
          mAudioReceiver.onReceiveAudio(data);
        }
      }
    };
    final CloudPlayback.VideoRawReceiver VReceiver = new CloudPlayback.VideoRawReceiver() {
      @Override
      public void onReceive(int channel, int format, long timeStamp, boolean isKeyFrame,
          byte[] data) {
        pauseLock();

        videoReceiver.onReceive(channel, format, timeStamp, isKeyFrame, data);
      }
    };

    CloudRecordDownloadHelper.OnDownloadDatasListener downloadListener =
        new CloudRecordDownloadHelper.OnDownloadDatasListener() {
          @Override
          public void onDownloadDatasCallback(String uuid, String fileName, int videoCodec,
              int audioCodec, byte[] bytes, int size, boolean endOfFile, boolean endOfWrite) {
            // Waits here while paused, before writeDataBytes runs its own check.
            pauseLock();
            writeDataBytes(uuid, fileName, videoCodec, audioCodec, bytes, size, endOfFile,
                endOfWrite);
          }
        };

    CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback =
        new CloudRecordDownloadHelper.OnDownloadErrorCallback() {

          @Override
          public void onDownloadError(Exception e) {
            Log.e(TAG, "playVideoRawByCloudRecordPlayInfo line:261 onDownloadError onPlaybackError",
                e);
            if (playbackStateListener != null) {
              playbackStateListener.onPlaybackError(e);
            }

          }

          @Override
          public void onDownFileNull() {
            Log.e(TAG, "playVideoRawByCloudRecordPlayInfo onDownFileNull");
          }
        };

    // Type 1 locates the record by info.getStartTime(), and any other type by info.getPath(). The
    // device id is the part of info.getId() before the first '_', so "cam01_77" gives "cam01". An
    // id without '_' makes indexOf return -1, and substring then throws
    // StringIndexOutOfBoundsException.
    if (info.getType() == 1) {
      mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(),
          info.getId().substring(0, info.getId().indexOf("_")),
          info.getSize(), uuid, false, cloudRecordStorageType, (int) info.getOffset(),
          info.getStartTime(), true);
    } else {
      mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(),
          info.getId().substring(0, info.getId().indexOf("_")),
          info.getSize(), uuid, false, cloudRecordStorageType, (int) info.getOffset(),
          info.getPath(), true);
    }
    mDownloadHelper.setOnDownloadDatasListener(downloadListener);
    mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
    Log.i(TAG, "playVideoRawByCloudRecordPlayInfo startDownload");
    mDownloadHelper.startDownload();

    // Intercepts end of playback. If the helper reports isNotContinueFile, the player is restarted
    // with the same receivers and the download is resumed. Otherwise the end is forwarded to the
    // caller's listener. The uuid is not renewed, so the continued chunks still pass the
    // writeDataBytes check.
    cloudPlayBack.setOnCloudRecordPlaybackStateListener(new OnCloudRecordPlaybackStateListener() {
      @Override
      public void onPlaybackEnd() {
        // 本段文件录像未完成，继续下载后继文件
        if (mDownloadHelper.isNotContinueFile()) {
          // Stop and uninit come before init so the player is fully reset. playByVideoRaw runs
          // before reStartDownload, matching the start order of the initial session.
          cloudPlayBack.stop();
          cloudPlayBack.uninit();
          cloudPlayBack.init(CloudRecordStorageType.FILE_STORAGE.getType());
          cloudPlayBack.playByVideoRaw(false, VReceiver, AReceiver);
          Log.i(TAG, "playVideoRawByCloudRecordPlayInfo isNotContinueFile reStartDownload");
          mDownloadHelper.reStartDownload();
        }
        else {
          Log.d(TAG, "playVideoRawByCloudRecordPlayInfo onPlaybackEnd() called");
          if (playbackStateListener != null) {
            playbackStateListener.onPlaybackEnd();
          }

        }
      }

      @Override
      public void onPlaybackError(Exception e) {
        Log.e(TAG,
            "playVideoRawByCloudRecordPlayInfo line:306 setOnCloudRecordPlaybackStateListener "
                + "onPlaybackError", e);
        if (playbackStateListener != null) {
          playbackStateListener.onPlaybackError(e);
        }
      }
    });
    // Only reached after the download has started, so the time callback is attached to the player
    // just before playback begins.
    if (weakRefPlayedTimeCallback != null) {
      OnCloudRecordPlayedTimeCallback callback = weakRefPlayedTimeCallback.get();
      if (callback != null) {
        cloudPlayBack.setOnCloudRecordPlayedTimeCallback(callback);
      }
    }
    int result;
    result = cloudPlayBack.playByVideoRaw(false, VReceiver, AReceiver);
    Log.d(TAG, "playVideoRawByCloudRecordPlayInfo: result=" + result);
    return result == 0;
  }

  /**
   * 播放云录像抓图
   *
   * @param cloudRecordStorageType
   * @param info
   * @param videoReceiver
   * @param callback
   * @return
   */
  synchronized public boolean playVideoToCatchPicByCloudRecordPlayInfo(
      CloudRecordStorageType cloudRecordStorageType,
      final CloudRecordPlayInfo info, final RawLiveVideoReceiver videoReceiver,
      final OnCloudRecordObtainFramesListener callback) {
    // Frame-grab variant. Audio is discarded, no callback calls pauseLock, the helper's fifth
    // argument is true, and playByVideoRaw gets true as its first argument. A download error is
    // reported to the caller as onObtainFailed(null) rather than through a state listener.
    if (videoReceiver == null || info == null || cloudRecordStorageType == null) {
      return false;
    }

    hasStop.set(false);

    if (isInit) {
      cloudPlayBack.uninit();
      isInit = false;
    }
    cloudPlayBack.init(cloudRecordStorageType.getType());
    uuid = UUID.randomUUID().toString();
    isInit = true;

    final CloudPlayback.AudioReceiver AReceiver = new CloudPlayback.AudioReceiver() {

      @Override
      public void onReceiveAudio(byte[] data) {

      }
    };
    final CloudPlayback.VideoRawReceiver VReceiver = new CloudPlayback.VideoRawReceiver() {
      @Override
      public void onReceive(int channel, int format, long timeStamp, boolean isKeyFrame,
          byte[] data) {

        videoReceiver.onReceive(channel, format, timeStamp, isKeyFrame, data);
      }
    };

    CloudRecordDownloadHelper.OnDownloadDatasListener downloadListener =
        new CloudRecordDownloadHelper.OnDownloadDatasListener() {
          @Override
          public void onDownloadDatasCallback(String uuid, String fileName, int videoCodec,
              int audioCodec, byte[] bytes, int size, boolean endOfFile, boolean endOfWrite) {
            writeDataBytes(uuid, fileName, videoCodec, audioCodec, bytes, size, endOfFile,
                endOfWrite);
          }
        };

    CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback =
        new CloudRecordDownloadHelper.OnDownloadErrorCallback() {

          @Override
          public void onDownloadError(Exception e) {
            Log.e(TAG, "playVideoToCatchPicByCloudRecordPlayInfo onDownloadError", e);
            if (callback != null) {
              callback.onObtainFailed(null);
            }
          }

          @Override
          public void onDownFileNull() {
            Log.w(TAG, "playVideoToCatchPicByCloudRecordPlayInfo onDownFileNull");
          }
        };

    // Always locates the record by info.getPath(), whatever info.getType() is.
    mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(),
        info.getId().substring(0, info.getId().indexOf("_")),
        info.getSize(), uuid, true, cloudRecordStorageType, (int) info.getOffset(),
        info.getPath(), true);

    mDownloadHelper.setOnDownloadDatasListener(downloadListener);
    mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
    mDownloadHelper.startDownload();

    int result;
    result = cloudPlayBack.playByVideoRaw(true, VReceiver, AReceiver);
    return result == 0;
  }

  /**
   * 播放云录像抓图
   * @param cloudRecordStorageType
   * @param info
   * @param videoReceiver
   * @param callback
   * @param onlyKeyFrame
   * @return
   */
  synchronized public boolean playVideoToCatchPicByCloudRecordPlayInfo(
      CloudRecordStorageType cloudRecordStorageType,
      final CloudRecordPlayInfo info, final RawLiveVideoReceiver videoReceiver,
      final OnCloudRecordObtainFramesListener callback, boolean onlyKeyFrame) {
    // Same flow as the four-argument overload, except that onlyKeyFrame is passed to
    // playByVideoRaw and download errors and empty-file reports are not logged.
    if (videoReceiver == null || info == null || cloudRecordStorageType == null) {
      return false;
    }

    hasStop.set(false);

    if (isInit) {
      cloudPlayBack.uninit();
      isInit = false;
    }
    cloudPlayBack.init(cloudRecordStorageType.getType());
    uuid = UUID.randomUUID().toString();
    isInit = true;

    final CloudPlayback.AudioReceiver AReceiver = new CloudPlayback.AudioReceiver() {

      @Override
      public void onReceiveAudio(byte[] data) {

      }
    };
    final CloudPlayback.VideoRawReceiver VReceiver = new CloudPlayback.VideoRawReceiver() {
      @Override
      public void onReceive(int channel, int format, long timeStamp, boolean isKeyFrame,
          byte[] data) {

        videoReceiver.onReceive(channel, format, timeStamp, isKeyFrame, data);
      }
    };

    CloudRecordDownloadHelper.OnDownloadDatasListener downloadListener =
        new CloudRecordDownloadHelper.OnDownloadDatasListener() {
          @Override
          public void onDownloadDatasCallback(String uuid, String fileName, int videoCodec,
              int audioCodec, byte[] bytes, int size, boolean endOfFile, boolean endOfWrite) {
            writeDataBytes(uuid, fileName, videoCodec, audioCodec, bytes, size, endOfFile,
                endOfWrite);
          }
        };

    CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback =
        new CloudRecordDownloadHelper.OnDownloadErrorCallback() {

          @Override
          public void onDownloadError(Exception e) {
            if (callback != null) {
              callback.onObtainFailed(null);
            }
          }

          @Override
          public void onDownFileNull() {

          }
        };

    mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(),
        info.getId().substring(0, info.getId().indexOf("_")),
        info.getSize(), uuid,
        true,
        cloudRecordStorageType, (int) info.getOffset(),
        info.getPath(), true);

    mDownloadHelper.setOnDownloadDatasListener(downloadListener);
    mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
    mDownloadHelper.startDownload();

    int result;
    result = cloudPlayBack.playByVideoRaw(onlyKeyFrame, VReceiver, AReceiver);
    return result == 0;
  }

  /**
   * Same flow as the five-argument playVideoRawByCloudRecordPlayInfo, with these differences: the
   * record is always located by info.getStartTime(), whatever info.getType() is; autoPlay is
   * passed as the helper's last argument; the download callback relies only on the pause check
   * inside writeDataBytes; and invalid arguments are not logged.
   */
  synchronized public boolean playVideoRawByCloudRecordPlayInfo(
      CloudRecordStorageType cloudRecordStorageType,
      final CloudRecordPlayInfo info, final RawLiveVideoReceiver videoReceiver,
      final LiveAudioReceiver audioReceiver,
      final OnCloudRecordPlaybackStateListener playbackStateListener,
      boolean autoPlay) {
    if (videoReceiver == null || info == null || cloudRecordStorageType == null) {
      return false;
    }

    setAudioReceiver(audioReceiver);

    hasStop.set(false);

    if (isInit) {
      cloudPlayBack.uninit();
      isInit = false;
    }
    cloudPlayBack.init(cloudRecordStorageType.getType());

    uuid = UUID.randomUUID().toString();
    isInit = true;


    final CloudPlayback.AudioReceiver AReceiver = new CloudPlayback.AudioReceiver() {

      @Override
      public void onReceiveAudio(byte[] data) {

        pauseLock();
        if (mAudioReceiver != null) {
          mAudioReceiver.onReceiveAudio(data);
        }
      }
    };
    final CloudPlayback.VideoRawReceiver VReceiver = new CloudPlayback.VideoRawReceiver() {
      @Override
      public void onReceive(int channel, int format, long timeStamp, boolean isKeyFrame,
          byte[] data) {

        pauseLock();

        videoReceiver.onReceive(channel, format, timeStamp, isKeyFrame, data);
      }
    };

    CloudRecordDownloadHelper.OnDownloadDatasListener downloadListener =
        new CloudRecordDownloadHelper.OnDownloadDatasListener() {
          @Override
          public void onDownloadDatasCallback(String uuid, String fileName, int videoCodec,
              int audioCodec, byte[] bytes, int size, boolean endOfFile, boolean endOfWrite) {
            writeDataBytes(uuid, fileName, videoCodec, audioCodec, bytes, size, endOfFile,
                endOfWrite);
          }
        };

    CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback =
        new CloudRecordDownloadHelper.OnDownloadErrorCallback() {

          @Override
          public void onDownloadError(Exception e) {
            Log.e(TAG, "playVideoRawByCloudRecordPlayInfo line:522 onDownloadError onPlaybackError",
                e);
            if (playbackStateListener != null) {
              playbackStateListener.onPlaybackError(e);
            }

          }

          @Override
          public void onDownFileNull() {

          }
        };

    mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(),
        info.getId().substring(0, info.getId().indexOf("_")),
        info.getSize(), uuid, false, cloudRecordStorageType, (int) info.getOffset(),
        info.getStartTime(), autoPlay);

    mDownloadHelper.setOnDownloadDatasListener(downloadListener);
    mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
    mDownloadHelper.startDownload();

    // Same continuation as the five-argument variant: on end, either restart the FILE_STORAGE
    // player and resume the helper's download, or forward the end to the caller.
    cloudPlayBack.setOnCloudRecordPlaybackStateListener(new OnCloudRecordPlaybackStateListener() {
      @Override
      public void onPlaybackEnd() {
        // 本段文件录像未完成，继续下载后继文件
        if (mDownloadHelper.isNotContinueFile()) {
          cloudPlayBack.stop();
          cloudPlayBack.uninit();
          cloudPlayBack.init(CloudRecordStorageType.FILE_STORAGE.getType());
          cloudPlayBack.playByVideoRaw(false, VReceiver, AReceiver);
          mDownloadHelper.reStartDownload();
        } else {
          if (playbackStateListener != null) {
            playbackStateListener.onPlaybackEnd();
          }
        }
      }

      @Override
      public void onPlaybackError(Exception e) {
        Log.e(TAG,
            "playVideoRawByCloudRecordPlayInfo line 563 setOnCloudRecordPlaybackStateListener onPlaybackError",
            e);
        if (playbackStateListener != null) {
          playbackStateListener.onPlaybackError(e);
        }

      }
    });
    if (weakRefPlayedTimeCallback != null) {
      OnCloudRecordPlayedTimeCallback callback = weakRefPlayedTimeCallback.get();
      if (callback != null) {
        cloudPlayBack.setOnCloudRecordPlayedTimeCallback(callback);
      }
    }
    int result = cloudPlayBack.playByVideoRaw(false, VReceiver, AReceiver);
    return result == 0;
  }

  /**
   * No frame callback calls pauseLock, so pausing throttles only writeDataBytes. The caller's
   * state listener goes straight to the player, with no continuation to following files. The
   * record is located by info.getPath().
   */
  synchronized public boolean playVideoRawByCloudRecordPlayInfoWithControlSpeed(boolean controlSpeed,
      CloudRecordStorageType cloudRecordStorageType,
      final CloudRecordPlayInfo info, final RawLiveVideoReceiver videoReceiver,
      final LiveAudioReceiver audioReceiver,
      final OnCloudRecordPlaybackStateListener playbackStateListener,
      boolean autoPlay) {
    if (videoReceiver == null || info == null || cloudRecordStorageType == null) {
      return false;
    }

    setAudioReceiver(audioReceiver);

    hasStop.set(false);

    if (isInit) {
      cloudPlayBack.uninit();
      isInit = false;
    }
    cloudPlayBack.init(cloudRecordStorageType.getType());

    uuid = UUID.randomUUID().toString();
    isInit = true;


    final CloudPlayback.AudioReceiver AReceiver = new CloudPlayback.AudioReceiver() {

      @Override
      public void onReceiveAudio(byte[] data) {

        if (mAudioReceiver != null) {
          mAudioReceiver.onReceiveAudio(data);
        }
      }
    };
    final CloudPlayback.VideoRawReceiver VReceiver = new CloudPlayback.VideoRawReceiver() {
      @Override
      public void onReceive(int channel, int format, long timeStamp, boolean isKeyFrame,
          byte[] data) {

        videoReceiver.onReceive(channel, format, timeStamp, isKeyFrame, data);
      }
    };

    CloudRecordDownloadHelper.OnDownloadDatasListener downloadListener =
        new CloudRecordDownloadHelper.OnDownloadDatasListener() {
          @Override
          public void onDownloadDatasCallback(String uuid, String fileName, int videoCodec,
              int audioCodec, byte[] bytes, int size, boolean endOfFile, boolean endOfWrite) {
            writeDataBytes(uuid, fileName, videoCodec, audioCodec, bytes, size, endOfFile,
                endOfWrite);
          }
        };

    CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback =
        new CloudRecordDownloadHelper.OnDownloadErrorCallback() {

          @Override
          public void onDownloadError(Exception e) {
            Log.e(TAG,
                "playVideoRawByCloudRecordPlayInfo line 625 downloadErrorCallback onPlaybackError",
                e);
            if (playbackStateListener != null) {
              playbackStateListener.onPlaybackError(e);
            }
          }

          @Override
          public void onDownFileNull() {

          }
        };

    mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(),
        info.getId().substring(0, info.getId().indexOf("_")),
        info.getSize(), uuid, false, cloudRecordStorageType, (int) info.getOffset(),
        info.getPath(), autoPlay);

    mDownloadHelper.setOnDownloadDatasListener(downloadListener);
    mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
    mDownloadHelper.startDownload();

    cloudPlayBack.setOnPlaybackStateListener(playbackStateListener);

    if (weakRefPlayedTimeCallback != null) {
      OnCloudRecordPlayedTimeCallback callback = weakRefPlayedTimeCallback.get();
      if (callback != null) {
        cloudPlayBack.setOnCloudRecordPlayedTimeCallback(callback);
      }
    }
    // Inverted flag: controlSpeed true passes false, the same value the other playback variants
    // use, while controlSpeed false passes true, as the frame-grab variants do.
    int result = cloudPlayBack.playByVideoRaw(!controlSpeed, VReceiver, AReceiver);
    return result == 0;
  }

  /**
   * Frame-grab counterpart of playVideoRawByPushMsg. It uses the caller's storage type for both
   * the player and the helper, and reports download errors as onObtainFailed(null).
   */
  synchronized public boolean playVideoToCatchPicByPushMsg(CloudRecordStorageType cloudRecordStorageType,
      PushMsg msg, final RawLiveVideoReceiver videoReceiver,
      final OnCloudRecordObtainFramesListener callback) {
    if (videoReceiver == null || msg == null || cloudRecordStorageType == null) {
      return false;
    }

    hasStop.set(false);

    if (isInit) {
      cloudPlayBack.uninit();
      isInit = false;
    }
    cloudPlayBack.init(cloudRecordStorageType.getType());
    uuid = UUID.randomUUID().toString();
    isInit = true;


    final CloudPlayback.AudioReceiver AReceiver = new CloudPlayback.AudioReceiver() {
      @Override
      public void onReceiveAudio(byte[] data) {
      }
    };
    final CloudPlayback.VideoRawReceiver VReceiver = new CloudPlayback.VideoRawReceiver() {
      @Override
      public void onReceive(int channel, int format, long timeStamp, boolean isKeyFrame,
          byte[] data) {
        videoReceiver.onReceive(channel, format, timeStamp, isKeyFrame, data);
      }
    };

    CloudRecordDownloadHelper.OnDownloadDatasListener downloadListener =
        new CloudRecordDownloadHelper.OnDownloadDatasListener() {
          @Override
          public void onDownloadDatasCallback(String uuid, String fileName, int videoCodec,
              int audioCodec, byte[] bytes, int size, boolean endOfFile, boolean endOfWrite) {
            writeDataBytes(uuid, fileName, videoCodec, audioCodec, bytes, size, endOfFile,
                endOfWrite);
          }
        };

    CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback =
        new CloudRecordDownloadHelper.OnDownloadErrorCallback() {

          @Override
          public void onDownloadError(Exception e) {
            if (callback != null) {
              callback.onObtainFailed(null);
            }
          }

          @Override
          public void onDownFileNull() {

          }
        };

    // Returning false from any of the checks below leaves the player initialised and the new uuid
    // in place with no download running; stop tears these down.
    if (isMsgLinkToRecord(msg)) {
      String recordInfoPath = msg.getRecordPath();
      if (!recordInfoPath.contains(".")) {
        return false;
      }
      int deviceIdEndIndex = recordInfoPath.indexOf(".");
      String deviceId = recordInfoPath.substring(0, deviceIdEndIndex);
      // Unlike playVideoRawByPushMsg, identify ends only at '/'. So "abc.def:80/x" gives identify
      // "def:80", which is non-empty and accepted.
      int identifyEndIndex = recordInfoPath.indexOf("/");
      if (identifyEndIndex < deviceIdEndIndex) {
        return false;
      }
      String identify = recordInfoPath.substring(deviceIdEndIndex + 1, identifyEndIndex);
      int recordPathPreIndex = recordInfoPath.indexOf("/");
      String recordPath = recordInfoPath.substring(recordPathPreIndex + 1);
      if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(identify)
          || TextUtils.isEmpty(recordPath)) {
        return false;
      }

      mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(),
          msg.getDeviceId(), 0, uuid, true,
          cloudRecordStorageType, (int) msg.getRecordTimeLen(), recordPath, true);
      mDownloadHelper.setOnDownloadDatasListener(downloadListener);
      mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
      mDownloadHelper.startDownload();
      int result;

      result = cloudPlayBack.playByVideoRaw(true, VReceiver, AReceiver);
      return result == 0;
    }
    return false;
  }

  /**
   * A path containing "clips" anywhere passes immediately. Otherwise it needs one or more letters
   * or digits, a '.', more letters or digits, then '/' and at least one character. "ab12.cd34/x"
   * matches, while "ab.cd:80/x" fails because ':' is neither alphanumeric nor '/'. The ':'
   * handling in playVideoRawByPushMsg is therefore reached only by "clips" paths.
   */
  public static boolean isMsgLinkToRecord(PushMsg msg) {
    if (msg != null && !TextUtils.isEmpty(msg.getRecordPath())) {
      if (msg.getRecordPath().contains("clips")) {
        return true;
      } else if (msg.getRecordPath().contains(".")) {
        return Pattern.matches("^([0-9a-zA-Z]+)(\\.)([0-9a-zA-Z]+)/(.+)$", msg.getRecordPath());
      }
    }
    return false;
  }

  /**
   * Does nothing until a session is initialised. The flag is set before the helper pauses so that
   * chunks arriving in between already block. The player is paused even when no helper exists, but
   * the flag is not set in that case.
   */
  public void pause() {
    if (isInit) {
      if (mDownloadHelper != null) {
        mIsPausing = true;
        mDownloadHelper.pause();
      }
      if (cloudPlayBack != null) {
        cloudPlayBack.pause();
      }
    }
  }

  /**
   * The flag is cleared before notifyAll so that woken waiters see false and leave their wait
   * loop; the helper resumes only after that.
   */
  public void resume() {
    if (isInit) {
      if (mDownloadHelper != null) {
        mIsPausing = false;
        unLockPauseLock();
        mDownloadHelper.resume();
      }
      if (cloudPlayBack != null) {
        cloudPlayBack.resume();
      }
    }
  }

  /**
   * Blocks the calling thread while mIsPausing is true. An interrupt is printed and the wait
   * repeats, so only a resume that clears the flag and notifies ends the wait.
   */
  private void pauseLock() {
    synchronized (mPauseLock) {
      while (mIsPausing) {
        try {
          mPauseLock.wait();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private void unLockPauseLock() {
    synchronized (mPauseLock) {
      mPauseLock.notifyAll();
    }
  }


  /**
   * hasStop is set before the resume, so a writeDataBytes loop woken by that resume exits at its
   * next check. resume acts only when a session is initialised and a helper exists.
   */
  public void stop() {
    hasStop.set(true);
    // resume outside the lock so a writer blocked in pauseLock() can wake up and release it
    resume();
    synchronized (this) {
      stopImpl();
    }
  }

  /**
   * isInit is cleared even when nothing was initialised, so later pause and resume calls do
   * nothing until the next play call.
   */
  private void stopImpl() {

    if (isInit) {
      if (mDownloadHelper != null) {
        mDownloadHelper.stopDownload();
      }

      cloudPlayBack.stop();
      cloudPlayBack.uninit();
    }
    isInit = false;
  }

  /**
   * Target of every download listener. A chunk whose uuid differs from the current session's is
   * dropped. Otherwise the chunk is offered to the player until it is accepted, or until stop or
   * teardown, with a pause check before each attempt. Example: three rejections followed by an
   * acceptance make four attempts and about 6 ms of sleep.
   */
  synchronized public void writeDataBytes(String uuid, String fileName, int videoCodec,
      int audioCodec, byte[] bytes, int size, boolean endOfFile, boolean endOfWrite) {
    if (uuid.equals(this.uuid)) {
      while (true) {
        if (hasStop.get() || !isInit) {
          break;
        }
        pauseLock();
        writeAttempts++;
        if (cloudPlayBack.writeDataBytes(fileName, videoCodec, audioCodec, bytes, size, endOfFile,
            endOfWrite)) {
          break;
        }
        try {
          // An interrupt during the sleep is printed and the loop continues, so only acceptance,
          // hasStop or an uninitialised session ends it.
          Thread.sleep(2);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Incremented on every offer to the player, retries included, across all sessions; it is never
   * reset.
   */
  int writeAttempts;

  /**
   * Releases the player if the object is collected while a session is still initialised; the
   * download helper is not stopped here.
   */
  @Override
  protected void finalize() throws Throwable {
    if (isInit) {
      cloudPlayBack.uninit();
    }
    super.finalize();
  }

  /**
   * Receives this wrapper rather than the underlying CloudPlayback, so a handler can call stop or
   * start a new play call on the same object.
   */
  public interface PlaybackErrorListener {
    void onPlaybackError(CloudRecordPlayback source);
  }

}
