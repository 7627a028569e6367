/*
 * Tests NotchesUtil.isNotchScreen and MyPhoneStateListener with Robolectric's Build, package
 * manager, system property and telephony shadows. The notch check depends on model lists,
 * brand-specific features and system properties. The listener turns each signal reading into a
 * level and passes it to a callback while it is registered.
 */
package org.syvirex.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** NotchesUtil and MyPhoneStateListener. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The manufacturer and model stay set on ShadowBuild until the next call.
     */
    private boolean notch(String manufacturer, String model) {
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setModel(model);
        return NotchesUtil.isNotchScreen(context);
    }

    /**
     * Only getDbm is overridden, so the listener's level can depend on nothing else from the
     * reading.
     */
    private static SignalStrength dbm(final int dbm) {
        return new SignalStrength() {
            @Override public int getDbm() { return dbm; }
        };
    }

    @Test
    public void notchByModelListOrBrandSignal() {
        // The first model counts under any manufacturer. "x21i" counts only when the manufacturer
        // matches, and that match ignores case. "y3" does not count.
        assertTrue(notch("Acme", "vivo z5x"));
        assertTrue(notch("VIVO", "x21i"));
        assertFalse(notch("Acme", "x21i"));
        assertFalse(notch("vivo", "y3"));
        assertFalse(notch("HUAWEI", "p20"));
        assertFalse(notch("OPPO", "r15"));
        // For this brand the answer follows a package-manager system feature; for the next it
        // follows the system property set to "1".
        shadowOf(context.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(notch("OPPO", "r15"));
        assertFalse(notch("Xiaomi", "mi 8"));
        ShadowSystemProperties.override("ro.miui.notch", "1");
        assertTrue(notch("Xiaomi", "mi 8"));
    }

    @Test
    public void signalLevelFollowsDbmOnFastNetworksWhileRegistered() {
        ShadowTelephonyManager tm = shadowOf(context.getSystemService(TelephonyManager.class));
        List<Integer> levels = new ArrayList<>();
        MyPhoneStateListener listener = new MyPhoneStateListener();
        listener.init(context, levels::add);
        listener.register();
        tm.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // On LTE, the readings 0, -90, -100, -101 and 1 give 3, 3, 2, 1 and 1.
        for (int dbm : new int[] {0, -90, -100, -101, 1}) {
            tm.setSignalStrength(dbm(dbm));
        }
        // On EDGE, even -50 gives 1, and a null reading also gives 1. After unRegister, the
        // reading adds nothing, which leaves seven levels.
        tm.setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        tm.setSignalStrength(dbm(-50));
        listener.onSignalStrengthsChanged(null);
        listener.unRegister();
        tm.setSignalStrength(dbm(-50));
        assertEquals(Arrays.asList(3, 3, 2, 1, 1, 1, 1), levels);
    }
}
