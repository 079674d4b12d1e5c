package com.velravik.sdk.device;

/**
 * Audio decoder of the device library (loaded by SdkManager); one decoder per codec value.
 */
class AudioCodec {

    /**
     * Bound to the device library; calling before it is loaded throws UnsatisfiedLinkError.
     */
    native boolean isDecoderInited(int dataCode);

    native boolean openDecoder(int dataCode);

    /**
     * @return length of the PCM written into dest, or -1 on failure
     */
    native int decode(byte[] src, int srcLen, byte[] dest);
}
