/*
 * Wraps a Device as an IPlayerSource whose id is its channel number; setId leaves that number as
 * it is.
 */
package video.model.data;

import com.velravik.sdk.platform.entity.device.Device;

public class LiveData extends Device implements IPlayerSource {

    public LiveData(Device entity) {
        super(entity);
    }

    public static LiveData cast(Device device) {
        return new LiveData(device);
    }

    @Override
    public long getId() {
        return getChannelNum();
    }

    @Override
    public void setId(long id) {

    }

}
