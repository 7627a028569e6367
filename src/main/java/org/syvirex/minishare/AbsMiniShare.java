/*
 * Routes a share request from the game or a web page to one platform. StartOnlineShare splits the
 * platform list, then shows a picker dialog when several platforms remain, or goes straight to
 * onWebViewShareClick when there is one. The chosen platform is turned into a Message code and
 * sent to a main-looper Handler. The Handler checks that the platform's app is installed, fills
 * empty title and content slots from the game or from string resources, reports success to the
 * callback, and hands the four share strings to the subclass's doShareToPlatform. Static helpers
 * download images and files on AsyncTask threads; all but downloadFile(url, targetPath) block
 * until the result is ready.
 */
package org.syvirex.minishare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zentelio.miniworld.common.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.syvirex.lib.CommonNatives;
import org.syvirex.lib.ExtStorageUtils;
import org.syvirex.lib.ToastCompat;

public abstract class AbsMiniShare implements IMiniShare, OnWebViewShareListener {
    protected static final int SHARE_SCENE_QQ = 200;
    protected static final int SHARE_SCENE_QZONE = 201;
    protected static final int SHARE_SCENE_WECHAT = 202;
    protected static final int SHARE_SCENE_MOMENTS = 203;
    protected static final String TAG = "Browser AbsMiniShare";
    protected static final int SHARE_SHAREURLICON = 0;
    protected static final int SHARE_WECHATURLTITLE = 1;
    protected static final int SHARE_WECHATURLTEXT = 2;
    protected static final int SHARE_QQURLTITLE = 3;
    protected static final int SHARE_QQURLTEXT = 4;
    protected Activity mActivity;
    protected OnMiniShareCallback onMiniShareCallback;
    /**
     * Platform code of the share in progress, such as "fx_wx". It is written by
     * onWebViewShareClick and again by the handler.
     */
    protected String mCurrentPlatform;
    /**
     * Fallback list used when StartOnlineShare gets an empty platform string. It is static, so one
     * setSharePlatforms call applies to every instance, and it stays null until that call is made.
     */
    private static String[] sharePlatforms;
    /**
     * Picker dialog, kept so that a request arriving while it is showing reuses it and so that a
     * platform click can dismiss it.
     */
    private Dialog mShareDialog;
    /**
     * When true (the default), empty title and content slots are filled from
     * CommonNatives.GetShareParams; when false, they fall through to app_name.
     */
    protected boolean mFromGameClient;
    protected int mApiId;
    /**
     * Share type of the last StartOnlineShare call. It is copied into arg1 of each platform
     * message and passed on to doShareToPlatform.
     */
    protected int mShareType;
    /**
     * Message codes in what: 0 shows the picker, 1 runs the Lua string in obj[0], 2 to 5 share to
     * fx_wx, fx_pyq, fx_qq and fx_qqkj, 6 shares to fx_wb, and -1 covers any other platform.
     */
    private final Handler mHandler;

