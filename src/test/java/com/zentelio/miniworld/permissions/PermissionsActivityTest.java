/*
 * Tests PermissionsActivity, the screen callers start for result to obtain permissions. Each test
 * asks through the static starters from a plain caller activity and picks up the started intent
 * with open. The system's answer is then played by calling onRequestPermissionsResult directly or
 * by granting in the shadow application. The cases cover an already granted permission, a denial
 * followed by the settings tip, giving up, the spaced re-asking of phone state, and the camera
 * path that ends with CameraActivity saving a picture.
 */
package com.zentelio.miniworld.permissions;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.provider.Settings;

import com.zentelio.miniworld.MiniWorldActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.syvirex.cameralib.CameraActivity;
import org.syvirex.lib.SimplePreference;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {
    /**
     * JUnit creates a new instance for each test, so each test gets a fresh caller whose started
     * requests open reads.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    private void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    /** Starts the screen from the caller's request and runs it to onResume. */
    private ActivityController<PermissionsActivity> open(ShadowActivity from) {
        // Takes the caller's next request, so each open consumes exactly one start; the request
        // code itself is not checked here.
        ShadowActivity.IntentForResult request = from.getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionsActivity.class, request.intent).setup();
    }

    @Test
    public void grantedReturnsAtOnce() {
        grant(CAMERA);
        PermissionsActivity.startActivityForResult(caller, 7, CAMERA);
        PermissionsActivity screen = open(shadowOf(caller)).get();
        // A permission already held is never requested: no request is recorded, and the screen
        // finishes with RESULT_OK at once.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** Opens the screen for CAMERA, which is lacking, and denies it on the system's screen. */
    private ActivityController<PermissionsActivity> deniedCamera() {
        PermissionsActivity.startActivityForResult(caller, 7, CAMERA);
        ActivityController<PermissionsActivity> controller = open(shadowOf(caller));
        PermissionsActivity screen = controller.get();
        // Request code 0 matches the one passed to onRequestPermissionsResult below.
        assertEquals(0, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Clearing this intent means later checks for a started activity only see what the screen
        // starts itself.
        shadowOf(screen).getNextStartedActivityForResult(); // the system's permission screen
        screen.onRequestPermissionsResult(0, new String[] {CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        return controller;
    }

    @Test
    public void deniedThenSettingsThenGranted() {
        ActivityController<PermissionsActivity> controller = deniedCamera();
        PermissionsActivity screen = controller.get();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        // The tip's positive button leads to the app's details page in system settings; the idle
        // lets a posted start run.
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.intent.getDataString());
        assertEquals(456, settings.requestCode);
        // Coming back to the front without a settings result must neither ask again nor finish the
        // screen.
        controller.pause().resume();
        assertNull("no re-check before the settings result", shadowOf(screen).getNextStartedActivityForResult());
        assertFalse(screen.isFinishing());
        grant(CAMERA);
        // Settings returns RESULT_CANCELED, but the grant made just before is what counts: after
        // the next resume the screen finishes with RESULT_OK.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        controller.pause().resume();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void deniedThenGiveUp() {
        PermissionsActivity screen = deniedCamera().get();
        // The negative button gives up, so the screen finishes with RESULT_CANCELED.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void readPhoneStateAskedAgainOnlyAfterInterval() {
        PermissionsActivity.startActivityForResult(caller, 7, READ_PHONE_STATE);
        PermissionsActivity first = open(shadowOf(caller)).get();
        assertNotNull(shadowOf(first).getLastRequestedPermission());
        // A phone-state denial finishes at once with no tip dialog, unlike the camera case.
        first.onRequestPermissionsResult(0, new String[] {READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull("no tip for phone state", ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(first.isFinishing());

        // Asking again right away sends no request to the system; the screen just finishes.
        PermissionsActivity.startActivityForResult(caller, 7, READ_PHONE_STATE);
        PermissionsActivity again = open(shadowOf(caller)).get();
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertTrue(again.isFinishing());

        // Backdating the time stored under READ_PHONE_STATE_TIME makes the interval count as
        // passed, so the next start requests again.
        SimplePreference.putString("READ_PHONE_STATE_TIME", "2000-01-01", caller);
        PermissionsActivity.startActivityForResult(caller, 7, READ_PHONE_STATE);
        assertNotNull(shadowOf(open(shadowOf(caller)).get()).getLastRequestedPermission());
    }

    @Test
    public void cameraStartsFromBaseActivityAndSavesPicture() throws Exception {
        // Only constructed, not set up; the camera start is read from this activity's shadow
        // rather than from the caller's.
        MiniWorldActivity base = Robolectric.buildActivity(MiniWorldActivity.class).get();
        grant(CAMERA);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot/a.png");
        // Mode 1 comes back as the photograph_mode extra; 9 is the caller's request code, while
        // the camera is started with 200.
        PermissionsActivity.startActivityForResultWithCamare(caller, 9, file.getPath(), 1, true, CAMERA);
        assertTrue(open(shadowOf(caller)).get().isFinishing());
        // Idling lets the posted camera start reach the base activity.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult camera = shadowOf(base).getNextStartedActivityForResult();
        assertEquals(200, camera.requestCode);
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(1, camera.intent.getIntExtra("photograph_mode", 0));

        CameraActivity cameraActivity = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(cameraActivity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture result carries a 2x2 bitmap in the data extra, the form ACTION_IMAGE_CAPTURE
        // uses for its thumbnail.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        shadowOf(cameraActivity).receiveResult(capture.intent, Activity.RESULT_OK, data);
        // Receiving the capture result must write the picture to the given path and return that
        // path as image_filename with RESULT_OK.
        assertTrue(file.length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(cameraActivity).getResultCode());
        assertEquals(file.getPath(), shadowOf(cameraActivity).getResultIntent().getStringExtra("image_filename"));
    }
}
