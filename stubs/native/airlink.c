/*
 * Stands in for libVelravikAirLink (com.velravik.video.jni.DanaAirLink): the camera on this
 * machine takes the Wi-Fi settings sent to it and reports success (result 0) a second later.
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

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    g_vm = vm;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    register_class(env, "com/velravik/video/jni/DanaAirLink", tab);
    g_cls = global_class(env, "com/velravik/video/jni/DanaAirLink");
    return JNI_VERSION_1_6;
}
