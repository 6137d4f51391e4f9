/*
 * Stand-in for the native core libim360, the engine that decodes and renders the media. It keeps
 * what it is handed in one app state and logs each call with its arguments.
 */
#include <stdint.h>
#include "jnilog.h"

#define CORE(type, name) JNIEXPORT type JNICALL Java_com_im360_cardboard_Im360Core_##name
#define TAG "im360"
#define LOGGED(name) CORE(void, name)(JNIEnv *env, jclass core) { jni_log(env, TAG, #name); }

static struct {
    jboolean paused;
    jfloat time;
    char mediaUrl[1024];
} app;

/* Logs a call with its string, and keeps the string in keep unless size is 0. */
static void take_string(JNIEnv *env, const char *call, jstring value, char *keep, size_t size)
{
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(keep, size, "%s", chars);
    jni_log(env, TAG, "%s %s", call, chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

CORE(jlong, nativeSetAppInterface)(JNIEnv *env, jclass core)
{
    jni_log(env, TAG, "nativeSetAppInterface %lld", (long long) (intptr_t) &app);
    return (intptr_t) &app;
}

CORE(void, jniHandleUrl)(JNIEnv *env, jclass core, jstring url)
{
    take_string(env, "jniHandleUrl", url, NULL, 0);
}

CORE(void, jniSetMediaUrl)(JNIEnv *env, jclass core, jstring url)
{
    take_string(env, "jniSetMediaUrl", url, app.mediaUrl, sizeof app.mediaUrl);
}

CORE(void, jniSetTime)(JNIEnv *env, jclass core, jfloat time)
{
    app.time = time;
    jni_log(env, TAG, "jniSetTime %g", time);
}

CORE(jboolean, jniGetPaused)(JNIEnv *env, jclass core)
{
    jni_log(env, TAG, "jniGetPaused %d", app.paused);
    return app.paused;
}

CORE(void, jniSetPaused)(JNIEnv *env, jclass core, jboolean paused)
{
    app.paused = paused;
    jni_log(env, TAG, "jniSetPaused %d", paused);
}

/* The stand-in has no scene, so a tap hits nothing. */
CORE(jboolean, jniTap)(JNIEnv *env, jclass core, jint type, jfloat x, jfloat y)
{
    jni_log(env, TAG, "jniTap %d %g %g", type, x, y);
    return JNI_FALSE;
}

CORE(void, jniProxyDrawEye)(JNIEnv *env, jclass core, jint eye, jfloat fovy, jfloatArray view,
        jfloatArray perspective)
{
    jfloat v[16], p[16];
    (*env)->GetFloatArrayRegion(env, view, 0, 16, v);
    (*env)->GetFloatArrayRegion(env, perspective, 0, 16, p);
    jni_log(env, TAG, "jniProxyDrawEye %d %g view x %g perspective %g %g", eye, fovy, v[12], p[0], p[14]);
}

LOGGED(jniAppPause)
LOGGED(jniAppResume)
LOGGED(jniOnBackButton)
