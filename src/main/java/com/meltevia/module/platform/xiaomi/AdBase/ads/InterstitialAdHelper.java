/*
 * Loads a Mimo interstitial ad and shows it as soon as it loads, through one shared helper
 * instance. loadAd builds a fresh InterstitialAd sized from the screen, and its load callback
 * calls showAd. The interaction listener sets adShown when the ad appears. On close or render
 * failure it calls release, which clears the flag and destroys the ad. Load failures are only
 * logged, so nothing is shown and adShown keeps its value.
 */
package com.meltevia.module.platform.xiaomi.AdBase.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

import com.meltevia.layagame.modulebase.Utils.GameUtils;
import com.miui.zeus.mimo.sdk.ADParams;
import com.miui.zeus.mimo.sdk.InterstitialAd;

public class InterstitialAdHelper {
    private InterstitialAd interstitialAd;
    private Activity activity;
    /**
     * Shared instance; getInstance creates it on the first call only, so adId values passed on
     * later calls are ignored.
     */
    public static InterstitialAdHelper instance;
    String tag = "MiInterstitialAd";
    private String adId = "YOUR_INTERSTITIAL_AD_ID";

    /**
     * True from onAdShow until release; callers read it through isAdShown to know whether an
     * interstitial is on screen.
     */
    private boolean adShown = false;
    public InterstitialAdHelper(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }
    public static InterstitialAdHelper getInstance(Activity activity, String adId) {
        if (instance == null) {
            return instance = new InterstitialAdHelper(activity, adId);
        }
        return instance;
    }
    /**
     * Relies on loadAd having run, since it destroys the current interstitialAd.
     */
    public void release() {
        adShown = false;
        interstitialAd.destroy();
    }

    public boolean isAdShown() {
        return adShown;
    }

    public void loadAd() {
        interstitialAd = new InterstitialAd();
        ADParams.Builder builder = new ADParams.Builder();
        builder.setUpId(adId);
        DisplayMetrics dm = GameUtils.getDisplayMetrics(activity);
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;
        // Landscape asks for 60% by 80% of the screen, so 2400x1080 gives 1440x864; portrait asks
        // for 80% by 50%, so 1080x2400 gives 864x1200.
        if (mScreenWidth > mScreenHeight) {
            builder.setAdSize((int) (mScreenWidth * 0.6), (int) (mScreenHeight * 0.8));
        } else {
            builder.setAdSize((int) (mScreenWidth * 0.8), (int) (mScreenHeight * 0.5));
        }
        interstitialAd.loadAd(builder.build(), new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                Log.e(tag, "onAdLoadSuccess");
                showAd();
            }

            @Override
            public void onAdRequestSuccess() {
                Log.d(tag, "onAdRequestSuccess");
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                Log.e(tag, "onAdLoadFailed errorMsg=" + errorMsg);
            }
        });
    }

    /**
     * Called from the load callback; it passes the shared listener field so that show and close
     * events update adShown.
     */
    public void showAd() {
        interstitialAd.showAd(activity, listener);
    }

    private InterstitialAd.InterstitialAdInteractionListener listener = new InterstitialAd.InterstitialAdInteractionListener() {
        @Override
        public void onAdShow() {
            adShown = true;
            Log.e(tag, "onAdShow");
        }

        @Override
        public void onAdClosed() {
            Log.e(tag, "onAdClosed");
            release();
        }

        @Override
        public void onAdClick() {
            Log.e(tag, "onAdClick");
        }

        @Override
        public void onRenderFail(int errorCode, String errorMsg) {
            Log.e(tag, "onRenderFail" + errorCode + "===" + errorMsg);
            release();
        }

        @Override
        public void onVideoStart() {
            Log.e(tag, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.e(tag, "onVideoPause");
        }

        @Override
        public void onVideoEnd() {
            Log.e(tag, "onVideoEnd");
        }

        @Override
        public void onVideoResume() {
            Log.e(tag, "onVideoResume");
        }
    };
}
