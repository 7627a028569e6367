/*
 * Tests how ExtStorageUtils picks storage directories by API level, its MediaStore file helpers
 * and migrateData. The tests rewrite Build.VERSION.SDK_INT and two static fields of
 * ExtStorageUtils through reflection. restore() resets all three before and after every test, so
 * no test sees another's values.
 */
package org.syvirex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.setStaticField;
import static org.syvirex.lib.ExtStorageUtils.*;

import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BiFunction;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ExtStorageUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both values are static fields, so they are written by reflection rather than through any
     * setter.
     */
    private static void set(int sdk, boolean storage) {
        setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        setStaticField(ExtStorageUtils.class, "isExternalStorageAvailable", storage);
    }

    @Before
    @After
    public void restore() {
        set(35, false);
        setStaticField(ExtStorageUtils.class, "currentPackageDirectory", "");
    }

    @Test
    public void dataPathFollowsApiLevel() {
        // At level 35 without storage, the data path is the "miniplay" external files directory
        // with a trailing slash. The typed directory nests under it and ignores the package name.
        // The base directory is the internal files directory.
        File miniplay = app.getExternalFilesDir("miniplay");
        assertEquals(miniplay + "/", FileUtils.getDataPath(app));
        assertEquals(new File(miniplay, "res"), getExternalStoragePackageDirectoryWithType(app, "p", "res"));
        assertEquals(app.getFilesDir(), getExternalStorageDirectory(app));
        set(29, true);
        assertEquals(app.getExternalFilesDir(""), getExternalStorageDirectory(app));
        File pub = Environment.getExternalStoragePublicDirectory("miniplay/p");
        assertEquals(pub, getExternalStoragePackageDirectory(app, "p"));
        File data = new File(app.getApplicationInfo().dataDir);
        new File(data, "data").mkdir();
        assertEquals(data, getExternalStoragePackageDirectory(app, "p"));
        set(28, true);
        assertEquals(pub, getExternalStoragePackageDirectory(app, "p"));
    }

    @Test
    public void mediaStoreFilesRoundTrip() {
        // Each file is written twice, the long text first and then a short one. Reading back only
        // the short text shows that the second write replaces the content instead of overlaying
        // it.
        Uri download = createInDownload(app, "sid.txt");
        writeByUri(app, download, "0120003456789-long");
        writeByUri(app, download, "abc");
        Uri documents = createInDocuments(app, "sid.txt");
        editUriFileContent(app, documents, "0120003456789-long");
        editUriFileContent(app, documents, "xyz");
        // The lookup uses the base name "sid" without the extension and returns the same Uri that
        // the create call gave.
        assertEquals(download, queryUriInDownload(app, "sid"));
        assertEquals("abc", readByUri(app, download));
        assertEquals("xyz", readByUri(app, queryUriInDocuments(app, "sid")));
    }

    @Test
    public void mediaStoreQueriesCloseTheirCursors() {
        // Each query helper gets its own fake provider, because the check below expects the cursor
        // of that provider to end up closed.
        for (BiFunction<Application, String, Uri> query : Arrays.<BiFunction<Application, String, Uri>>asList(
                ExtStorageUtils::queryUriInDocuments, ExtStorageUtils::queryUriInDownload, ExtStorageUtils::queryUriInDCIM)) {
            GameServicesTest.Rows rows = new GameServicesTest.Rows(new String[] {"_display_name", "relative_path", "_id"},
                    "sid.txt", "Download/", "7");
            ShadowContentResolver.registerProviderInternal("media", rows);
            // The expected Uri is the external files content Uri plus the row's _id, for example
            // ".../7".
            assertEquals(Uri.parse(MediaStore.Files.getContentUri("external") + "/7"), query.apply(app, "sid"));
            assertTrue(rows.cursor.isClosed());
        }
    }

    @Test
    public void migrateDataCopiesWhenItFits() throws Exception {
        set(28, true);
        File source = Environment.getExternalStoragePublicDirectory("miniplay/" + app.getPackageName());
        Files.write(new File(source, "w.dat").toPath(), new byte[10]);
        // one volume, 50 of 100 blocks free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getParentFile(), 100, 50, 50);
        // The 10-byte file fits the free space registered above, so it is copied into the external
        // files root.
        migrateData(app);
        assertEquals(10, new File(app.getExternalFilesDir(""), "w.dat").length());
    }
}
