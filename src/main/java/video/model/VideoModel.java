/*
 * Holds the playback state for one video view: the player source, the media data type, media
 * states per dataId, the flip mode and the local record path. Device commands for quality and flip
 * go to the live source; they are subscribed on a new thread and delivered on the Android main
 * thread. Two one-second tickers drive OnTimeCallback. One is a clock that reports the play
 * position, worked out from the source id and the tick count by media data type. The other reports
 * elapsed recording time as HH:mm:ss text. setMediaDataType and setPlayerSource should be called
 * before the clock or getDataId is used, since both branch on them.
 */
package video.model;

import android.text.TextUtils;

import base.module.BaseApplication;

import com.velravik.localfile.util.FileUtils;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.SetFlipRequest;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import video.bean.MediaStateEntity;
import video.constant.MediaCategory;
import video.constant.MediaDataType;
import video.listener.OnTimeCallback;
import video.model.data.CloudRecordData;
import video.model.data.IPlayerSource;
import video.model.data.LiveData;
import video.model.data.SDRecordData;

public class VideoModel {
    private IPlayerSource playerSource;
    private String mRecordPath;
    private OnTimeCallback mOnTimeCallback;
    /**
     * Last time the clock computed, in milliseconds. It is kept between runs, and a non-zero value
     * prevents the BRIDETIA seeding in startClock.
     */
    long startTime;
    /**
     * One clock and one record timer subscription are held; startClock unsubscribes the old clock
     * before it replaces it.
     */
    private Subscription mClockSubscription;
    private Subscription mRecordTimeSubscription;
    /** 媒体数据类型 */
    private MediaDataType mMediaDataType;
    /** 媒体播放状态 */
    private Map<String/*播放的dataId*/, MediaStateEntity> mMediaStateMap = new HashMap<>();

    /** 画面翻转模式 */
    private FlipType mFlipType = FlipType.UPRIGHT;

    /**
     * Creates the entry for a dataId on first use, so states for several categories of the same
     * data share one MediaStateEntity.
     */
    public void updateMediaState(String dataId, MediaCategory category, MediaState mediaState) {
        MediaStateEntity mediaStateEntity = mMediaStateMap.get(dataId);
        if (mediaStateEntity == null) {
            mediaStateEntity = new MediaStateEntity();
            mMediaStateMap.put(dataId, mediaStateEntity);
        }
        mediaStateEntity.setMediaState(category, mediaState);
    }

    /**
     * An unknown dataId reads as IDLE, and no entry is added to the map.
     */
    public MediaState getMediaState(String dataId, MediaCategory category) {
        MediaStateEntity mediaStateEntity = mMediaStateMap.get(dataId);
        if (mediaStateEntity == null)
            return MediaState.IDLE;
        return mediaStateEntity.getMediaState(category);
    }

    public FlipType getFlipType() {
        return mFlipType;
    }

    public void setFlipType(FlipType flipType) {
        mFlipType = flipType;
    }

