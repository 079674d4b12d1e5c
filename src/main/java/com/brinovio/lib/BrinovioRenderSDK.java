package com.brinovio.lib;

/**
 * The fisheye render library's auto calibration; results come back through BrinovioCallback.
 */
public class BrinovioRenderSDK {
    static {
        // Runs on first use of the class; a missing library fails there with UnsatisfiedLinkError.
        System.loadLibrary("BrinovioRender");
    }

    private static final BrinovioRenderSDK INSTANCE = new BrinovioRenderSDK();

    public static BrinovioRenderSDK getInstace() {
        return INSTANCE;
    }

    /**
     * Results arrive later through BrinovioCallback, not as return values.
     */
    public native void renderBeginAutoCalibrate();

    public native void renderAutoCalibrateTeminateProcess();

    public native void renderEpAutoCalibrateTransData(byte[] yuvData, int width, int height);
}
