/*
 * Stand-in for the mediation service's reward (the ad service is not rebuilt here): how many the
 * request's reward count granted.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public final int count;

    MMAdReward(int count) {
        this.count = count;
    }
}
