/*
 * Stand-in for the native library MakSekure (not obtainable), which hides the promoted-apps
 * service's address. KetchAdsService() returns that service's base URL, ending in '/', for both
 * LoadMakSekure classes. Here it comes from the system property "adserver.url" (set by the
 * README's start command and the tests to the ad server stand-in on this machine); unset, it is
 * empty and no request reaches a server.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jstring base_url(JNIEnv *env) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring url = (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, "adserver.url"), (*env)->NewStringUTF(env, ""));
    const char *chars = (*env)->GetStringUTFChars(env, url, NULL);
    size_t length = strlen(chars);
    if (length == 0 || chars[length - 1] == '/') {
        (*env)->ReleaseStringUTFChars(env, url, chars);
        return url;
    }
    char *withSlash = malloc(length + 2);
    memcpy(withSlash, chars, length);
    withSlash[length] = '/';
    withSlash[length + 1] = '\0';
    (*env)->ReleaseStringUTFChars(env, url, chars);
    jstring result = (*env)->NewStringUTF(env, withSlash);
    free(withSlash);
    return result;
}

JNIEXPORT jstring JNICALL
Java_creative_photo_frames_ganeshchaturthi_MitUtils_LoadMakSekure_KetchAdsService(JNIEnv *env, jobject self) {
    return base_url(env);
}

JNIEXPORT jstring JNICALL
Java_creative_photo_frames_prophetmuhammad_MitUtils_LoadMakSekure_KetchAdsService(JNIEnv *env, jobject self) {
    return base_url(env);
}
