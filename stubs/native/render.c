/*
 * Stands in for libfisheye (com.galvotra.fisheye installers' nativeRender/nativeDestroy/rebuild)
 * and libBrinovioRender (com.brinovio.lib.BrinovioRenderSDK auto-calibration). These draw with
 * OpenGL on a phone; here there is no GL surface, so every call is taken and draws nothing.
 */
#include "standin.h"

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    g_vm = vm;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    register_class(env, "com/galvotra/fisheye/install/DomeMediaPlayerInstaller", NULL);
    register_class(env, "com/galvotra/fisheye/install/BallYuvInstaller", NULL);
    register_class(env, "com/galvotra/fisheye/install/DomeYuvInstaller", NULL);
    register_class(env, "com/brinovio/lib/BrinovioRenderSDK", NULL);
    return JNI_VERSION_1_6;
}
