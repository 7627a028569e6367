/*
 * Places an AppPlayBrowser inside a FrameLayout over a plain activity and walks it through
 * showing, loading, calling page functions, network notices and closing. The main looper is idled
 * after each step so that the work the browser posts has run.
 */
package org.syvirex.minibrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;

import com.zentelio.miniworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppPlayBrowserTest {
    @Test
    public void placedOverGameShowsLoadsCallsPageAndHides() {
        Activity game = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(game);
        game.setContentView(parent);
        AppPlayBrowser browser = new AppPlayBrowser(game, new JsBridge(game)).setParentView(parent).setSize(10, 20, 300, 200);
        View view = browser.getView();
        ShadowWebView web = shadowOf((android.webkit.WebView) browser.getWebView().getView());
        assertSame(parent, view.getParent());
        assertEquals(200, view.getLayoutParams().height);
        // setSize(10, 20, 300, 200) is expected to give a left margin of 10 and a height of 200.
        assertEquals(10, ((FrameLayout.LayoutParams) view.getLayoutParams()).leftMargin);

        browser.hide();
        BrowserActivityTest.idle();
        assertEquals(View.GONE, view.getVisibility());
        // Loading a URL makes a hidden browser visible again.
        browser.loadUrl("data:,x");
        BrowserActivityTest.idle();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("data:,x", web.getLastLoadedUrl());

        browser.callJsMethod("f", "a\"b", 1, true);
        BrowserActivityTest.idle();
        // Arguments are joined by commas: strings are quoted with inner quotes escaped, numbers
        // and booleans are written bare, and no arguments gives empty parentheses.
        assertEquals("javascript:f(\"a\\\"b\",1,true)", web.getLastLoadedUrl());
        browser.callJsMethod("g");
        BrowserActivityTest.idle();
        assertEquals("javascript:g()", web.getLastLoadedUrl());

        // shown, it tells the page of network changes
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        BrowserActivityTest.idle();
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:onNetworkCallback(\""));

        // the stop view closes it over the game; an open* link does too
        view.findViewById(R.id.base_browser_layout_stop).performClick();
        BrowserActivityTest.idle();
        assertEquals(View.GONE, view.getVisibility());
        // Closing also leaves no receiver registered with the application.
        assertTrue(shadowOf(game.getApplication()).getRegisteredReceivers().isEmpty());
        browser.show();
        // openMapDetail hides the browser just as the stop view does.
        browser.openMapDetail("1");
        BrowserActivityTest.idle();
        assertEquals(View.GONE, view.getVisibility());
    }
}
