/*
 * Stands in for the native writer behind com.velravik.video.mp4.Mp4Recorder and Mp4Recorder22
 * (built into libdecoder and libmp4recorder). It writes what it is given to the record file as it
 * comes, not as MP4: a "VRR1" header (fps, audio rate, channels, bits, width, height), then chunks
 * of one byte kind ('V' picture/encoded video, 'A' audio), a 4-byte little-endian length and data.
 */
#include "standin.h"

static pthread_mutex_t rec_mu = PTHREAD_MUTEX_INITIALIZER;
static FILE *rec_file;
static unsigned char *rec_last;
static int rec_last_len;

static void put32(FILE *f, unsigned v) {
    unsigned char b[4] = {v & 0xff, (v >> 8) & 0xff, (v >> 16) & 0xff, v >> 24};
    fwrite(b, 1, 4, f);
}

static int chunk(char kind, const void *data, int len) {
    pthread_mutex_lock(&rec_mu);
    int ok = rec_file != NULL && data != NULL && len >= 0;
    if (ok) {
        fputc(kind, rec_file);
        put32(rec_file, len);
        fwrite(data, 1, len, rec_file);
        if (kind == 'V') {
            rec_last = realloc(rec_last, len > 0 ? len : 1);
            memcpy(rec_last, data, len);
            rec_last_len = len;
        }
    }
    pthread_mutex_unlock(&rec_mu);
    return ok ? 0 : -1;
}

static jint rec_start(JNIEnv *env, jobject o, jstring path, jint fps, jint rate, jint ch, jint bits, jint w, jint h) {
    char p[1024];
    jstr(env, path, p, sizeof p);
    pthread_mutex_lock(&rec_mu);
    if (rec_file) fclose(rec_file);
    rec_file = fopen(p, "wb");
    rec_last_len = 0;
    if (rec_file) {
        fwrite("VRR1", 1, 4, rec_file);
        put32(rec_file, fps); put32(rec_file, rate); put32(rec_file, ch); put32(rec_file, bits);
        put32(rec_file, w); put32(rec_file, h);
    }
    pthread_mutex_unlock(&rec_mu);
    return rec_file ? 0 : -1;
}

/* Mp4Recorder22's startRecord has no picture size */
static jint rec_start5(JNIEnv *env, jobject o, jstring path, jint fps, jint rate, jint ch, jint bits) {
    return rec_start(env, o, path, fps, rate, ch, bits, 0, 0);
}

static void rec_stop(JNIEnv *env, jobject o) {
    pthread_mutex_lock(&rec_mu);
    if (rec_file) fclose(rec_file);
    rec_file = NULL;
    pthread_mutex_unlock(&rec_mu);
}

static jint rec_video(JNIEnv *env, jobject o, jint type, jboolean key, jobject buf, jint size) {
    void *p = buf ? (*env)->GetDirectBufferAddress(env, buf) : NULL;
    if (!p || size > (*env)->GetDirectBufferCapacity(env, buf)) return -1;
    return chunk('V', p, size);
}

static jint rec_video_addr(JNIEnv *env, jobject o, jint type, jboolean key, jlong addr) {
    rec_frame_t *f = (rec_frame_t *) (intptr_t) addr;
    return f ? chunk('V', f->data, f->size) : -1;
}

static jint rec_free_addr(JNIEnv *env, jobject o, jlong addr) {
    free((void *) (intptr_t) addr);
    return 0;
}

static jint rec_pre(JNIEnv *env, jobject o) {
    pthread_mutex_lock(&rec_mu);
    int len = rec_last_len;
    unsigned char *copy = len ? malloc(len) : NULL;
    if (copy) memcpy(copy, rec_last, len);
    pthread_mutex_unlock(&rec_mu);
    int r = copy ? chunk('V', copy, len) : -1;
    free(copy);
    return r;
}

static jint rec_audio(JNIEnv *env, jobject o, jbyteArray a) {
    if (!a) return -1;
    jsize n = (*env)->GetArrayLength(env, a);
    jbyte *b = (*env)->GetByteArrayElements(env, a, NULL);
    int r = chunk('A', b, n);
    (*env)->ReleaseByteArrayElements(env, a, b, JNI_ABORT);
    return r;
}

static const impl_t rec_tab[] = {
        {"startRecord", "(Ljava/lang/String;IIIIII)I", rec_start},
        {"startRecord", "(Ljava/lang/String;IIII)I", rec_start5}, {"stopRecord", NULL, rec_stop},
        {"writeVideoData", NULL, rec_video}, {"writeVideoDataAddr", NULL, rec_video_addr},
        {"freeVideoDataAddr", NULL, rec_free_addr}, {"writePreVideoData", NULL, rec_pre},
        {"writeAudioData", NULL, rec_audio}, {NULL, NULL, NULL}};

int register_recorders(JNIEnv *env) {
    register_class(env, "com/velravik/video/mp4/Mp4Recorder", rec_tab);
    register_class(env, "com/velravik/video/mp4/Mp4Recorder22", rec_tab);
    return 0;
}
