/*
 * Stand-in for the ad service's banner ad (the ad service is not rebuilt here). A loaded banner
 * shows as a plain panel added to the given container; its Close button dismisses it.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import stubs.ads.AdPanel;

public class BannerAd {
    private String upId;
    private View view;

    public void loadAd(final String upId, final BannerLoadListener listener) {
        AdPanel.onMain(() -> {
            if (AdPanel.failsLoad(upId)) {
                listener.onAdLoadFailed(AdPanel.ERROR_NO_AD_ID, AdPanel.ERROR_NO_AD_ID_MESSAGE);
            } else {
                this.upId = upId;
                listener.onBannerAdLoadSuccess();
            }
        });
    }

    public void showAd(Activity activity, ViewGroup container, final BannerInteractionListener listener) {
        view = AdPanel.create(activity, "Banner " + upId, v -> listener.onAdClick(), v -> {
            destroy();
            listener.onAdDismiss();
        });
        container.addView(view);
        listener.onRenderSuccess();
        listener.onAdShow();
    }

    public void destroy() {
        AdPanel.remove(view);
        view = null;
    }

    public interface BannerLoadListener {
        void onAdLoadFailed(int errorCode, String errorMessage);

        void onBannerAdLoadSuccess();
    }

    public interface BannerInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int errorCode, String errorMessage);
    }
}
