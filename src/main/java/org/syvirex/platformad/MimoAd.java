/*
 * Routes ad requests by position to six reward video templates backed by the MiMo SDK. The
 * constructor only stores the activity; Init builds the templates and starts each with its
 * AdConfig slot ID. Until Init runs, IsReady, LoadAd and ShowAd find null and return false, do
 * nothing or return REQ_FAILED. After Init, positionToAd never returns null, because any unlisted
 * position falls back to the death-continue template.
 */
package org.syvirex.platformad;

import android.app.Activity;
import android.util.Log;

import org.syvirex.lib.CommonNatives;

public class MimoAd
{
	private Activity mActivity = null;
	private boolean isInit = false;
	private VideoAdTemplate mCommonVideoAd;
	private VideoAdTemplate mDevStoreVideoAd;				//开发者，道具商店
	private VideoAdTemplate mDevTriggerVideoAd;				//玩法触发
	private VideoAdTemplate mDevPassportVideoAd;			//开发者，神行符，
	private VideoAdTemplate mResourceStoreVideoAd;			//资源商店
	private VideoAdTemplate mDevReviveVideoAd;				//开发者，复活

	private String TAG = "MimoAd.java";
	public MimoAd(Activity activity)
	{
		Log.d(TAG, "new MimoAd");
		this.mActivity = activity;
	}

	public void Init(Activity activity)
	{
		// Each template keeps the position it is built with for its "ready" statistic. A load for
		// position 27 therefore reports "load" with 27 here but "ready" with 2 from the common
		// template.
		mCommonVideoAd = new VideoAdTemplate(activity, BaseAdConfig.VIDEOAD_DEATH_CONTINUE);
		mDevStoreVideoAd = new VideoAdTemplate(activity, BaseAdConfig.VIDEOAD_DEVELOPER_STORE);
		mDevTriggerVideoAd = new VideoAdTemplate(activity, BaseAdConfig.VIDEOAD_TRIGGER);
		mDevPassportVideoAd = new VideoAdTemplate(activity, BaseAdConfig.VIDEOAD_DEVELOPER_PASS);
		mResourceStoreVideoAd = new VideoAdTemplate(activity, BaseAdConfig.RESOURCE_STORE);
		mDevReviveVideoAd = new VideoAdTemplate(activity, BaseAdConfig.DEVELOPER_REVIVE);

		mCommonVideoAd.init(AdConfig.DEATH_CONTINUE_POS_ID_VIDEO);
		mDevStoreVideoAd.init(AdConfig.DEV_STORE_POS_ID_VIDEO);
		mDevTriggerVideoAd.init(AdConfig.DEV_TRIGGER_POS_ID_VIDEO);
		mDevPassportVideoAd.init(AdConfig.DEV_PASSPORT_POS_ID_VIDEO);
		mResourceStoreVideoAd.init(AdConfig.RESOURCE_STORE_POS_ID_VIDEO);
		mDevReviveVideoAd.init(AdConfig.DEVELOPER_REVIVE_POS_ID_VIDEO);
		Log.d(TAG, "-----------------new MimoAd");
	}

	public boolean IsReady(int adPosition)
	{
		VideoAdTemplate videoAd = positionToAd(adPosition);

		if (videoAd != null) {
			return videoAd.isReady();
		}

		return false;
	}

	public void LoadAd(int adPosition)
	{
		VideoAdTemplate videoAd = positionToAd(adPosition);

		if(videoAd!=null)
		{
			try
			{
				// The load event is counted on every call, even when the template then skips the
				// load because a video is ready or because the last attempt was within 10 seconds.
				CommonNatives.OnStatisticsAdEventCatch("load",adPosition);
				Log.d(TAG, "-----------------new MimoAd11111111");
				videoAd.loadAd();   				
			}
			catch(Exception e)
			{
				Log.e(TAG, "Video Ad load e : ", e);		
			}
		}
	}

	public int ShowAd(int adPosition)
	{
		VideoAdTemplate videoAd = positionToAd(adPosition);

		if (videoAd != null)
		{
			Log.d(TAG, "lslsls ShowAd start");
			videoAd.showAd();
			// REQ_SUCCESS only means a template was found. showAd does nothing when no video is
			// ready or the video has expired, and the playback outcome arrives later through
			// OnWatchAD.
			return BaseAdConfig.REQ_SUCCESS;
		}

		Log.d(TAG, "lslsls ShowAd fail");
		return BaseAdConfig.REQ_FAILED;
	}

	public void onDestroy()
	{

	}

	/**
	 * Example: 101 gives the store template, while 27 or 0 gives mCommonVideoAd.
	 */
	VideoAdTemplate positionToAd(int adPosition)
	{
		switch (adPosition)
		{
		case BaseAdConfig.VIDEOAD_DEVELOPER_STORE:
			return mDevStoreVideoAd;			//商店
		case BaseAdConfig.VIDEOAD_TRIGGER:
			return mDevTriggerVideoAd;
		case BaseAdConfig.VIDEOAD_DEVELOPER_PASS:
			return mDevPassportVideoAd;
		case BaseAdConfig.RESOURCE_STORE:
			return mResourceStoreVideoAd;		//资源商店
		case BaseAdConfig.DEVELOPER_REVIVE:
			return mDevReviveVideoAd;
		default:
			return mCommonVideoAd;
		}
	}
}
