/*
 * Requests a set of runtime permissions for a caller and reports back through the activity result:
 * RESULT_OK once every permission is held, otherwise it finishes without setting one. onCreate
 * reads the permission list, onResume checks and requests, and onRequestPermissionsResult chooses
 * between re-checking, a settings dialog or finishing. Returning from settings re-arms the check
 * through onActivityResult. When READ_PHONE_STATE is in the list, a stored day limits how often it
 * is requested and the settings dialog is skipped; camera extras make a successful grant open the
 * camera.
 */
package com.zentelio.miniworld.permissions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateUtils;

import org.syvirex.lib.SimplePreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import shellsuperv.vmppro;

/**
 * @描述 ：返回系统权限状态 Activity
 */


public class PermissionsActivity extends Activity {
    static {
        vmppro.init(201);
        vmppro.init(200);
        vmppro.init(199);
        vmppro.init(198);
        vmppro.init(197);
        vmppro.init(196);
        vmppro.init(195);
        vmppro.init(194);
        vmppro.init(193);
        vmppro.init(192);
        vmppro.init(191);
        vmppro.init(190);
        vmppro.init(189);
        vmppro.init(188);
    }

    private static final String EXTRA_PERMISSIONS =
            "request_permission";
    private static final String EXTRA_CAMERA_FILENAME =
            "EXTRA_CAMERA_FILENAME";
    private static final String EXTRA_CAMERA_MODE =
            "EXTRA_CAMERA_MODE";
    private static final String EXTRA_CAMERA_CLEAROLD =
            "EXTRA_CAMERA_CLEAROLD";
    private AlertDialog dialog;
    private static final int PERMISSION_REQUEST_CODE = 0;
    private final int DIALOG_REQUEST_CODE = 456; //自定义dialog的requestCode
    private final int CAMERA_REQUEST_CODE = 789; //相机的requestCode
    /**
     * Cleared after a denied request so the onResume that follows the system dialog does not ask
     * again at once.
     */
    private boolean isRequireCheck; // 是否需要系统权限检测
    private static final String TAG = "MR-PermissionsActivity";

    /**
     * 间隔时间
     */
    private int readPhoneStateInterval = 0;
    /**
     * Captured once at creation so the interval check and the stored day use the same instant.
     */
    private long currentTimeMillis = System.currentTimeMillis();
    private String lastTimeStr = "";
    private boolean isRequireReadPermission = false;
    private boolean isShowDialogTips = true;
    private boolean checkReadPhoneState = false;

    // 原生实现的访问器，供内部监听器使用
    static void accessGoToAppSetting(PermissionsActivity activity) {
        activity.goToAppSetting();
    }

    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    /**
     * Returns the whole days from the start of the stored yyyy-MM-dd day to timeMillis, truncated
     * by integer division.
     */
    @SuppressLint("SimpleDateFormat")
    private int timeDiff(long timeMillis, String timeStr) {
        try {
            // A stored day of today gives 0 and yesterday gives 1, since the time since midnight
            // is under one day.
            return (int) ((timeMillis - new SimpleDateFormat("yyyy-MM-dd").parse(timeStr).getTime()) / DateUtils.DAY_IN_MILLIS);
        } catch (ParseException e) {
            // A string that cannot be parsed counts as never asked, so the permission is treated
            // as due.
            return Integer.MAX_VALUE;
        }
    }

    /**
     * The caller's requestCode comes back with RESULT_OK only when every permission is held.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permission) {
        activity.startActivityForResult(new Intent(activity, PermissionsActivity.class).putExtra(EXTRA_PERMISSIONS, permission), requestCode);
    }

    /**
     * The presence of the file name extra is what makes onResume start the camera after a
     * successful grant.
     */
    public static void startActivityForResultWithCamare(Activity activity, int requestCode, String imageFilename, int photographMode, boolean clearOld, String... permission) {
        activity.startActivityForResult(new Intent(activity, PermissionsActivity.class).putExtra(EXTRA_PERMISSIONS, permission)
                .putExtra(EXTRA_CAMERA_FILENAME, imageFilename).putExtra(EXTRA_CAMERA_MODE, photographMode)
                .putExtra(EXTRA_CAMERA_CLEAROLD, clearOld), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_REQUEST_CODE || requestCode == DIALOG_REQUEST_CODE || requestCode == CAMERA_REQUEST_CODE) {
            isRequireCheck = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRequireCheck = true;
        checkReadPhoneState = Arrays.asList(getPermissions()).contains(Manifest.permission.READ_PHONE_STATE);
        if (checkReadPhoneState) {
            lastTimeStr = SimplePreference.getString("READ_PHONE_STATE_TIME", "", this);
            // With an interval of 0, a request made today gives a difference of 0, which is not
            // above 0, so READ_PHONE_STATE is asked for again only from the next calendar day.
            isRequireReadPermission = timeDiff(currentTimeMillis, lastTimeStr) > readPhoneStateInterval;
            isShowDialogTips = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops a repeat request while the settings dialog is showing or after a denial.
        if (!isRequireCheck) {
            return;
        }
        String[] permissions = getPermissions();
        if (!PermissionsChecker.lacksPermissions(this, permissions)) {
            setResult(RESULT_OK);
            finish();
            // finish runs first, so the posted CameraStarter opens the camera from the base
            // activity after this activity starts closing.
            if (getIntent().hasExtra(EXTRA_CAMERA_FILENAME)) {
                new Handler().post(new CameraStarter(this, getIntent().getStringExtra(EXTRA_CAMERA_FILENAME),
                        getIntent().getIntExtra(EXTRA_CAMERA_MODE, 0), getIntent().getBooleanExtra(EXTRA_CAMERA_CLEAROLD, false)));
            }
        } else if (checkReadPhoneState && !isRequireReadPermission) {
            // Phone state was already requested today: leave without asking and without a result.
            finish();
        } else {
            requestPermissions(permissions);
        }
    }

    /**
     * The system's permission screen pauses this activity, so onResume follows and returns the
     * result once all are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a full grant for this request code keeps the check armed, so the following onResume
        // returns RESULT_OK; an empty grantResults array counts as all granted.
        isRequireCheck = requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults);
        if (isRequireCheck) {
            return;
        }
        // False only when the list contains READ_PHONE_STATE, so denials of that permission just
        // finish.
        if (isShowDialogTips) {
            showDialogTipUserGoToAppSettting();
        } else {
            finish();
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestPermissions(String... permissions) {
        // Saving today's date before asking throttles the next attempt whether or not the user
        // grants it.
        if (checkReadPhoneState) {
            lastTimeStr = new SimpleDateFormat("yyyy-MM-dd").format(currentTimeMillis);
            SimplePreference.putString("READ_PHONE_STATE_TIME", lastTimeStr, this);
        }
        // Resolves to the platform's requestPermissions(String[], int), not to this varargs
        // wrapper.
        requestPermissions(permissions, PERMISSION_REQUEST_CODE);
    }

    private void showDialogTipUserGoToAppSettting() {
        dialog = new AlertDialog.Builder(this).setMessage("请在-应用设置-权限-中，开启所需的权限")
                .setPositiveButton("去设置", new GoToSettingsClickListener(this))
                .setNegativeButton("取消", new CancelClickListener(this)).show();
    }

    private void goToAppSetting() {
        // The DIALOG_REQUEST_CODE result re-arms the check in onActivityResult.
        startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())), DIALOG_REQUEST_CODE);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-showing dialog from staying attached to the destroyed
        // window.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
