/*
 * Tests the web page bridge under Robolectric, in three parts. Page calls are forwarded to an
 * IBrowser or to the game. Share, ad and network results come back to the page as javascript: URLs
 * loaded into the WebView. downloadBitmap and the installed-app checks are exercised too. Most
 * answers reach the page through tasks posted to the main looper, so each check runs idle() before
 * reading the WebView's last loaded URL.
 */
package org.syvirex.minibrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zentelio.miniworld.R;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.syvirex.lib.GameBaseActivity;
import org.syvirex.minishare.AbsMiniShare;
import org.syvirex.platformad.OnBrowserAdCallback;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /**
     * Runs every task queued on the main looper; anything the bridge posts for the page only shows
     * up after this.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageControlAndGameCallsReachTheBrowser() {
        JsBridge bridge = new AppPlayJsBridge(Robolectric.setupActivity(Activity.class));
        List<String> calls = new ArrayList<>();
        // A dynamic proxy stands in for the browser and records each call as its name plus its
        // arguments, so the list shows which IBrowser methods each bridge call reaches and in what
        // order.
        bridge.setIBrowser((IBrowser) Proxy.newProxyInstance(IBrowser.class.getClassLoader(), new Class<?>[] { IBrowser.class },
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                }));
        bridge.showShareBtn("");
        // hideBar is expected to reach two browser methods, hideTopBar and then hideBottomBar.
        bridge.hideBar("");
        bridge.reload("");
        bridge.stop("");
        bridge.openChargeStore("");
        bridge.openMapDetail("7");
        bridge.OpenRoomsByOwidAndUins("{\"fromowid\":\"5\",\"uins\":\"1-9\"}");
        bridge.OpenMiniWorksTheme("3");
        bridge.addRewardItem("{\"itemId\":2,\"num\":4}");
        // Without "num" the reward call reaches nothing; only the call with both itemId 2 and num
        // 4 shows up in the list.
        bridge.addRewardItem("{\"itemId\":2}");
        // A plain "5" instead of a JSON object with fromowid and uins reaches nothing either.
        bridge.OpenRoomsByOwidAndUins("5");
        // Expected order, one entry per forwarded call; the calls given bad or incomplete input
        // add no entry.
        assertEquals("[setShareBtnVisibility[true], hideTopBar, hideBottomBar, reload, stop, openChargeStore, openMapDetail[7],"
                + " openRoomsByOwidAndUinRangeOnMobile[5, 1-9], openMiniWorksTheme[3], addRewardItem[2, 4]]", calls.toString());
    }

    @Test
    public void shareAdsAndNetworkComeBackToThePage() throws Exception {
        // A data: URL gives the activity a page to load without any network.
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).setData(Uri.parse("data:,x"))).setup().get();
        // Inside BrowserActivity the bridge is an AppPlayJsBridge, which has the share, ad and
        // network calls used below.
        AppPlayJsBridge bridge = (AppPlayJsBridge) activity.jsBridge;
        // The shadow WebView keeps the last URL loaded, which is how results sent back to the page
        // are read.
        ShadowWebView web = shadowOf((android.webkit.WebView) activity.iBrowser.getWebView().getView());
        idle();

        // the share button shares what the page saved; a bad JSON saves nothing
        bridge.saveSharedData("{\"title\":\"T\",\"platform\":\"fx_wx\"}");
        bridge.saveSharedData("{bad");
        bridge.showShareBtn("");
        idle();
        // Clicking the top share button shares the data saved by the first call, whose platform is
        // fx_wx; the toast asserted next is what that attempt shows.
        activity.findViewById(R.id.base_browser_img_share_top).performClick();
        idle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        bridge.onShareResult("fx_wx", true);
        idle();
        // The share result is handed to the page as a call to onShareResult with the platform and
        // the flag.
        assertEquals("javascript:onShareResult(\"fx_wx\",true)", web.getLastLoadedUrl());

        // the game answers the ad request at once; a second request within 2 s is refused
        List<Integer> adIds = new ArrayList<>();
        // This game activity is never started; the test relies on constructing it to make it the
        // game the bridge asks for ads. The static sBaseActivity is cleared afterward so other
        // tests do not see it.
        new GameBaseActivity() {
            @Override
            public int ReqSdkAdBrower(int inAdId, OnBrowserAdCallback inCallback) {
                adIds.add(inAdId);
                // The ad callback fires synchronously inside the request, with 1001, before
                // ReqSdkAdBrower returns.
                inCallback.PlayAdCallback(1001);
                return 1;
            }

            protected Class getSplashActivity() {
                return null;
            }

            protected AbsMiniShare newMiniShare() {
                return null;
            }

            public void MyExit() {
            }
        };
        assertTrue(bridge.showAdvertisement(""));
        assertFalse(bridge.showAdvertisement(""));
        idle();
        // The callback's 1001 reaches the page only after the looper runs.
        assertEquals("javascript:PlayAdCallback(1001)", web.getLastLoadedUrl());
        // The 2 s window is measured in real time, so the test actually sleeps; 2100 ms is just
        // past it.
        Thread.sleep(2100);
        assertTrue(bridge.showAdvertisement(""));
        // Two ids, both 20: the refused request never reached ReqSdkAdBrower.
        assertEquals(Arrays.asList(20, 20), adIds);
        GameBaseActivity.sBaseActivity = null;

        // With no active network, getNetworkType answers "none".
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("none", bridge.getNetworkType(""));
        // The URL comes back unchanged here.
        assertEquals("http://h/?a=1", bridge.GetUrlAddAuthStr("http://h/?a=1"));
    }

    @Test
    public void downloadBitmapSavesTheImage() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            // so the JVM hands back a stream, as Android does for any type
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            // Declares a body of exactly the 3 bytes written next.
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[] { 1, 2, 3 });
            exchange.close();
        });
        server.start();
        try {
            AppPlayJsBridge bridge = new AppPlayJsBridge(Robolectric.setupActivity(Activity.class));
            File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "d/a.png");
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
            assertTrue(bridge.downloadBitmap("{\"url\":\"" + url + "\",\"targetPath\":\"" + target + "\"}"));
            assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(target.toPath()));
            // Without "url" the call fails and the file keeps the bytes of the first download.
            assertFalse(bridge.downloadBitmap("{\"targetPath\":\"" + target + "\"}"));
            // AbsMiniShare.downloadFile fetches the same URL and returns the File it wrote.
            assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(AbsMiniShare.downloadFile(url).toPath()));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop(0);
        }
    }

    @Test
    public void otherAppsOpenWhenInstalled() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A plain JsBridge is enough for the app checks, which need only the activity's package
        // manager.
        JsBridge bridge = new JsBridge(activity);
        assertFalse(bridge.isQutoutiaoInstalled(""));
        assertFalse(bridge.openQutoutiao(""));
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName main = new ComponentName(JsBridge.QUTOUTIAO_PACKAGE, "Main");
        // The package needs an activity with a MAIN/LAUNCHER filter before the bridge counts it as
        // installed and can launch it.
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        assertTrue(bridge.isQutoutiaoInstalled(""));
        assertTrue(bridge.openQutoutiao(""));
        // openQutoutiao starts exactly the registered component.
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        assertFalse(bridge.isMiniBoxInstalled(""));
        // Only the scheme differs between these two URLs: https passes and ftp fails.
        assertTrue(JsBridge.isDownloadUrlValid("https://a.b/c.apk"));
        assertFalse(JsBridge.isDownloadUrlValid("ftp://a.b/c.apk"));
    }
}
