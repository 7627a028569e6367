package com.zentelio.miniworld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;

import org.syvirex.lib.AppPlayBaseActivity;

import shellsuperv.vmppro;

/**
 * Base splash activity that shows a progress bar and then starts the activity a subclass names in
 * getStartedActivityClass. Nearly all of its behaviour is in native methods.
 */
public abstract class AbsSplashActivity extends Activity {
    private static final long CHANNEL_SPLASH_TIME = 1500;
    private static final boolean HOTFIX_ON = false;
    private static final long MINIWORLD_SPLASH_TIME = 1000;
    public static final int MSG_SET_PROGRESS = 135236;
    /**
     * This has the same value as MSG_START_MINIWORLD_ACTIVITY in AbsSplashScreenActivity. They do
     * not clash because each class posts to its own handler.
     */
    private static final int MSG_START_NEXT_SPLASH_SCREEN = 135235;
    public static final int REQ_NEXT_SPLASH = 13512352;
    private static final String TAG = "MR-AbsSplashActivity";
    private static final int THREAD_MAX_NUM = 3;
    private static boolean isShowPrivacyAgreement = false;
    private static boolean needToPrepareDeviceId = true;
    private static boolean progressing = true;
    /**
     * These flags are volatile so that a library load done on one thread is visible to the others
     * without locking.
     */
    protected static volatile boolean sHasLoadedDynamicLibrary;
    private static volatile boolean sHasLoadedFmod;
    private boolean isRequireCheck;
    private ProgressBar mProgressbar;
    private TextView mTvProgress;
    private ExecutorService threadPool;
    /**
     * This is volatile because it may be set off the main thread and then read by the main-thread
     * handler.
     */
    private volatile boolean mHasStartedNextSplash = false;
    private volatile boolean mHasTouched = false;
    private boolean needToBeDestroyed = true;
    private int permissionsNumber = 0;
    private boolean isShowDialog = false;
    private boolean isHotFixComplete = false;
    private final int DIALOG_REQUEST_CODE = 456;
    /**
     * The handler is bound to the main looper, so handleMessage runs on the UI thread whichever
     * thread posts the message.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        static {
            // This runs once, when the anonymous callback class is first initialized during the
            // first construction of mHandler.
            vmppro.init(635);
        }

        @Override // android.os.Handler.Callback
        public native boolean handleMessage(Message msg);
    });

    // Accessors used by the natively implemented inner classes
    static native void _access$000(AbsSplashActivity activity, Intent intent);

    static native ProgressBar _access$100(AbsSplashActivity activity);

    static native TextView _access$200(AbsSplashActivity activity);

    static native void _access$300(AbsSplashActivity activity, Intent intent);

    static native boolean _access$402(AbsSplashActivity activity, boolean value);

    static native boolean _access$500();

    static native boolean _access$502(boolean value);

    private native ExecutorService getThreadPool();

    private native void handlePermissions(Intent startedActivityIntent);

    private native void handlePrivacyPolicy(Intent startedActivityIntent);

    private native void postStartNextSplashScreenDelay(Intent startedActivityIntent);

    private native void startNextSplashScreen(Intent startedActivityIntent);

    public static native boolean getPrivacyAgreementShow();

    public native void handlePrepareDeviceId(Context context);

    protected native void create();

    protected native void fullscreen();

    protected native int getSplashScreenResId();

    protected native Class getStartedActivityClass();

    protected native boolean isChannelSplashScreen();

    /**
     * This method and the other final overrides cannot be replaced by subclasses, so result, back
     * and key handling stay in this class.
     */
    @Override // android.app.Activity
    protected final native void onActivityResult(int requestCode, int resultCode, Intent intent);

    @Override // android.app.Activity
    public final native void onBackPressed();

    @Override // android.app.Activity
    protected native void onCreate(Bundle savedInstanceState);

    @Override // android.app.Activity
    protected native void onDestroy();

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public final native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override // android.app.Activity
    public native boolean onTouchEvent(MotionEvent event);

    protected native void postStartNextSplashScreen(Intent startedActivityIntent);

    protected native void setUI();

    protected static native boolean loadDynamicLibrary();

    static {
        // These calls run once, in this order, during class initialization. They finish before any
        // native method of this class is first called.
        vmppro.init(665);
        vmppro.init(664);
        vmppro.init(663);
        vmppro.init(662);
        vmppro.init(661);
        vmppro.init(660);
        vmppro.init(659);
        vmppro.init(658);
        vmppro.init(657);
        vmppro.init(656);
        vmppro.init(655);
        vmppro.init(654);
        vmppro.init(653);
        vmppro.init(652);
        vmppro.init(651);
        vmppro.init(650);
        vmppro.init(649);
        vmppro.init(648);
        vmppro.init(647);
        vmppro.init(646);
        vmppro.init(645);
        vmppro.init(644);
        vmppro.init(643);
        vmppro.init(642);
        vmppro.init(641);
        vmppro.init(640);
        vmppro.init(639);
        vmppro.init(638);
        // The fmod load is attempted only when no earlier load has set the flag. loadFFmpeg is
        // called before fmod.
        if (!sHasLoadedFmod) {
            AppPlayBaseActivity.loadFFmpeg();
            try {
                System.loadLibrary("fmod");
                // This is set only after loadLibrary returns without throwing.
                sHasLoadedFmod = true;
            } catch (UnsatisfiedLinkError e) {
                // The error is only logged and the flag stays false. Class initialization still
                // completes, so the activity can run without fmod.
                Log.e(TAG, "loadDynamicLibrary(): ", e);
            }
        }
    }
}
