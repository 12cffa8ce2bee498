/*
 * Drives real activity lifecycles through Robolectric, records each listener call as a string, and
 * compares the list. The tracker is a process-wide singleton, so each test ends with every
 * activity destroyed and the two-second all-destroyed delay run out, leaving the tracker empty for
 * the next test. exitApp must finish every tracked activity, empty the list and kill the process.
 */
package com.xiaomi.gamecenter.sdk.lifecycle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Process;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/** Activity tracking through real activity lifecycles, and exitApp. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {
    /**
     * An activity of this class is left out of foreground reporting, yet it still becomes the
     * resumed activity.
     */
    public static class MiAntiAlertActivity extends Activity {
    }

    private final ActivityTracker tracker = ActivityTracker.getInstance();
    private final List<String> events = new ArrayList<>();
    private String pkg;

    @Before
    public void registerListener() {
        Application app = RuntimeEnvironment.getApplication();
        pkg = app.getPackageName();
        // Registered on each test's application, with a fresh listener that appends to this test's
        // events.
        tracker.register(app);
        tracker.addListener(new LifecycleListener() {
            @Override
            public void onForeground(String packageName) {
                events.add("foreground " + packageName);
            }

            @Override
            public void onBackground(String packageName) {
                events.add("background " + packageName);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                events.add("resumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                events.add("paused");
            }

            @Override
            public void onAllActivitiesDestroyed() {
                events.add("all destroyed");
            }
        });
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void reportsForegroundBackgroundAndAllDestroyed() {
        // setup runs create, start and resume; the first start reports foreground before resumed.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(Arrays.asList("foreground " + pkg, "resumed"), events);
        assertTrue(tracker.isForeground());
        assertSame(first.get(), tracker.getResumedActivity());

        first.pause().stop();
        // pause reports paused, and stopping the only started activity reports background.
        assertEquals(Arrays.asList("foreground " + pkg, "resumed", "paused", "background " + pkg), events);
        assertFalse(tracker.isForeground());
        assertNull(tracker.getResumedActivity());
        // A stopped activity still counts as present until it is destroyed.
        assertFalse(tracker.hasNoActivities());

        first.destroy();
        assertTrue(tracker.hasNoActivities());
        // All-destroyed comes 2 s after the last destroy: at 1.9 s nothing has fired, and by 2.1 s
        // it is the latest event.
        idleFor(1900);
        assertFalse(events.contains("all destroyed"));
        idleFor(200);
        assertEquals("all destroyed", events.get(events.size() - 1));
    }

    @Test
    public void activityCreatedWithinTwoSecondsSuppressesAllDestroyed() {
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        idleFor(1000);
        // A new activity created 1 s after the destroy cancels the pending report; at 2.5 s after
        // the destroy, none has fired.
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).create();
        idleFor(1500);
        assertFalse(events.contains("all destroyed"));
        // Cleanup, so the next test starts with no activities.
        next.destroy();
        idleFor(2000);
    }

    @Test
    public void miAntiAlertActivityIsLeftOut() {
        ActivityController<MiAntiAlertActivity> alert = Robolectric.buildActivity(MiAntiAlertActivity.class).setup();
        assertTrue(events.isEmpty());
        assertFalse(tracker.isForeground());
        // Not reported as foreground, yet still tracked as the resumed activity.
        assertSame(alert.get(), tracker.getResumedActivity());
        alert.pause().stop().destroy();
        idleFor(2000);
    }

    @Test
    public void exitAppFinishesEveryActivityAndKillsTheProcess() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();

        // exitApp acts synchronously: finishing, emptying the list and the kill are all checked
        // with no idle.
        tracker.exitApp();

        assertTrue(first.get().isFinishing());
        assertTrue(second.get().isFinishing());
        // activities is visible within the package, so the test reads it directly.
        assertTrue(tracker.activities.isEmpty());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // What the system does after the kill, so that the next test starts with nothing started.
        first.pause().stop().destroy();
        second.pause().stop().destroy();
        idleFor(2000);
    }
}
