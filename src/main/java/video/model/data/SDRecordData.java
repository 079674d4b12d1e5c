/*
 * Wraps an SdRecordDevice as an IPlayerSource whose id is the start time of its first record.
 */
package video.model.data;

import com.velravik.player.entity.SdRecord;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

public class SDRecordData extends SdRecordDevice implements IPlayerSource {


    public SDRecordData(Device device, List<SdRecord> sdRecords) {
        super(device, sdRecords);
    }

    public static SDRecordData cast(SdRecordDevice device) {
        return new SDRecordData(device.getDevice(), device.getSdRecords());
    }

    @Override
    public long getId() {
        // The record list must hold at least one entry, or get(0) throws.
        return getSdRecords().get(0).getStartTime();
    }

    @Override
    public void setId(long id) {

    }

}
