package video.bean;

/**
 * A row of the live screen's device chooser: the device and whether it is already on screen.
 */
public class DeviceInnerBean {
    private String deviceId;
    private String deviceAlias;
    private boolean selected;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Nothing sets a default, so the alias may be null.
     */
    public String getDeviceAlias() {
        return deviceAlias;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    /**
     * False until whoever fills the chooser marks the device.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
