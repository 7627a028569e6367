/*
 * Drives the game activity through Robolectric's ActivityController. startGame sets up a fresh
 * activity before each test. The tests check what startup does (engine loaded, resources unpacked,
 * GL view attached), then lifecycle teardown, activity results, hotfix patches, the leave-app
 * warning toast, dialogs and the back key. Static state of GameBaseActivity, CommonNatives and
 * ActivityUtils is shared across these steps, so several checks read it straight after a lifecycle
 * call.
 */
package org.syvirex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;

import com.zentelio.miniworld.MiniWorldActivity;
import com.zentelio.miniworld.permissions.PermissionsActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<MiniWorldActivity> controller;
    private MiniWorldActivity game;

    @Before
    public void startGame() {
        // A static flag, set before the activity is built so that it holds for the whole of
        // setup().
        MiniWorldActivity.sHasFinishedSplashing4x = true;
        controller = Robolectric.buildActivity(MiniWorldActivity.class).setup();
        game = controller.get();
    }

    /**
     * Resolves a name under the activity's internal files directory, where startup unpacks
     * resources and where hotfix files are placed.
     */
    private File files(String name) {
        return new File(game.getFilesDir(), name);
    }

    @Test
    public void engineIsLoadedAndTheGlViewRunsWithTheActivity() throws Exception {
        // After setup the engine library counts as loaded, the GL view is the first child of the
        // frame layout, and the resource version file reads 13056.
        assertTrue(CommonNatives.sHasLoadedSoFiles);
        assertSame(game.TheGLView, game.mFramelayout.getChildAt(0));
        assertEquals("13056", new String(Files.readAllBytes(files("minires_version.txt").toPath())).trim());
        assertTrue(files("minires/entity/entity.txt").exists());
        assertTrue(files("minires/readme.txt").exists());
        // The renderer callbacks are called by hand in the order a GL thread uses: created,
        // changed to 640x360, then one frame.
        game.TheGLView.mRenderer.onSurfaceCreated(null, null);
        game.TheGLView.mRenderer.onSurfaceChanged(null, 640, 360);
        game.TheGLView.mRenderer.onDrawFrame(null);

        // A connectivity broadcast and one RAM-check interval of idling leave message 1353 queued
        // on the base handler.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper(GameBaseActivity.sCheckAvailableRAMInterval, TimeUnit.MILLISECONDS);
        assertTrue(GameBaseActivity.msBaseActivityHandler.hasMessages(1353));
        game.startChkRoomTick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        game.stopChkRoomTick();

        // Tearing down must take the activity out of ActivityUtils' list and drop the pending 1353
        // message.
        controller.pause().stop().destroy();
        assertFalse(ActivityUtils.print().contains(game.toString()));
        assertFalse(GameBaseActivity.msBaseActivityHandler.hasMessages(1353));
    }

    @Test
    @Config(shadows = EngineCalls.GLView.class)
    public void activityResultsReachTheEngineWithTheirIntent() {
        // The list is static, so it is cleared before this test asserts on it.
        EngineCalls.calls.clear();
        // the engine's browser asked for a file (BaseBrowserImpl's request code)
        ((GameBaseActivity) game).onActivityResult(2396, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        // -1 is RESULT_OK, and the Intent's data string reaches the engine unchanged.
        assertEquals("[result 2396 -1 content://media/1]", EngineCalls.calls.toString());
    }

    @Test
    public void patchIsTakenOnceItsDownloadEndsAndDroppedByANewInstall() throws Exception {
        // With both the .tmp library and new_so_version1.json present, handleHotfix puts
        // libAppPlayJNI.so in place, and the engine counts as loaded.
        File patch = files("libAppPlayJNI.so.tmp");
        Files.write(patch.toPath(), new byte[]{1});
        Files.write(files("new_so_version1.json").toPath(), "{\"versionCode\":1}".getBytes());
        HotfixUtils.handleHotfix(game, null);
        assertTrue(files("libAppPlayJNI.so").exists());
        assertTrue(CommonNatives.sHasLoadedSoFiles);

        // A resource version of "1", which differs from the 13056 unpacked at startup, counts as a
        // new install. The second call deletes the patched library and leaves no
        // new_so_version.json.
        Files.write(files("minires_version.txt").toPath(), "1".getBytes());
        HotfixUtils.handleHotfix(game, null);
        assertFalse(files("libAppPlayJNI.so").exists());
        assertFalse(files("new_so_version.json").exists());
    }

    @Test
    public void leavingForAnotherAppWarnsButOwnScreensAndLockingDoNot() {
        // the game opens its QR scanner: the app's own permissions screen comes in front
        assertTrue(GameBaseActivity.ShowCameraQRScanner());
        // Building the permissions activity from the started intent puts a screen of this process
        // in front, so stopping the game shows no toast.
        Robolectric.buildActivity(PermissionsActivity.class, shadowOf(game).getNextStartedActivityForResult().intent).setup();
        controller.pause().stop();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        // another app in front: no screen of this process is
        controller.restart().resume();
        // The process list reports this pid at cached importance, so no screen of the process is
        // in front and the warning toast appears.
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo();
        away.pid = Process.myPid();
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(away));
        controller.pause().stop();
        ShadowLooper.idleMainLooper();
        assertEquals("您当前已离开迷你世界App，请勿在非迷你世界App输入迷你号和密码。", ShadowToast.getTextOfLatestToast());
        // Reset so that the next null check sees only toasts shown after this point.
        ShadowToast.reset();
        controller.restart().resume();
        // With the screen not interactive, stopping shows no toast.
        shadowOf((PowerManager) game.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        controller.pause().stop();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogsOfferTheirWaysOut() {
        game.Show_NoNetDlg();
        AlertDialog noNet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络连接失败，请检查网络设置", shadowOf(noNet).getMessage().toString());
        // The positive button opens wireless settings once the looper runs the click.
        noNet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());

        game.Show_NoWifiDialog();
        // Showing the no-Wi-Fi dialog dismisses the no-network one, and its own positive button
        // just closes it.
        assertFalse(noNet.isShowing());
        AlertDialog noWifi = ShadowAlertDialog.getLatestAlertDialog();
        noWifi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(noWifi.isShowing());

        game.Show_ConnectResServerFailedDlg();
        // The negative button of the resource-server dialog finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(game.isFinishing());
    }

    @Test
    public void backLeavesThroughThePlatformExit() {
        // The back key is consumed, and the activity finishes once the looper runs the exit.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowLooper.idleMainLooper();
        assertTrue(game.isFinishing());
    }
}
