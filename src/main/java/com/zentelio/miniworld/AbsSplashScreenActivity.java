package com.zentelio.miniworld;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import shellsuperv.vmppro;

/**
 * Base splash screen that ends by starting the MiniWorld activity. Its lifecycle and flow are
 * native.
 */
public abstract class AbsSplashScreenActivity extends Activity {
    private static final long CHANNEL_SPLASH_TIME = 1500;
    private static final long MINIWORLD_SPLASH_TIME = 1000;
    /**
     * Only this class's handler receives this message, so the value shared with AbsSplashActivity
     * causes no conflict.
     */
    private static final int MSG_START_MINIWORLD_ACTIVITY = 135235;
    private static final String TAG = "AbsSplashScreenActivity";
    /**
     * These static scheme fields are shared across the process. They hold "" and 0 until
     * saveSchemeData sets them.
     */
    public static String mSchemePw = "";
    public static String mSchemeType = "";
    public static int mSchemeUin;
    /**
     * This is volatile so that a flag set off the main thread is seen by the main-thread handler.
     */
    private volatile boolean mHasStartedMiniWorldActivity = false;
    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        static {
            vmppro.init(454);
        }

        @Override // android.os.Handler.Callback
        public native boolean handleMessage(Message msg);
    });

    // Accessors used by the natively implemented inner classes
    static native boolean _access$000(AbsSplashScreenActivity activity);

    static native boolean _access$002(AbsSplashScreenActivity activity, boolean value);

    static native void _access$100(AbsSplashScreenActivity activity, Intent intent);

    static native void _access$200(AbsSplashScreenActivity activity, Intent intent);

    private native void fullscreen();

    private native void handlePermissions(Intent startedActivityIntent);

    private native void postStartMiniWorldActivity(Intent startedActivityIntent);

    private native void postStartMiniWorldActivityDelay(Intent startedActivityIntent);

    private native void saveSchemeData(Intent startedActivityIntent);

    private native void startMiniWorldActivity(Intent startedActivityIntent);

    protected native int getSplashScreenResId();

    protected native Class getStartedActivityClass();

    protected native boolean isChannelSplashScreen();

    /**
     * Final, so subclasses cannot change result or destroy handling.
     */
    @Override // android.app.Activity
    protected final native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override // android.app.Activity
    protected native void onCreate(Bundle savedInstanceState);

    @Override // android.app.Activity
    protected final native void onDestroy();

    @Override // android.app.Activity
    protected native void onNewIntent(Intent intent);

    @Override // android.app.Activity
    protected native void onPause();

    @Override // android.app.Activity
    protected native void onResume();

    static {
        // These calls run once, in this order, at class initialization and before any native
        // method here is called.
        vmppro.init(474);
        vmppro.init(473);
        vmppro.init(472);
        vmppro.init(471);
        vmppro.init(470);
        vmppro.init(469);
        vmppro.init(468);
        vmppro.init(467);
        vmppro.init(466);
        vmppro.init(465);
        vmppro.init(464);
        vmppro.init(463);
        vmppro.init(462);
        vmppro.init(461);
        vmppro.init(460);
        vmppro.init(459);
        vmppro.init(458);
        vmppro.init(457);
        vmppro.init(456);
    }
}
