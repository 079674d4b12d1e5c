/*
 * Presenter contract for reading and writing a device's cruise mode and switch status by device
 * id.
 */
package video.presenter;

public interface CruiseConfigPresenter {

    void getCruiseConfig(String cid);

    void setCruiseConfig(String cid, int mode);

    void setCruiseSwitch(String cid, int status);

    void release();

}
