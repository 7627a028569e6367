/*
 * Receives the game center's login outcome for one MobileSDK. On code 0 it stores the account info
 * and session id on that SDK and reports them to native code with the account uid. Any other code
 * is reported with empty strings.
 */
package org.syvirex.platformsdk;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import shellsuperv.vmppro;

class LoginListener implements OnLoginProcessListener {
	
	final MobileSDK this$0;

	// binds this class's native methods
	static {
		vmppro.init(767);
	}
	
	LoginListener(MobileSDK inSdk)
	{
		this$0 = inSdk;
	}
	
    @Override
    public void finishLoginProcess(int sucExCode, MiAccountInfo accountInfo) {
        if (sucExCode == 0) {
            MobileSDK.accessSetAccountInfo(this$0, accountInfo);
            MobileSDK.accessSetMiSessionId(this$0, accountInfo.getSessionId());
            // The session id and uid are read back from the fields just set, so they match the
            // stored account.
            TPSDKNatives.OnLoginResult(sucExCode, "", MobileSDK.accessMiSessionId(this$0), String.valueOf(MobileSDK.accessAccountInfo(this$0).getUid()));
        } else {
            TPSDKNatives.OnLoginResult(sucExCode, "", "", "");
        }
    }

}
