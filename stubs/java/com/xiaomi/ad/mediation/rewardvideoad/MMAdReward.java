// Stand-in for the Xiaomi ad mediation SDK, written for this project.
package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * The reward granted when a video has been watched.
 */
public class MMAdReward {
}
