/*
 * Stands in for the camera's lens when the phone's screen is held before it: the camera on this machine
 * (the native stand-in, libVelravikAirLink) reads the QR code's text it sees, joins the Wi-Fi network the
 * code names and reports to the platform with the code's check code.
 */
package camerastandin;

public class CameraLens {
    static {
        System.loadLibrary("VelravikAirLink");
    }

    /** The camera sees a QR code with this text; 0 once it joined the network the code names and is online. */
    public static native int see(String qrText);
}
