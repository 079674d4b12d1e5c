/*
 * A plain enum with no fields, so callers tell sources apart by the constant alone.
 */
package video.constant;

/**
 * 需播放的数据的来源，如回看云录像、设备SD卡录像、实时浏览设备等
 * */
public enum MediaDataType {
    LIVE_IPC,
    LIVE_IPC_FLOAT,
    BRIDETIA,
    SD_RECORD,
    LOCAL_RECORD,
}
