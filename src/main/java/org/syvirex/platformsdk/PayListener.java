/*
 * Passes the game center's pay result code to native code through OnPayResultCatch, with an empty
 * message and the product id captured when the purchase began.
 */
package org.syvirex.platformsdk;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

import shellsuperv.vmppro;

class PayListener implements OnPayProcessListener {
	
	final MobileSDK this$0;
	final String val$productId;

	// binds this class's native methods
	static {
		vmppro.init(768);
	}
	
	PayListener(MobileSDK inSdk, String inProductId)
	{
		this$0 = inSdk;
		val$productId = inProductId;
	}
	
    @Override
    public void finishPayProcess(int sucExCode) {
        TPSDKNatives.OnPayResultCatch(sucExCode, "", val$productId);
    }
}
