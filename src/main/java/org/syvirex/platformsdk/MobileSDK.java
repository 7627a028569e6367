package org.syvirex.platformsdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import shellsuperv.vmppro;

public class MobileSDK extends AbsMobileSDK {

	/**
	 * No Java code here reads or writes these fields; both start as null.
	 */
	private String miSessionId;
	private MiAccountInfo accountInfo;

	// binds this class's native methods
	static {
		vmppro.init(766);
		vmppro.init(765);
		vmppro.init(764);
		vmppro.init(763);
		vmppro.init(762);
		vmppro.init(761);
		vmppro.init(760);
		vmppro.init(759);
		vmppro.init(758);
		vmppro.init(757);
	}
	
	public MobileSDK(Activity aty) {
		super(aty);
	}

	static native MiAccountInfo _access$000(MobileSDK sdk);

	/**
	 * Takes a value as well as the instance and returns that same type.
	 */
	static native MiAccountInfo _access$002(MobileSDK sdk, MiAccountInfo accountInfo);

	static native String _access$100(MobileSDK sdk);

	static native String _access$102(MobileSDK sdk, String sessionId);

	public native void onInit();
	
    public native void onLogin();

    /**
     * Price arrives as a float, while createMiBuyInfo takes an int.
     */
    public native void onPay(String productId, float productPrice, String productName, int serverId, int vipLevel, String userDesc);
    
    public native void onExit();

    public native void onDestroy();
    
    private native MiBuyInfo createMiBuyInfo(String productId, int productPrice, String productName, String userDesc);
}
