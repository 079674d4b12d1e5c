package video.view;

import java.util.Map;

/**
 * Reports firmware state per key for version and download.
 */
public interface FirmwareListView {

    /**
     * 获取固件下载和固件更新的状态
     * @param firmVerHash firmware upgrade state
     * @param firmUpgHash firmware download state
     */
    void onGetFirmwareUpdateState(Map<String, Integer> firmVerHash, Map<String, Boolean> firmUpgHash);
}
