/*
 * Tests the MobileSDK listeners against the game-center SDK classes. Login failure passes its code
 * to the engine and keeps no account. Pay is answered -18003 and reported unless the engine
 * libraries are marked as not loaded. The buy info is built through a private method, and exit
 * kills the process only on code 10001. Calls to the engine are read from EngineCalls.calls,
 * filled by the configured shadow.
 */
package org.syvirex.platformsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.syvirex.lib.CommonNatives;
import org.syvirex.lib.EngineCalls;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineCalls.Sdk.class)
public class MobileSDKTest {
    private MobileSDK sdk;

    @Before
    public void setUp() {
        EngineCalls.calls.clear();
        // The engine is only told about results while this flag is set; the pay test clears it to
        // check that.
        CommonNatives.sHasLoadedSoFiles = true;
        // The factory returns a MobileSDK here; the cast lets the tests reach its methods.
        sdk = (MobileSDK) PlatformSDKCreater.Create(Robolectric.buildActivity(Activity.class).get());
    }

    @Test
    public void loginFailureSendsItsCodeAndKeepsNoAccount() {
        new LoginListener(sdk).finishLoginProcess(-102, null);
        // The entry has the code -102 followed by two empty account fields, and no account is
        // kept.
        assertEquals("login -102  ", EngineCalls.calls.get(0));
        assertNull(MobileSDK.accessAccountInfo(sdk));
    }

    @Test
    public void payIsAnsweredUnpaidAndTheEngineHearsTheFailure() {
        sdk.onPay("12", 6f, "200", 1, 0, "user");
        // The pay answer comes through a posted task, so the looper must run first.
        shadowOf(Looper.getMainLooper()).idle();
        // The SDK's pay answer of -18003 reaches the engine together with the order id "12".
        assertEquals("pay -18003 12", EngineCalls.calls.get(0));

        CommonNatives.sHasLoadedSoFiles = false;
        new PayListener(sdk, "12").finishPayProcess(0);
        // With the flag cleared, a further pay result adds nothing, so one entry remains.
        assertEquals(1, EngineCalls.calls.size());
    }

    @Test
    public void buyInfoCarriesTheStoreProductIdAndPrice() throws Exception {
        // createMiBuyInfo is private, so it is called through reflection.
        Method create = MobileSDK.class.getDeclaredMethod("createMiBuyInfo", String.class, int.class, String.class, String.class);
        create.setAccessible(true);
        MiBuyInfo info = (MiBuyInfo) create.invoke(sdk, "12", 6, "200", "user");
        // The product code and the amount are derived from the arguments "12" and 6.
        assertEquals("12236", field(info, "productCode"));
        assertEquals(6, field(info, "amount"));
    }

    @Test
    public void exitIsLeftAloneUnlessTheUserConfirms() {
        // Any code other than 10001, here 10002, leaves the process running.
        new ExitListener(sdk).onExit(10002);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        new ExitListener(sdk).onExit(10001);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * MiBuyInfo has setters only, so the built values are read from its private fields.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
