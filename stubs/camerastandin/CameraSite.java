/*
 * Stands in for the place where a camera stands (the native stand-in, libvelravik_sdk_device, keeps it
 * in the camera's state): the Wi-Fi networks within its reach, which its scan lists and which it can
 * join, what its speaker plays of the talk audio it receives, and the playbacks of its card it is asked for.
 */
package camerastandin;

public class CameraSite {
    static {
        System.loadLibrary("velravik_sdk_device");
    }

    /** A Wi-Fi network comes within the camera's reach: its name, WifiEncodeType value and quality (0-100). */
    public static native void addNetwork(String deviceId, String essid, int encType, int quality);

    /** The last talk audio packet the camera's speaker played, as it came (null before any). */
    public static native byte[] speakerPlayed(String deviceId);

    /** The times (in seconds) of the SD-card playbacks (PlayRecord) the camera was asked for, in order. */
    public static native long[] recordsPlayed(String deviceId);
}
