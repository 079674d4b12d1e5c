/*
 * Shared by the stand-ins for the camera's native libraries (see README in this folder).
 * Registers every native method a Java class declares, found by reflection, against a table of
 * implementations by method name; a method without one gets a do-nothing answer for its return
 * type. Also: thread attach, string/field helpers, enum <-> int, and the small frame format that
 * the camera stand-in sends and the decoder stand-in reads.
 */
#ifndef STANDIN_H
#define STANDIN_H

#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

typedef struct {
    const char *name;
    const char *sig; /* NULL: any signature */
    void *fn;
} impl_t;

static JavaVM *g_vm;

/* Frame format: "VRF1", u16 width, u16 height, u32 frame number (little endian), then I420. */
#define FRAME_HDR 12
#define FRAME_W 320
#define FRAME_H 180

/* A decoded picture handed from the decoder to a recorder by address (onRecordFrameCallback(long)). */
typedef struct {
    int w, h, size;
    unsigned char data[];
} rec_frame_t;

/* The camera's id: system property camera.standin.id, else $CAMERA_STANDIN_ID, else cam-<host>. */
static const char *camera_id(JNIEnv *env, char *buf, size_t n) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID gp = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "camera.standin.id");
    jstring v = (*env)->CallStaticObjectMethod(env, sys, gp, key);
    buf[0] = 0;
    if (v) {
        const char *c = (*env)->GetStringUTFChars(env, v, NULL);
        snprintf(buf, n, "%s", c);
        (*env)->ReleaseStringUTFChars(env, v, c);
    }
    if (!buf[0] && getenv("CAMERA_STANDIN_ID")) snprintf(buf, n, "%s", getenv("CAMERA_STANDIN_ID"));
    if (!buf[0]) {
        char host[64] = "localhost";
        gethostname(host, sizeof host - 1);
        snprintf(buf, n, "cam-%s", host);
    }
    return buf;
}

static JNIEnv *thread_env(void) {
    JNIEnv *env = NULL;
    if ((*g_vm)->GetEnv(g_vm, (void **) &env, JNI_VERSION_1_6) == JNI_OK) return env;
    (*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **) &env, NULL);
    return env;
}

static void sleep_ms(int ms) {
    struct timespec ts = {ms / 1000, (long) (ms % 1000) * 1000000L};
    nanosleep(&ts, NULL);
}

static long long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    return (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static int check_exc(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
        return 1;
    }
    return 0;
}

