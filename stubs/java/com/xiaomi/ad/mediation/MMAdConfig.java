// Stand-in for the Xiaomi ad mediation SDK, written for this project.
package com.xiaomi.ad.mediation;

import android.app.Activity;

/**
 * Request settings for one ad load. The stand-in only holds them.
 */
public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageHeight;
    public int imageWidth;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public Orientation videoOrientation;
    private Activity rewardVideoActivity;

    public void setRewardVideoActivity(Activity activity) {
        this.rewardVideoActivity = activity;
    }

    /** Values for {@link #videoOrientation}. */
    public enum Orientation {
        ORIENTATION_HORIZONTAL
    }
}
