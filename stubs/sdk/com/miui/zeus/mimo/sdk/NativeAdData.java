/*
 * Stand-in for the ad service's native ad data (the ad service is not rebuilt here): an ad that
 * opens a link, its texts and addresses made from the requested ad id. An id ending in "-video"
 * gets a video ad, which has no images; any other id gets a big-image ad.
 */
package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

public class NativeAdData {
    private final String upId;
    private final boolean video;

    NativeAdData(String upId) {
        this.upId = upId;
        this.video = upId.endsWith("-video");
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
        return video ? Collections.<String>emptyList()
                : Collections.singletonList("https://ad.example/" + upId + "/image.jpg");
    }

    public String getButtonText() {
        return "Open";
    }

    public String getAdMark() {
        return "AD";
    }

    public String getVideoUrl() {
        return video ? "https://ad.example/" + upId + "/video.mp4" : null;
    }

    public int getAdStyle() {
        return video ? 214 : 211;
    }

    public int getAdType() {
        return 1;
    }
}
