/* native-lib: moreUrl() of the more-apps screen. The address is a build setting (the pom's
 * more.url, passed to gcc as MORE_URL) and points at the more-apps server on this machine. */
#include <jni.h>

#ifndef MORE_URL
#define MORE_URL "http://127.0.0.1:8765/more"
#endif

JNIEXPORT jstring JNICALL
Java_com_telbezo_naturephotoeditortool_activity_NatureEditortoolMoreActivity_moreUrl(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, MORE_URL);
}
