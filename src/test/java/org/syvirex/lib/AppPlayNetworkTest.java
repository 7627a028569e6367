/*
 * Tests AppPlayNetwork's file download against a local HTTP server started by LocalServer, and its
 * connectivity checks against Robolectric's ConnectivityManager shadow. DownloadFile reports
 * percentages to a callback and returns whether the file was saved. IsNetConnected and
 * IsWifiConnected read the active network the shadow is given.
 */
package org.syvirex.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppPlayNetworkTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void downloadSavesBytesAndReportsProgress() throws Exception {
        // A nonzero last byte makes a truncated or zero-filled file fail the array compare. The
        // body is also large enough that the test expects more than one progress report.
        byte[] body = new byte[3000];
        body[2999] = 7;
        String url = LocalServer.start(Map.of("/f.bin", body));
        // "sub" does not exist yet, so the download has to create the target directory.
        String dir = tmp.getRoot() + "/sub";
        List<Double> progress = new ArrayList<>();
        assertTrue(AppPlayNetwork.DownloadFile(url + "/f.bin", dir, "f.bin", progress::add));
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "f.bin").toPath()));
        // Progress values are percentages: the first report is below 100 and the last is exactly
        // 100.
        assertTrue(progress.size() > 1 && progress.get(0) < 100);
        assertEquals(100.0, progress.get(progress.size() - 1), 0);

        // A missing path makes DownloadFile return false without reporting any progress, since the
        // callback fails the test if it is called.
        assertFalse(AppPlayNetwork.DownloadFile(url + "/missing", dir, "m.bin", p -> fail()));
    }

    @Test
    public void networkChecksFollowTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With Wi-Fi active, both checks are true. With mobile active, only the net check is true.
        // With no active network (null), both return false rather than throwing.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(AppPlayNetwork.IsNetConnected(context) && AppPlayNetwork.IsWifiConnected(context));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(AppPlayNetwork.IsNetConnected(context));
        assertFalse(AppPlayNetwork.IsWifiConnected(context));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AppPlayNetwork.IsNetConnected(context) || AppPlayNetwork.IsWifiConnected(context));
    }
}
