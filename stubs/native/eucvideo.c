/*
 * Stands in for libVelravikEucVideo (com.velravik.video.jni.CloudPlayback), the player of cloud
 * recordings. The bytes the app downloads are written in; the player finds the camera frames in
 * them (the "VRF1" frames of standin.h, as the camera stand-in records them) and plays them at
 * 10 frames a second through the VideoRawReceiver, reporting the played time and the end. A
 * recording with no such frame ends with the error callback. Native state lives in `session`.
 */
#include "standin.h"

typedef struct {
    pthread_mutex_t mu;
    unsigned char *buf;
    size_t len, cap, pos;
    volatile int eof, paused, run, alive;
    jobject self, video, audio;
    pthread_t th;
} play_t;

static play_t *play_of(JNIEnv *env, jobject o) {
    jfieldID f = fid(env, o, "session", "J");
    return f ? (play_t *) (intptr_t) (*env)->GetLongField(env, o, f) : NULL;
}

static void call_self(JNIEnv *env, play_t *p, const char *m, const char *sig, jlong arg) {
    jclass c = (*env)->GetObjectClass(env, p->self);
    jmethodID id = (*env)->GetMethodID(env, c, m, sig);
    if (id) (*env)->CallVoidMethod(env, p->self, id, arg);
    check_exc(env);
    (*env)->DeleteLocalRef(env, c);
}

/* Next complete frame from pos: its offset and size, 0 when none is there yet. */
static size_t next_frame(play_t *p, size_t *at) {
    while (p->pos + FRAME_HDR <= p->len) {
        unsigned char *q = p->buf + p->pos;
        if (!memcmp(q, "VRF1", 4)) {
            size_t size = FRAME_HDR + (size_t) (q[4] | q[5] << 8) * (q[6] | q[7] << 8) * 3 / 2;
            if (p->pos + size > p->len) return 0;
            *at = p->pos;
            p->pos += size;
            return size;
        }
        p->pos++;
    }
    return 0;
}

static void *play_main(void *arg) {
    play_t *p = arg;
    JNIEnv *env = thread_env();
    jclass vc = (*env)->GetObjectClass(env, p->video);
    jmethodID onReceive = (*env)->GetMethodID(env, vc, "onReceive", "(IIJZ[B)V");
    long long played = 0;
    while (p->run) {
        if (p->paused) { sleep_ms(50); continue; }
        size_t at = 0, size;
        jbyteArray data = NULL;
        pthread_mutex_lock(&p->mu);
        if ((size = next_frame(p, &at))) {
            data = (*env)->NewByteArray(env, size);
            (*env)->SetByteArrayRegion(env, data, 0, size, (const jbyte *) p->buf + at);
        }
        int eof = p->eof;
        pthread_mutex_unlock(&p->mu);
        if (data) {
            long long ts = played * 100;
            /* format: the frame's data code as DataCode numbers it (1: H264), as the app maps it */
            if (onReceive) (*env)->CallVoidMethod(env, p->video, onReceive, 1, 1, (jlong) ts, JNI_TRUE, data);
            check_exc(env);
            (*env)->DeleteLocalRef(env, data);
            call_self(env, p, "nativeOnTimeChange", "(J)V", ts);
            played++;
            sleep_ms(100);
        } else if (eof) {
            /* the app may stop and free this session from the callback (to play the next file) */
            p->alive = 0;
            call_self(env, p, played ? "nativePlaybackEnd" : "nativeErrorCallBack", "()V", 0);
            (*g_vm)->DetachCurrentThread(g_vm);
            return NULL;
        } else sleep_ms(20);
    }
    p->alive = 0;
    (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

static jboolean pb_init(JNIEnv *env, jobject o, jint audio) {
    play_t *p = calloc(1, sizeof *p);
    pthread_mutex_init(&p->mu, NULL);
    set_long(env, o, "session", (jlong) (intptr_t) p);
    return JNI_TRUE;
}

static jint pb_play(JNIEnv *env, jobject o, jboolean live, jobject video, jobject audio) {
    play_t *p = play_of(env, o);
    if (!p || p->alive) return -1;
    p->self = (*env)->NewGlobalRef(env, o);
    p->video = (*env)->NewGlobalRef(env, video);
    p->audio = (*env)->NewGlobalRef(env, audio);
    p->run = p->alive = 1;
    if (pthread_create(&p->th, NULL, play_main, p)) { p->run = p->alive = 0; return -1; }
    return 0;
}

static jint pb_write(JNIEnv *env, jobject o, jstring dev, jint vcodec, jint acodec, jbyteArray data,
                     jint index, jboolean end_frame, jboolean end_file) {
    play_t *p = play_of(env, o);
    if (!p) return -1;
    jsize n = (*env)->GetArrayLength(env, data);
    pthread_mutex_lock(&p->mu);
    if (p->len + n > p->cap) {
        p->cap = (p->len + n) * 2;
        p->buf = realloc(p->buf, p->cap);
    }
    (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *) p->buf + p->len);
    p->len += n;
    if (end_file) p->eof = 1;
    pthread_mutex_unlock(&p->mu);
    return 0;
}

static void pb_pause(JNIEnv *env, jobject o) { play_t *p = play_of(env, o); if (p) p->paused = 1; }
static void pb_resume(JNIEnv *env, jobject o) { play_t *p = play_of(env, o); if (p) p->paused = 0; }

static void pb_stop(JNIEnv *env, jobject o) {
    play_t *p = play_of(env, o);
    if (!p || !p->self) return;
    p->run = 0;
    if (pthread_equal(p->th, pthread_self())) pthread_detach(p->th);
    else pthread_join(p->th, NULL);
    (*env)->DeleteGlobalRef(env, p->self);
    (*env)->DeleteGlobalRef(env, p->video);
    (*env)->DeleteGlobalRef(env, p->audio);
    p->self = p->video = p->audio = NULL;
}

static jint pb_uninit(JNIEnv *env, jobject o) {
    play_t *p = play_of(env, o);
    if (!p) return -1;
    pb_stop(env, o);
    free(p->buf);
    pthread_mutex_destroy(&p->mu);
    free(p);
    set_long(env, o, "session", 0);
    return 0;
}

static const impl_t tab[] = {{"nativeInit", NULL, pb_init}, {"nativePlayByVideoRaw", NULL, pb_play},
                             {"nativeWriteBytes", NULL, pb_write}, {"nativePause", NULL, pb_pause},
                             {"nativeResume", NULL, pb_resume}, {"nativeStop", NULL, pb_stop},
                             {"nativeUninit", NULL, pb_uninit}, {NULL, NULL, NULL}};

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    g_vm = vm;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    register_class(env, "com/velravik/video/jni/CloudPlayback", tab);
    return JNI_VERSION_1_6;
}
