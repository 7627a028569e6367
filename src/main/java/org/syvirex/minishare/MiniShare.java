package org.syvirex.minishare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * Shares to WeChat (session and timeline). QQ has no SDK here, so a QQ share reports failure.
 */
public class MiniShare extends AbsMiniShare {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final int THUMB_SIZE = 150;
    /** The last share sent; BaseWXEntryActivity reports WeChat's answer to it. */
    static MiniShare sCurrent;

    public MiniShare(Activity activity, int apiId) {
        this.mActivity = activity;
        this.mApiId = apiId;
        WeChatShareUtils.regToWx(activity, WX_APP_ID, THUMB_SIZE);
    }

    @Override
    protected void doShareToPlatform(String platform, String imgPath, String url, String title, String content, int shareType) {
        int scene;
        if ("fx_wx".equals(platform)) {
            scene = WeChatShareUtils.getWXSceneSession();
        } else if ("fx_pyq".equals(platform)) {
            scene = WeChatShareUtils.getWXSceneTimeline();
        } else {
            this.onShareResult(platform, false);
            return;
        }
        sCurrent = this;
        // A picture is a local file (game screenshot) or a web address.
        Bitmap img = TextUtils.isEmpty(imgPath) ? null
                : new File(imgPath).isFile() ? BitmapFactory.decodeFile(imgPath) : downloadBitmap(imgPath);
        boolean sent;
        if (!TextUtils.isEmpty(url)) {
            sent = WeChatShareUtils.shareUrl(url, title, img, content, scene);
        } else if (img != null) {
            sent = WeChatShareUtils.sharePic(img, scene);
        } else {
            sent = new WeChatShareUtils().shareText(content, scene);
        }
        if (!sent) {
            this.onShareResult(platform, false);
        }
    }
}
