/*
 * Runnable for a background thread that computes the device id through handlePrepareDeviceId,
 * which stores it statically.
 */
package org.syvirex.lib;

class DeviceIdTask implements Runnable {
    final GameBaseActivity activity;

    DeviceIdTask(GameBaseActivity inActivity) {
        this.activity = inActivity;
    }

    @Override
    public void run() {
        activity.handlePrepareDeviceId();
    }
}
