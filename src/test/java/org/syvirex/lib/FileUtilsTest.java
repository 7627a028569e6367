/*
 * Tests FileUtils' tree helpers and _SavevideoWithphoto. That method moves a photo into
 * DCIM/miniworld on external storage and broadcasts a media scan for it. When the copy fails, the
 * source photo is left in place.
 */
package org.syvirex.lib;

import static org.syvirex.lib.FileUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Where a successful save lands.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/miniworld/shot.png");

    /**
     * Writes a 3-byte photo into the cache directory, saves it, and returns the source file so
     * callers can see whether it was moved.
     */
    private File save() throws IOException {
        File photo = new File(app.getCacheDir(), "shot.png");
        Files.write(photo.toPath(), new byte[3]);
        _SavevideoWithphoto(app, photo.getPath());
        return photo;
    }

    @Test
    public void copiesMeasuresAndDeletesTrees() throws IOException {
        File from = new File(app.getCacheDir(), "from"), to = new File(app.getCacheDir(), "to");
        // createFile makes the missing "sub" parent. getSize sums the bytes under the copied tree,
        // which is 5 here.
        assertTrue(createFile(from + "/sub/a.txt"));
        Files.write(new File(from, "sub/a.txt").toPath(), new byte[5]);
        copy(from, to);
        assertEquals(5, getSize(to));
        // A second copy onto the existing target tree throws IOException.
        assertThrows(IOException.class, () -> copy(from, to));
        // deleteFilesInDir empties the directory but keeps it, while delete removes the whole
        // "from" tree.
        deleteFilesInDir(to);
        assertEquals(0, to.list().length);
        delete(from.getPath());
        assertFalse(exist(from.getPath()));
    }

    @Test
    public void savedPhotoMovesIntoDcimAndIsScanned() throws IOException {
        // Only DCIM is created, so the save has to make the miniworld folder itself. Afterwards
        // the source is gone, the 3 bytes are in place and the first broadcast carries the saved
        // file's Uri.
        saved.getParentFile().getParentFile().mkdir();
        assertFalse(save().exists());
        assertEquals(3, saved.length());
        assertEquals(Uri.fromFile(saved), shadowOf(app).getBroadcastIntents().get(0).getData());
    }

    @Test
    public void failedCopyKeepsThePhoto() throws IOException {
        // mkdirs turns the target path into a directory, so the copy cannot write there.
        saved.mkdirs();
        assertTrue(save().exists());
    }
}
