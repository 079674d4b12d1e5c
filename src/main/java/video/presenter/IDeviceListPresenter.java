/*
 * Declares loading the device list, setting states and cloud state, and pausing.
 */
package video.presenter;

public interface IDeviceListPresenter extends IPresenter {

    void getDeviceList();

    void getDevSettingState();

    void getCloudState();

    void onPause();

}
