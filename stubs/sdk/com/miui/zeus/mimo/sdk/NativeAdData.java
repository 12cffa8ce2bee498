/*
 * Stand-in for the ad service's native ad data (the ad service is not rebuilt here): a big-image
 * ad that opens a link, its texts and addresses made from the requested ad id.
 */
package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

public class NativeAdData {
    private final String upId;

    NativeAdData(String upId) {
        this.upId = upId;
    }

    public String getTitle() {
        return "Ad " + upId;
    }

    public String getDesc() {
        return "Native ad for " + upId;
    }

    public String getIconUrl() {
        return "https://ad.example/" + upId + "/icon.png";
    }

    public List<String> getImageList() {
        return Collections.singletonList("https://ad.example/" + upId + "/image.jpg");
    }

    public String getButtonText() {
        return "Open";
    }

    public String getAdMark() {
        return "AD";
    }

    public String getVideoUrl() {
        return null;
    }

    public int getAdStyle() {
        return 211;
    }

    public int getAdType() {
        return 1;
    }
}
