/*
 * Holds a user's VIP flag, VIP level and expiry time, copied once from a JSON object into final
 * fields.
 */
package com.xiaomi.gamecenter.sdk.entry;

import org.json.JSONObject;

/**
 * A user's VIP state, read from the "data" object of the VIP endpoint's answer.
 */
public class VipInfo {
    private final boolean vip;
    private final int vipLevel;
    private final long expireTime;

    /**
     * The flag is read from the key "isVip". A missing key reads as false, 0 or 0L instead of
     * throwing.
     */
    public VipInfo(JSONObject data) {
        vip = data.optBoolean("isVip");
        vipLevel = data.optInt("vipLevel");
        expireTime = data.optLong("expireTime");
    }

    public boolean isVip() {
        return vip;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
