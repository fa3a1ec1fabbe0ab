/*
 * Stand-in for SecSoft-lib, the native library of the soft-certificate SDK (com.dortatia.sclTech.NativeMethods), which
 * is not to be had here. The Maven build compiles it for the machine it runs on (app/pom.xml). Each JNI function that
 * the login and signing chains call hands its arguments to the static method of the same name in
 * standin.secsoft.SecSoftLib, which does the work; the other native methods are not here.
 */
#include <jni.h>

static jmethodID find(JNIEnv *env, jclass *lib, const char *name, const char *sig) {
    *lib = (*env)->FindClass(env, "standin/secsoft/SecSoftLib");
    return *lib == NULL ? NULL : (*env)->GetStaticMethodID(env, *lib, name, sig);
}

#define FORWARD(name, sig, ...) \
    jclass lib; \
    jmethodID m = find(env, &lib, name, sig); \
    return m == NULL ? -1 : (*env)->CallStaticIntMethod(env, lib, m, __VA_ARGS__);

JNIEXPORT jint JNICALL Java_com_dortatia_sclTech_NativeMethods_GL_1SyncCertsdk(
        JNIEnv *env, jobject self, jbyteArray request, jint length) {
    FORWARD("GL_SyncCertsdk", "([BI)I", request, length)
}

JNIEXPORT jint JNICALL Java_com_dortatia_sclTech_NativeMethods_GL_1GetCertsdk(
        JNIEnv *env, jobject self, jbyteArray request, jint length, jbyteArray cert, jintArray certLength, jint flag) {
    FORWARD("GL_GetCertsdk", "([BI[B[II)I", request, length, cert, certLength, flag)
}

JNIEXPORT jint JNICALL Java_com_dortatia_sclTech_NativeMethods_GL_1GetCertInfo(
        JNIEnv *env, jobject self, jbyteArray cert, jint length, jbyteArray info, jintArray infoLength, jint type) {
    FORWARD("GL_GetCertInfo", "([BI[B[II)I", cert, length, info, infoLength, type)
}

JNIEXPORT jint JNICALL Java_com_dortatia_sclTech_NativeMethods_GL_1AuthorityCertInfosdk(
        JNIEnv *env, jobject self, jbyteArray request, jint length, jintArray infoLength, jbyteArray info) {
    FORWARD("GL_AuthorityCertInfosdk", "([BI[I[B)I", request, length, infoLength, info)
}

JNIEXPORT void JNICALL Java_com_dortatia_sclTech_NativeMethods_GL_1GetErrorMsg(
        JNIEnv *env, jobject self, jint code, jbyteArray message, jintArray messageLength) {
    jclass lib;
    jmethodID m = find(env, &lib, "GL_GetErrorMsg", "(I[B[I)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, lib, m, code, message, messageLength);
}
