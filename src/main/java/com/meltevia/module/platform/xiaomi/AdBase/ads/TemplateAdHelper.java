/*
 * Shows a Mimo template ad inside a LinearLayout container laid over the activity's content,
 * through one shared helper. The constructor inflates the container and adds it to the activity
 * with centred, screen-sized layout params. loadAd replaces any earlier TemplateAd, and its load
 * callback calls showAd, which renders into that container. The interaction listener keeps
 * adShowing current and, when an ad shows, sets an eight-second cooldown end in AdTimer.
 */
package com.meltevia.module.platform.xiaomi.AdBase.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.core.base.ad.common.AdTimer;
import app.core.base.ad.common.R;
import com.meltevia.layagame.modulebase.Utils.GameUtils;
import com.miui.zeus.mimo.sdk.ADParams;
import com.miui.zeus.mimo.sdk.TemplateAd;

public class TemplateAdHelper {
    private TemplateAd templateAd;
    private Activity activity;
    private String adId;
    /**
     * Shared instance; getInstance builds it once, so the container is added to the activity only
     * on the first call.
     */
    public static TemplateAdHelper instance;
    LinearLayout container;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * True from onAdShow until a dismissal or render failure; a load failure also clears it. Read
     * through isAdShowing.
     */
    private boolean adShowing;


    public static TemplateAdHelper getInstance(Activity activity, String adId) {
        if (instance == null) {
            instance = new TemplateAdHelper(activity, adId);
        }
        return instance;
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    public TemplateAdHelper(Activity activity, String adId) {
        this.adId = adId;
        this.activity = activity;
        container = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.template_ad, null);
        DisplayMetrics dm = GameUtils.getDisplayMetrics(this.activity);
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;
        // The landscape container is 60% by 80% of the screen, so 2400x1080 gives 1440x864;
        // portrait uses full width and half height, so 1080x2400 gives 1080x1200.
        if (mScreenWidth > mScreenHeight) {
            layoutParams = new FrameLayout.LayoutParams((int) (mScreenWidth * 0.6), (int) (mScreenHeight * 0.8));
        } else {
            layoutParams = new FrameLayout.LayoutParams(mScreenWidth, (int)(mScreenHeight * 0.5));
        }
        layoutParams.gravity = Gravity.CENTER;
        // The container is added here once and stays in the activity's content; each loaded ad is
        // rendered into it.
        this.activity.addContentView(container, layoutParams);
    }

    public void loadAd() {
        if (templateAd != null) {
            // Only one TemplateAd is kept; the previous one is destroyed before a new request.
            templateAd.destroy();
        }
        templateAd = new TemplateAd();

        ADParams.Builder builder = new ADParams.Builder();
        builder.setUpId(adId);
        DisplayMetrics dm = GameUtils.getDisplayMetrics(activity);
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;
        if (mScreenWidth > mScreenHeight) {
            // In portrait the requested ad width is 80% of the screen, narrower than the
            // full-width container.
            builder.setAdSize((int) (mScreenWidth * 0.6), (int) (mScreenHeight * 0.8));
        } else {
            builder.setAdSize((int) (mScreenWidth * 0.8), (int) (mScreenHeight * 0.5));
        }
        templateAd.loadAd(builder.build(), loadListener);
    }

    /**
     * Relies on loadAd having created templateAd; called from onAdLoaded.
     */
    public void showAd() {
        templateAd.showAd(container, interactionListener);
    }

    private TemplateAd.TemplateAdLoadListener loadListener = new TemplateAd.TemplateAdLoadListener() {
        @Override
        public void onAdLoaded() {
            Log.e("MiTemplateAd", "onAdLoaded");
            showAd();
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMsg) {
            Log.e("MiTemplateAd", "onAdLoadFailed errorCode=" + errorCode + ", errorMessage=" + errorMsg);
            adShowing = false;
        }
    };

    private TemplateAd.TemplateAdInteractionListener interactionListener = new TemplateAd.TemplateAdInteractionListener() {
        @Override
        public void onAdShow() {
            // Cooldown end is the show time plus 8000 ms, so a show at t ms sets it to t + 8000.
            AdTimer.templateAdCooldownEnd = System.currentTimeMillis() + 1000 * 8;

            adShowing = true;

            Log.e("MiTemplateAd", "onAdShow");
        }

        @Override
        public void onAdClick() {
            Log.e("MiTemplateAd", "onAdClick");
        }

        @Override
        public void onAdRenderFailed(int errorCode, String errorMsg) {
            Log.e("MiTemplateAd", "onAdRenderFailed errorCode=" + errorCode + ",errorMsg=" + errorMsg);
            adShowing = false;
        }

        @Override
        public void onAdDismissed() {
            Log.e("MiTemplateAd", "onAdDismissed");
            adShowing = false;
        }
    };

}
