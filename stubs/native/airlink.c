/*
 * Stands in for libVelravikAirLink (com.velravik.video.jni.DanaAirLink): the camera on this
 * machine takes the Wi-Fi settings sent to it and reports success (result 0) a second later.
 * It also reads the QR code of a Wi-Fi set-up held before its lens (camerastandin.CameraLens), joins
 * the network the code names and reports to the platform (cloudstandin.CloudStandIn.cameraJoined).
 */
#include "standin.h"

static jclass g_cls;
static volatile int g_run;

static void *air_main(void *arg) {
    JNIEnv *env = thread_env();
    sleep_ms(1000);
    if (g_run) {
        g_run = 0;
        jmethodID m = (*env)->GetStaticMethodID(env, g_cls, "nativeOnReceiveResult", "(I)V");
        if (m) (*env)->CallStaticVoidMethod(env, g_cls, m, 0);
        check_exc(env);
    }
    (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

/* joins the network and reports to the platform with the set-up's check code: 0 once online */
static jint join(JNIEnv *env, const char *ssid, const char *pwd, const char *code) {
    char id[96];
    jboolean ok = JNI_FALSE;
    camera_id(env, id, sizeof id);
    jclass cloud = (*env)->FindClass(env, "cloudstandin/CloudStandIn");
    jmethodID m = cloud ? (*env)->GetStaticMethodID(env, cloud, "cameraJoined",
            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z") : NULL;
    if (m) ok = (*env)->CallStaticBooleanMethod(env, cloud, m, (*env)->NewStringUTF(env, id),
            (*env)->NewStringUTF(env, ssid), (*env)->NewStringUTF(env, pwd), (*env)->NewStringUTF(env, code));
    (*env)->ExceptionClear(env);
    return ok ? 0 : -1;
}

static int b64(const char *s, unsigned char *out, int max) {
    static const char *abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    int n = 0, bits = 0;
    unsigned v = 0;
    for (; *s && *s != '='; s++) {
        const char *p = strchr(abc, *s);
        if (!p) continue; /* line breaks */
        v = v << 6 | (unsigned) (p - abc);
        bits += 6;
        if (bits >= 8 && n < max) out[n++] = (v >> (bits -= 8)) & 0xff;
    }
    return n;
}

/* a field: u8 length, then its bytes */
static int field(const unsigned char *p, int n, int *at, char *out, int max) {
    int len = *at < n ? p[*at] : -1;
    if (len < 0 || *at + 1 + len > n || len >= max) return -1;
    memcpy(out, p + *at + 1, len);
    out[len] = 0;
    *at += 1 + len;
    return 0;
}

/*
 * The QR code's text (Base64): size byte, 4 checksum bytes, type 1 (Wi-Fi), then fields ssid,
 * password, check code (and version, link bits, isolation and product codes the camera knows).
 */
static jint lens_see(JNIEnv *env, jclass c, jstring text) {
    char s[1024], ssid[256], pwd[256], code[256];
    unsigned char p[768];
    int at = 6;
    jstr(env, text, s, sizeof s);
    int n = b64(s, p, sizeof p);
    if (n < 6 || p[0] != (n & 0xff) || p[5] != 1 || field(p, n, &at, ssid, sizeof ssid)
        || field(p, n, &at, pwd, sizeof pwd) || field(p, n, &at, code, sizeof code)) return -1;
    return join(env, ssid, pwd, code);
}

static jint set_info(JNIEnv *env, jclass c, jobject info, jboolean other, jstring id, jlong session) {
    return info ? 0 : -1;
}

static jint air_start(JNIEnv *env, jclass c) {
    g_run = 1;
    pthread_t th;
    if (pthread_create(&th, NULL, air_main, NULL)) return -1;
    pthread_detach(th);
    return 0;
}

static jint air_stop(JNIEnv *env, jclass c) { g_run = 0; return 0; }

static const impl_t tab[] = {{"nativeSetWifiInfo", NULL, set_info}, {"nativeStart", NULL, air_start},
                             {"nativeStartFtcV3", NULL, air_start}, {"nativeStop", NULL, air_stop},
                             {NULL, NULL, NULL}};
static const impl_t lens_tab[] = {{"see", NULL, lens_see}, {NULL, NULL, NULL}};

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    g_vm = vm;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    register_class(env, "com/velravik/video/jni/DanaAirLink", tab);
    g_cls = global_class(env, "com/velravik/video/jni/DanaAirLink");
    register_class(env, "camerastandin/CameraLens", lens_tab);
    return JNI_VERSION_1_6;
}
