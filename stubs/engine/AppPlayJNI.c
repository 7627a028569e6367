/*
 * Plain stand-in for the game's C++ engine library libAppPlayJNI.so, which is not rebuilt here.
 * The Maven build compiles it with gcc against the JDK's JNI headers. It exports the engine
 * natives of CommonNatives, TPSDKNatives and the render entry points of AppPlayGLView; each
 * logs its call with its arguments to stderr and returns a plain default (false, 0 or "").
 * nativeVerifyPackage always refuses.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

/* Writes an object argument as its class name, or <object> if that can't be had. */
static void put_object(JNIEnv *env, jobject obj)
{
    jclass cls = (*env)->GetObjectClass(env, obj);
    jclass classClass = (*env)->FindClass(env, "java/lang/Class");
    jmethodID getName = classClass ? (*env)->GetMethodID(env, classClass, "getName", "()Ljava/lang/String;") : NULL;
    jstring name = getName ? (jstring) (*env)->CallObjectMethod(env, cls, getName) : NULL;
    const char *chars = name ? (*env)->GetStringUTFChars(env, name, NULL) : NULL;
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
    }
    fputs(chars ? chars : "<object>", stderr);
    if (chars) {
        (*env)->ReleaseStringUTFChars(env, name, chars);
    }
}

/*
 * Logs "[engine] name(args)" on one line. Each character of sig gives the next argument:
 * 'i' int, 'j' long, 's' String (quoted, or null), 'o' other object.
 */
static void log_call(JNIEnv *env, const char *name, const char *sig, ...)
{
    va_list ap;
    va_start(ap, sig);
    flockfile(stderr);
    fprintf(stderr, "[engine] %s(", name);
    for (const char *c = sig; *c; c++) {
        if (c != sig) {
            fputs(", ", stderr);
        }
        if (*c == 'i') {
            fprintf(stderr, "%d", (int) va_arg(ap, jint));
        } else if (*c == 'j') {
            fprintf(stderr, "%lld", (long long) va_arg(ap, jlong));
        } else {
            jobject obj = va_arg(ap, jobject);
            if (obj == NULL) {
                fputs("null", stderr);
            } else if (*c == 'o') {
                put_object(env, obj);
            } else {
                const char *chars = (*env)->GetStringUTFChars(env, (jstring) obj, NULL);
                fprintf(stderr, "\"%s\"", chars ? chars : "");
                if (chars) {
                    (*env)->ReleaseStringUTFChars(env, (jstring) obj, chars);
                }
            }
        }
    }
    fputs(")\n", stderr);
    fflush(stderr);
    funlockfile(stderr);
    va_end(ap);
}

static jstring empty(JNIEnv *env)
{
    return (*env)->NewStringUTF(env, "");
}

#define CN(m) Java_org_syvirex_lib_CommonNatives_##m
#define TP(m) Java_org_syvirex_platformsdk_TPSDKNatives_##m

/* org.syvirex.lib.CommonNatives */

JNIEXPORT void JNICALL CN(ShowARCameraHelp)(JNIEnv *env, jclass cls)
{
    log_call(env, "CommonNatives.ShowARCameraHelp", "");
}

JNIEXPORT void JNICALL CN(SkipARCamera)(JNIEnv *env, jclass cls)
{
    log_call(env, "CommonNatives.SkipARCamera", "");
}

JNIEXPORT void JNICALL CN(CloseARStore)(JNIEnv *env, jclass cls)
{
    log_call(env, "CommonNatives.CloseARStore", "");
}

JNIEXPORT void JNICALL CN(OnCameraQRScanned)(JNIEnv *env, jclass cls, jint size, jstring result)
{
    log_call(env, "CommonNatives.OnCameraQRScanned", "is", size, result);
}

JNIEXPORT void JNICALL CN(OnNetworkChanged)(JNIEnv *env, jclass cls, jint networkChanged)
{
    log_call(env, "CommonNatives.OnNetworkChanged", "i", networkChanged);
}

JNIEXPORT void JNICALL CN(OnNewIntent)(JNIEnv *env, jclass cls, jstring data)
{
    log_call(env, "CommonNatives.OnNewIntent", "s", data);
}

