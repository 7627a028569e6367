/*
 * Runs the first splash screen. It draws a full-screen background with a progress bar, then takes
 * the user through a privacy consent dialog and a storage permission check before opening the next
 * screen. Consent is kept both in a static flag and in a stored preference, so a user who has
 * agreed is not asked again. After the checks it loads native libraries, queues a one-time device
 * ID task on a small thread pool, and posts a delayed message to the main-thread handler that
 * opens the next screen for a result. When that screen returns, this activity finishes; coming
 * back from the app settings screen runs the permission check again.
 */
package com.zentelio.miniworld;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentelio.miniworld.permissions.PermissionsChecker;
import com.zentelio.miniworld.util.PermissionDialog;
import com.zentelio.miniworld.util.PrivacyDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.syvirex.lib.AppPlayBaseActivity;
import org.syvirex.lib.SimplePreference;

import shellsuperv.vmppro;

public abstract class AbsSplashActivity extends Activity {
    /**
     * Delay before the next screen when isChannelSplashScreen is true; otherwise the 1000 ms below
     * applies, which is the default because isChannelSplashScreen returns false here.
     */
    private static final long CHANNEL_SPLASH_TIME = 1500;
    private static final boolean HOTFIX_ON = false;
    private static final long MINIWORLD_SPLASH_TIME = 1000;
    /**
     * Message codes for the handler below; REQ_NEXT_SPLASH is the request code that
     * onActivityResult matches to finish this splash.
     */
    public static final int MSG_SET_PROGRESS = 135236;
    private static final int MSG_START_NEXT_SPLASH_SCREEN = 135235;
    public static final int REQ_NEXT_SPLASH = 13512352;
    private static final String TAG = "MR-AbsSplashActivity";
    private static final int THREAD_MAX_NUM = 3;
    static final String PRIVACY_AGREEMENT_KEY = "privacy_agreement";
    /**
     * Static, so it outlives this activity: once consent is given, later splashes in the same
     * process skip the privacy dialog.
     */
    private static boolean isShowPrivacyAgreement = false;
    /**
     * Process-wide guard so the device ID task is queued only on the first pass through
     * postStartNextSplashScreen.
     */
    private static boolean needToPrepareDeviceId = true;
    private static boolean progressing = true;
    protected static volatile boolean sHasLoadedDynamicLibrary;
    private static volatile boolean sHasLoadedFmod;
    private boolean isRequireCheck;
    private ProgressBar mProgressbar;
    private TextView mTvProgress;
    private ExecutorService threadPool;
    /**
     * Guards startNextSplashScreen so the next screen opens once, even if two start messages
     * arrive.
     */
    private volatile boolean mHasStartedNextSplash = false;
    private volatile boolean mHasTouched = false;
    private boolean needToBeDestroyed = true;
    private int permissionsNumber = 0;
    private boolean isShowDialog = false;
    private boolean isHotFixComplete = false;
    /**
     * Request code for the app settings screen opened from the permission dialog; onActivityResult
     * runs the permission check again when it sees this code.
     */
    private final int DIALOG_REQUEST_CODE = 456;
    /**
     * Runs on the main looper so its messages can update the views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        static {
            vmppro.init(635);
        }

        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SET_PROGRESS) {
                ProgressBar progressBar = accessProgressbar(AbsSplashActivity.this);
                // Each tick adds 5, capped at the bar's max, and schedules the next tick 50 ms
                // later until the max is reached. With the default max of 100 that takes 20 ticks,
                // the last one about 950 ms after the first.
                int progress = Math.min(progressBar.getProgress() + 5, progressBar.getMax());
                progressBar.setProgress(progress);
                accessTvProgress(AbsSplashActivity.this).setText(progress + "%");
                // Reaching the max ends the chain of self-posted ticks.
                if (progress < progressBar.getMax()) {
                    mHandler.sendEmptyMessageDelayed(MSG_SET_PROGRESS, 50);
                }
            } else if (msg.what == MSG_START_NEXT_SPLASH_SCREEN) {
                accessStartNextSplashScreen(AbsSplashActivity.this, (Intent) msg.obj);
            }
            // Returning true marks every message as handled, unknown codes included, so the
            // Handler does not pass them on.
            return true;
        }
    });

    // Accessors used by the natively implemented inner classes
    static void accessStartNextSplashScreen(AbsSplashActivity activity, Intent intent) {
        activity.startNextSplashScreen(intent);
    }

    static ProgressBar accessProgressbar(AbsSplashActivity activity) {
        return activity.mProgressbar;
    }

    static TextView accessTvProgress(AbsSplashActivity activity) {
        return activity.mTvProgress;
    }

    static void accessHandlePermissions(AbsSplashActivity activity, Intent intent) {
        activity.handlePermissions(intent);
    }

    static boolean accessSetShowDialog(AbsSplashActivity activity, boolean value) {
        return activity.isShowDialog = value;
    }

    static boolean accessIsShowPrivacyAgreement() {
        return isShowPrivacyAgreement;
    }

    static boolean accessSetShowPrivacyAgreement(boolean value) {
        return isShowPrivacyAgreement = value;
    }

    /**
     * Created lazily on first use and then reused; THREAD_MAX_NUM caps it at three worker threads.
     */
    private ExecutorService getThreadPool() {
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(THREAD_MAX_NUM);
        }
        return threadPool;
    }

    /**
     * If WRITE_EXTERNAL_STORAGE is already held, this goes straight to the delayed start. If not,
     * it shows a dialog: agreeing opens the app settings screen, and disagreeing finishes this
     * activity.
     */
    private void handlePermissions(Intent startedActivityIntent) {
        if (!PermissionsChecker.lacksPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            postStartNextSplashScreen(startedActivityIntent);
            return;
        }
        PermissionDialog permissionDialog = new PermissionDialog(this);
        permissionDialog.setEventAgree(new SplashPermissionAgreeEvent(this, permissionDialog));
        permissionDialog.setEventDisagree(new SplashPermissionDisagreeEvent(this, permissionDialog));
        permissionDialog.setCancelable(false);
        permissionDialog.show();
        // Records that a dialog is up; the dialog events clear it again through
        // accessSetShowDialog.
        isShowDialog = true;
    }

    /**
     * An agreement stored by an earlier run sets the static flag first, so only a user who never
     * agreed sees the dialog; agreeing then continues to handlePermissions through
     * SplashPrivacyAgreeEvent.
     */
    private void handlePrivacyPolicy(Intent startedActivityIntent) {
        if (SimplePreference.getBoolean(PRIVACY_AGREEMENT_KEY, false, this)) {
            isShowPrivacyAgreement = true;
        }
        if (getPrivacyAgreementShow()) {
            handlePermissions(startedActivityIntent);
            return;
        }
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setEventAgree(new SplashPrivacyAgreeEvent(this, startedActivityIntent, dialog));
        dialog.setEventDisagree(new SplashPrivacyDisagreeEvent(this));
        dialog.setCancelable(false);
        dialog.show();
    }

    private void postStartNextSplashScreenDelay(Intent startedActivityIntent) {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_START_NEXT_SPLASH_SCREEN, startedActivityIntent),
                isChannelSplashScreen() ? CHANNEL_SPLASH_TIME : MINIWORLD_SPLASH_TIME);
    }

    /**
     * The flag is set before startActivityForResult, so a later duplicate start message returns at
     * once. The REQ_NEXT_SPLASH result then finishes this activity.
     */
    private void startNextSplashScreen(Intent startedActivityIntent) {
        if (mHasStartedNextSplash) {
            return;
        }
        mHasStartedNextSplash = true;
        startActivityForResult(startedActivityIntent, REQ_NEXT_SPLASH);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static boolean getPrivacyAgreementShow() {
        return isShowPrivacyAgreement;
    }

    /**
     * Runs PrepareDeviceIdTask on the pool, so reading and storing the ID stay off the main
     * thread.
     */
    public void handlePrepareDeviceId(Context context) {
        getThreadPool().execute(new PrepareDeviceIdTask(this, context));
    }

    /**
     * setUI must create mProgressbar and mTvProgress before the first progress tick is handled,
     * because the handler reads both.
     */
    protected void create() {
        fullscreen();
        setUI();
        mHandler.sendEmptyMessage(MSG_SET_PROGRESS);
    }

    protected void fullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected int getSplashScreenResId() {
        return R.drawable.splash_screen;
    }

    protected Class getStartedActivityClass() {
        return MiniWorldActivity.class;
    }

    protected boolean isChannelSplashScreen() {
        return false;
    }

    /**
     * Two results are handled. Back from app settings, the permission check runs again with a
     * fresh intent that carries this activity's launch data. Back from the next screen, this
     * splash finishes. Other codes are ignored.
     */
    @Override // android.app.Activity
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == DIALOG_REQUEST_CODE) {
            handlePermissions(new Intent(this, getStartedActivityClass()).setData(getIntent().getData()));
        } else if (requestCode == REQ_NEXT_SPLASH) {
            finish();
        }
    }

    @Override // android.app.Activity
    public final void onBackPressed() {
        // The splash can't be left with back; it ends when the next screen comes up.
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        create();
        // The launch intent's data URI is copied onto the next screen's intent, so a deep link is
        // passed along the splash chain.
        handlePrivacyPolicy(new Intent(this, getStartedActivityClass()).setData(getIntent().getData()));
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // Drops pending progress ticks and any delayed start message, so no next screen opens
        // after this activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (threadPool != null) {
            threadPool.shutdown();
        }
        super.onDestroy();
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and never reaches the framework; every other key takes the default
        // path.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override // android.app.Activity
    public boolean onTouchEvent(MotionEvent event) {
        mHasTouched = true;
        return super.onTouchEvent(event);
    }

    /**
     * Native libraries are loaded synchronously before the delay starts. The static flag limits
     * the device ID task to once per process.
     */
    protected void postStartNextSplashScreen(Intent startedActivityIntent) {
        loadDynamicLibrary();
        if (needToPrepareDeviceId) {
            needToPrepareDeviceId = false;
            handlePrepareDeviceId(getApplicationContext());
        }
        postStartNextSplashScreenDelay(startedActivityIntent);
    }

    /**
     * Builds the view tree in code: the splash drawable fills the background, and the horizontal
     * bar and the percentage text sit at the bottom, with the text centered.
     */
    protected void setUI() {
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundResource(getSplashScreenResId());
        mProgressbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        mTvProgress = new TextView(this);
        mTvProgress.setTextColor(Color.WHITE);
        layout.addView(mProgressbar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        layout.addView(mTvProgress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(layout);
    }

    /**
     * Tries again on each call until loadSystemSoLib reports success, then keeps returning the
     * cached true.
     */
    protected static boolean loadDynamicLibrary() {
        if (!sHasLoadedDynamicLibrary) {
            sHasLoadedDynamicLibrary = AppPlayBaseActivity.loadSystemSoLib();
        }
        return sHasLoadedDynamicLibrary;
    }

    static {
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
        // Runs once, when the class loads. FFmpeg loading is delegated, then fmod is loaded; a
        // missing fmod library is logged and leaves sHasLoadedFmod false instead of failing class
        // loading.
        if (!sHasLoadedFmod) {
            AppPlayBaseActivity.loadFFmpeg();
            try {
                System.loadLibrary("fmod");
                sHasLoadedFmod = true;
            } catch (UnsatisfiedLinkError e) {
                Log.e(TAG, "loadDynamicLibrary(): ", e);
            }
        }
    }
}
