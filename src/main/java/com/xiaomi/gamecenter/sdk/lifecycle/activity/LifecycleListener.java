/*
 * Callbacks ActivityTracker sends. The tests expect foreground then resumed on the first start,
 * paused then background on the last stop, and all-destroyed two seconds after the last destroy.
 */
package com.xiaomi.gamecenter.sdk.lifecycle.activity;

import android.app.Activity;

/**
 * What ActivityTracker reports to the app.
 */
public interface LifecycleListener {
    void onForeground(String packageName);

    void onBackground(String packageName);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onAllActivitiesDestroyed();
}
