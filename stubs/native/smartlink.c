/*
 * Stands in for libVelravikSmartLink (com.velravik.video.jni.DanaSmartLink): a search on the local
 * network finds the camera on this machine, and an access-point setup reports it configured.
 */
#include "standin.h"

static jobject g_link;
static volatile int g_search, g_ap;
static char g_id[96];

static void *link_main(void *arg) {
    int ap = arg != NULL;
    JNIEnv *env = thread_env();
    sleep_ms(ap ? 1000 : 300);
    if (ap ? g_ap : g_search) {
        jclass c = (*env)->GetObjectClass(env, g_link);
        jmethodID m = (*env)->GetMethodID(env, c, ap ? "configAPSuccess" : "searchCallback", "(Ljava/lang/String;)V");
        jstring id = (*env)->NewStringUTF(env, g_id);
        if (m) (*env)->CallVoidMethod(env, g_link, m, id);
        check_exc(env);
    }
    (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

static jint run(JNIEnv *env, jobject o, int ap) {
    if (!g_link) g_link = (*env)->NewGlobalRef(env, o);
    camera_id(env, g_id, sizeof g_id);
    pthread_t th;
    if (pthread_create(&th, NULL, link_main, ap ? (void *) 1 : NULL)) return -1;
    pthread_detach(th);
    return 0;
}

static jint start_search(JNIEnv *env, jobject o) { g_search = 1; return run(env, o, 0); }
static jint stop_search(JNIEnv *env, jobject o) { g_search = 0; return 0; }
static jint start_ap(JNIEnv *env, jobject o, jstring ssid, jstring pwd) { g_ap = 1; return run(env, o, 1); }
static jint stop_ap(JNIEnv *env, jobject o) { g_ap = 0; return 0; }

static const impl_t tab[] = {{"startSearch", NULL, start_search}, {"stopSearch", NULL, stop_search},
                             {"startAPConfig", NULL, start_ap}, {"stopAPConfig", NULL, stop_ap},
                             {NULL, NULL, NULL}};

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    g_vm = vm;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    register_class(env, "com/velravik/video/jni/DanaSmartLink", tab);
    return JNI_VERSION_1_6;
}
