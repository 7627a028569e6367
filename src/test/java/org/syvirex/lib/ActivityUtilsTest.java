/*
 * Tests ActivityUtils' static activity list, its restart helper and the timed TakingABreakActivity
 * under Robolectric. The list is static state shared by the whole test process, so the first test
 * empties it by reflection before asserting on print().
 */
package org.syvirex.lib;

import static org.syvirex.lib.ActivityUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowProcess;

/** ActivityUtils and TakingABreakActivity. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {

    @Test
    public void listsEachActivityOnceAndFinishAllEndsAll() {
        // The game activities of other tests may still be listed.
        org.robolectric.util.ReflectionHelpers.<java.util.List<?>>getStaticField(ActivityUtils.class, "sActivityList").clear();
        // addActivity returns false for an activity already listed, and remove returns false for
        // one that is absent. Re-adding a puts it after b, so print() shows [b, a] in insertion
        // order.
        Activity a = Robolectric.setupActivity(Activity.class), b = Robolectric.setupActivity(Activity.class);
        assertTrue(addActivity(a));
        assertFalse(addActivity(a));
        addActivity(b);
        assertTrue(remove(a));
        assertFalse(remove(a));
        addActivity(a);
        assertEquals("[" + b + ", " + a + "]", print());
        // finishAll finishes every listed activity, empties the list and kills the process;
        // ShadowProcess only records the kill.
        finishAll();
        assertTrue(a.isFinishing() && b.isFinishing());
        assertEquals("[]", print());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void rebirthWithoutALaunchIntentStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // The wrapper reports a package name with no installed app, so no launch intent can be
        // resolved and triggerRebirth starts nothing.
        triggerRebirth(new ContextWrapper(app) {
            @Override public String getPackageName() { return "no.such.app"; }
        });
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void takingABreakShowsThenReturnsOkAfter250ms() {
        Activity act = Robolectric.buildActivity(TakingABreakActivity.class).create().start().resume().get();
        // After resume, the content frame holds exactly one view.
        assertEquals(1, ((ViewGroup) act.findViewById(android.R.id.content)).getChildCount());
        // 249 ms leaves the activity open. One more millisecond reaches 250 ms, and then it sets
        // RESULT_OK and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(249));
        assertFalse(act.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
    }
}
