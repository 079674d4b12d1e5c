/*
 * Holds what a device list row needs for one device: the device record, its playback state, alarm
 * settings, thumbnail path, cloud state, a loading flag and detection toggles. The fields are
 * package-private, and most members are plain accessors. The constructor gives playback state,
 * thumbnail, loading flag and detection settings starting values. Device, portrait URL, cloud
 * state and alarm response start null. Two beans count as equal when their device ids match.
 */
package video.bean;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.entity.device.Device;

public class DeviceItemBean {
    Device device;
    String userPortraitUrl;
    MediaState mediaState;
    GetAlarmResponse getAlarmResponse;
    String thumbPath;
    CloudState cloudState;
    boolean isLoading;

    BaseSetting baseSetting;
    /**
     * Detection switches for motion, crying and human presence; each starts false because boolean
     * fields default to false.
     */
    public static class BaseSetting {
        boolean motionDetectOpen;
        boolean cryDetectOpen;
        boolean humanDetectOpen;

        public boolean isMotionDetectOpen() {
            return motionDetectOpen;
        }

        public void setMotionDetectOpen(boolean motionDetectOpen) {
            this.motionDetectOpen = motionDetectOpen;
        }

        public boolean isCryDetectOpen() {
            return cryDetectOpen;
        }

        public void setCryDetectOpen(boolean cryDetectOpen) {
            this.cryDetectOpen = cryDetectOpen;
        }

        public boolean isHumanDetectOpen() {
            return humanDetectOpen;
        }

        public void setHumanDetectOpen(boolean humanDetectOpen) {
            this.humanDetectOpen = humanDetectOpen;
        }
    }
    /**
     * Gives playback a starting state of IDLE, an empty thumbnail path and a fresh BaseSetting, so
     * callers can read these before any device data is set.
     */
    public DeviceItemBean() {
        mediaState = MediaState.IDLE;
        thumbPath = "";
        isLoading = false;
        baseSetting = new BaseSetting();
    }

    public void setBaseSetting(BaseSetting baseSetting) {
        this.baseSetting = baseSetting;
    }
    public void setGetAlarmResponse(GetAlarmResponse alarmResponse) {
        getAlarmResponse = alarmResponse;
    }

    /**
     * Creates a default alarm response on the first read when none was set, and stores it. Later
     * reads return that same stored object until setGetAlarmResponse replaces it.
     */
    public GetAlarmResponse getGetAlarmResponse() {
        if (getAlarmResponse == null) {
            getAlarmResponse = GetAlarmResponse.createDefalutGetAlarmResponse();
        }
        return getAlarmResponse;
    }

    public BaseSetting getBaseSetting() {
        return baseSetting;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public MediaState getMediaState() {
        return mediaState;
    }

    public void setMediaState(MediaState mediaState) {
        this.mediaState = mediaState;
    }

    public String getUserPortraitUrl() {
        return userPortraitUrl;
    }

    public void setUserPortraitUrl(String userPortraitUrl) {
        this.userPortraitUrl = userPortraitUrl;
    }

    public CloudState getCloudState() {
        return cloudState;
    }

    public void setCloudState(CloudState cloudState) {
        this.cloudState = cloudState;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * Compares beans by device id alone and ignores every other field. Both beans must hold a
     * device with a non-null id, or the lookup throws.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DeviceItemBean) {
            Device device = ((DeviceItemBean) obj).getDevice();
            return this.device.getDeviceId().equals(device.getDeviceId());
        } else {
            return false;
        }
    }

    /**
     * Uses the same id comparison as equals, but has no type check, so the argument and its device
     * must be non-null.
     */
    public boolean equalsContent(DeviceItemBean deviceItemBean) {
        return device.getDeviceId().equals(deviceItemBean.getDevice().getDeviceId());
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLoading() {
        return isLoading;
    }
}