    /**
     * Takes IPC devices from the DeviceCache, passes the list to DeviceHelper.sortVideoDevice and
     * returns that same list.
     */
    public List<Device> getDeviceList() {
        List<Device> devices = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false, true);
        DeviceHelper.sortVideoDevice(devices, new DeviceHelper.DeviceComparator());
        return devices;
    }

  public void setPlayerSource(IPlayerSource playerSource) {
    this.playerSource = playerSource;
  }

  public IPlayerSource getPlayerSource() {
    return playerSource;
  }

  /**
   * The cast to LiveData runs when this method is called, not on subscription, so a source that is
   * not live fails here. The request targets channel 1.
   */
  public Observable<SetVideoResponse> setVideoQuality(int quality) {
        SetVideoRequest setVideoRequest = new SetVideoRequest();
        setVideoRequest.setCh_no(1);
        setVideoRequest.setVideo_quality(quality);
        return SdkManager.get()
                .command()
                .setVideo(((LiveData) playerSource).getCmdDeviceInfo(), setVideoRequest)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like setVideoQuality, this needs a LiveData source at call time, and the response arrives on
     * the main thread.
     */
    public Observable<GetFlipResponse> getFlip() {
        GetFlipRequest getFlipRequest = new GetFlipRequest();
        getFlipRequest.setCh_no(1);
        return SdkManager.get().command()
                // 设备信息通过播放的实体类获取
                .getFlip(((LiveData)playerSource).getCmdDeviceInfo(), getFlipRequest)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The flip type is only sent to the device here; mFlipType is left as it is and is stored
     * separately through setFlipType.
     */
    public Observable<BaseCmdResponse> setFlip(FlipType flipType) {
        SetFlipRequest setFlipRequest = new SetFlipRequest();
        setFlipRequest.setCh_no(1);
        setFlipRequest.setFlip_type(flipType);
        return SdkManager.get().command()
                // 设备信息通过播放的实体类获取
                .setFlip(((LiveData)playerSource).getCmdDeviceInfo(), setFlipRequest)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());
    }

    // 开启视频开始时间的计时
    public void startTime() {
        if (mMediaDataType != MediaDataType.LIVE_IPC) {
            startClock();
        }
    }

    // 从指定的时间 开始 继续计时
    public void startTime(long startTime) {
        // With an offset, each reported time is the computed position plus the startTime argument.
        if (mMediaDataType != MediaDataType.LIVE_IPC) {
            startClock(startTime);
        }
    }

    /**
     * Stops the position clock except for LIVE_IPC data, matching the two startTime methods.
     */
    public void stopTime() {
        if (mMediaDataType != MediaDataType.LIVE_IPC) {
            closeClock();
        }
    }

    private void startClock() {
      // startTime is seeded from the source id only when no time is stored yet and the source is
      // BRIDETIA.
      if (startTime == 0 && mMediaDataType == MediaDataType.BRIDETIA) {
        startTime = this.getPlayerSource().getId(); // 获取云录像开始时间
      }

        // Any running clock is unsubscribed first so that a single ticker reports; otherwise
        // repeated calls would double the callbacks.
        if (mClockSubscription != null && !mClockSubscription.isUnsubscribed()) {
            mClockSubscription.unsubscribe();
        }
        // interval with zero initial delay emits tick 0 at once and then 1, 2, ... every second;
        // observeOn moves each callback to the main thread.
        mClockSubscription = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Long>() {
                @Override
                public void call(Long integer) {
                    if (mOnTimeCallback != null){
                      if (mMediaDataType == MediaDataType.LIVE_IPC) {
                        startTime = System.currentTimeMillis();
                        // 本地录像 + 云录像
                      } else if (mMediaDataType == MediaDataType.SD_RECORD) {
                        // SD_RECORD treats the source id as seconds: id 100 at tick 5 gives (100 +
                        // 5) * 1000 = 105000 ms.
                        startTime = (getPlayerSource().getId() + integer) * 1000;
                      } else {
                        // Other types treat the id as milliseconds: id 100000 at tick 5 gives
                        // 105000.
                        startTime = getPlayerSource().getId() + integer * 1000;
                      }

                        mOnTimeCallback.realTime(startTime);
                    }
                }
            }, new Action1<Throwable>() {
                // The empty error handler keeps RxJava from throwing
                // OnErrorNotImplementedException; a failing ticker just stops reporting.
                @Override
                public void call(Throwable throwable) {
                }
            });
    }

  /**
   * The parameter shadows the field, so the field is reached as this.startTime and
   * VideoModel.this.startTime.
   */
  private void startClock(final long startTime) {
    if (this.startTime == 0 && mMediaDataType == MediaDataType.BRIDETIA) {
      this.startTime = this.getPlayerSource().getId(); // 获取云录像开始时间
    }

    if (mClockSubscription != null && !mClockSubscription.isUnsubscribed()) {
      mClockSubscription.unsubscribe();
    }
    mClockSubscription = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Long>() {
          @Override
          public void call(Long integer) {
            if (mOnTimeCallback != null) {

              if (mMediaDataType == MediaDataType.LIVE_IPC) {
                VideoModel.this.startTime = System.currentTimeMillis();
              } else if (mMediaDataType == MediaDataType.SD_RECORD) {
                VideoModel.this.startTime = (getPlayerSource().getId() + integer) * 1000;
              } else {
                VideoModel.this.startTime = getPlayerSource().getId() + integer * 1000;
              }

              // 回调时间加上传入的偏移量
              mOnTimeCallback.realTime(VideoModel.this.startTime + startTime);
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
          }
        });
  }

    /**
     * Reports the seconds since this call through recordTime, starting at 00:00:00.
     */
    public void startRecordTime() {
        mRecordTimeSubscription = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Long>() {
                @Override
                public void call(Long integer) {
                    if (mOnTimeCallback != null) {
                        mOnTimeCallback.recordTime(transform(integer));
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
    }

    public void stopRecordTime(){
        // The display is reset to 00:00:00 before the ticker stops, even when no record timer is
        // running.
        if (mOnTimeCallback != null) {
            mOnTimeCallback.recordTime(transform(0));
        }
        if (mRecordTimeSubscription != null) {
            mRecordTimeSubscription.unsubscribe();
            mRecordTimeSubscription = null;
        }
    }

    /**
     * Nulling the field lets the null check in startClock skip the unsubscribe on the next start.
     */
    private void closeClock() {
        if (mClockSubscription != null) {
            mClockSubscription.unsubscribe();
            mClockSubscription = null;
        }
    }

    public void setOnTimeCallback(OnTimeCallback callback) {
        mOnTimeCallback = callback;

    }

    public void setRecordPath(String recordPath) {
        mRecordPath = recordPath;
    }

    public String getRecordPath() {
        return mRecordPath;
    }

    /**
     * Returns an empty string when no record path is set. The account name is read from UserCache
     * first, so a cached user is needed either way.
     */
    public String getRecordThumbPath (){
        String accountName = UserCache.getCache().getUser().getAccountName();
        String thumbPath = "";
        if (!TextUtils.isEmpty(mRecordPath)) {
            thumbPath = FileUtils.getRecordFileThumbPath(BaseApplication.mContext, accountName, mRecordPath);
        }
        return thumbPath;
    }

  public void setMediaDataType(MediaDataType mediaDataType) {
    this.mMediaDataType = mediaDataType;
  }

  public MediaDataType getMediaDataType() {
    return mMediaDataType;
  }

  /**
   * Returns an empty string when there is no source and null for media types not listed below.
   * Each cast matches the source class to the media data type.
   */
  public String getDataId() {
    IPlayerSource IPlayer = getPlayerSource();
    if (IPlayer == null)
      return "";

    String dataId = null;
    if (mMediaDataType == MediaDataType.LIVE_IPC || mMediaDataType == MediaDataType.LIVE_IPC_FLOAT) {
      dataId = ((LiveData) IPlayer).getDeviceId();
    } else if (mMediaDataType == MediaDataType.BRIDETIA) {
      // Both record branches use the id of the first entry, so an empty list throws
      // IndexOutOfBoundsException.
      dataId = ((CloudRecordData) IPlayer).getCloudRecordPlayInfos().get(0).getId();
    } else if (mMediaDataType == MediaDataType.SD_RECORD) {
      dataId = ((SDRecordData) IPlayer).getSdRecords().get(0).getId();
    }

    return dataId;
  }

  /**
   * Stops only the position clock; the record timer needs stopRecordTime.
   */
  public void release() {
    closeClock();
  }

    /**
     * Formats seconds as HH:mm:ss with two-digit fields, and hours wrap at 24: 3725 gives 01:02:05
     * and 90000 gives 01:00:00.
     */
    private String transform(long time) {
        String s, minutes, hours;

        long ss = time % 60;
        if (ss > 9) {
            s = String.valueOf(ss);
        } else {
            s = "0" + ss;
        }

        long minutess = time / 60 % 60;
        if (minutess > 9) {
            minutes = String.valueOf(minutess);
        } else {
            minutes = "0" + minutess;
        }

        long hour = time / 3600 % 24;
        if (hour > 9) {
            hours = String.valueOf(hour);
        } else {
            hours = "0" + hour;
        }
        return hours + ":" + minutes + ":" + s;
    }
}
