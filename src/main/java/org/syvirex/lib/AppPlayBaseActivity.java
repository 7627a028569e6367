package org.syvirex.lib;

import com.zentelio.miniworld.SplashActivity;

import org.syvirex.minishare.AbsMiniShare;
import org.syvirex.minishare.MiniShare;

/**
 * The concrete game activity base of this build: its splash, its share and its exit.
 */
public class AppPlayBaseActivity extends GameBaseActivity {

    @Override
    protected Class getSplashActivity() {
        return SplashActivity.class;
    }

    @Override
    protected AbsMiniShare newMiniShare() {
        return new MiniShare(this, Integer.parseInt(AppPlayMetaData.GetMetaData(this, "apiid")));
    }

    /**
     * The platform SDK asks the user and ends the app through its exit listener; without one the
     * app ends at once.
     */
    @Override
    public void MyExit() {
        if (mMobileSDK != null) {
            mMobileSDK.onExit();
        } else {
            ActivityUtils.finishAll();
        }
    }
}
