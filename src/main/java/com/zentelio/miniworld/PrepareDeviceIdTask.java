/*
 * Settles the device ID on a pool thread started by AbsSplashActivity. It reads the ID and
 * compares it with the value stored under the miniworld_dtoken preference. When the read ID is
 * empty, it restores the stored one into IdDevice or generates a new one. The chosen ID is then
 * written back to the preference, and any exception ends the task without a log.
 */
package com.zentelio.miniworld;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.syvirex.lib.IdDevice;
import org.syvirex.lib.SimplePreference;

class PrepareDeviceIdTask implements Runnable {
    final AbsSplashActivity activity;
    final Context context;

    PrepareDeviceIdTask(AbsSplashActivity absSplashActivity, Context context) {
        this.activity = absSplashActivity;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            String deviceId = IdDevice.readDeviceID(this.context);
            Log.d("MR-AbsSplashActivity", "handlePrepareDeviceId111 readDeviceID: " + deviceId);
            // The read ID is the default, so with nothing stored the two values are equal; they
            // differ only when a token was stored earlier.
            String string = SimplePreference.getInstance(this.context).getString("miniworld_dtoken", deviceId);
            Log.d("MR-AbsSplashActivity", "handlePrepareDeviceId111 string: " + string);
            // This branch runs only when the read ID is empty and a different stored token exists.
            // For example, an empty read ID and a stored "abc" save "abc" back through IdDevice
            // and rewrite the preference with it.
            if (string != null && TextUtils.isEmpty(deviceId) && !string.equals(deviceId)) {
                if (TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(string)) {
                    IdDevice.saveDeviceID(string, this.context);
                    deviceId = string;
                }
                // If the stored token is also empty, the ID is still empty at this point, so a new
                // one is generated.
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = IdDevice.getDeviceId(this.context);
                }
                SimplePreference.putString("miniworld_dtoken", deviceId, this.context);
                Log.i("GameBaseActivity", "prepareDeviceId:" + deviceId);
                return;
            }
            // Reached when the read ID is non-empty or equals the stored token; an empty ID here
            // is replaced by a generated one.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = IdDevice.getDeviceId(this.context);
            }
            SimplePreference.putString("miniworld_dtoken", deviceId, this.context);
            Log.i("GameBaseActivity", "prepareDeviceId:" + deviceId);
        } catch (Exception e) {
        }
    }
}
