package org.syvirex.minishare;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import shellsuperv.vmppro;

public class WeChatShareUtils {
    private static final String TAG = "WeChatShareUtils";
    private static IWXAPI api;

    static {
        vmppro.init(70);
        vmppro.init(69);
        vmppro.init(68);
        vmppro.init(67);
        vmppro.init(66);
        vmppro.init(65);
        vmppro.init(64);
        vmppro.init(63);
        vmppro.init(62);
        vmppro.init(61);
        vmppro.init(60);
        vmppro.init(59);
    }

    public static native void regToWx(Context context, String wx_appid, int thumb_size);
    public static native boolean isSupportWX();
    public static native int getWXSceneSession();
    public static native int getWXSceneTimeline();
    /**
     * shareText is an instance method, unlike the other share methods, so it needs a
     * WeChatShareUtils object.
     */
    public native boolean shareText(String text, int scene);
    public static native boolean shareUrl(String url, String title, Bitmap img, String desc, int scene);
    public static native boolean sharePic(Bitmap img, int scene);
    /**
     * shareMiniProgram takes no scene argument, unlike the other share methods.
     */
    public static native boolean shareMiniProgram(String url, String desc, String name, Bitmap bitmap);
    /**
     * The share overloads differ in which of title, thumbnail and description they take. Each
     * needs a scene.
     */
    public static native boolean share(WXMediaMessage.IMediaObject mediaObject, String description, int scene);
    public static native boolean share(WXMediaMessage.IMediaObject mediaObject, String title, Bitmap thumbnail, String description, int scene);
    public static native boolean share(WXMediaMessage.IMediaObject mediaObject, Bitmap thumbnail, int scene);
    public static native byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle);
    private static final String miniProgramId= "YOUR_MINI_PROGRAM_ID";
    private static final String miniProgramOriginalId= "YOUR_MINI_PROGRAM_ORIGINAL_ID";
    private static final String miniProgramPath = "pages/joinroom/joinRoom";
    /**
     * Version threshold kept as a hex literal. Keep the value exact when editing.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

}
