/*
 * Wraps native Wi-Fi provisioning calls behind one shared instance from getInstance. Callers
 * prepare first, which runs the native start once and remembers whether it worked. start hands raw
 * serial data to the native routine and does not check the prepared flag. stop calls the native
 * stop only while prepared.
 */
package com.velravik.sdk.device.airlink;

public class Airlink {

    private Airlink() {
    }

    private static Airlink mInstance;

    public static Airlink getInstance() {
        if (mInstance == null) {
            synchronized (Airlink.class) {
                if (mInstance == null) {
                    mInstance = new Airlink();
                }
            }
        }

        return mInstance;
    }

    private boolean isPrepared = false;

    /**
     * Returns true at once if already prepared; otherwise the flag takes the native result, so a
     * failed start can be tried again by calling prepare again.
     */
    public boolean prepare() {
        if (isPrepared()) {
            return true;
        }

        boolean success = autoStart();
        setPrepared(success);
        return isPrepared();
    }

    private native boolean autoStart();

    public void setInterval(long timeInterval) {
        setSendInterval(timeInterval);
    }

    private native boolean setSendInterval(long timeInterval);


    public boolean start(byte[] serialData) {
        return autoSetWifiInfo(serialData);
    }

    private native boolean autoSetWifiInfo(byte[] serialData);


    public boolean stop() {
        if (isPrepared()) {
            boolean success = autoStop();
            // A failed native stop leaves the flag set, so stop can be called again.
            setPrepared(!success);
            return success;
        }
        return false;
    }

    private native boolean autoStop();

    public boolean isPrepared() {
        return isPrepared;
    }

    private void setPrepared(boolean prepared) {
        this.isPrepared = prepared;
    }
}
