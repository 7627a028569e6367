/*
 * Tests AdSdk reward videos for one ad source. It covers loading, showing, the ready state, the 10
 * s gap between loads, and dropping ads that are closed early or older than an hour. It also
 * covers positions that share a common slot, and the refusal to show before Init. Time is the main
 * looper's clock, advanced by idleMainLooper, and the engine's side is read from
 * EngineCalls.calls, which the configured shadow fills.
 */
package org.syvirex.platformad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.syvirex.lib.EngineCalls;

// The ad classes are instrumented so that their clock is the looper's.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineCalls.Common.class, instrumentedPackages = "org.syvirex.platformad")
public class AdSdkTest {
    private static final int MIMO = BaseAdConfig.MI_MIMOAD;
    private static final int STORE = BaseAdConfig.VIDEOAD_DEVELOPER_STORE;
    private static final int REVIVE = BaseAdConfig.DEVELOPER_REVIVE;
    /**
     * Each test gets a new AdSdk from setUp; the last test replaces it partway through.
     */
    private AdSdk ad;

    @Before
    public void setUp() {
        EngineCalls.calls.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ad = new AdSdk(activity);
        ad.Init(MIMO);
        // the test clock starts near 0, within the first load interval
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
    }

    /**
     * The loader answers through a posted task, so the looper must run before the ad counts as
     * ready.
     */
    private void load(int position) {
        ad.LoadAd(MIMO, position);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Showing posts the shown, complete, reward and closed callbacks; idling runs them so the
     * engine hears the result.
     */
    private void showToTheEnd(int position) {
        assertEquals(BaseAdConfig.REQ_SUCCESS, ad.ShowAd("", MIMO, position, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void videoLoadsShowsAndReportsItsCompletion() {
        assertFalse(ad.IsReady(MIMO, REVIVE));
        load(REVIVE);
        assertTrue(ad.IsReady(MIMO, REVIVE));
        showToTheEnd(REVIVE);
        // One engine call, the success code, is reported per video watched to the end.
        assertEquals(Collections.singletonList("watch " + BaseAdConfig.PLAYAD_SUCCESS), EngineCalls.calls);
        // A watched ad is used up; the position needs a new load.
        assertFalse(ad.IsReady(MIMO, REVIVE));
    }

    @Test
    public void loadWithinTenSecondsOfTheLastIsSkipped() {
        load(STORE);
        showToTheEnd(STORE);
        // Exactly 10 s after the previous load the new load is still skipped; one more millisecond
        // lets it through.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        load(STORE);
        assertFalse(ad.IsReady(MIMO, STORE));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        load(STORE);
        assertTrue(ad.IsReady(MIMO, STORE));
    }

    @Test
    public void closedOrExpiredVideoIsNotOfferedAgain() {
        load(STORE);
        // The player closes the video before its end.
        MimoAd mimo = ReflectionHelpers.getStaticField(AdSdk.class, "mMimoAd");
        MMRewardVideoAd video = ReflectionHelpers.getField(mimo.positionToAd(STORE), "mRewardVideoShowAd");
        ReflectionHelpers.<MMRewardVideoAd.RewardVideoAdInteractionListener>getField(video, "mListener").onAdClosed(video);
        assertFalse(ad.IsReady(MIMO, STORE));
        // Over an hour after the first load the ad is dropped unseen, and the next load starts anew.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        load(STORE);
        // 3601 s is just over an hour after this load, so the ad has expired when it is shown.
        ShadowLooper.idleMainLooper(3601, TimeUnit.SECONDS);
        showToTheEnd(STORE);
        // ShowAd still returned success, but the expired ad reported nothing to the engine.
        assertTrue(EngineCalls.calls.isEmpty());
        assertFalse(ad.IsReady(MIMO, STORE));
        load(STORE);
        showToTheEnd(STORE);
        assertEquals(Collections.singletonList("watch " + BaseAdConfig.PLAYAD_SUCCESS), EngineCalls.calls);
    }

    @Test
    public void positionWithoutItsOwnSlotSharesTheCommonOne() {
        // EXCHANGE_GOODS and DEATH_CONTINUE use the common slot, so one load makes both ready,
        // while STORE has a slot of its own.
        load(BaseAdConfig.VIDEOAD_EXCHANGE_GOODS);
        assertTrue(ad.IsReady(MIMO, BaseAdConfig.VIDEOAD_DEATH_CONTINUE));
        assertFalse(ad.IsReady(MIMO, STORE));
        // before Init there is no slot at all
        ad = new AdSdk(Robolectric.buildActivity(Activity.class).get());
        // An AdSdk that was never given Init has no slot, so ShowAd fails and nothing reaches the
        // engine.
        assertEquals(BaseAdConfig.REQ_FAILED, ad.ShowAd("", MIMO, STORE, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(EngineCalls.calls.isEmpty());
    }
}
