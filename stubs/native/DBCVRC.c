/* Stand-in for the app's native library libDBCVRC: it takes the network status and logs it. */
#include "jnilog.h"

JNIEXPORT void JNICALL Java_com_im360_cardboard_dbc_MainActivity_00024ConnectivityHandler_jniSetNetworkStatus(
        JNIEnv *env, jobject handler, jlong handle, jint status)
{
    jni_log(env, "DBCVRC", "jniSetNetworkStatus %lld %d", (long long) handle, status);
}
