/*
 * Builds WeChat share requests for text, web pages, images and mini programs, and sends them
 * through the WeChat SDK. regToWx must run first: it creates the shared IWXAPI handle and sets the
 * thumbnail size that every share reads from static state. Each shareX method wraps its content in
 * an SDK media object and funnels into the five-argument share. That method fills a
 * WXMediaMessage, scales and PNG-encodes any thumbnail, and sends one request tagged with the
 * current time. The boolean returned is the SDK's sendReq result.
 */
package org.syvirex.minishare;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import shellsuperv.vmppro;

public class WeChatShareUtils {
    private static final String TAG = "WeChatShareUtils";
    private static IWXAPI api;
    private static int thumbSize;

    static {
        // Calls vmppro.init with twelve fixed numbers when the class is initialized.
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

    /**
     * Calling this again replaces the handle and the thumbnail size for every later share.
     */
    public static void regToWx(Context context, String wx_appid, int thumb_size) {
        api = WXAPIFactory.createWXAPI(context, wx_appid, true);
        api.registerApp(wx_appid);
        thumbSize = thumb_size;
    }
    /**
     * Compares the installed client's supported API level with the Moments threshold; api must
     * already be set by regToWx.
     */
    public static boolean isSupportWX() {
        return api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
    }
    public static int getWXSceneSession() {
        return SendMessageToWX.Req.WXSceneSession;
    }
    public static int getWXSceneTimeline() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }
    /**
     * Unlike the other share helpers this is an instance method. The text is sent both as the
     * object's content and as the message description.
     */
    public boolean shareText(String text, int scene) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        return share(textObject, text, scene);
    }
    public static boolean shareUrl(String url, String title, Bitmap img, String desc, int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        return share(webpageObject, title, img, desc, scene);
    }
    public static boolean sharePic(Bitmap img, int scene) {
        // The same bitmap is the image content and, scaled down, the thumbnail.
        return share(new WXImageObject(img), img, scene);
    }
    public static boolean shareMiniProgram(String url, String desc, String name, Bitmap bitmap) {
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = url;
        // The mini program is addressed by its original ID and a fixed page path, and it is always
        // sent to the chat scene whatever scene the caller wants.
        miniProgramObject.userName = miniProgramOriginalId;
        miniProgramObject.path = miniProgramPath;
        return share(miniProgramObject, name, bitmap, desc, getWXSceneSession());
    }
    public static boolean share(WXMediaMessage.IMediaObject mediaObject, String description, int scene) {
        return share(mediaObject, null, null, description, scene);
    }
    public static boolean share(WXMediaMessage.IMediaObject mediaObject, String title, Bitmap thumbnail, String description, int scene) {
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        msg.title = title;
        msg.description = description;
        if (thumbnail != null) {
            // The thumbnail is stretched to a thumbSize square without keeping its aspect ratio,
            // e.g. with thumbSize 150 a 300x200 bitmap becomes 150x150, and the scaled copy is
            // recycled after encoding.
            msg.thumbData = bmpToByteArray(Bitmap.createScaledBitmap(thumbnail, thumbSize, thumbSize, true), true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Millisecond time serves as the transaction string, so two shares sent in the same
        // millisecond get the same value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        return api.sendReq(req);
    }
    public static boolean share(WXMediaMessage.IMediaObject mediaObject, Bitmap thumbnail, int scene) {
        return share(mediaObject, null, thumbnail, null, scene);
    }
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; the byte array grows with the
        // bitmap's pixel count.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
    private static final String miniProgramId= "YOUR_MINI_PROGRAM_ID";
    private static final String miniProgramOriginalId= "YOUR_MINI_PROGRAM_ORIGINAL_ID";
    private static final String miniProgramPath = "pages/joinroom/joinRoom";
    /**
     * The WeChat SDK's lowest API level that shares to Moments.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = Build.TIMELINE_SUPPORTED_SDK_INT;

}
