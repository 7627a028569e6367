/*
 * Hosts the game screen on top of AppPlayBaseActivity. On creation it opens the splash activity
 * for a result, unless splashing already happened in this process; that is tracked in static flags
 * that the splash screens also set. It then starts a repeating check every four minutes that shows
 * short toasts when there is no network, the system reports low memory, or external storage is not
 * mounted. The check stops when the activity is destroyed.
 */
package com.zentelio.miniworld;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import org.syvirex.lib.AppPlayBaseActivity;
import org.syvirex.lib.NetworkChangedReceiver;
import org.syvirex.lib.ToastCompat;

import shellsuperv.vmppro;

public class MiniWorldActivity extends AppPlayBaseActivity {
    public static final int REQ_SPLASH = 135136;
    private static final String TAG = "MiniWorldActivity";
    private static int appNetWorkState = 99;
    /**
     * Static, so it lasts for the process: it is set by the splash screen when it opens the game,
     * or by the splash result here.
     */
    public static boolean sHasFinishedSplashing4x = false;
    private static boolean sHasInvokedOnActivityResult4x = false;
    /**
     * Set before the splash is launched, so another onCreate in the same process does not launch a
     * second one.
     */
    private static boolean sHasSplashed4x = false;
    /**
     * Used as both the first check delay and the repeat period, in milliseconds: 240000 ms is four
     * minutes.
     */
    private static int timeInterval = 240000;
    private Handler handler = new Handler();
    /**
     * Each run calls checkWarn and then reposts itself with the delay from accessTimeInterval. The check
     * therefore repeats until the runnable is removed from the handler.
     */
    private Runnable runnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            MiniWorldActivity.this.checkWarn();
            MiniWorldActivity.accessHandler(MiniWorldActivity.this).postDelayed(this, MiniWorldActivity.accessTimeInterval());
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
    static int accessTimeInterval() {
        return timeInterval;
    }

    static Handler accessHandler(MiniWorldActivity activity) {
        return activity.handler;
    }

    /**
     * Refreshes the cached static network type on each call before returning it.
     */
    public Integer checkNetwork() {
        appNetWorkState = NetworkChangedReceiver.getNetworkType(this);
        return appNetWorkState;
    }

    /**
     * Each warning is checked on its own, so one run can show up to three toasts: no network, low
     * memory, and storage not mounted.
     */
    public void checkWarn() {
        if (checkNetwork() == NetworkChangedReceiver.NETWORK_NONE) {
            ToastCompat.makeText(this, "网络未连接，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        if (!getFreeMemory()) {
            ToastCompat.makeText(this, "手机内存不足，游戏可能运行不流畅", Toast.LENGTH_SHORT).show();
        }
        if (!getSDCard()) {
            ToastCompat.makeText(this, "存储卡不可用，游戏数据可能无法保存", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True unless the system reports a low memory state.
     */
    public boolean getFreeMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return !memoryInfo.lowMemory;
    }

    public boolean getSDCard() {
        // True only when external storage is mounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Opens the activity returned by getSplashActivity for a result; onActivityResult then marks
     * splashing as finished.
     */
    private void splash() {
        sHasSplashed4x = true;
        startActivityForResult(new Intent(this, getSplashActivity()), REQ_SPLASH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_SPLASH) {
            sHasInvokedOnActivityResult4x = true;
            sHasFinishedSplashing4x = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started by the splash screens, the game does not splash again.
        if (!sHasFinishedSplashing4x && !sHasSplashed4x) {
            splash();
        }
        // The first check runs one full interval after creation, not at once.
        handler.postDelayed(runnable, timeInterval);
    }

    @Override
    public void onDestroy() {
        // Removing the runnable breaks its self-reposting loop, so no check runs on a destroyed
        // activity.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
