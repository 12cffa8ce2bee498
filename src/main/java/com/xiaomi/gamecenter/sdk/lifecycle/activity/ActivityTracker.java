/*
 * Tracks the host app's activities through a single ActivityLifecycleCallbacks instance and turns
 * the raw callbacks into app-level events for registered LifecycleListener objects. register must
 * run before addListener, because addListener reads the stored Application to cache the package
 * name. A list of created activities feeds the all-destroyed check and exitApp, a started counter
 * drives foreground and background events, and the resumed activity is held for
 * getResumedActivity. Activities whose local class name contains MiAntiAlertActivity are left out
 * of the counter and of pause and resume notifications.
 */
package com.xiaomi.gamecenter.sdk.lifecycle.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.log.LogUtil;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.thread.MainHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private Application application;

    /**
     * Counts activities that are started and not yet stopped, excluding MiAntiAlertActivity. Only
     * the transitions from 0 to 1 and from 1 to 0 produce events.
     */
    private int startedCount;
    private String packageName;
    private Activity resumedActivity;
    /**
     * Holds the cached package name while any counted activity is started, and null otherwise.
     * Because packageName is null until addListener runs, it also stays null before then.
     */
    protected String foregroundPackage;
    private List<LifecycleListener> listeners = new ArrayList<>();
    /**
     * Holds activities that are created and not yet destroyed, in creation order. The alert
     * activity is included here even though the counter excludes it.
     */
    public ArrayList<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 853, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Callbacks are registered on the application context, so they see every activity of the
        // app whichever context was passed in.
        this.application = (Application) context.getApplicationContext();
        this.application.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(LifecycleListener lifecycleListener) {
        if (PatchProxy.proxy(new Object[]{lifecycleListener}, this, changeQuickRedirect, false, 854, new Class[]{LifecycleListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listeners.add(lifecycleListener);
        this.packageName = this.application.getPackageName();
    }

    public Activity getResumedActivity() {
        return this.resumedActivity;
    }

    public boolean hasNoActivities() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 856, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.activities == null || this.activities.isEmpty();
    }

    public void exitApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each tracked activity is asked to finish, and the list is cleared before the process is
        // killed.
        if (!this.activities.isEmpty()) {
            Iterator<Activity> it = this.activities.iterator();
            while (it.hasNext()) {
                it.next().finish();
            }
        }
        this.activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public boolean isForeground() {
        return this.foregroundPackage != null;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(final Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 857, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activities.add(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 863, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removal happens before the empty check, so destroying the last tracked activity is what
        // schedules the delayed check.
        this.activities.remove(activity);
        Log.d("ActivityLifeCycle", "onActivityDestroyed: " + activity.getClass().getSimpleName());
        if (!this.activities.isEmpty()) {
            return;
        }
        LogUtil.log("ActivityLifeCycle", "onActivityDestroyed and activityList is Empty");
        if (this.listeners.isEmpty()) {
            return;
        }
        // Listeners get onAllActivitiesDestroyed only if the list is still empty 2000 ms later. An
        // activity that finishes while another is created within that window therefore does not
        // trigger it.
        MainHandler.getHandler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 865, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.log("ActivityLifeCycle", "onActivityDestroyed: double check activityList:" + ActivityTracker.this.activities);
                if (ActivityTracker.this.activities.isEmpty()) {
                    Iterator<LifecycleListener> it = ActivityTracker.this.listeners.iterator();
                    while (it.hasNext()) {
                        it.next().onAllActivitiesDestroyed();
                    }
                }
            }
        }, 2000L);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 860, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // resumedActivity is cleared on every pause, including the alert activity's, though
        // listeners are not told about that one.
        this.resumedActivity = null;
        // contains is a substring test, so any activity whose local class name includes
        // MiAntiAlertActivity is filtered out.
        if (activity.getLocalClassName().contains("MiAntiAlertActivity") || this.listeners.isEmpty()) {
            return;
        }
        Iterator<LifecycleListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onActivityPaused(activity);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 859, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every resumed activity becomes resumedActivity, so getResumedActivity can return the
        // alert activity even though listeners never see its resume.
        this.resumedActivity = activity;
        if (activity.getLocalClassName().contains("MiAntiAlertActivity") || this.listeners.isEmpty()) {
            return;
        }
        Iterator<LifecycleListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onActivityResumed(activity);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 862, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("ActivityLifeCycle", "onActivitySaveInstanceState: " + activity.getClass().getSimpleName());
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 858, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("ActivityLifeCycle", "onActivityStarted: " + activity.getClass().getSimpleName());
        if (activity.getLocalClassName().contains("MiAntiAlertActivity")) {
            return;
        }
        this.startedCount++;
        Log.d("ActivityLifeCycle", activity.getClass().getSimpleName() + "  Resumed: " + this.startedCount);
        // Example: A starts (count 1, onForeground), B starts (2, no event), A stops (1, no
        // event), B stops (0, onBackground). The count is 1 here only on the first start after a
        // trip to the background.
        if (this.startedCount == 1) {
            this.foregroundPackage = this.packageName;
            if (this.listeners.isEmpty()) {
                return;
            }
            Iterator<LifecycleListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onForeground(this.foregroundPackage);
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 861, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("ActivityLifeCycle", "onActivityStopped: " + activity.getClass().getSimpleName());
        if (activity.getLocalClassName().contains("MiAntiAlertActivity")) {
            return;
        }
        this.startedCount--;
        Log.d("ActivityLifeCycle", activity.getClass().getSimpleName() + " Stopped: " + this.startedCount);
        if (this.startedCount == 0) {
            // The old package is kept so listeners receive the name that was in the foreground. By
            // the time they are called, isForeground already reports false.
            String previousPackage = this.foregroundPackage;
            this.foregroundPackage = null;
            if (this.listeners.isEmpty()) {
                return;
            }
            Iterator<LifecycleListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onBackground(previousPackage);
            }
        }
    }
}
