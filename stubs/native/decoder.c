/*
 * Stands in for libdecoder, the video decoder behind com.velravik.video.jni.Decoder (and, with
 * recorder.c, Mp4Recorder's native writer). It reads the frames the camera stand-in sends (the
 * "VRF1" I420 frames of standin.h) and gives them out as YUV420, RGB565LE or 4-byte RGBA pixels;
 * other data gives no frame. Native state lives in the Decoder's `cdata` field.
 */
#include "standin.h"

int register_recorders(JNIEnv *env);

typedef struct {
    int type, fmt, w, h, ready;
    long long pts;
    unsigned char *yuv;
    jobject rec_cb;
    jmethodID rec_m;
} dec_t;

static dec_t *dec_of(JNIEnv *env, jobject o) {
    jfieldID f = fid(env, o, "cdata", "J");
    return f ? (dec_t *) (intptr_t) (*env)->GetLongField(env, o, f) : NULL;
}

static void dec_init(JNIEnv *env, jobject o, jobject ctx, jstring token, jint type) {
    dec_t *d = calloc(1, sizeof *d);
    d->type = type;
    d->fmt = 2;
    d->w = d->h = -1;
    set_long(env, o, "cdata", (jlong) (intptr_t) d);
}

static void dec_destroy(JNIEnv *env, jobject o) {
    dec_t *d = dec_of(env, o);
    if (!d) return;
    if (d->rec_cb) (*env)->DeleteGlobalRef(env, d->rec_cb);
    free(d->yuv);
    free(d);
    set_long(env, o, "cdata", 0);
}

static void dec_format(JNIEnv *env, jobject o, jint fmt) {
    dec_t *d = dec_of(env, o);
    if (d) d->fmt = fmt;
}

static void dec_consume(JNIEnv *env, jobject o, jobject buf, jint size, jlong pts, jboolean key) {
    dec_t *d = dec_of(env, o);
    unsigned char *p = buf ? (*env)->GetDirectBufferAddress(env, buf) : NULL;
    if (!d || !p || size < FRAME_HDR || memcmp(p, "VRF1", 4)) return;
    int w = p[4] | p[5] << 8, h = p[6] | p[7] << 8;
    if (w <= 0 || h <= 0 || size < FRAME_HDR + w * h * 3 / 2) return;
    if (w != d->w || h != d->h) {
        free(d->yuv);
        d->yuv = malloc(w * h * 3 / 2);
        d->w = w;
        d->h = h;
    }
    memcpy(d->yuv, p + FRAME_HDR, w * h * 3 / 2);
    d->pts = pts;
    d->ready = 1;
}

static jboolean dec_ready(JNIEnv *env, jobject o) { dec_t *d = dec_of(env, o); return d && d->ready; }
static jint dec_width(JNIEnv *env, jobject o) { dec_t *d = dec_of(env, o); return d ? d->w : -1; }
static jint dec_height(JNIEnv *env, jobject o) { dec_t *d = dec_of(env, o); return d ? d->h : -1; }

static int out_size(dec_t *d) {
    if (!d || d->w <= 0) return -1;
    return d->fmt == 0 ? d->w * d->h * 3 / 2 : d->fmt == 1 ? d->w * d->h * 2 : d->w * d->h * 4;
}
static jint dec_out_size(JNIEnv *env, jobject o) { return out_size(dec_of(env, o)); }

static jobject dec_alloc(JNIEnv *env, jobject o, jint size) {
    void *p = calloc(1, size > 0 ? size : 1);
    return (*env)->NewDirectByteBuffer(env, p, size);
}

static jint dec_free(JNIEnv *env, jobject o, jobject buf) {
    if (buf) free((*env)->GetDirectBufferAddress(env, buf));
    return 0;
}

static void to_pixels(dec_t *d, unsigned char *out) {
    int w = d->w, h = d->h;
    const unsigned char *Y = d->yuv, *U = Y + w * h, *V = U + w * h / 4;
    if (d->fmt == 0) { memcpy(out, d->yuv, w * h * 3 / 2); return; }
    for (int j = 0; j < h; j++)
        for (int i = 0; i < w; i++) {
            int y = Y[j * w + i] - 16, u = U[(j / 2) * (w / 2) + i / 2] - 128, v = V[(j / 2) * (w / 2) + i / 2] - 128;
            int r = (298 * y + 409 * v + 128) >> 8, g = (298 * y - 100 * u - 208 * v + 128) >> 8,
                b = (298 * y + 516 * u + 128) >> 8;
            r = r < 0 ? 0 : r > 255 ? 255 : r; g = g < 0 ? 0 : g > 255 ? 255 : g; b = b < 0 ? 0 : b > 255 ? 255 : b;
            if (d->fmt == 1) {
                unsigned short px = (r >> 3) << 11 | (g >> 2) << 5 | b >> 3;
                out[2 * (j * w + i)] = px & 0xff;
                out[2 * (j * w + i) + 1] = px >> 8;
            } else { /* byte order of an ARGB_8888 bitmap's pixels */
                unsigned char *q = out + 4 * (j * w + i);
                q[0] = r; q[1] = g; q[2] = b; q[3] = 255;
            }
        }
}

