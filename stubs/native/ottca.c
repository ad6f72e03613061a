/*
 * Stand-in for the vendor's native CA interface library (libOttCaInterface.so), which cannot be
 * had here. It answers its version; it is a licence server's stand-in, so every licence, domain
 * and registration call refuses (non-zero), always.
 */
#include <jni.h>

#define CLS(name) Java_com_huawei_ca_OTTCA_##name
#define REFUSED (-1)

JNIEXPORT jstring JNICALL CLS(nativeGetOTTCAVer)(JNIEnv *e, jclass c) { return (*e)->NewStringUTF(e, "OTTCA stand-in 1.0"); }
JNIEXPORT jint JNICALL CLS(nativeSetPrDevCertReqPara)(JNIEnv *e, jclass c, jstring a, jstring b, jstring d,
        jstring f, jstring g, jstring h) { return REFUSED; }
JNIEXPORT void JNICALL CLS(nativeSetDrmPara)(JNIEnv *e, jclass c, jint type, jstring s) {}
JNIEXPORT jint JNICALL CLS(nativeJoinDomain)(JNIEnv *e, jclass c, jstring a, jstring b, jstring d) { return REFUSED; }
JNIEXPORT jint JNICALL CLS(nativeLeaveDomain)(JNIEnv *e, jclass c, jstring a, jstring b, jstring d) { return REFUSED; }
JNIEXPORT jint JNICALL CLS(nativeGetRootLicense)(JNIEnv *e, jclass c, jstring a, jstring b, jstring d, jstring f) { return REFUSED; }
JNIEXPORT jint JNICALL CLS(nativeGetLicense)(JNIEnv *e, jclass c, jstring xml) { return REFUSED; }
JNIEXPORT jint JNICALL CLS(nativeRegVmx)(JNIEnv *e, jclass c, jstring a, jstring b, jstring d, jstring f) { return REFUSED; }
JNIEXPORT jint JNICALL CLS(nativeSetNovelPara)(JNIEnv *e, jclass c, jint type, jbyteArray p, jshort len) { return REFUSED; }
JNIEXPORT jint JNICALL CLS(nativeRegNovel)(JNIEnv *e, jclass c) { return REFUSED; }
JNIEXPORT jint JNICALL CLS(nativeUnReg)(JNIEnv *e, jclass c) { return REFUSED; }
