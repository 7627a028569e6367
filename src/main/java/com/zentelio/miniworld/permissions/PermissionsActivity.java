package com.zentelio.miniworld.permissions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import shellsuperv.vmppro;

/**
 * @描述 ：返回系统权限状态 Activity
 */


public class PermissionsActivity extends Activity {
    static {
        // These calls run in this order, once, when the class is initialized, which happens before
        // any method of the class can run.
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

    /**
     * Intent extra keys; whoever fills the intent must use these exact strings.
     */
    private static final String EXTRA_PERMISSIONS =
            "request_permission";
    private static final String EXTRA_CAMERA_FILENAME =
            "EXTRA_CAMERA_FILENAME";
    private static final String EXTRA_CAMERA_MODE =
            "EXTRA_CAMERA_MODE";
    private static final String EXTRA_CAMERA_CLEAROLD =
            "EXTRA_CAMERA_CLEAROLD";
    private AlertDialog dialog;
    /**
     * The three request codes 0, 456 and 789 differ, so each result can be matched to its source.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private final int DIALOG_REQUEST_CODE = 456; //自定义dialog的requestCode
    private final int CAMERA_REQUEST_CODE = 789; //相机的requestCode
    private boolean isRequireCheck; // 是否需要系统权限检测
    private static final String TAG = "MR-PermissionsActivity";

    /**
     * 间隔时间
     */
    private int readPhoneStateInterval = 0;
    /**
     * Taken once when the instance is built, not on each resume.
     */
    private long currentTimeMillis = System.currentTimeMillis();
    private String lastTimeStr = "";
    private boolean isRequireReadPermission = false;
    private boolean isShowDialogTips = true;
    private boolean checkReadPhoneState = false;

    // 原生实现的访问器，供内部监听器使用
    static native void _access$000(PermissionsActivity activity);

    private native String[] getPermissions();

    @SuppressLint("SimpleDateFormat")
    private native int timeDiff(long timeMillis, String timeStr);

    /**
     * Varargs: permissions may be passed one by one or as a single array.
     */
    public static native void startActivityForResult(Activity activity, int requestCode, String... permission);

    public static native void startActivityForResultWithCamare(Activity activity, int requestCode, String imageFilename, int photographMode, boolean clearOld, String... permission);

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onResume();

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    private native boolean hasAllPermissionsGranted(int[] grantResults);

    private native void requestPermissions(String... permissions);

    private native void showDialogTipUserGoToAppSettting();

    private native void goToAppSetting();

    @Override
    protected native void onDestroy();
}
