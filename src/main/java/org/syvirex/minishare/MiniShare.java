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
    /** The last share made; BaseWXEntryActivity reports WeChat's answer to it. */
    static MiniShare sCurrent;

    public MiniShare(Activity activity, int apiId) {
        this.mActivity = activity;
        this.mApiId = apiId;
        sCurrent = this;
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
        boolean sent;
        if (!TextUtils.isEmpty(url)) {
            Bitmap thumb = TextUtils.isEmpty(imgPath) ? null : downloadBitmap(imgPath);
            sent = WeChatShareUtils.shareUrl(url, title, thumb, content, scene);
        } else {
            // A picture is a local file (game screenshot) or a web address.
            Bitmap img = new File(imgPath).isFile() ? BitmapFactory.decodeFile(imgPath) : downloadBitmap(imgPath);
            sent = WeChatShareUtils.sharePic(img, scene);
        }
        if (!sent) {
            this.onShareResult(platform, false);
        }
    }
}
