/*
 * Checks that hiding through the Honeycomb hider sets three flags on the anchor view. When the
 * system reports the navigation bar shown again, the hider turns visible and keeps only
 * LAYOUT_HIDE_NAVIGATION on the anchor. The test fires the anchor's visibility listener by hand
 * through the Robolectric shadow, in place of the system.
 */
package com.zentelio.miniworld.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemUiHiderTest {

    @Test
    public void hidingTheNavigationIsUndoneWhenTheSystemShowsItAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The decor view is the anchor: the hider writes its flags there, and the listener fired
        // below is read from it.
        View anchor = activity.getWindow().getDecorView();
        SystemUiHiderHoneycomb hider = new SystemUiHiderHoneycomb(activity, anchor, 4);
        hider.setup();
        hider.hide();
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, anchor.getSystemUiVisibility());

        // A report that still carries HIDE_NAVIGATION keeps the hider hidden. A report of 0 means
        // the bar came back, so isVisible turns true.
        shadowOf(anchor).getOnSystemUiVisibilityChangeListener().onSystemUiVisibilityChange(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertFalse(hider.isVisible());
        shadowOf(anchor).getOnSystemUiVisibilityChangeListener().onSystemUiVisibilityChange(0);
        assertTrue(hider.isVisible());
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, anchor.getSystemUiVisibility());
    }
}