/* Copies a Java string into buf ("" for null). */
static char *jstr(JNIEnv *env, jstring s, char *buf, size_t n) {
    buf[0] = 0;
    if (s == NULL) return buf;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    if (c) {
        snprintf(buf, n, "%s", c);
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
    return buf;
}

static jobject call_obj(JNIEnv *env, jobject o, const char *m, const char *sig) {
    jclass c = (*env)->GetObjectClass(env, o);
    jobject r = (*env)->CallObjectMethod(env, o, (*env)->GetMethodID(env, c, m, sig));
    (*env)->DeleteLocalRef(env, c);
    return r;
}

/* Class.getName() of a class object, e.g. "int", "[I", "java.lang.String". */
static char *class_name(JNIEnv *env, jclass c, char *buf, size_t n) {
    jstring s = call_obj(env, c, "getName", "()Ljava/lang/String;");
    jstr(env, s, buf, n);
    (*env)->DeleteLocalRef(env, s);
    return buf;
}

static const char *simple_name(const char *name) {
    const char *p = strrchr(name, '.');
    p = p ? p + 1 : name;
    const char *q = strrchr(p, '$');
    return q ? q + 1 : p;
}

/* Appends the JNI descriptor of class c to out. */
static void type_desc(JNIEnv *env, jclass c, char *out, size_t n) {
    static const char *prim[][2] = {{"int", "I"}, {"long", "J"}, {"boolean", "Z"}, {"byte", "B"},
                                    {"char", "C"}, {"short", "S"}, {"float", "F"}, {"double", "D"},
                                    {"void", "V"}};
    char name[512];
    class_name(env, c, name, sizeof name);
    for (size_t i = 0; i < sizeof prim / sizeof prim[0]; i++)
        if (!strcmp(name, prim[i][0])) {
            strncat(out, prim[i][1], n - strlen(out) - 1);
            return;
        }
    for (char *p = name; *p; p++) if (*p == '.') *p = '/';
    size_t l = strlen(out);
    if (name[0] == '[') snprintf(out + l, n - l, "%s", name);
    else snprintf(out + l, n - l, "L%s;", name);
}

static void def_void(JNIEnv *e, jobject o) { (void) e; (void) o; }
static jint def_int(JNIEnv *e, jobject o) { (void) e; (void) o; return 0; }
static jlong def_long(JNIEnv *e, jobject o) { (void) e; (void) o; return 0; }
static jfloat def_float(JNIEnv *e, jobject o) { (void) e; (void) o; return 0; }
static jdouble def_double(JNIEnv *e, jobject o) { (void) e; (void) o; return 0; }
static jobject def_null(JNIEnv *e, jobject o) { (void) e; (void) o; return NULL; }

/*
 * Registers the native methods that class cls (JNI name) declares. Must run where FindClass sees
 * the app's classes: in JNI_OnLoad, or in a native method the app called.
 */
static int register_class(JNIEnv *env, const char *cls, const impl_t *tab) {
    jclass c = (*env)->FindClass(env, cls);
    if (c == NULL) {
        (*env)->ExceptionClear(env);
        return -1;
    }
    jobjectArray ms = call_obj(env, c, "getDeclaredMethods", "()[Ljava/lang/reflect/Method;");
    if (check_exc(env) || ms == NULL) return -1;
    jclass mc = (*env)->FindClass(env, "java/lang/reflect/Method");
    jmethodID getMod = (*env)->GetMethodID(env, mc, "getModifiers", "()I");
    jmethodID getName = (*env)->GetMethodID(env, mc, "getName", "()Ljava/lang/String;");
    jmethodID getParams = (*env)->GetMethodID(env, mc, "getParameterTypes", "()[Ljava/lang/Class;");
    jmethodID getRet = (*env)->GetMethodID(env, mc, "getReturnType", "()Ljava/lang/Class;");
    int count = 0;
    jsize n = (*env)->GetArrayLength(env, ms);
    for (jsize i = 0; i < n; i++) {
        jobject m = (*env)->GetObjectArrayElement(env, ms, i);
        if (!((*env)->CallIntMethod(env, m, getMod) & 0x100)) { /* Modifier.NATIVE */
            (*env)->DeleteLocalRef(env, m);
            continue;
        }
        char name[128], sig[1024] = "(";
        jstring jn = (*env)->CallObjectMethod(env, m, getName);
        jstr(env, jn, name, sizeof name);
        jobjectArray ps = (*env)->CallObjectMethod(env, m, getParams);
        for (jsize k = 0; k < (*env)->GetArrayLength(env, ps); k++) {
            jclass p = (*env)->GetObjectArrayElement(env, ps, k);
            type_desc(env, p, sig, sizeof sig);
            (*env)->DeleteLocalRef(env, p);
        }
        strcat(sig, ")");
        jclass rt = (*env)->CallObjectMethod(env, m, getRet);
        type_desc(env, rt, sig, sizeof sig);
        void *fn = NULL;
        for (const impl_t *t = tab; t && t->name; t++)
            if (!strcmp(t->name, name) && (!t->sig || !strcmp(t->sig, sig))) {
                fn = t->fn;
                break;
            }
        if (fn == NULL) {
            /* extra arguments are ignored by these on the C calling conventions of x86 and Arm */
            switch (*(strchr(sig, ')') + 1)) {
                case 'V': fn = (void *) def_void; break;
                case 'J': fn = (void *) def_long; break;
                case 'F': fn = (void *) def_float; break;
                case 'D': fn = (void *) def_double; break;
                case 'L': case '[': fn = (void *) def_null; break;
                default: fn = (void *) def_int; break;
            }
        }
        JNINativeMethod nm = {name, sig, fn};
        if ((*env)->RegisterNatives(env, c, &nm, 1) == 0) count++;
        else check_exc(env);
        (*env)->DeleteLocalRef(env, jn);
        (*env)->DeleteLocalRef(env, ps);
        (*env)->DeleteLocalRef(env, rt);
        (*env)->DeleteLocalRef(env, m);
    }
    (*env)->DeleteLocalRef(env, ms);
    (*env)->DeleteLocalRef(env, mc);
    (*env)->DeleteLocalRef(env, c);
    return count;
}

/* Field helpers by name; a missing field is skipped. */
static jfieldID fid(JNIEnv *env, jobject o, const char *name, const char *sig) {
    jclass c = (*env)->GetObjectClass(env, o);
    jfieldID f = (*env)->GetFieldID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    if (f == NULL) (*env)->ExceptionClear(env);
    return f;
}

static void set_int(JNIEnv *env, jobject o, const char *name, jint v) {
    jfieldID f = fid(env, o, name, "I");
    if (f) (*env)->SetIntField(env, o, f, v);
}

static void set_long(JNIEnv *env, jobject o, const char *name, jlong v) {
    jfieldID f = fid(env, o, name, "J");
    if (f) (*env)->SetLongField(env, o, f, v);
}

static void set_obj(JNIEnv *env, jobject o, const char *name, const char *sig, jobject v) {
    jfieldID f = fid(env, o, name, sig);
    if (f) (*env)->SetObjectField(env, o, f, v);
}

static void set_str(JNIEnv *env, jobject o, const char *name, const char *v) {
    jstring s = (*env)->NewStringUTF(env, v);
    set_obj(env, o, name, "Ljava/lang/String;", s);
    (*env)->DeleteLocalRef(env, s);
}

/* Global ref to the enum constant `name` of enum class cls (JNI name). */
static jobject enum_const(JNIEnv *env, const char *cls, const char *name) {
    jclass c = (*env)->FindClass(env, cls);
    if (c == NULL) { (*env)->ExceptionClear(env); return NULL; }
    char sig[256];
    snprintf(sig, sizeof sig, "L%s;", cls);
    jfieldID f = (*env)->GetStaticFieldID(env, c, name, sig);
    if (f == NULL) { (*env)->ExceptionClear(env); return NULL; }
    jobject v = (*env)->GetStaticObjectField(env, c, f);
    jobject g = (*env)->NewGlobalRef(env, v);
    (*env)->DeleteLocalRef(env, v);
    (*env)->DeleteLocalRef(env, c);
    return g;
}

static jclass global_class(JNIEnv *env, const char *cls) {
    jclass c = (*env)->FindClass(env, cls);
    if (c == NULL) { (*env)->ExceptionClear(env); return NULL; }
    jclass g = (*env)->NewGlobalRef(env, c);
    (*env)->DeleteLocalRef(env, c);
    return g;
}

/* The int an enum constant stands for: its intVal()/getIntVal()/getValue(), else ordinal(). */
static int enum_to_int(JNIEnv *env, jobject e) {
    static const char *names[] = {"intVal", "getIntVal", "getValue", "getDayValue", "ordinal"};
    jclass c = (*env)->GetObjectClass(env, e);
    int v = 0;
    for (size_t i = 0; i < sizeof names / sizeof names[0]; i++) {
        jmethodID m = (*env)->GetMethodID(env, c, names[i], "()I");
        if (m) {
            v = (*env)->CallIntMethod(env, e, m);
            break;
        }
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, c);
    return v;
}

/* The constant of enum class c standing for v; the first constant when none does. */
static jobject int_to_enum(JNIEnv *env, jclass c, int v) {
    char name[256], sig[300];
    class_name(env, c, name, sizeof name);
    for (char *p = name; *p; p++) if (*p == '.') *p = '/';
    snprintf(sig, sizeof sig, "()[L%s;", name);
    jmethodID values = (*env)->GetStaticMethodID(env, c, "values", sig);
    if (values == NULL) { (*env)->ExceptionClear(env); return NULL; }
    jobjectArray all = (*env)->CallStaticObjectMethod(env, c, values);
    if (all == NULL || (*env)->GetArrayLength(env, all) == 0) return NULL;
    jobject found = NULL;
    for (jsize i = 0; i < (*env)->GetArrayLength(env, all) && !found; i++) {
        jobject e = (*env)->GetObjectArrayElement(env, all, i);
        if (enum_to_int(env, e) == v) found = e;
        else (*env)->DeleteLocalRef(env, e);
    }
    if (!found) found = (*env)->GetObjectArrayElement(env, all, 0);
    (*env)->DeleteLocalRef(env, all);
    return found;
}

#endif
