package com.zentelio.miniworld;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import org.syvirex.lib.AppPlayBaseActivity;

import shellsuperv.vmppro;

/**
 * Main game activity. Its lifecycle and the checks for network, memory and SD card are native.
 */
public class MiniWorldActivity extends AppPlayBaseActivity {
    public static final int REQ_SPLASH = 135136;
    private static final String TAG = "MiniWorldActivity";
    private static int appNetWorkState = 99;
    /**
     * These static flags outlive any single activity instance and keep their values for the whole
     * process.
     */
    public static boolean sHasFinishedSplashing4x = false;
    private static boolean sHasInvokedOnActivityResult4x = false;
    private static boolean sHasSplashed4x = false;
    private static int timeInterval = 240000;
    /**
     * The handler is bound to the looper of the thread that constructs the activity.
     */
    private Handler handler = new Handler();
    /**
     * Each run calls checkWarn and then reposts itself with the delay from _access$000. The check
     * therefore repeats until the runnable is removed from the handler.
     */
    private Runnable runnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            MiniWorldActivity.this.checkWarn();
            MiniWorldActivity._access$100(MiniWorldActivity.this).postDelayed(this, MiniWorldActivity._access$000());
        }
    };

    static {
        vmppro.init(780);
        vmppro.init(779);
        vmppro.init(778);
        vmppro.init(777);
        vmppro.init(776);
        vmppro.init(775);
        vmppro.init(774);
        vmppro.init(773);
        vmppro.init(772);
        vmppro.init(771);
        vmppro.init(770);
        vmppro.init(108);
        vmppro.init(107);
        vmppro.init(106);
        vmppro.init(105);
        vmppro.init(104);
        vmppro.init(103);
        vmppro.init(102);
        vmppro.init(101);
        vmppro.init(100);
        vmppro.init(99);
        vmppro.init(98);
    }

    // Native accessors for the check interval and the handler
    static native int _access$000();

    static native Handler _access$100(MiniWorldActivity activity);

    public native Integer checkNetwork();

    public native void checkWarn();

    public native boolean getFreeMemory();

    public native boolean getSDCard();

    private native void splash();

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    @Override
    protected native void onResume();
}
