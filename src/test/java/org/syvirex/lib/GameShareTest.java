/*
 * Exercises the game's share entry points under Robolectric, with WeChat's API replaced by a
 * recording proxy so that each share ends as a SendMessageToWX.Req in sent. StartOnlineShare and
 * StartMiniwShare are static and return before their effects appear. The tests idle the main
 * looper to run what they post, then read the shown dialog, the latest toast or the recorded
 * requests. Whether WeChat counts as installed depends on installWeChat registering its package
 * with the shadow package manager.
 */
package org.syvirex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zentelio.miniworld.MiniWorldActivity;
import com.zentelio.miniworld.common.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.syvirex.minishare.WeChatShareUtils;

@RunWith(RobolectricTestRunner.class)
public class GameShareTest {
    /**
     * Holds requests in the order the proxy received them, and starts empty in each test because
     * JUnit builds a new instance per test.
     */
    private final List<SendMessageToWX.Req> sent = new ArrayList<>();
    private GameBaseActivity game;

    @Before
    public void setUp() throws Exception {
        System.loadLibrary("AppPlayJNI");
        // get() without setup() creates the activity but runs none of its lifecycle, so the share
        // helper is assigned directly on the next line.
        game = Robolectric.buildActivity(MiniWorldActivity.class).get();
        game.absMiniShare = game.newMiniShare();
        // WeChat itself is not here: the SDK's IWXAPI is replaced by one that records the requests.
        Field api = WeChatShareUtils.class.getDeclaredField("api");
        api.setAccessible(true);
        // The field is static, hence the null target. Every call on the proxy, whatever the
        // method, casts its first argument to a request, stores it and returns the list's add
        // result.
        api.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> sent.add((SendMessageToWX.Req) args[0])));
    }

    /**
     * Adds a package under that name to the shadow package manager; a test that skips this gets
     * the not-installed toast for WeChat.
     */
    private void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    /**
     * Checks that the latest dialog is showing and that its grid lists exactly the expected
     * labels, each followed by a comma, so two platforms give "QQ,朋友圈,". Returns the grid so a
     * test can click an item.
     */
    private static GridView shownGrid(String platforms) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.webview_share_gv);
        String names = "";
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            // every icon lies whole inside the grid
            assertTrue(item.getRight() <= grid.getWidth() - grid.getPaddingRight());
            names += ((TextView) item.findViewById(R.id.webview_share_tv)).getText() + ",";
        }
        assertEquals(platforms, names);
        return grid;
    }

    @Test
    public void dialogOffersEachSharesPlatformsAndSharesThePickedOne() {
        installWeChat();
        GameBaseActivity.StartOnlineShare("fx_wx,fx_pyq,fx_qq", "", "http://127.0.0.1/p", "T", "C");
        shadowOf(Looper.getMainLooper()).idle();
        // The three codes come back as three labels in the order they were given.
        shownGrid("微信,朋友圈,QQ,");
        // A tap outside the grid closes the dialog and shares nothing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.webview_share_layout).performClick();
        assertFalse(dialog.isShowing());
        // The next share shows its own platforms and sends its own content.
        GameBaseActivity.StartOnlineShare("fx_qq,fx_pyq", "", "http://127.0.0.1/q", "T", "C");
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 holds the second code, fx_pyq, which the assertions below expect to reach the
        // timeline scene.
        shownGrid("QQ,朋友圈,").getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Only one request is expected: the dismissed first dialog sent nothing, and the pick
        // carries the second call's URL rather than the first's.
        assertEquals(1, sent.size());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(0).scene);
        assertEquals("http://127.0.0.1/q", ((WXWebpageObject) sent.get(0).message.mediaObject).webpageUrl);
    }

    @Test
    public void missingAppShowsItsToastAndSharesNothing() throws Exception {
        // The engine's thread asks for a share with no platform.
        Thread engine = new Thread(() -> GameBaseActivity.StartOnlineShare(",", "", "", "", ""));
        engine.start();
        // join makes sure the share call has returned before the main looper is idled, so whatever
        // it posted is already queued.
        engine.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未支持的分享平台", ShadowToast.getTextOfLatestToast());
        // fx_qq with nothing installed, and fx_wx before installWeChat, each end in a
        // not-installed toast and add no request.
        GameBaseActivity.StartOnlineShare("fx_qq", "", "", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        GameBaseActivity.StartOnlineShare("fx_wx", "", "", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void gameTextAndUrlSharesReachWeChat() throws Exception {
        installWeChat();
        GameBaseActivity.StartMiniwShare("fx_wx", "", "", "T", "hello");
        // A 300 by 200 PNG written to the cache directory is passed as the share's image path.
        File png = new File(game.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The single idle below lets both shares finish, and the text share is expected first in
        // sent.
        GameBaseActivity.StartOnlineShare("fx_pyq", png.getPath(), "http://127.0.0.1/p", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sent.size());
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        assertEquals("hello", ((WXTextObject) sent.get(0).message.mediaObject).text);
        // Empty title and text are filled with the app's name; the screenshot becomes the thumb.
        assertEquals("迷你世界", sent.get(1).message.title);
        assertEquals("迷你世界", sent.get(1).message.description);
        assertTrue(sent.get(1).message.thumbData.length > 0);
    }
}
