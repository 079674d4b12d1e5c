/*
 * Callback that reports a capture broadcast for the given device id.
 */
package video.listener;

public interface OnCaptureBroadcastListener {
    void onCaptureBroadcastBack(String deviceId);
}
