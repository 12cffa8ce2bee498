/*
 * Stand-in for the ad service's template ad (the ad service is not rebuilt here). A loaded ad
 * shows as a plain panel of the asked size added to the given container; its Close button
 * dismisses it.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;

import stubs.ads.AdPanel;

public class TemplateAd {
    private ADParams params;
    private View view;

    public void loadAd(final ADParams params, final TemplateAdLoadListener listener) {
        AdPanel.onMain(() -> {
            if (AdPanel.failsLoad(params.upId)) {
                listener.onAdLoadFailed(AdPanel.ERROR_NO_AD_ID, AdPanel.ERROR_NO_AD_ID_MESSAGE);
            } else {
                this.params = params;
                listener.onAdLoaded();
            }
        });
    }

    public void showAd(ViewGroup container, final TemplateAdInteractionListener listener) {
        view = AdPanel.create(container.getContext(), "Template " + params.upId, v -> listener.onAdClick(), v -> {
            destroy();
            listener.onAdDismissed();
        });
        container.addView(view, new ViewGroup.LayoutParams(params.width, params.height));
        listener.onAdShow();
    }

    public void destroy() {
        AdPanel.remove(view);
        view = null;
    }

    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdRenderFailed(int errorCode, String errorMessage);

        void onAdDismissed();
    }
}
