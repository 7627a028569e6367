/*
 * Bundles the photo settings passed through the permission screen and, when run, opens
 * CameraActivity from the shared base activity, asking for a result with request code 200 and a
 * fade transition.
 */
package com.zentelio.miniworld.permissions;

import android.content.Intent;

import com.zentelio.miniworld.R;

import org.syvirex.cameralib.CameraActivity;
import org.syvirex.lib.AppPlayBaseActivity;

class CameraStarter implements Runnable {
    final PermissionsActivity permissionsActivity;
    final String imageFilename;
    final int photographMode;
    final boolean clearOld;

    CameraStarter(PermissionsActivity activity, String imageFilename, int photographMode, boolean clearOld){
        this.permissionsActivity = activity;
        this.imageFilename = imageFilename;
        this.photographMode = photographMode;
        this.clearOld = clearOld;
    }

    @Override
    public void run() {
        Intent intent = new Intent(AppPlayBaseActivity.sBaseActivity, CameraActivity.class);
        intent.putExtra("image_filename", imageFilename);
        intent.putExtra("photograph_mode",photographMode);
        intent.putExtra("clear_old",clearOld);
        // The camera result goes to the shared base activity, because the permission screen has
        // already called finish before this runnable runs.
        AppPlayBaseActivity.sBaseActivity.startActivityForResult(intent, 200);
        AppPlayBaseActivity.sBaseActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
