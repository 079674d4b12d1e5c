/*
 * Declares setting one device's status and checking its online state, both by list position.
 */
package video.presenter;

public interface IDevListStatusPresenter {
    void setDevStatus(int position, String deviceId, int status);

    void checkDevOnlineStatus(int position, String deviceId);
}