JNIEXPORT void JNICALL CN(OnStatisticsAdEvent)(JNIEnv *env, jclass cls, jstring event, jint value)
{
    log_call(env, "CommonNatives.OnStatisticsAdEvent", "si", event, value);
}

JNIEXPORT void JNICALL CN(OnImagePicked)(JNIEnv *env, jclass cls, jint num)
{
    log_call(env, "CommonNatives.OnImagePicked", "i", num);
}

JNIEXPORT jboolean JNICALL CN(GetServerCanshowAD)(JNIEnv *env, jclass cls, jint adType)
{
    log_call(env, "CommonNatives.GetServerCanshowAD", "i", adType);
    return JNI_FALSE;
}

JNIEXPORT void JNICALL CN(OnWatchAD)(JNIEnv *env, jclass cls, jint adType)
{
    log_call(env, "CommonNatives.OnWatchAD", "i", adType);
}

JNIEXPORT jint JNICALL CN(ReqSdkAdBrowser)(JNIEnv *env, jclass cls, jint adType)
{
    log_call(env, "CommonNatives.ReqSdkAdBrowser", "i", adType);
    return 0;
}

JNIEXPORT void JNICALL CN(OnSetGameData)(JNIEnv *env, jclass cls, jstring data, jint type)
{
    log_call(env, "CommonNatives.OnSetGameData", "si", data, type);
}

JNIEXPORT jstring JNICALL CN(GetShareParams)(JNIEnv *env, jclass cls, jint type)
{
    log_call(env, "CommonNatives.GetShareParams", "i", type);
    return empty(env);
}

JNIEXPORT void JNICALL CN(nativeCallLuaString)(JNIEnv *env, jclass cls, jstring script)
{
    log_call(env, "CommonNatives.nativeCallLuaString", "s", script);
}

JNIEXPORT jstring JNICALL CN(GetStringDef)(JNIEnv *env, jclass cls, jint stringId)
{
    log_call(env, "CommonNatives.GetStringDef", "i", stringId);
    return empty(env);
}

