/*
 * Stands in for libVelravikPush (com.velravik.video.jni.DanaPush): the push client keeps its
 * settings and the subscription list it is given, and reports itself connected.
 */
#include "standin.h"

static jobject g_subs;

static jint sub_msg(JNIEnv *env, jclass c, jint action, jobject list) {
    if (g_subs) (*env)->DeleteGlobalRef(env, g_subs);
    g_subs = list ? (*env)->NewGlobalRef(env, list) : NULL;
    return 0;
}

static jobject get_subs(JNIEnv *env, jclass c) {
    jclass al = (*env)->FindClass(env, "java/util/ArrayList");
    if (g_subs) return (*env)->NewObject(env, al, (*env)->GetMethodID(env, al, "<init>", "(Ljava/util/Collection;)V"), g_subs);
    return (*env)->NewObject(env, al, (*env)->GetMethodID(env, al, "<init>", "()V"));
}

static const impl_t tab[] = {{"nativeSubMsg", NULL, sub_msg}, {"nativeGetSubList", NULL, get_subs},
                             {NULL, NULL, NULL}}; /* the setters, start, logout, status: 0 */

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    g_vm = vm;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    register_class(env, "com/velravik/video/jni/DanaPush", tab);
    return JNI_VERSION_1_6;
}