    public AbsMiniShare() {
        this.mActivity = null;
        this.mShareDialog = null;
        this.mFromGameClient = true;
        // Bound to the main looper so that dialog, toast and share work run on the UI thread,
        // whichever thread sends the message.
        this.mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message msg) {
                final Bundle bundle = msg.getData();
                final String[] platforms = bundle.getStringArray("share_platforms");
                final String platform = bundle.getString("share_platform");
                final String[] shareParams = bundle.getStringArray("share_params");
                // Code 0 comes from StartOnlineShare when it has two or more platforms. The picker
                // is given the bundle so that a click can send it back with the platform added.
                if (msg.what == 0) {
                    AbsMiniShare.this.showShareDialog(platforms, bundle);
                    return true;
                }
                if (msg.what == 1) {
                    // Code 1 expects obj to be a String array whose first element is a Lua snippet
                    // for CommonNatives.CallLuaString.
                    final String gameEventParams = ((String[])msg.obj)[0];
                    CommonNatives.CallLuaString(gameEventParams);
                } else {
                    AbsMiniShare.this.mCurrentPlatform = platform;
                    Log.d("miniQQShare", "mCurrentPlatform--url: " + AbsMiniShare.this.mCurrentPlatform);
                    // checkPlatformApkInstalled returns false for any platform outside its list,
                    // so code -1 for such a platform always ends here with the generic
                    // not-installed toast.
                    if (!AbsMiniShare.this.checkPlatformApkInstalled(platform)) {
                        if ("fx_wx".equals(platform) || "fx_pyq".equals(platform)) {
                            ToastCompat.makeText(AbsMiniShare.this.mActivity, "未安装微信", Toast.LENGTH_SHORT).show();
                        }
                        else if ("fx_qq".equals(platform) || "fx_qqkj".equals(platform)) {
                            // For fx_qq and fx_qqkj a statistics call goes to Lua before the
                            // toast: 1810 when the url slot contains invite_offline_friend,
                            // otherwise 1910 when the image slot is empty. For example, a url
                            // ending in ?from=invite_offline_friend sends
                            // "statisticsGameEventNew(1810,2);". With neither condition, only the
                            // toast is shown.
                            int eventId = 0;
                            if (shareParams[1] != null && shareParams[1].contains("invite_offline_friend")) {
                                eventId = 1810;
                            }
                            else if (shareParams[0] == null || shareParams[0].length() <= 0) {
                                eventId = 1910;
                            }
                            if (eventId != 0) {
                                final StringBuffer sb = new StringBuffer();
                                sb.append("statisticsGameEventNew(");
                                sb.append(eventId);
                                sb.append(",");
                                sb.append(2);
                                sb.append(");");
                                Log.d("shouQ", "shouQ-params: " + sb.toString());
                                CommonNatives.CallLuaString(sb.toString());
                            }
                            ToastCompat.makeText(AbsMiniShare.this.mActivity, "未安装QQ", Toast.LENGTH_SHORT).show();
                        }
                        else if ("fx_wb".equals(platform)) {
                            ToastCompat.makeText(AbsMiniShare.this.mActivity, "未安装微博", Toast.LENGTH_SHORT).show();
                        }
                        else if ("fx_fb".equals(platform)) {
                            ToastCompat.makeText(AbsMiniShare.this.mActivity, "Facebook has not been installed", Toast.LENGTH_SHORT).show();
                        }
                        else if ("fx_tw".equals(platform)) {
                            ToastCompat.makeText(AbsMiniShare.this.mActivity, "Twitter has not been installed", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            ToastCompat.makeText(AbsMiniShare.this.mActivity, "未安装需要分享的App", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                    // The slots are {imgPath, url, title, content}, as packed by StartOnlineShare.
                    // A bundle without them, as when onWebViewShareClick gets null, ends at the
                    // incomplete-information toast.
                    if (shareParams != null && shareParams.length > 0) {
                        String shareDescription0 = "";
                        String shareDescription2 = "";
                        String shareDescription3 = "";
                        String shareDescription4 = "";
                        // Game texts are read only for game-client shares. Otherwise all four stay
                        // empty and the app_name step below fills the slots.
                        if (AbsMiniShare.this.mFromGameClient) {
                            shareDescription0 = CommonNatives.GetShareParams(1);
                            shareDescription2 = CommonNatives.GetShareParams(2);
                            shareDescription3 = CommonNatives.GetShareParams(3);
                            shareDescription4 = CommonNatives.GetShareParams(4);
                        }
                        // Fills an absent or empty title slot: codes 2 and 3 (fx_wx, fx_pyq) take
                        // game text 1, codes 4 and 5 take game text 3, and the rest take the
                        // miniworld string. The content slot below follows the same pattern with
                        // texts 2 and 4.
                        if ((shareParams.length >= 3 && shareParams[2] == null) || shareParams[2].length() <= 0) {
                            if (msg.what == 2 || msg.what == 3) {
                                shareParams[2] = shareDescription0;
                            }
                            else if (msg.what == 4 || msg.what == 5) {
                                shareParams[2] = shareDescription3;
                            }
                            else {
                                shareParams[2] = AbsMiniShare.this.mActivity.getString(R.string.miniworld);
                            }
                        }
                        if ((shareParams.length >= 4 && shareParams[3] == null) || shareParams[3].length() <= 0) {
                            if (msg.what == 2 || msg.what == 3) {
                                shareParams[3] = shareDescription2;
                            }
                            else if (msg.what == 4 || msg.what == 5) {
                                shareParams[3] = shareDescription4;
                            }
                            else {
                                shareParams[3] = AbsMiniShare.this.mActivity.getString(R.string.miniworld);
                            }
                        }
                        // Second fallback, for when the chosen game text was itself empty or null.
                        // For example, an fx_wx share with mFromGameClient false gets "" above and
                        // app_name here.
                        if (shareParams.length >= 3 && TextUtils.isEmpty(shareParams[2])) {
                            shareParams[2] = AbsMiniShare.this.mActivity.getString(R.string.app_name);
                        }
                        if (shareParams.length >= 4 && TextUtils.isEmpty(shareParams[3])) {
                            shareParams[3] = AbsMiniShare.this.mActivity.getString(R.string.app_name);
                        }
                        // Only codes 2 to 6 share. Code -1 for an installed app such as fx_fb or
                        // fx_tw returns false here without calling doShareToPlatform.
                        switch (msg.what) {
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6: {
                                // The callback is told true before doShareToPlatform runs,
                                // whatever that call then does.
                                if (AbsMiniShare.this.onMiniShareCallback != null) {
                                    AbsMiniShare.this.onMiniShareCallback.onShareResult(platform, true);
                                }
                                // arg1 carries the share type set in StartOnlineShare.
                                AbsMiniShare.this.doShareToPlatform(platform, shareParams[0], shareParams[1], shareParams[2], shareParams[3], msg.arg1);
                                break;
                            }
                            default: {
                                return false;
                            }
                        }
                    }
                    else {
                        ToastCompat.makeText(AbsMiniShare.this.mActivity, "信息不完整", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Fetches and decodes the image on an AsyncTask thread while get() blocks the caller until the
     * task ends. A failed fetch, a stream that decodeStream cannot decode (it gives null), or an
     * interrupted wait all return null.
     */
    public static Bitmap downloadBitmap(final String url) {
        Bitmap ret = null;
        try {
            final AsyncTask<String, Void, Bitmap> asyncTask = new AsyncTask<String, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(final String... params) {
                    Bitmap bitmap = null;
                    try {
                        Log.d("Browser AbsMiniShare", "doInBackground(): params[0] = " + params[0]);
                        final URL url = new URL(params[0]);
                        final InputStream in = (InputStream)url.getContent();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    }
                    catch (IOException e) {
                        Log.e("Browser AbsMiniShare", "doInBackground(): ", e);
                    }
                    return bitmap;
                }
            };
            ret = asyncTask.execute(url).get();
        }
        catch (Exception e) {
            Log.e("Browser AbsMiniShare", "downloadBitmap(): ", e);
        }
        return ret;
    }

    public static String getFilenameFromUrl(final String url) {
        String ret;
        try {
            final URL u = new URL(url);
            Log.d("Browser AbsMiniShare", "getFilenameFromUrl():" + u);
            Log.d("Browser AbsMiniShare", "getFilenameFromUrl():" + u.getPath());
            ret = url.substring(url.lastIndexOf('/') + 1);
        }
        catch (Exception e) {
            ret = "unknown";
        }
        return ret;
    }

    /**
     * Passes webviewshare.png to ExtStorageUtils to get the target. The method blocks until the
     * download ends and gives null on failure.
     */
    public static File downloadWebViewShareImage(final Context context, final String url) {
        final File extDir = ExtStorageUtils.getExternalStoragePackageDirectoryWithType(context, context.getPackageName(), "webviewshare.png");
        return downloadFileForResult(url, extDir.getAbsolutePath());
    }

    /**
     * Saves into the public Downloads directory under the name that getFilenameFromUrl gives,
     * blocking until the download is done.
     */
    public static File downloadFile(final String url) {
        return downloadFileForResult(url, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getFilenameFromUrl(url)).getPath());
    }

    /**
     * Returns the started task without waiting, or null if starting it throws. The task yields the
     * written file, or null after any error, and both streams are closed in finally.
     */
    public static AsyncTask<String, Void, File> downloadFile(final String url, final String targetPath) {
        AsyncTask<String, Void, File> ret = null;
        try {
            ret = new AsyncTask<String, Void, File>() {
                @Override
                protected File doInBackground(final String... params) {
                    File targetFile = null;
                    FileOutputStream fos = null;
                    InputStream inputStream = null;
                    try {
                        if (params.length <= 0) {
                            return null;
                        }
                        Log.d("Browser AbsMiniShare", "doInBackground(): url = " + params[0]);
                        Log.d("Browser AbsMiniShare", "doInBackground(): targetPath = " + params[1]);
                        targetFile = new File(params[1]);
                        final File targetFileParent = targetFile.getParentFile();
                        if (!targetFileParent.exists()) {
                            targetFileParent.mkdirs();
                        }
                        if (!targetFile.exists()) {
                            targetFile.createNewFile();
                        }
                        final URL url = new URL(params[0]);
                        inputStream = (InputStream)url.getContent();
                        fos = new FileOutputStream(targetFile);
                        // Copies in 1024-byte chunks. read returns -1 at end of stream, and each
                        // write uses only the tmp bytes actually read.
                        final byte[] buffer = new byte[1024];
                        int tmp = -1;
                        while ((tmp = inputStream.read(buffer, 0, buffer.length)) != -1) {
                            fos.write(buffer, 0, tmp);
                        }
                        fos.flush();
                        return targetFile;
                    }
                    catch (Throwable tr) {
                        Log.e("Browser AbsMiniShare", "doInBackground(): ", tr);
                        return null;
                    }
                    finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            }
                            catch (Throwable t) {}
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            }
                            catch (Throwable t) {}
                        }
                    }
                }
            }.execute(url, targetPath);
        }
        catch (Exception e) {
            Log.e("Browser AbsMiniShare", "downloadBitmapForFile(): ", e);
        }
        return ret;
    }

    /**
     * Blocks on the task's get(). Any failure, including interruption or a task that never
     * started, gives null.
     */
    public static File downloadFileForResult(final String url, final String targetPath) {
        File ret = null;
        try {
            final AsyncTask<String, Void, File> task = downloadFile(url, targetPath);
            if (task != null) {
                ret = task.get();
            }
        }
        catch (Throwable tr) {
            ret = null;
        }
        return ret;
    }

    /**
     * Example: "fx_wx,fx_qq" becomes {"fx_wx","fx_qq"}. Spaces are kept, so "fx_wx, fx_qq" yields
     * " fx_qq", which matches no platform code.
     */
    public static void setSharePlatforms(final String platforms) {
        AbsMiniShare.sharePlatforms = platforms.split(",");
    }

    /**
     * Shares on the UI thread straight through doShareToPlatform with share type 0, skipping the
     * handler path's install check, slot filling and callback.
     */
    public void StartMiniWorldShare(final String platformName, final String imgPath, final String url, final String title, final String content) {
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AbsMiniShare.this.doShareToPlatform(platformName, imgPath, url, title, content, 0);
            }
        });
    }

    public AbsMiniShare setOnMiniShareCallback(final OnMiniShareCallback onMiniShareCallback) {
        this.onMiniShareCallback = onMiniShareCallback;
        return this;
    }

    @Override
    public AbsMiniShare setFromGameClient(final boolean fromGameClient) {
        this.mFromGameClient = fromGameClient;
        return this;
    }

    @Override
    public IMiniShare StartOnlineShare(final String platformName, final String imgPath, final String url, final String title, final String content, final int shareType) {
        Log.d("Browser AbsMiniShare", "StartOnlineShare():platformName = " + platformName);
        Log.d("Browser AbsMiniShare", "StartOnlineShare():imgPath = " + imgPath);
        Log.d("Browser AbsMiniShare", "StartOnlineShare():url = " + url);
        Log.d("Browser AbsMiniShare", "StartOnlineShare():title = " + title);
        Log.d("Browser AbsMiniShare", "StartOnlineShare():content = " + content);
        this.mShareType = shareType;
        String[] platforms = null;
        String platform = platformName;
        // With fx_wb sharing disabled, the first fx_wb and its comma are removed:
        // "fx_wx,fx_wb,fx_qq" becomes "fx_wx,fx_qq", and "fx_qq,fx_wb" becomes "fx_qq,", whose
        // split drops the trailing empty entry. A lone "fx_wb" becomes "".
        if (!this.isWeiboShareEnable() && platform.contains("fx_wb")) {
            platform = platform.replaceFirst("fx_wb,?", "");
        }
        // An empty string, including one left after removing fx_wb, falls back to the static list,
        // which may still be null.
        if (TextUtils.isEmpty(platform)) {
            platforms = AbsMiniShare.sharePlatforms;
        }
        else {
            platforms = platform.split(",");
        }
        Log.d("Browser AbsMiniShare", "StartOnlineShare(): platforms = " + Arrays.toString(platforms));
        if (platforms != null) {
            final Bundle bundle = new Bundle();
            bundle.putStringArray("share_platforms", platforms);
            final String[] shareParams = { imgPath, url, title, content };
            bundle.putStringArray("share_params", shareParams);
            // Two or more platforms go through the handler to the picker, and exactly one skips
            // the dialog. Zero, as from splitting ",", shows the unsupported-platform toast.
            if (platforms.length > 1) {
                final Message msg = Message.obtain();
                msg.what = 0;
                msg.setData(bundle);
                msg.arg1 = shareType;
                this.mHandler.sendMessage(msg);
            }
            else if (platforms.length == 1) {
                this.onWebViewShareClick(platforms[0], bundle);
            }
            else {
                ToastCompat.makeText(this.mActivity, "未支持的分享平台", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            ToastCompat.makeText(this.mActivity, "未支持的分享平台", Toast.LENGTH_SHORT).show();
        }
        return this;
    }

    @Override
    public IMiniShare StartOnlineShare(final String platformName, final String imgPath, final String url, final String title, final String content) {
        return this.StartOnlineShare(platformName, imgPath, url, title, content, 0);
    }

    /**
     * Sizes the grid to fit its columns exactly: each column is 48dp wide plus 12dp of spacing, so
     * on a density-2 screen 4 platforms give (96+24)*4 = 480 px. NO_STRETCH keeps those widths.
     */
    private void changeGridView(final GridView gridView, final int columnCount) {
        Log.d("Browser AbsMiniShare", "changeGridView(): mContentGv = " + gridView);
        final int columnWidth = dip2px(this.mActivity, 48.0f);
        final int horizontalSpacing = dip2px(this.mActivity, 12.0f);
        final int gridWidth = (columnWidth + horizontalSpacing) * columnCount;
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(columnWidth);
        gridView.setHorizontalSpacing(horizontalSpacing);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(columnCount);
    }

    /**
     * Rounds to the nearest pixel: 48dp at density 1.5 is 72.0 + 0.5 = 72.5, which the cast
     * truncates to 72.
     */
    private static int dip2px(final Context context, final float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }

    private void showShareDialog(final String[] platforms, final Bundle bundle) {
        Log.d("Browser AbsMiniShare", "showShareDialog(): platforms = " + Arrays.toString(platforms));
        // A new dialog is built only when none exists or the old one is hidden, so a request
        // arriving while it is showing neither rebuilds nor reshows it.
        if (this.mShareDialog == null || !this.mShareDialog.isShowing()) {
            final View v = LayoutInflater.from(this.mActivity).inflate(R.layout.dialog_webview_share, null);
            this.mShareDialog = new Dialog(this.mActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            this.mShareDialog.setContentView(v);
            this.mShareDialog.setCanceledOnTouchOutside(true);
            final GridView contentGridView = v.findViewById(R.id.webview_share_gv);
            // The adapter is handed the platforms, the bundle and this object as its
            // OnWebViewShareListener, so its clicks can reach onWebViewShareClick.
            final WebViewShareAdapter adapter = new WebViewShareAdapter(this.mActivity).setPlatforms(platforms).setShareParams(bundle).setOnWebViewShareListener(this);
            this.changeGridView(contentGridView, adapter.getCount());
            contentGridView.setAdapter(adapter);
            // Tapping the dialog's outer layout closes it, in addition to touches outside it.
            v.findViewById(R.id.webview_share_layout).setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    if (AbsMiniShare.this.mShareDialog != null) {
                        AbsMiniShare.this.mShareDialog.dismiss();
                    }
                }
            });
        }
        if (this.mShareDialog.isShowing()) {
            return;
        }
        this.mShareDialog.show();
    }

    /**
     * Uses the application context's PackageManager. Any exception, not only a missing package,
     * counts as not installed.
     */
    private boolean checkApkInstalled(final String packageName) {
        try {
            final PackageManager pm = this.mActivity.getApplicationContext().getPackageManager();
            pm.getPackageInfo(packageName, 0);
            return true;
        }
        catch (Exception ignore) {
            return false;
        }
    }

    /**
     * fx_qq and fx_qqkj accept either of two packages, as does fx_wb. Any platform code not listed
     * here returns false.
     */
    public boolean checkPlatformApkInstalled(final String platform) {
        if ("fx_wx".equals(platform) || "fx_pyq".equals(platform)) {
            return this.checkApkInstalled("com.tencent.mm");
        }
        if ("fx_qq".equals(platform) || "fx_qqkj".equals(platform)) {
            return this.checkApkInstalled("com.tencent.mobileqq") || this.checkApkInstalled("com.tencent.tim");
        }
        if ("fx_wb".equals(platform)) {
            return this.checkApkInstalled("com.sina.weibo") || this.checkApkInstalled("com.sina.weibolite");
        }
        if ("fx_fb".equals(platform)) {
            return this.checkApkInstalled("com.facebook.katana");
        }
        if ("fx_tw".equals(platform)) {
            return this.checkApkInstalled("com.twitter.android");
        }
        return false;
    }

    /**
     * Package-private hook that returns false here. It controls both the removal of fx_wb in
     * StartOnlineShare and whether fx_wb gets code 6.
     */
    boolean isWeiboShareEnable() {
        return false;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }

    @Override
    public void onWebViewShareClick(final String platform, final Bundle bundle) {
        this.mCurrentPlatform = platform;
        final Message msg = Message.obtain();
        // Maps the platform to its handler code. fx_wb reaches 6 only when isWeiboShareEnable is
        // true; otherwise it, like every unlisted platform, gets -1.
        if (this.mCurrentPlatform.equals("fx_wx")) {
            msg.what = 2;
        }
        else if (this.mCurrentPlatform.equals("fx_pyq")) {
            msg.what = 3;
        }
        else if (this.mCurrentPlatform.equals("fx_qq")) {
            msg.what = 4;
        }
        else if (this.mCurrentPlatform.equals("fx_qqkj")) {
            msg.what = 5;
        }
        else if (this.mCurrentPlatform.equals("fx_wb") && this.isWeiboShareEnable()) {
            msg.what = 6;
        }
        else {
            msg.what = -1;
        }
        if (this.mShareDialog != null) {
            this.mShareDialog.dismiss();
        }
        // A null bundle is replaced by an empty one that carries no share_params, so the handler
        // ends at the incomplete-information toast once the app check passes.
        final Bundle b = (bundle != null) ? bundle : new Bundle();
        b.putString("share_platform", platform);
        msg.arg1 = this.mShareType;
        msg.setData(b);
        // Sent rather than run directly, so the share runs on the main looper after this call
        // returns.
        this.mHandler.sendMessage(msg);
    }

    /**
     * Forwards a result to the callback set by setOnMiniShareCallback. With no callback set, the
     * result is dropped.
     */
    @Override
    public void onShareResult(final String platform, final boolean isSuccess) {
        if (this.onMiniShareCallback != null) {
            this.onMiniShareCallback.onShareResult(platform, isSuccess);
        }
    }

    /**
     * Subclasses perform the actual share. It is called on the main looper with title and content
     * already filled, or from StartMiniWorldShare with them as given.
     */
    protected abstract void doShareToPlatform(final String platform, final String imgPath, final String url, final String title, final String content, final int shareType);
}
