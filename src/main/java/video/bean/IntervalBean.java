package video.bean;

/**
 * A cruise interval choice: minutes, their display text, and whether the device allows it.
 */
public class IntervalBean {
    private int time;
    private String strTime;
    /**
     * A choice is allowed until setEnable(false) is called.
     */
    private boolean enable = true;

    /**
     * Minutes; strTime is set apart and is not derived from it.
     */
    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
