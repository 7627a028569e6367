/*
 * Drives the splash flow under Robolectric: the privacy dialog, the policy page, the storage
 * permission dialog, the second splash screen's handling of a scheme link, and the game screen's
 * offline warning. Tests build activities through startSplash and find the visible dialog with
 * shownDialog. They read the next launched screen through nextStarted, which first advances the
 * main looper so delayed starts have run. The @Before method resets the static privacy flag and
 * grants two permissions, so each test starts from the same state.
 */
package com.zentelio.miniworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zentelio.miniworld.util.PermissionDialog;
import com.zentelio.miniworld.util.PrivacyDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.syvirex.lib.SimplePreference;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    @Before
    public void firstRun() {
        // The flag is static, so without this reset one test's value would carry into the next;
        // with false, the splash shows the privacy dialog unless an agreement is already stored.
        AbsSplashActivity.accessSetShowPrivacyAgreement(false);
        // Granted here so that the permission dialog appears only in the test that denies storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    private static SplashActivity startSplash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so null is returned unless it is still
        // showing; the no-dialog checks rely on this.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static Intent nextStarted(android.app.Activity activity) {
        // Two seconds of main-looper time lets a launch posted with a delay of up to two seconds
        // run before the started intent is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void agreeingToPrivacyGoesOnToTheNextSplashAndIsRemembered() {
        SplashActivity splash = startSplash();
        Dialog dialog = shownDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        TextView message = dialog.findViewById(R.id.tv_privacy_message);
        assertTrue(message.getText().toString().contains("《隐私政策》"));
        // Agreeing must close the dialog, start SplashScreenActivity, and store
        // PRIVACY_AGREEMENT_KEY as true.
        dialog.findViewById(R.id.btn_privacy_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(SplashScreenActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(SimplePreference.getBoolean(AbsSplashActivity.PRIVACY_AGREEMENT_KEY, false, splash));

        // On a second start with the flag reset, the stored agreement alone must keep the dialog
        // away.
        AbsSplashActivity.accessSetShowPrivacyAgreement(false);
        SplashActivity second = startSplash();
        assertNull(shownDialog());
        assertEquals(SplashScreenActivity.class.getName(), nextStarted(second).getComponent().getClassName());
    }

    @Test
    public void disagreeingEndsTheSplash() {
        SplashActivity splash = startSplash();
        // Disagreeing finishes the splash, and nothing is launched even after the two-second idle.
        shownDialog().findViewById(R.id.btn_privacy_negative).performClick();
        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));
    }

    @Test
    public void policyLinkOpensTheContractPageAndBackClosesIt() {
        SplashActivity splash = startSplash();
        Spanned message = (Spanned) ((TextView) shownDialog().findViewById(R.id.tv_privacy_message)).getText();
        // Clicks the first ClickableSpan in the message, as a tap on the policy link would; a null
        // view is passed to its handler.
        message.getSpans(0, message.length(), ClickableSpan.class)[0].onClick(null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyContractActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyContractActivity page = Robolectric.buildActivity(PrivacyContractActivity.class, intent).setup().get();
        // Back must be consumed, so onKeyDown returns true, and it must finish the page.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(page.isFinishing());
    }

    @Test
    public void missingStoragePermissionAsksForItThroughTheSettingsScreen() {
        // Only storage is denied; phone state stays granted from firstRun.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // true gets past the privacy step, so the dialog shown is the permission one.
        AbsSplashActivity.accessSetShowPrivacyAgreement(true);
        SplashActivity splash = startSplash();
        Dialog dialog = shownDialog();
        assertTrue(dialog instanceof PermissionDialog);
        dialog.findViewById(R.id.tv_alert_dialog_sure).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The same request code, 456, is used for the settings screen in PermissionsActivityTest.
        assertEquals(456, settings.requestCode);

        // A second splash checks the cancel button, which ends the splash instead.
        SplashActivity other = startSplash();
        shownDialog().findViewById(R.id.tv_alert_dialog_cancel).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void nextSplashSavesTheSchemeDataAndStartsTheGame() {
        AbsSplashActivity.accessSetShowPrivacyAgreement(true);
        // The query values pw=abc, type=join and uin=1234 must land in the static scheme fields,
        // with uin parsed to the int 1234.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("miniworld://room?pw=abc&type=join&uin=1234"));
        SplashScreenActivity screen = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
        assertEquals(MiniWorldActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("abc", AbsSplashScreenActivity.mSchemePw);
        assertEquals("join", AbsSplashScreenActivity.mSchemeType);
        assertEquals(1234, AbsSplashScreenActivity.mSchemeUin);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gameWarnsEveryFourMinutesWhenOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is the offline case; mounted external storage and the
        // finished-splashing flag are set before the game activity is built.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MiniWorldActivity.sHasFinishedSplashing4x = true;
        Robolectric.buildActivity(MiniWorldActivity.class).setup();
        // 240 seconds of looper time gives exactly one warning toast, and another 240 seconds must
        // add a second, so the warning repeats rather than firing once.
        ShadowLooper.idleMainLooper(240, TimeUnit.SECONDS);
        assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper(240, TimeUnit.SECONDS);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
