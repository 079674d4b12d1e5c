/*
 * Wraps a cloud-recording device so it can act as an IPlayerSource. The start time of its first
 * play info is the id that getId returns and setId overwrites.
 */
package video.model.data;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

public class CloudRecordData extends CloudRecordDevice implements IPlayerSource {

    public CloudRecordData(Device device, List<CloudRecordPlayInfo> cloudRecordPlayInfos) {
        super(device, cloudRecordPlayInfos);
    }

    /**
     * Builds a new wrapper over the same device and play-info list, then carries the source's
     * timestamp over.
     */
    public static CloudRecordData cast(CloudRecordDevice device) {
        CloudRecordData data = new CloudRecordData(device.getDevice(), device.getCloudRecordPlayInfos());
        data.setTimestamp(device.getTimestamp());
        return data;
    }

    @Override
    public long getId() {
        // Needs at least one play info, because get(0) throws on an empty list.
        return getCloudRecordPlayInfos().get(0).getStartTime();
    }

    @Override
    public void setId(long id) {
        getCloudRecordPlayInfos().get(0).setStartTime(id);
    }

}
