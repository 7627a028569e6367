/*
 * Exposes a generic ad interface that forwards every call to one MimoAd and ignores the ad type,
 * ID and timeout arguments. The MimoAd is held in a static field, so constructing another AdSdk
 * replaces it for all instances.
 */
package org.syvirex.platformad;

import android.app.Activity;

import shellsuperv.vmppro;

public class AdSdk
{
	/**
	 * Calls vmppro.init with four fixed numbers on class initialization.
	 */
	static
	{
		vmppro.init(92);
		vmppro.init(91);
		vmppro.init(90);
		vmppro.init(89);
	}
    private Activity mActivity;
    private static MimoAd mMimoAd;

    public AdSdk(Activity activity)
    {
		mMimoAd = new MimoAd(activity);
        this.mActivity = activity;
    }

    /**
     * Until this runs, IsReady returns false, LoadAd does nothing and ShowAd returns REQ_FAILED,
     * because MimoAd has no templates yet.
     */
    public void Init(int adType) {
        mMimoAd.Init(mActivity);
    }
    public boolean IsReady(int adType, int adPosition) {
        return mMimoAd.IsReady(adPosition);
    }
    public void LoadAd(int adType, int adPosition) {
        mMimoAd.LoadAd(adPosition);
    }
    public int ShowAd(String adId, int adType, int adPosition, int timeout) {
        return mMimoAd.ShowAd(adPosition);
    }
}
