/*
 * Drives one MiMo reward video through load, show and playback, tracks whether a loaded video may
 * still be shown, and reports events to CommonNatives. loadAd requests a video at most once per 10
 * seconds while none is ready. The load callback keeps the ad, attaches the playback listener and
 * starts a shared validity timer in SimplePreference. showAd reads the timer on the caller's
 * thread and shows the video on the UI thread only if the timer is at most 3600 seconds old. The
 * SDK callbacks clear isReady, which lets the next loadAd fetch a new video.
 */
package org.syvirex.platformad;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.syvirex.lib.CommonNatives;
import org.syvirex.lib.SimplePreference;

/**
 * Wraps one MiMo reward video slot for one ad position. It is ready only after a successful load,
 * until the video completes, closes, errors or is found expired.
 */
public class VideoAdTemplate 
{
    private Activity mActivity;
    private static final String TAG = "VideoAdTemplate";
    /**
     * Position code sent with the "ready" statistic; MimoAd sets it per template.
     */
    private int mPosition;
    //MiMo实例
    private MMAdRewardVideo mRewardVideo = null;
    //MiMo返回展示视频广告实例
    private MMRewardVideoAd mRewardVideoShowAd = null;
    //重复调用时间间隔
    private static final long LOAD_AD_TIME_INTERVAL = 10000;
    //时间初始值
    private long oldTime = 0;
    //没有过期广告
    private boolean isReady = false;
    // 开启计时
  	private boolean isTiming = false;
  	/**
  	 * Age of the validity timer in seconds. showAd computes it on the calling thread, and the
  	 * UI-thread runnable it posts reads it.
  	 */
  	private long seconds = 0;

    public VideoAdTemplate(Activity activity, int position)
    {
        this.mActivity = activity;
        this.mPosition = position;
    }

    /**
     * positionId is one from AdConfig. Failures are only printed. If construction throws,
     * mRewardVideo stays null and loadAd never loads.
     */
    public void init(String positionId)
    {
        try
        {
            mRewardVideo = new MMAdRewardVideo(mActivity.getApplication(), positionId);
		    mRewardVideo.onCreate();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean isReady()
    {
        if (mRewardVideoShowAd != null && isReady) {
            return true;
        }

        return false;
    }

    public void loadAd()
    {
        //当前时间
        long nowTime = System.currentTimeMillis();
        // oldTime records each attempt, not each success, so a failed load also blocks retries.
        // Example: an attempt at 0 ms blocks calls at 5000 and 10000 ms, and a call at 10001 ms
        // loads again, since the gap must exceed LOAD_AD_TIME_INTERVAL.
        if (mRewardVideo != null && !isReady && nowTime - oldTime > LOAD_AD_TIME_INTERVAL)
        {
            try {
                Log.d(TAG,"bigger than the interval.");
                oldTime = System.currentTimeMillis();
                MMAdConfig adRewardConfig = new MMAdConfig();
                adRewardConfig.supportDeeplink = true;
                adRewardConfig.imageHeight = 1920;
                adRewardConfig.imageWidth = 1080;
                adRewardConfig.rewardCount = 5;
                adRewardConfig.rewardName = "金币";
                adRewardConfig.userId = "mini1234";
                adRewardConfig.setRewardVideoActivity(mActivity);
                // Every request uses fixed settings: images 1080 wide by 1920 high, a reward count
                // of 5, a fixed user ID, horizontal video, and this template's activity for
                // playback.
                adRewardConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
                mRewardVideo.load(adRewardConfig, new MMAdRewardVideo.RewardVideoAdListener() {
                    @Override
                    public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                        Log.d(TAG,"MMAdLoaded");
                        isReady = true;
                        CommonNatives.OnStatisticsAdEventCatch("ready",mPosition);
                        mRewardVideoShowAd = ad;
                        setVideoAdLisener();
                        // IS_TIMING_AD and AD_VALID_TIME are fixed keys, so every template shares
                        // one timer. It starts at the first successful load for any position, and
                        // later loads leave it alone until showAd finds it expired.
                        isTiming = SimplePreference.getBoolean("IS_TIMING_AD", false,mActivity.getApplicationContext());
                        if (!isTiming) {
                            String currentTime = String.valueOf(System.currentTimeMillis());
                            isTiming = true;
                            SimplePreference.putString("AD_VALID_TIME", currentTime, mActivity.getApplicationContext());
                            SimplePreference.putBoolean("IS_TIMING_AD", isTiming, mActivity.getApplicationContext());
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoadError(MMAdError error) {
                        // 视频广告物料加载失败的回调
                        // 错误码，参考MMAdError类
                        mRewardVideoShowAd  = null;
                        // isReady had to be false for the load to start, so after this error the
                        // template stays not ready until a later load succeeds.
                        Log.d(TAG, "MMAdError="+error.errorCode);
                    }
                });
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void showAd()
    {
        if (mActivity != null)
        {
            // isReady() needs both a loaded ad and the ready flag, so nothing is posted while a
            // load is pending or after playback has ended.
            if (isReady())
            {
                // Elapsed seconds since AD_VALID_TIME.
                seconds = (System.currentTimeMillis() / 1000 -
                        Long.parseLong(SimplePreference.getString("AD_VALID_TIME", "", mActivity.getApplicationContext())) / 1000);
                Log.d(TAG, "时间差："+seconds);
                // Example: AD_VALID_TIME of 1,000,000 ms and a current time of 4,700,000 ms give
                // 4700 - 1000 = 3700 seconds, which is past 3600, so the runnable drops the ad
                // instead of showing it. Each value is truncated to whole seconds before the
                // subtraction.
                mActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        try{
                            // When the ad is shown, isReady stays true until the listener reports
                            // completion, close or error.
                            if (mRewardVideoShowAd != null && seconds <= 3600) {
                                mRewardVideoShowAd.showAd(mActivity);
                    		} else if (seconds > 3600) {
	                            // The expired ad is dropped, and clearing IS_TIMING_AD lets the next
	                            // successful load restart AD_VALID_TIME.
	                            isReady = false;
	                            isTiming = false;
	                            SimplePreference.putBoolean("IS_TIMING_AD", isTiming, mActivity.getApplicationContext());
	                        }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    // 设置视频广告监听
    private void setVideoAdLisener(){
        // Completion is the only playback event reported back through OnWatchAD. The reward and
        // skip callbacks only log.
        if(mRewardVideoShowAd!=null)
        mRewardVideoShowAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                Log.d(TAG, "onAdShown");
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                Log.d(TAG, "onAdError errorCode : " + error.errorCode);
                // An error leaves mRewardVideoShowAd set but not ready, so loadAd may fetch a
                // replacement once the interval has passed.
                isReady = false;
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                Log.d(TAG, "onVideoComplete");
                isReady = false;
				// Only PLAYAD_SUCCESS is passed, without the position, so the receiver cannot tell
				// which template finished playing.
				CommonNatives.OnWatchAD(BaseAdConfig.PLAYAD_SUCCESS);
			}

			@Override
                public void onAdClosed(MMRewardVideoAd ad) {
                Log.d(TAG, "onAdClosed");
                isReady = false;
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                Log.d(TAG, "onAdReward");
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                Log.d(TAG, "onAdVideoSkipped");
            }
        });
    }


}
