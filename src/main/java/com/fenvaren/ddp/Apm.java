/*
 * Wraps one native audio-processing instance held as an opaque handle from nativeCreate. Each
 * public method passes that handle and its arguments to the matching native function and returns
 * the native int status. Enum arguments go down as their ordinal, so constant order must match the
 * native numbering. A caller creates the instance with its feature flags and checks apmEnabled. It
 * then enables and tunes modules, feeds blocks through ProcessCaptureStream, and releases the
 * instance with close.
 */
package com.fenvaren.ddp;

import android.content.Context;

/**
 * Audio processing module (echo cancellation, noise suppression, gain control, voice activity
 * detection) of a native library. When the native module fails to start, apmEnabled() is false and
 * callers leave the audio untouched.
 */
public class Apm {
    static {
        // Runs once during class initialisation. If the library is missing, the first use of Apm
        // throws UnsatisfiedLinkError, and later uses fail with NoClassDefFoundError.
        System.loadLibrary("webrtc_apm");
    }

    /**
     * Sent by ordinal, so QuietEarpieceOrHeadset is 0 and LoudSpeakerphone is 4; reordering the
     * constants changes what the native side receives.
     */
    public enum AECM_RoutingMode {
        QuietEarpieceOrHeadset, Earpiece, LoudEarpiece, Speakerphone, LoudSpeakerphone
    }

    public enum NS_Level {
        Low, Moderate, High, VeryHigh
    }

    public enum AGC_Mode {
        AdaptiveAnalog, AdaptiveDigital, FixedDigital
    }

    public enum VAD_Likelihood {
        VeryLowLikelihood, LowLikelihood, ModerateLikelihood, HighLikelihood
    }

    /**
     * Zero means there is no native instance, either because creation returned 0 or because close
     * has already run.
     */
    private long mHandle;

    public Apm(Context context, boolean aecExtendFilter, boolean speechIntelligibilityEnhance, boolean delayAgnostic,
               boolean beamforming, boolean nextGenerationAec, boolean experimentalNs, boolean experimentalAgc) {
        mHandle = nativeCreate(aecExtendFilter, speechIntelligibilityEnhance, delayAgnostic, beamforming,
                nextGenerationAec, experimentalNs, experimentalAgc);
    }

    public boolean apmEnabled() {
        return mHandle != 0;
    }

    public int HighPassFilter(boolean enable) {
        return nativeHighPassFilter(mHandle, enable);
    }

    public int AECM(boolean enable) {
        return nativeAECM(mHandle, enable);
    }

    /**
     * The routing mode goes down as its ordinal, for example Speakerphone as 3.
     */
    public int AECMSetSuppressionLevel(AECM_RoutingMode mode) {
        return nativeAECMSetSuppressionLevel(mHandle, mode.ordinal());
    }

    public int NS(boolean enable) {
        return nativeNS(mHandle, enable);
    }

    /**
     * For example, High is passed as 2.
     */
    public int NSSetLevel(NS_Level level) {
        return nativeNSSetLevel(mHandle, level.ordinal());
    }

    public int AGC(boolean enable) {
        return nativeAGC(mHandle, enable);
    }

    /**
     * Both limits are passed through unchanged; the Java side does no range check.
     */
    public int AGCSetAnalogLevelLimits(int minimum, int maximum) {
        return nativeAGCSetAnalogLevelLimits(mHandle, minimum, maximum);
    }

    public int AGCSetMode(AGC_Mode mode) {
        return nativeAGCSetMode(mHandle, mode.ordinal());
    }

    public int AGCSetTargetLevelDbfs(int level) {
        return nativeAGCSetTargetLevelDbfs(mHandle, level);
    }

    public int AGCSetcompressionGainDb(int gain) {
        return nativeAGCSetcompressionGainDb(mHandle, gain);
    }

    public int AGCEnableLimiter(boolean enable) {
        return nativeAGCEnableLimiter(mHandle, enable);
    }

    public int VAD(boolean enable) {
        return nativeVAD(mHandle, enable);
    }

    public int VADSetLikeHood(VAD_Likelihood likelihood) {
        return nativeVADSetLikeHood(mHandle, likelihood.ordinal());
    }

    public boolean VADHasVoice() {
        return nativeVADHasVoice(mHandle);
    }

    public int SetStreamDelay(int delayMs) {
        return nativeSetStreamDelay(mHandle, delayMs);
    }

    /**
     * Processes one 10 ms block of near-end (microphone) audio in place.
     */
    public int ProcessCaptureStream(short[] nearEnd, int offset) {
        // offset is the index in nearEnd where the block starts. For example, with 16 kHz mono
        // audio a 10 ms block is 160 samples, so a second block in the same array would start at
        // offset 160.
        return nativeProcessCaptureStream(mHandle, nearEnd, offset);
    }

    /**
     * The zero check and the reset to zero mean calling close twice frees the native instance only
     * once; afterwards apmEnabled returns false.
     */
    public void close() {
        if (mHandle != 0) {
            nativeFree(mHandle);
            mHandle = 0;
        }
    }

    /**
     * Returns the native handle, or 0 on failure, which apmEnabled reads as disabled.
     */
    private static native long nativeCreate(boolean aecExtendFilter, boolean speechIntelligibilityEnhance,
                                            boolean delayAgnostic, boolean beamforming, boolean nextGenerationAec,
                                            boolean experimentalNs, boolean experimentalAgc);

    private static native void nativeFree(long handle);

    private static native int nativeHighPassFilter(long handle, boolean enable);

    private static native int nativeAECM(long handle, boolean enable);

    private static native int nativeAECMSetSuppressionLevel(long handle, int level);

    private static native int nativeNS(long handle, boolean enable);

    private static native int nativeNSSetLevel(long handle, int level);

    private static native int nativeAGC(long handle, boolean enable);

    private static native int nativeAGCSetAnalogLevelLimits(long handle, int minimum, int maximum);

    private static native int nativeAGCSetMode(long handle, int mode);

    private static native int nativeAGCSetTargetLevelDbfs(long handle, int level);

    private static native int nativeAGCSetcompressionGainDb(long handle, int gain);

    private static native int nativeAGCEnableLimiter(long handle, boolean enable);

    private static native int nativeVAD(long handle, boolean enable);

    private static native int nativeVADSetLikeHood(long handle, int likelihood);

    private static native boolean nativeVADHasVoice(long handle);

    private static native int nativeSetStreamDelay(long handle, int delayMs);

    private static native int nativeProcessCaptureStream(long handle, short[] nearEnd, int offset);
}
