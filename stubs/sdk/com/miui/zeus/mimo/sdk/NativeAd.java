/*
 * Stand-in for the ad service's native ad (the ad service is not rebuilt here). A load hands back
 * the ad's data; the app draws it, and registerAdView reports the show and the clicks on its view.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;

import stubs.ads.AdPanel;

public class NativeAd {
    private View adView;

    public void loadAd(final ADParams params, final NativeAdLoadListener listener) {
        AdPanel.onMain(() -> {
            if (AdPanel.failsLoad(params.upId)) {
                listener.onAdLoadFailed(AdPanel.ERROR_NO_AD_ID, AdPanel.ERROR_NO_AD_ID_MESSAGE);
            } else {
                listener.onAdLoadSuccess(new NativeAdData(params.upId));
            }
        });
    }

    public void registerAdView(View view, final NativeAdInteractionListener listener) {
        adView = view;
        adView.setOnClickListener(v -> listener.onAdClick());
        listener.onAdShow();
    }

    public void destroy() {
        if (adView != null) {
            adView.setOnClickListener(null);
            adView = null;
        }
    }

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData nativeAdData);

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface NativeAdInteractionListener {
        void onAdShow();

        void onAdClosed();

        void onAdClick();

        void onRenderFail(int errorCode, String errorMsg);
    }
}
