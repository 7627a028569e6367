/*
 * Runs UpdateManager against LocalServer, which serves an update XML and an APK from this test's
 * map. check() points the app's update_url meta-data at the XML, starts checkUpdate and waits
 * until the static transfer state reaches 1. The dialogs and toasts the check raised are then read
 * through Robolectric's shadows. Because that state is static and shared, it is reset to 0 before
 * each check.
 */
package org.syvirex.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentelio.miniworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private Activity activity;
    private UpdateManager manager;
    /**
     * The array is 5000 bytes with the last set to 9, so the byte-for-byte comparison after the
     * download also checks that the tail arrived.
     */
    private final byte[] apk = new byte[5000];
    /**
     * Concurrent because the server's threads read the map while the test adds entries.
     */
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private String base;

    @Before
    public void setUp() throws Exception {
        // The download is saved under external storage, which is reported here as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new UpdateManager(activity);
        apk[4999] = 9;
        bodies.put("/game.apk", apk);
        base = LocalServer.start(bodies);
        // A value of 1 left over from an earlier check would make await pass at once.
        UpdateManagerBase.transferState = 0;
    }

    /** Serves xml in the update XML, runs the check and waits until it has ended. */
    private void check(String xml) throws Exception {
        bodies.put("/update.xml", ("<update>" + xml + "</update>").getBytes());
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("update_url", base + "/update.xml");
        manager.checkUpdate();
        await(() -> UpdateManagerBase.GetDataTransferState() == 1);
    }

    /**
     * Polls up to 500 times, 10 ms apart, so about five seconds, and idles the main looper each
     * round so that work posted from background threads runs; the final idle and assert fail the
     * test on timeout.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateDialogDownloadsAndInstalls() throws Exception {
        check("<versioncode>99999</versioncode><updateContent>New maps</updateContent>"
                + "<name>game.apk</name><url>" + base + "/game.apk</url>");
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.soft_update_title, 99999), shadowOf(update).getTitle());
        assertEquals("New maps", shadowOf(update).getMessage());
        assertTrue(shadowOf(update).isCancelable());
        // The positive button replaces the update dialog with a download dialog, which closes
        // itself when the transfer ends.
        click(update, AlertDialog.BUTTON_POSITIVE);

        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(update, download);
        await(() -> !download.isShowing());
        int progress = ((ProgressBar) download.findViewById(R.id.update_progress)).getProgress();
        // Progress must end at 99 or above, and the label must show that same number followed by a
        // percent sign.
        assertTrue(progress >= 99);
        assertEquals(progress + "%", ((TextView) download.findViewById(R.id.update_progress_text)).getText().toString());
        File saved = new File(ExtStorageUtils.getExternalStorageDirectory(activity), "download/game.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        // After saving, an ACTION_VIEW intent carrying the APK's path and the package MIME type is
        // started to install it.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(saved.getPath(), install.getData().getPath());
    }

    @Test
    public void forcedUpdateCannotBePostponedAndLaterCloses() throws Exception {
        check("<versioncode>99999</versioncode><forceupdate>1</forceupdate>");
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        // forceupdate 1 makes the dialog non-cancelable and hides its negative button.
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        // Reset so that the second check waits for its own completion.
        UpdateManagerBase.transferState = 0;
        check("<versioncode>99999</versioncode><forceupdate>0</forceupdate>");
        AlertDialog later = ShadowAlertDialog.getLatestAlertDialog();
        click(later, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(later.isShowing());
        // The negative button only closes the dialog; no further dialog follows it.
        assertSame(later, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noticeBriefOrNothing() throws Exception {
        check("<versioncode>1</versioncode><noticeCode>1</noticeCode><noticeContent>Maintenance</noticeContent>"
                + "<briefSwitch>1</briefSwitch><noticeBrief>Event</noticeBrief>");
        // noticeCode 1 shows noticeContent in a dialog, and briefSwitch 1 shows noticeBrief as a
        // toast.
        assertEquals("Maintenance", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("Event", ShadowToast.getTextOfLatestToast());

        // Clearing the shadows' records lets the null checks below see only what the second check
        // raised.
        ShadowAlertDialog.reset();
        ShadowToast.reset();
        UpdateManagerBase.transferState = 0;
        check("<versioncode>1</versioncode><briefSwitch>0</briefSwitch><noticeBrief>Event</noticeBrief>");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void dataTransferCopiesAndClearsTheMark() throws Exception {
        // The destination is a sibling directory that does not exist yet.
        File src = Files.createTempDirectory("src").toFile(), dst = new File(src.getParent(), src.getName() + "-dst");
        Files.writeString(new File(src, "a.txt").toPath(), "a");
        UpdateManagerBase.transferSrcDir = src.getPath();
        UpdateManagerBase.transferDstDir = dst.getPath();
        // The copy has finished when this call returns; afterwards the unsuccessful-mark file must
        // be absent from the destination and the state must read 1.
        UpdateManagerBase.DoDataTransfer();
        // Cleared at once, since the static field would otherwise carry into later tests.
        UpdateManagerBase.transferSrcDir = null;
        assertEquals("a", Files.readString(new File(dst, "a.txt").toPath()));
        assertFalse(new File(dst, UpdateManagerBase.unsuccessfulMarkFileName).exists());
        assertEquals(1, UpdateManagerBase.GetDataTransferState());
    }

    @Test
    public void failedDownloadClosesTheDialog() throws Exception {
        // gone.apk is not in the map, so the server answers 404; the download dialog must still
        // close and no install intent may be started.
        check("<versioncode>99999</versioncode><name>gone.apk</name><url>" + base + "/gone.apk</url>");
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        await(() -> !download.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
