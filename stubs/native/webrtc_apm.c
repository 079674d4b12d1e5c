/*
 * Stands in for libwebrtc_apm, the audio processing module (com.fenvaren.ddp.Apm): the audio passes
 * through unchanged (no echo cancelling, noise suppression or gain control) and its settings answer 0.
 * Voice activity detection, when on, finds voice in a block louder than a whisper.
 */
#include "standin.h"

typedef struct {
    int vad, voice;
} apm_t;

static jlong apm_create(JNIEnv *env, jclass c, jboolean aec_extend, jboolean intelligibility, jboolean delay_agnostic,
                        jboolean beamforming, jboolean next_aec, jboolean experimental_ns, jboolean experimental_agc) {
    return (jlong) (intptr_t) calloc(1, sizeof(apm_t));
}

static void apm_free(JNIEnv *env, jclass c, jlong h) { free((apm_t *) (intptr_t) h); }

static jint apm_vad(JNIEnv *env, jclass c, jlong h, jboolean on) {
    ((apm_t *) (intptr_t) h)->vad = on;
    return 0;
}

/* Leaves the block as it is; notes whether it holds voice (mean level above 100 of 32767). */
static jint apm_process(JNIEnv *env, jclass c, jlong h, jshortArray near_end, jint offset) {
    apm_t *a = (apm_t *) (intptr_t) h;
    jsize n = near_end ? (*env)->GetArrayLength(env, near_end) : 0;
    if (!a || offset < 0 || offset >= n) return -1;
    jshort *s = (*env)->GetShortArrayElements(env, near_end, NULL);
    long long sum = 0;
    for (jsize i = offset; i < n; i++) sum += abs(s[i]);
    (*env)->ReleaseShortArrayElements(env, near_end, s, JNI_ABORT);
    a->voice = sum / (n - offset) > 100;
    return 0;
}

static jboolean apm_has_voice(JNIEnv *env, jclass c, jlong h) {
    apm_t *a = (apm_t *) (intptr_t) h;
    return a && (!a->vad || a->voice);
}

static const impl_t apm_tab[] = {{"nativeCreate", NULL, apm_create}, {"nativeFree", NULL, apm_free},
                                 {"nativeVAD", NULL, apm_vad}, {"nativeProcessCaptureStream", NULL, apm_process},
                                 {"nativeVADHasVoice", NULL, apm_has_voice}, {NULL, NULL, NULL}};

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    g_vm = vm;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    register_class(env, "com/fenvaren/ddp/Apm", apm_tab);
    return JNI_VERSION_1_6;
}
