/*
 * Connects the game's Activity to the Mi game center. Login, payment and exit requests go to
 * MiCommplatform, each with a listener object that handles the result. The static access methods
 * let LoginListener store the account info and session id here, so both fields stay null until a
 * login succeeds. onInit and onDestroy do nothing.
 */
package org.syvirex.platformsdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.syvirex.lib.MiniProduct;

import java.util.UUID;

import shellsuperv.vmppro;

public class MobileSDK extends AbsMobileSDK {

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

	static MiAccountInfo accessAccountInfo(MobileSDK sdk) {
		return sdk.accountInfo;
	}

	/**
	 * Returns the value it stored, so a call can be used as an expression.
	 */
	static MiAccountInfo accessSetAccountInfo(MobileSDK sdk, MiAccountInfo accountInfo) {
		sdk.accountInfo = accountInfo;
		return accountInfo;
	}

	static String accessMiSessionId(MobileSDK sdk) {
		return sdk.miSessionId;
	}

	static String accessSetMiSessionId(MobileSDK sdk, String sessionId) {
		sdk.miSessionId = sessionId;
		return sessionId;
	}

	public void onInit() {
		// the game center is set up by the Application
	}
	
    public void onLogin() {
        MiCommplatform.getInstance().miLogin(mActivity, new LoginListener(this));
    }

    /**
     * The cast drops any fraction, so a price of 6.99 is sent as 6; serverId and vipLevel are not
     * used.
     */
    public void onPay(String productId, float productPrice, String productName, int serverId, int vipLevel, String userDesc) {
        MiBuyInfo buyInfo = createMiBuyInfo(productId, (int) productPrice, productName, userDesc);
        MiCommplatform.getInstance().miUniPay(mActivity, buyInfo, new PayListener(this, productId));
    }
    
    public void onExit() {
        MiCommplatform.getInstance().miAppExit(mActivity, new ExitListener(this));
    }

    public void onDestroy() {
    }
    
    private MiBuyInfo createMiBuyInfo(String productId, int productPrice, String productName, String userDesc) {
        MiBuyInfo buyInfo = new MiBuyInfo();
        // A fresh random UUID gives each purchase its own order id.
        buyInfo.setCpOrderId(UUID.randomUUID().toString());
        // The game's productId is mapped to the platform product code, while PayListener keeps the
        // unmapped productId for reporting the result.
        buyInfo.setProductCode(MiniProduct.GetProductID(productId));
        buyInfo.setAmount(productPrice);
        buyInfo.setCpUserInfo(userDesc);
        return buyInfo;
    }
}
