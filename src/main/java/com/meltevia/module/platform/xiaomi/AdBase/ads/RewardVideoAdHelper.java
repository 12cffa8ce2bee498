/*
 * Loads a rewarded video through Xiaomi ad mediation and, once the user has earned the reward and
 * closed the video, sends a message through GameUtils.bridge. loadAd resets the reward flag and
 * starts a fresh MMAdRewardVideo. The load listener keeps the returned ad in readyAd and shows it
 * at once only when showWhenLoaded is set; otherwise showAd must be called later. The interaction
 * listener records the show time in AdTimer and sets rewarded when the reward fires, so onAdClosed
 * sends only for rewarded views. Empty fills and load errors show a toast.
 */
package com.meltevia.module.platform.xiaomi.AdBase.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import app.core.api.callback.AdCallback;
import app.core.base.ad.common.AdTimer;
import com.meltevia.layagame.modulebase.Utils.GameUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideoAdHelper {
    private Activity activity;
    private AdCallback listener;
    private String placementId;
    private MMAdRewardVideo rewardVideoAd;
    private MMRewardVideoAd readyAd;
    private MMAdConfig adConfig;
    private boolean loaded = false;
    private boolean showWhenLoaded = false;
    private boolean rewarded = false;
    String tag = "RewardAD";
    /**
     * volatile plus the double-checked lock in getInstance create one instance even under
     * concurrent first calls; the arguments of later calls are ignored.
     */
    private volatile static RewardVideoAdHelper instance;
    public static RewardVideoAdHelper getInstance(Activity activity, String placementId, AdCallback listener) {
        if (instance == null) {
            synchronized (RewardVideoAdHelper.class) {
                if (instance == null) {
                    instance = new RewardVideoAdHelper(activity, placementId, listener);
                }
            }
        }
        return instance;
    }

    public RewardVideoAdHelper(Activity activity, String placementId, AdCallback listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
        adConfig = new MMAdConfig();
        // Requests a portrait 1080x1920 image and view size with deeplink support.
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5; // 激励视频奖励数

        // The reward video activity is bound to the activity given here.
        adConfig.setRewardVideoActivity(activity);

        // Decided once, at construction: if GameUtils.callback is null then, each load shows its
        // ad immediately; otherwise the ad waits in readyAd for an explicit showAd.
        showWhenLoaded = GameUtils.callback == null;
    }

    public void loadAd() {
        // Cleared on every load so that a reward from an earlier video cannot trigger the close
        // message for this one.
        rewarded = false;
        // Each load gets a new MMAdRewardVideo with onCreate called; results arrive in
        // rewardVideoAdListener.
        rewardVideoAd = new MMAdRewardVideo(activity, placementId);
        rewardVideoAd.onCreate();
        rewardVideoAd.load(adConfig, rewardVideoAdListener);
    }

    public void showAd() {
        // Nothing to show until a load has succeeded and set readyAd.
        if (readyAd == null) {
            return;
        }

        readyAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                AdTimer.rewardAdShownTime = System.currentTimeMillis();
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {

            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                // Sends only if onAdReward fired before the close, on a background thread after a
                // one-second delay; closing without the reward sends nothing.
                if (rewarded) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000L);
                                GameUtils.bridge
                                        .send("CocosCallBack", GameUtils.buildMessage(10004, 93006));
                            } catch (InterruptedException e) {
                                // An interruption during the delay is rethrown unchecked, ending
                                // the thread without sending.
                                throw new RuntimeException(e);
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {

            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                rewarded = true;
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {

            }
        });
        readyAd.showAd(activity);
    }
    MMAdRewardVideo.RewardVideoAdListener rewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
            // 广告加载成功，参数 ad 对象为开发者提供广告加载成功之后对应的广告对象，可以据此判断广告加载成功。
            if (ad != null) {
                // Kept so that a later showAd can display it.
                readyAd = ad;
                if (showWhenLoaded) {
                    showAd();
                }
            } else {
                Log.e(tag, "广告请求成功，但无填充");
                Toast.makeText(activity, "暂无广告,请稍后再试!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            // 广告加载失败 根据错误码，排查广告加载失败原因
            Log.e(tag, "广告加载失败" + error.toString());
            Toast.makeText(activity, "暂无广告,请稍后再试!", Toast.LENGTH_LONG).show();
        }
    };
}
