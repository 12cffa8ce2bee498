/*
 * Supplies a stored identifier. getDeviceId returns the static cache if it is set. Otherwise it
 * reads the "emptyDeviceId" entry from the private "cache_id" preferences. If that entry is
 * absent, it creates a new value from the current time in milliseconds, stores it and caches it.
 */
package com.xiaomi.gamecenter.sdk.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.gamecenter.sdk.SdkContext;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class DeviceIdStore {
    /**
     * Null until the first successful lookup; after that every call in the process returns this
     * same string.
     */
    private static String cachedDeviceId;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Synchronized so that two threads making the first call cannot each create and store a
     * different timestamp id.
     */
    public static synchronized String getDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 523, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (cachedDeviceId != null) {
            return cachedDeviceId;
        }
        Context context = SdkContext.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("cache_id", Context.MODE_PRIVATE);
        cachedDeviceId = sharedPreferences.getString("emptyDeviceId", null);
        if (cachedDeviceId == null) {
            // For example, a clock reading of 1234 ms gives the id "1234". apply writes in the
            // background, so later calls in this process rely on the static cache rather than the
            // file.
            cachedDeviceId = "" + System.currentTimeMillis();
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("emptyDeviceId", cachedDeviceId);
            edit.apply();
        }
        return cachedDeviceId;
    }
}
