package com.velravik.sdk.device.service.cmd.snap;

/**
 * Filled in by DecodeSnap: the decrypted snapshot frame and its frame facts.
 */
public class DecodedSnapInfo {
    /**
     * Native code sets these fields through JNI by name and type, so renaming or retyping one
     * breaks the fill.
     */
    public long clock_realtime;
    public boolean is_key_frame;
    public byte[] snap_data;
}
