/*
 * Fetches a Mimo native ad, fills a custom layout with its title, description, images and button
 * text, and shows it in a popup centred on the activity window. loadAd destroys any previous
 * NativeAd and requests a new one. On success loadListener fills the views, registers contentView
 * with the SDK and calls show. On load failure it starts an interstitial through
 * InterstitialAdHelper with the same ad id and closes this window. Clicking the ad or the close
 * view destroys the ad and dismisses the popup.
 */
package com.meltevia.module.platform.xiaomi.AdBase.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.base.ad.common.R;
import com.meltevia.layagame.modulebase.Utils.GameUtils;
import com.miui.zeus.mimo.sdk.ADParams;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NativeAdWindow extends PopupWindow {

    private Activity activity;
    private String adId;
    private View contentView;
    private NativeAd nativeAd;
    private String title;
    private String desc;
    private String iconUrl;
    private String imageUrl;
    private String buttonText;

    private TextView infoView;
    private TextView titleView;
    private TextView descView;
    private ImageView imageView;
    private ImageView iconView;
    private Button actionButton;
    private ImageView closeView;

    /**
     * Shared instance: the first call to getInstance fixes the activity and adId for all later
     * calls.
     */
    public static NativeAdWindow instance;

    public static NativeAdWindow getInstance(Activity activity, String adId) {
        if (instance == null) {
            instance = new NativeAdWindow(activity, adId);
        }
        return instance;
    }

    public NativeAdWindow(Activity activity, String adId) {
        // The popup and its layout are built from the application context, while the screen size
        // and the anchor used by show come from the activity.
        super(activity.getApplicationContext());
        this.activity = activity;
        this.adId = adId;
        contentView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.native_ad, null);
        DisplayMetrics dm = GameUtils.getDisplayMetrics(this.activity);
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;
        // Landscape uses half the screen width, so 2400 px wide gives 1200; portrait uses the full
        // width. Only the width is set here.
        if (screenW > screenH) {
            this.setWidth((int) (screenW * 0.5));
        } else {
            this.setWidth(screenW);
        }

        setContentView(contentView);
        // initViews looks up its views inside contentView, so it has to run after the inflate
        // above.
        initViews();
    }
    private void initViews() {
        infoView = contentView.findViewById(R.id.native_info);
        titleView = contentView.findViewById(R.id.native_title);
        descView = contentView.findViewById(R.id.native_desc);
        imageView = contentView.findViewById(R.id.native_image);
        iconView = contentView.findViewById(R.id.native_icon);
        closeView = contentView.findViewById(R.id.native_close);
        actionButton = contentView.findViewById(R.id.native_action);
        // The close view goes through closeAd, so the SDK ad is destroyed as well as the popup
        // dismissed.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
    }

    /**
     * Hands the URL to the global Universal Image Loader instance, which loads the image into the
     * view asynchronously.
     */
    private void loadImage(String imageUrl, ImageView imageView) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView);
    }

    /**
     * Destroys the current NativeAd before dismissing, so showing again needs a fresh loadAd.
     */
    public void closeAd() {
        nativeAd.destroy();
        dismiss();
    }

    public void loadAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        nativeAd = new NativeAd();
        ADParams.Builder builder = new ADParams.Builder();
        builder.setUpId(adId);
        DisplayMetrics dm = GameUtils.getDisplayMetrics(activity);
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;
        // Requested ad size is 60% by 80% of the screen in landscape and 80% by 50% in portrait,
        // so 1080x2400 asks for 864x1200.
        if (mScreenWidth > mScreenHeight) {
            builder.setAdSize((int) (mScreenWidth * 0.6), (int) (mScreenHeight * 0.8));
        } else {
            builder.setAdSize((int) (mScreenWidth * 0.8), (int) (mScreenHeight * 0.5));
        }
        nativeAd.loadAd(builder.build(), loadListener);
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private NativeAd.NativeAdLoadListener loadListener = new NativeAd.NativeAdLoadListener() {
        @Override
        public void onAdLoadSuccess(NativeAdData nativeAdData) {
            Log.d("MiNativeAd", "onAdLoadSuccess");
            // A null result is logged, and the window is left unfilled and not shown.
            if (nativeAdData == null) {
                Log.e("MiNativeAd", "onAdLoadSuccess nativeAdData is null");
                return;
            }

            title = nativeAdData.getTitle();
            desc = nativeAdData.getDesc();
            iconUrl = nativeAdData.getIconUrl();
            // Only the first image of the list is displayed; an ad with none shows no image.
            imageUrl = nativeAdData.getImageList().isEmpty() ? null : nativeAdData.getImageList().get(0);
            buttonText = nativeAdData.getButtonText();

            titleView.setText(title);
            descView.setText(desc);
            loadImage(imageUrl, imageView);
            loadImage(iconUrl, iconView);
            actionButton.setText(buttonText);


            // Builds a readable dump of the ad's fields, with the style and type codes each
            // followed by the label from getAdStyleName or getAdTypeName; it is shown in infoView
            // and logged.
            String info = "广告标题:" + nativeAdData.getTitle() + "\n"
                    + "广告描述:" + nativeAdData.getDesc() + "\n"
                    + "广告主图:" + nativeAdData.getImageList() + "\n"
                    + "广告标识:" + nativeAdData.getAdMark() + "\n"
                    + "操作按钮文案:" + nativeAdData.getButtonText() + "\n"
                    + "广告图标:" + nativeAdData.getIconUrl() + "\n"
                    + "视频地址:" + nativeAdData.getVideoUrl() + "\n"
                    + "广告类别:" + nativeAdData.getAdStyle() + getAdStyleName(nativeAdData.getAdStyle()) + "\n"
                    + "广告类型:" + nativeAdData.getAdType() + getAdTypeName(nativeAdData.getAdType()) + "\n";

            infoView.setText(info);
            Log.d("MiNativeAd", info);

            // Registers the whole filled layout with the SDK so interactionListener gets its show
            // and click events, then opens the popup.
            nativeAd.registerAdView(contentView, interactionListener);
            show();
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMsg) {
            Log.d("MiNativeAd", "onAdLoadFailed===" + errorCode + "=======" + errorMsg);
            // Falls back to an interstitial with the same adId, then destroys this native ad and
            // dismisses the window.
            InterstitialAdHelper.getInstance(activity, adId).loadAd();
            closeAd();
        }
    };

    private NativeAd.NativeAdInteractionListener interactionListener = new NativeAd.NativeAdInteractionListener() {
        @Override
        public void onAdShow() {
            Log.d("MiNativeAd", "onAdShow");
        }

        @Override
        public void onAdClosed() {

        }

        // A click on the ad closes the window at once.
        @Override
        public void onAdClick() {
            closeAd();
        }

        @Override
        public void onRenderFail(int errorCode, String errorMsg) {
            Log.d("MiNativeAd", "onRenderFail: " + errorCode + "===" + errorMsg);
        }
    };

    /**
     * Maps the style codes 211 to 215 to label strings; any other code gets the fallback label.
     */
    private String getAdStyleName(int adStyle) {
        if (adStyle == 211) {
            return "大图";
        } else if (adStyle == 212) {
            return "小图";
        } else if (adStyle == 213) {
            return "组图";
        } else if (adStyle == 214) {
            return "视频";
        } else if (adStyle == 215) {
            return "图片和视频";
        } else {
            return "未知";
        }
    }

    /**
     * Maps type codes 1 and 2 to labels, and any other code to the fallback label.
     */
    private String getAdTypeName(int adType) {
        if (adType == 1) {
            return "外链";
        } else if (adType == 2) {
            return "下载";
        } else {
            return "未知";
        }
    }
}
