/*
 * Stands in for libmp4recorder (com.velravik.video.mp4.Mp4Recorder22); the writer is recorder.c.
 */
#include "standin.h"

int register_recorders(JNIEnv *env);

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    g_vm = vm;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    register_recorders(env);
    return JNI_VERSION_1_6;
}
