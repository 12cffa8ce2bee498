/*
 * Stand-in for the mediation service's loaded reward video (the ad service is not rebuilt here).
 * It shows as a dialog over the activity; the "video" plays for PLAY_MILLIS, then reports its end
 * and the reward. Closing it earlier with the Close button earns nothing.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;

import stubs.ads.AdPanel;

public class MMRewardVideoAd {
    public static final long PLAY_MILLIS = 3000L;

    private final String placementId;
    private final int rewardCount;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoAdInteractionListener listener;

    MMRewardVideoAd(String placementId, int rewardCount) {
        this.placementId = placementId;
        this.rewardCount = rewardCount;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        final Runnable playEnd = () -> {
            listener.onAdVideoComplete(this);
            listener.onAdReward(this, new MMAdReward(rewardCount));
        };
        dialog.setContentView(AdPanel.create(activity, "Reward video " + placementId, v -> listener.onAdClicked(this), v -> {
            handler.removeCallbacks(playEnd);
            dialog.dismiss();
            listener.onAdClosed(this);
        }));
        dialog.show();
        listener.onAdShown(this);
        handler.postDelayed(playEnd, PLAY_MILLIS);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);
    }
}
