/*
 * Stand-in for the mediation service's reward video loader (the ad service is not rebuilt here).
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import stubs.ads.AdPanel;

public class MMAdRewardVideo {
    private final String placementId;

    public MMAdRewardVideo(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** The stand-in has nothing to prepare. */
    public void onCreate() {
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        AdPanel.onMain(() -> {
            // Fails only on an empty id and fetches nothing, unlike the service, which requests an
            // ad.
            if (AdPanel.failsLoad(placementId)) {
                listener.onRewardVideoAdLoadError(new MMAdError(AdPanel.ERROR_NO_AD_ID, AdPanel.ERROR_NO_AD_ID_MESSAGE));
            } else {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(placementId, config.rewardCount));
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
