/*
 * Launches the camera app, writes the bitmap it returns as a PNG to the path given in
 * image_filename, and finishes with RESULT_OK carrying that path, or RESULT_CANCELED if any step
 * fails. With clear_old set, a file already at that path is deleted first, so a cancelled capture
 * leaves no old picture behind.
 */
package org.syvirex.cameralib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes a picture with the device's camera app and saves it to the file named by the extra
 * image_filename; the caller gets RESULT_OK with that extra once the file is written.
 */
public class CameraActivity extends Activity {
    private static final String TAG = "CameraActivity";
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private String mImageFilename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageFilename = getIntent().getStringExtra("image_filename");
        if (getIntent().getBooleanExtra("clear_old", false) && mImageFilename != null) {
            new File(mImageFilename).delete();
        }
        // Only a fresh start launches the camera, so a recreated activity does not open a second
        // capture.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT returns a small thumbnail in the "data" extra,
        // and a cancelled capture or a missing extra gives null here.
        Bitmap bitmap = resultCode == RESULT_OK && data != null && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
        if (bitmap != null && mImageFilename != null && save(bitmap, new File(mImageFilename))) {
            setResult(RESULT_OK, new Intent().putExtra("image_filename", mImageFilename));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static boolean save(Bitmap bitmap, File file) {
        // The result of mkdirs is ignored, so a folder that cannot be made shows up as the
        // stream's exception and save returns false.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.e(TAG, "save(): ", e);
            return false;
        }
    }
}
