/*
 * Runs the second splash screen, which shows a background drawable, confirms privacy consent and
 * checks the phone state permission before opening the game screen. Consent is read from the
 * static flag and preference key owned by AbsSplashActivity, so agreeing on either splash counts
 * for both. A missing permission sends the user to PermissionsActivity for a result. Before the
 * game starts, the pw, type and uin query parameters of the launch URI are copied into public
 * static fields, and a delayed handler message then opens the game and finishes this activity.
 */
package com.zentelio.miniworld;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import com.zentelio.miniworld.permissions.PermissionsActivity;
import com.zentelio.miniworld.permissions.PermissionsChecker;
import com.zentelio.miniworld.util.PrivacyDialog;

import org.syvirex.lib.SimplePreference;

import shellsuperv.vmppro;

public abstract class AbsSplashScreenActivity extends Activity {
    private static final long CHANNEL_SPLASH_TIME = 1500;
    private static final long MINIWORLD_SPLASH_TIME = 1000;
    /**
     * Serves as both the handler message code and the request code for PermissionsActivity, so
     * onActivityResult matches on it as well.
     */
    private static final int MSG_START_MINIWORLD_ACTIVITY = 135235;
    private static final String TAG = "AbsSplashScreenActivity";
    /**
     * Process-wide copies of the launch link's query parameters, written by saveSchemeData and
     * left unchanged when the link is missing or opaque.
     */
    public static String mSchemePw = "";
    public static String mSchemeType = "";
    public static int mSchemeUin;
    /**
     * Set when the game screen is started; the handler checks it so that a second delayed message
     * does not start the game twice.
     */
    private volatile boolean mHasStartedMiniWorldActivity = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        static {
            vmppro.init(454);
        }

        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_START_MINIWORLD_ACTIVITY && !accessHasStartedMiniWorldActivity(AbsSplashScreenActivity.this)) {
                accessStartMiniWorldActivity(AbsSplashScreenActivity.this, (Intent) msg.obj);
            }
            return true;
        }
    });

    // Accessors used by the natively implemented inner classes
    static boolean accessHasStartedMiniWorldActivity(AbsSplashScreenActivity activity) {
        return activity.mHasStartedMiniWorldActivity;
    }

    static boolean accessSetHasStartedMiniWorldActivity(AbsSplashScreenActivity activity, boolean value) {
        return activity.mHasStartedMiniWorldActivity = value;
    }

    static void accessStartMiniWorldActivity(AbsSplashScreenActivity activity, Intent intent) {
        activity.startMiniWorldActivity(intent);
    }

    static void accessHandlePermissions(AbsSplashScreenActivity activity, Intent intent) {
        activity.handlePermissions(intent);
    }

    private void fullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void handlePermissions(Intent startedActivityIntent) {
        if (PermissionsChecker.lacksPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            // The result comes back with MSG_START_MINIWORLD_ACTIVITY as its request code, and
            // onActivityResult turns it into the delayed start.
            PermissionsActivity.startActivityForResult(this, MSG_START_MINIWORLD_ACTIVITY, Manifest.permission.READ_PHONE_STATE);
        } else {
            postStartMiniWorldActivity(startedActivityIntent);
        }
    }

    private void postStartMiniWorldActivity(Intent startedActivityIntent) {
        saveSchemeData(startedActivityIntent);
        // Scheme data is stored first, so the statics are set before the game screen can read
        // them.
        postStartMiniWorldActivityDelay(startedActivityIntent);
    }

    private void postStartMiniWorldActivityDelay(Intent startedActivityIntent) {
        // The delay is 1000 ms unless a subclass reports a channel splash, which gets 1500 ms.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_START_MINIWORLD_ACTIVITY, startedActivityIntent),
                isChannelSplashScreen() ? CHANNEL_SPLASH_TIME : MINIWORLD_SPLASH_TIME);
    }

    private void saveSchemeData(Intent startedActivityIntent) {
        Uri data = startedActivityIntent.getData();
        // Opaque URIs have no query parameters to read, so the previous values stay in place.
        if (data == null || !data.isHierarchical()) {
            return;
        }
        mSchemePw = TextUtils.isEmpty(data.getQueryParameter("pw")) ? "" : data.getQueryParameter("pw");
        mSchemeType = TextUtils.isEmpty(data.getQueryParameter("type")) ? "" : data.getQueryParameter("type");
        try {
            mSchemeUin = Integer.parseInt(data.getQueryParameter("uin"));
        } catch (NumberFormatException e) {
            mSchemeUin = 0;
        }
    }

    /**
     * Marks the game as started and sets MiniWorldActivity's splash-finished flag before launching
     * it, so its onCreate does not open a splash of its own; this splash then finishes.
     */
    private void startMiniWorldActivity(Intent startedActivityIntent) {
        accessSetHasStartedMiniWorldActivity(this, true);
        MiniWorldActivity.sHasFinishedSplashing4x = true;
        startActivity(startedActivityIntent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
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

    @Override // android.app.Activity
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permissions screen has answered; the game starts with or without them.
        if (requestCode == MSG_START_MINIWORLD_ACTIVITY) {
            postStartMiniWorldActivity(new Intent(this, getStartedActivityClass()).setData(getIntent().getData()));
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullscreen();
        getWindow().getDecorView().setBackgroundResource(getSplashScreenResId());
        // The launch URI is carried over, so the game screen and saveSchemeData see the same link.
        Intent intent = new Intent(this, getStartedActivityClass()).setData(getIntent().getData());
        // Either the in-process flag or the stored preference skips the dialog; the user sees it
        // only when both are unset.
        if (AbsSplashActivity.getPrivacyAgreementShow() || SimplePreference.getBoolean(AbsSplashActivity.PRIVACY_AGREEMENT_KEY, false, this)) {
            handlePermissions(intent);
            return;
        }
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setEventAgree(new SplashScreenPrivacyAgreeEvent(this, intent, dialog));
        dialog.setEventDisagree(new SplashScreenPrivacyDisagreeEvent(this));
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override // android.app.Activity
    protected final void onDestroy() {
        // Removes a pending start message so the game does not open after this activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        saveSchemeData(intent);
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
    }

    static {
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
