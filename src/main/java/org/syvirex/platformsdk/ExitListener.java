package org.syvirex.platformsdk;

import com.xiaomi.gamecenter.sdk.OnExitListner;

import org.syvirex.lib.ActivityUtils;

import shellsuperv.vmppro;

class ExitListener implements OnExitListner{
	
	/**
	 * The owning SDK, fixed at construction and reachable from the native onExit.
	 */
	final MobileSDK this$0;

	// binds this class's native methods
	static {
		vmppro.init(769);
	}
	
	ExitListener(MobileSDK inSdk)
	{
		this$0 = inSdk;
	}
	
    @Override
    public void onExit(int sucExCode) {
        // 10001: the user chose to leave the game
        if (sucExCode == 10001) {
            ActivityUtils.finishAll();
        }
    }

}
