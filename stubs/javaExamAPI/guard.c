/*
 * Stand-in for the engine's integrity check (NativeGuard's native method). The real check
 * verifies the installed package against its maker's signature; this stand-in has no way to do
 * that and always refuses.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL
Java_com_quasavo_mtestm_common_NativeGuard_verifyMotibangApp(JNIEnv *env, jclass cls, jobject context)
{
    (void) env; (void) cls; (void) context;
    return JNI_FALSE;
}
