/* Shared by the native stand-ins: logs one line through android.util.Log.i, called back from C. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void jni_log(JNIEnv *env, const char *tag, const char *format, ...)
{
    char message[1024];
    va_list args;
    va_start(args, format);
    vsnprintf(message, sizeof message, format, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, tag), (*env)->NewStringUTF(env, message));
}
