/*
 * Receives one signal level from MyPhoneStateListener, stores it as the value GetNetworkSignal
 * returns, and unregisters the listener so each registration gives one reading.
 */
package org.syvirex.lib;

import shellsuperv.vmppro;

final class MobileInfoCallback implements PhoneStateCallback {

    final MyPhoneStateListener myPhoneStateListener;

    static {
        vmppro.init(305);
    }

    MobileInfoCallback(MyPhoneStateListener inMyPhoneStateListener) {
        this.myPhoneStateListener = inMyPhoneStateListener;
    }

    @Override
    public void onGetMobileInfoResult(int level) {
        // One reading per registration: the next GetNetworkSignal registers again.
        GameBaseActivity.accessSetMobileSignal(level);
        myPhoneStateListener.unRegister();
    }
}