static jlong dec_decode(JNIEnv *env, jobject o, jobject out, jint off, jobject yuv, jint cnt) {
    dec_t *d = dec_of(env, o);
    unsigned char *p = out ? (*env)->GetDirectBufferAddress(env, out) : NULL;
    if (!d || !d->ready || !p || (*env)->GetDirectBufferCapacity(env, out) < off + out_size(d)) return -1;
    to_pixels(d, p + off);
    if (yuv) {
        unsigned char *q = (*env)->GetDirectBufferAddress(env, yuv);
        if (q && (*env)->GetDirectBufferCapacity(env, yuv) >= d->w * d->h * 3 / 2) memcpy(q, d->yuv, d->w * d->h * 3 / 2);
    }
    if (d->rec_cb && d->rec_m) { /* the recorder takes the picture by address and frees it */
        rec_frame_t *f = malloc(sizeof *f + d->w * d->h * 3 / 2);
        f->w = d->w; f->h = d->h; f->size = d->w * d->h * 3 / 2;
        memcpy(f->data, d->yuv, f->size);
        (*env)->CallVoidMethod(env, d->rec_cb, d->rec_m, (jlong) (intptr_t) f);
        check_exc(env);
    }
    d->ready = 0;
    return d->pts;
}

static jlong dec_copy_rgb(JNIEnv *env, jobject o, jobject out) {
    dec_t *d = dec_of(env, o);
    unsigned char *p = out ? (*env)->GetDirectBufferAddress(env, out) : NULL;
    if (!d || d->w <= 0 || !p || (*env)->GetDirectBufferCapacity(env, out) < out_size(d)) return -1;
    to_pixels(d, p);
    return out_size(d);
}

static void dec_reg_rec(JNIEnv *env, jobject o, jobject cb) {
    dec_t *d = dec_of(env, o);
    if (!d) return;
    if (d->rec_cb) (*env)->DeleteGlobalRef(env, d->rec_cb);
    d->rec_cb = cb ? (*env)->NewGlobalRef(env, cb) : NULL;
    d->rec_m = NULL;
    if (cb) {
        jclass c = (*env)->GetObjectClass(env, cb);
        d->rec_m = (*env)->GetMethodID(env, c, "onRecordFrameCallback", "(J)V");
        if (!d->rec_m) (*env)->ExceptionClear(env);
    }
}

static void dec_unreg_rec(JNIEnv *env, jobject o, jobject cb) {
    dec_t *d = dec_of(env, o);
    if (d && d->rec_cb && (*env)->IsSameObject(env, d->rec_cb, cb)) dec_reg_rec(env, o, NULL);
}

static const impl_t dec_tab[] = {
        {"nativeInit", NULL, dec_init}, {"nativeDestroy", NULL, dec_destroy},
        {"nativeSetFormat", NULL, dec_format}, {"consumeNalUnitsFromDirectBuffer", NULL, dec_consume},
        {"isFrameReady", NULL, dec_ready}, {"getWidth", NULL, dec_width}, {"getHeight", NULL, dec_height},
        {"getOutputByteSize", NULL, dec_out_size}, {"allocDecodeBuffer", NULL, dec_alloc},
        {"freeDecodeBuffer", NULL, dec_free}, {"decodeFrameToDirectBuffer", NULL, dec_decode},
        {"copyFrameDataToRGB", NULL, dec_copy_rgb}, {"registerOnRecordFrameCallback", NULL, dec_reg_rec},
        {"unregisterOnRecordFrameCallback", NULL, dec_unreg_rec},
        {NULL, NULL, NULL}}; /* nativeCheckAuth: no licence granted here (false) */

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    g_vm = vm;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    register_class(env, "com/velravik/video/jni/Decoder", dec_tab);
    register_recorders(env);
    return JNI_VERSION_1_6;
}
