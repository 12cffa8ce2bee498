/*
 * Stand-in for the ad service's interstitial ad (the ad service is not rebuilt here). A loaded ad
 * shows as a dialog of the asked size over the activity; its Close button closes it.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.app.Dialog;

import stubs.ads.AdPanel;

public class InterstitialAd {
    private ADParams params;
    private Dialog dialog;

    public void loadAd(final ADParams params, final InterstitialAdLoadListener listener) {
        AdPanel.onMain(() -> {
            // Loads here fail only for an empty or null ad id and fetch nothing, unlike the ad
            // service, whose loads request an ad over the network.
            if (AdPanel.failsLoad(params.upId)) {
                listener.onAdLoadFailed(AdPanel.ERROR_NO_AD_ID, AdPanel.ERROR_NO_AD_ID_MESSAGE);
            } else {
                this.params = params;
                listener.onAdRequestSuccess();
                listener.onAdLoadSuccess();
            }
        });
    }

    public void showAd(Activity activity, final InterstitialAdInteractionListener listener) {
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(AdPanel.create(activity, "Interstitial " + params.upId, v -> listener.onAdClick(), v -> {
            destroy();
            listener.onAdClosed();
        }));
        dialog.show();
        dialog.getWindow().setLayout(params.width, params.height);
        listener.onAdShow();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();

        void onAdRequestSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClosed();

        void onAdClick();

        void onRenderFail(int errorCode, String errorMsg);

        void onVideoStart();

        void onVideoPause();

        void onVideoEnd();

        void onVideoResume();
    }
}
