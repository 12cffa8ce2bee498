/*
 * Shows a Mimo banner ad in a popup pinned to the bottom centre of the activity's window, through
 * one shared instance. loadAd2 replaces any earlier BannerAd, and on load success showAd opens the
 * popup and then has the SDK render into the inflated banner layout. A load failure, a render
 * failure and a dismissal all close the popup. The popup width is set once, at construction, from
 * the screen size.
 */
package com.meltevia.module.platform.xiaomi.AdBase.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.core.base.ad.common.R;
import com.meltevia.layagame.modulebase.Utils.GameUtils;
import com.miui.zeus.mimo.sdk.BannerAd;

public class BannerAdWindow extends PopupWindow {
    private Activity activity;
    private View contentView;
    /**
     * Shared instance returned by getInstance; once it is set, later calls reuse it and ignore
     * their activity and adId arguments.
     */
    private static BannerAdWindow instance;
    private BannerAd bannerAd;
    private String tag = "MIbanner";
    String adId;

    public BannerAdWindow(Context application, Activity activity, String adId) {
        super(application);
        this.adId = adId;
        Log.d(tag, "MiBannerAd: 初始化");
        this.activity = activity;
        contentView = LayoutInflater.from(application).inflate(R.layout.banner_ad, null);
        setContentView(contentView);
        DisplayMetrics dm = GameUtils.getDisplayMetrics(activity);
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;
        // In landscape (width greater than height) the banner takes half the screen width, so
        // 2400x1080 gives 1200 px; portrait or square screens get the full width.
        if (mScreenWidth > mScreenHeight) {
            setWidth((int) (mScreenWidth * 0.5));
        } else {
            setWidth(mScreenWidth);
        }
        // A transparent background lets the banner layout show through the popup frame.
        setBackgroundDrawable(application.getResources().getDrawable(android.R.color.transparent));
        // Not focusable and not dismissed by outside touches, so key input stays with the activity
        // and the banner remains until close is called.
        setFocusable(false);
        setOutsideTouchable(false);
    }
    public static BannerAdWindow getInstance(Activity activity, String adId) {
        if (instance == null) {
            instance = new BannerAdWindow(activity.getApplicationContext(), activity, adId);
        }
        return instance;
    }

    public void close() {
        dismiss();
    }

    public void loadAd2() {
        // Destroying the previous BannerAd before creating a new one leaves only one SDK banner
        // alive per call.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new BannerAd();
        bannerAd.loadAd(adId, new BannerAd.BannerLoadListener() {
            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                Log.e(tag, "errorCode " + errorCode + " errorMsg " + errorMessage);
                close();
            }

            @Override
            public void onBannerAdLoadSuccess() {
                Log.e(tag, "onBannerAdLoadSuccess ");
                showAd();
            }
        });
    }

    public void showAd() {
        Log.d(tag, "showAD: ");
        // The popup must be showing before bannerAd.showAd renders into contentView, the popup's
        // content; bannerAd must already have been set by loadAd2.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        bannerAd.showAd(activity, (ViewGroup) contentView, new BannerAd.BannerInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d(tag, "onAdShow");
            }

            @Override
            public void onAdClick() {
                Log.d(tag, "onAdClick");
            }

            @Override
            public void onAdDismiss() {
                Log.d(tag, "onAdDismiss: ");
                close();
            }

            @Override
            public void onRenderSuccess() {
                Log.d(tag, "onRenderSuccess: ");
            }

            @Override
            public void onRenderFail(int errorCode, String errorMessage) {
                Log.e(tag, "onRenderFail errorCode " + errorCode + " errorMsg " + errorMessage);
                close();
            }
        });
    }
}