JNIEXPORT jboolean JNICALL CN(nativeMatchPackage)(JNIEnv *env, jclass cls, jstring packageName)
{
    log_call(env, "CommonNatives.nativeMatchPackage", "s", packageName);
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL CN(nativeVerifyPackage)(JNIEnv *env, jclass cls, jobject context)
{
    log_call(env, "CommonNatives.nativeVerifyPackage", "o", context);
    return JNI_FALSE;
}

JNIEXPORT void JNICALL CN(nativeSaveDeviceModel)(JNIEnv *env, jclass cls, jstring device)
{
    log_call(env, "CommonNatives.nativeSaveDeviceModel", "s", device);
}

JNIEXPORT void JNICALL CN(nativeChkRoomTick)(JNIEnv *env, jclass cls)
{
    log_call(env, "CommonNatives.nativeChkRoomTick", "");
}

JNIEXPORT void JNICALL CN(nativeOnARChooseKeyFrameFile)(JNIEnv *env, jclass cls, jstring path)
{
    log_call(env, "CommonNatives.nativeOnARChooseKeyFrameFile", "s", path);
}

JNIEXPORT void JNICALL CN(nativeOnSetARReadTPose)(JNIEnv *env, jclass cls)
{
    log_call(env, "CommonNatives.nativeOnSetARReadTPose", "");
}

JNIEXPORT jstring JNICALL CN(nativeGetUrlAuth)(JNIEnv *env, jclass cls)
{
    log_call(env, "CommonNatives.nativeGetUrlAuth", "");
    return empty(env);
}

JNIEXPORT void JNICALL CN(nativeOnSdkLoginCallBack)(JNIEnv *env, jclass cls, jint result, jstring account,
        jstring token, jint type)
{
    log_call(env, "CommonNatives.nativeOnSdkLoginCallBack", "issi", result, account, token, type);
}

JNIEXPORT void JNICALL CN(nativeOnSetAvailableRAM)(JNIEnv *env, jclass cls, jlong availableRam)
{
    log_call(env, "CommonNatives.nativeOnSetAvailableRAM", "j", availableRam);
}

JNIEXPORT jboolean JNICALL CN(nativeIsPlayerOlderThan13)(JNIEnv *env, jclass cls)
{
    log_call(env, "CommonNatives.nativeIsPlayerOlderThan13", "");
    return JNI_FALSE;
}

JNIEXPORT void JNICALL CN(nativePostOnLuaCtrlCallback)(JNIEnv *env, jclass cls, jstring name, jstring params)
{
    log_call(env, "CommonNatives.nativePostOnLuaCtrlCallback", "ss", name, params);
}

/* org.syvirex.platformsdk.TPSDKNatives (GetFaceBookInfoCatch and OnPayResultCatch are not engine natives) */

JNIEXPORT void JNICALL TP(SetTpLoginAccount)(JNIEnv *env, jclass cls, jstring tpName, jstring extInfo)
{
    log_call(env, "TPSDKNatives.SetTpLoginAccount", "ss", tpName, extInfo);
}

JNIEXPORT void JNICALL TP(GetFaceBookInfo)(JNIEnv *env, jclass cls, jstring token, jstring playerId)
{
    log_call(env, "TPSDKNatives.GetFaceBookInfo", "ss", token, playerId);
}

JNIEXPORT void JNICALL TP(QQUserInfoResult)(JNIEnv *env, jclass cls, jstring userInfo)
{
    log_call(env, "TPSDKNatives.QQUserInfoResult", "s", userInfo);
}

JNIEXPORT void JNICALL TP(QQShareResult)(JNIEnv *env, jclass cls, jint ret)
{
    log_call(env, "TPSDKNatives.QQShareResult", "i", ret);
}

JNIEXPORT void JNICALL TP(SdkRealNameCallback)(JNIEnv *env, jclass cls, jint result)
{
    log_call(env, "TPSDKNatives.SdkRealNameCallback", "i", result);
}

JNIEXPORT void JNICALL TP(OnPayResult)(JNIEnv *env, jclass cls, jint ret, jstring msg, jstring tradeNo)
{
    log_call(env, "TPSDKNatives.OnPayResult", "iss", ret, msg, tradeNo);
}

JNIEXPORT void JNICALL TP(OnLoginResult)(JNIEnv *env, jclass cls, jint ret, jstring msg, jstring extInfo,
        jstring userID)
{
    log_call(env, "TPSDKNatives.OnLoginResult", "isss", ret, msg, extInfo, userID);
}

JNIEXPORT void JNICALL TP(BindOpenId)(JNIEnv *env, jclass cls, jstring userID)
{
    log_call(env, "TPSDKNatives.BindOpenId", "s", userID);
}

JNIEXPORT jstring JNICALL TP(GetPayExtendParams)(JNIEnv *env, jclass cls, jint tag)
{
    log_call(env, "TPSDKNatives.GetPayExtendParams", "i", tag);
    return empty(env);
}

/* org.syvirex.lib.AppPlayGLView: the render entry points */

#define GV(m) Java_org_syvirex_lib_AppPlayGLView_##m

JNIEXPORT void JNICALL GV(nativeInit)(JNIEnv *env, jclass cls, jint width, jint height)
{
    log_call(env, "AppPlayGLView.nativeInit", "ii", width, height);
}

JNIEXPORT void JNICALL GV(nativeOnSurfaceChanged)(JNIEnv *env, jclass cls, jint width, jint height)
{
    log_call(env, "AppPlayGLView.nativeOnSurfaceChanged", "ii", width, height);
}

JNIEXPORT void JNICALL GV(nativeRender)(JNIEnv *env, jclass cls)
{
    log_call(env, "AppPlayGLView.nativeRender", "");
}

JNIEXPORT void JNICALL GV(nativeOnPause)(JNIEnv *env, jclass cls)
{
    log_call(env, "AppPlayGLView.nativeOnPause", "");
}

JNIEXPORT void JNICALL GV(nativeOnResume)(JNIEnv *env, jclass cls)
{
    log_call(env, "AppPlayGLView.nativeOnResume", "");
}

JNIEXPORT jboolean JNICALL GV(nativeOnActivityResult)(JNIEnv *env, jclass cls, jint requestCode, jint resultCode, jobject data)
{
    log_call(env, "AppPlayGLView.nativeOnActivityResult", "iio", requestCode, resultCode, data);
    return JNI_FALSE;
}
