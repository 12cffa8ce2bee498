package app.core.base.ad.common;

/**
 * Times the ad helpers write, in milliseconds since the epoch.
 */
public class AdTimer {
    /** When a reward video was last shown. */
    public static long rewardAdShownTime;

    /** Until when the last template ad's cooldown runs. */
    public static long templateAdCooldownEnd;
}
