/*
 * Tests the SDK glue in the game base activity with the EngineCalls shadows: login results, exit
 * and browser ad requests. setUp only builds the activity, with no lifecycle calls, so the mobile
 * SDK object is created by hand. EngineCalls.calls is cleared first because it is static.
 */
package org.syvirex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import com.zentelio.miniworld.MiniWorldActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.syvirex.platformad.BaseAdConfig;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EngineCalls.Sdk.class, EngineCalls.Common.class})
public class GameSdkTest {
    private GameBaseActivity game;

    @Before
    public void setUp() {
        EngineCalls.calls.clear();
        game = Robolectric.buildActivity(MiniWorldActivity.class).get();
        // Without setup() nothing creates mMobileSDK, and the static SDK calls below need it.
        game.mMobileSDK = game.newMobileSDK();
    }

    @Test
    public void engineLoginRequestSignsInAndSendsSessionAndUid() {
        // Login reports through the main looper. After idling, there is exactly one call with ret
        // 0, a 36-character hex-and-dash session in UUID form as extInfo, and a numeric user id.
        GameBaseActivity.SdkLogin(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, EngineCalls.calls.size());
        assertTrue(EngineCalls.calls.get(0), EngineCalls.calls.get(0).matches("login 0 [-0-9a-f]{36} [0-9]+"));
    }

    @Test
    public void exitConfirmedByTheGameCenterEndsTheApp() {
        // Listed first so that the exit path has an activity to finish.
        ActivityUtils.addActivity(game);
        // Finishing waits for the main looper. After it runs, the activity finishes and the kill
        // of this process is recorded.
        game.MyExit();
        assertFalse(game.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void browserAdRequestIsAnsweredWhenTheEngineReportsTheAdPlayed() {
        // The one-element array lets the lambda store the answer.
        int[] answer = {0};
        // The shadow returns success and logs the request. The callback fires only when
        // PlayAdSuccessCallback reports the same ad type.
        assertEquals(BaseAdConfig.REQ_SUCCESS, game.ReqSdkAdBrower(BaseAdConfig.WEBVIEW_AD, ret -> answer[0] = ret));
        assertEquals("request " + BaseAdConfig.WEBVIEW_AD, EngineCalls.calls.get(0));
        GameBaseActivity.PlayAdSuccessCallback(BaseAdConfig.WEBVIEW_AD);
        assertEquals(BaseAdConfig.WEBVIEW_AD, answer[0]);
    }
}
