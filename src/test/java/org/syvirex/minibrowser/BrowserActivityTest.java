/*
 * Starts BrowserActivity with a data: URL as the intent data and drives its WebView through
 * Robolectric's ShadowWebView. The chrome and view clients are called directly, while clicks and
 * key events go to the activity. The main looper is idled so that posted work runs before each
 * check. The activity's iBrowser gives access to the WebView and to the bar and share controls.
 */
package org.syvirex.minibrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentelio.miniworld.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * A data: URL needs no network, and the test checks that the WebView loaded exactly this
     * string.
     */
    static final String URL = "data:text/html,<title>Page</title>";
    ActivityController<BrowserActivity> controller;
    BrowserActivity activity;
    android.webkit.WebView web;
    ShadowWebView shadowWeb;

    @Before
    public void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).setData(Uri.parse(URL));
        // setup() runs the lifecycle through resume; the idle after it runs what the activity
        // posted while starting.
        controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        activity = controller.get();
        idle();
        web = (android.webkit.WebView) activity.iBrowser.getWebView().getView();
        shadowWeb = shadowOf(web);
    }

    /**
     * Also used by AppPlayBrowserTest.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void showsPageTitleProgressAndButtonsWork() {
        assertEquals(URL, shadowWeb.getLastLoadedUrl());
        // The page bridge must be registered under the name JsBridge.
        assertNotNull(shadowWeb.getJavascriptInterface("JsBridge"));
        WebChromeClient chrome = shadowWeb.getWebChromeClient();
        chrome.onReceivedTitle(web, "Page");
        assertEquals("Page", ((TextView) activity.findViewById(R.id.base_browser_tv_title)).getText().toString());
        chrome.onProgressChanged(web, 40);
        ProgressBar bar = activity.findViewById(R.id.progress_bar);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Progress 100 hides the bar that a lower value showed.
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
        // Two history entries give back and forward something to act on; each of the three buttons
        // must trigger its action exactly once.
        shadowWeb.pushEntryToHistory("data:,1");
        shadowWeb.pushEntryToHistory("data:,2");
        for (int id : new int[] { R.id.base_browser_btn_back, R.id.base_browser_btn_forward, R.id.base_browser_btn_reload }) {
            activity.findViewById(id).performClick();
        }
        idle();
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertEquals(1, shadowWeb.getGoForwardInvocations());
        assertEquals(1, shadowWeb.getReloadInvocations());
    }

    @Test
    public void backGoesThroughHistoryThenCloses() {
        shadowWeb.setCanGoBack(true);
        // With history, the back key goes back and the activity stays open; without it, back
        // finishes the activity and destroys the WebView.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowWeb.setCanGoBack(false);
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(shadowWeb.wasDestroyCalled());
        // Runs the remaining lifecycle so that the finished activity is torn down.
        controller.pause().stop().destroy();
    }

    @Test
    public void barsFollowRequestsAndOrientation() {
        IBrowser browser = activity.iBrowser;
        browser.hideTopBar();
        browser.hideBottomBar();
        browser.setShareBtnVisibility(true);
        idle();
        assertEquals(View.GONE, visibility(R.id.base_browser_layout_top));
        assertEquals(View.GONE, visibility(R.id.base_browser_layout_bottom));
        // setShareBtnVisibility(true) sets both share images visible, even though their bars are
        // hidden.
        assertEquals(View.VISIBLE, visibility(R.id.base_browser_img_share_top));
        assertEquals(View.VISIBLE, visibility(R.id.base_browser_img_share_bottom));
        // the share button's disc stands out from the top bar it sits on
        Bitmap art = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.base_browser_img_share_top)).getDrawable()).getBitmap();
        // Samples the pixel at half the width and an eighth of the height, where the disc is
        // expected; it must be opaque and differ from the top bar's background colour.
        int shareColor = art.getPixel(art.getWidth() / 2, art.getHeight() / 8);
        assertEquals(0xFF, Color.alpha(shareColor));
        assertNotEquals(((ColorDrawable) activity.findViewById(R.id.base_browser_layout_top).getBackground()).getColor(), shareColor);
        browser.showBottomBar();
        RuntimeEnvironment.setQualifiers("+land");
        // In landscape, showTopBar leaves the top bar hidden while the bottom bar shows; back in
        // portrait, the top bar appears.
        controller.configurationChange();
        browser.showTopBar();
        idle();
        assertEquals(View.VISIBLE, visibility(R.id.base_browser_layout_bottom));
        assertEquals(View.GONE, visibility(R.id.base_browser_layout_top));
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, visibility(R.id.base_browser_layout_top));
    }

    @Test
    public void otherSchemesAndDownloadsGoToOtherApps() {
        // https stays in the WebView, while a weixin: link returns true and is handed to another
        // app through ACTION_VIEW.
        assertFalse(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/"));
        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/x"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("weixin://dl/x", next.getDataString());
        // A download is likewise handed off as a view intent for its URL.
        shadowWeb.getDownloadListener().onDownloadStart("http://127.0.0.1/a.apk", "ua", "", "application/octet-stream", 1);
        assertEquals("http://127.0.0.1/a.apk", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void fileChooserAnswersChosenFileOrNull() {
        List<Uri[]> answers = new ArrayList<>();
        Uri chosen = Uri.parse("content://media/1");
        // Each round opens the chooser, which starts an ACTION_GET_CONTENT request, and then
        // answers it. OK passes back the chosen URI, and a cancel passes null even though the
        // result intent holds data.
        for (int resultCode : new int[] { Activity.RESULT_OK, Activity.RESULT_CANCELED }) {
            assertTrue(shadowWeb.getWebChromeClient().onShowFileChooser(web, answers::add, null));
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
            shadowOf(activity).receiveResult(request.intent, resultCode, new Intent().setData(chosen));
        }
        assertArrayEquals(new Uri[] { chosen }, answers.get(0));
        assertNull(answers.get(1));
    }

    @Test
    public void queryParameterAndMetaData() {
        // Query values come back decoded, %20 as a space, and a missing key gives null; apiid is
        // read from the manifest meta-data, which here holds 12.
        assertEquals("x y", BaseBrowserImpl.getQueryParameter("http://h/p?a=1&b=x%20y", "b"));
        assertNull(BaseBrowserImpl.getQueryParameter("http://h/p?a=1", "b"));
        assertEquals("12", ((BaseBrowserImpl) activity.iBrowser).GetMetaData(activity, "apiid"));
    }
}
