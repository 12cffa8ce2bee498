/*
 * Drives the banner, interstitial, native, reward video and template ad helpers on a Robolectric
 * activity. It checks what each one shows, where it shows it, how it closes and what reaches the
 * engine bridge. Each helper keeps a static instance, so every test first clears those by
 * reflection, along with the game callback and the sent messages, so nothing carries over. Loads
 * finish through main-looper tasks, so tests idle the looper before asserting. The reward tests
 * also sleep in real time, because the reward message follows a wall-clock delay.
 */
package com.meltevia.module.platform.xiaomi.AdBase.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.core.api.callback.AdCallback;
import app.core.base.ad.common.AdTimer;
import app.core.base.ad.common.R;
import com.meltevia.layagame.modulebase.Utils.GameUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The five ad helpers over the ad-service stand-ins, on an activity Robolectric builds. */
@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {
    private Activity activity;

    @Before
    public void freshHelpers() throws Exception {
        // The five helper classes, each expected to declare a static field named instance.
        for (Class<?> helper : new Class<?>[]{BannerAdWindow.class, InterstitialAdHelper.class, NativeAdWindow.class,
                RewardVideoAdHelper.class, TemplateAdHelper.class}) {
            Field instance = helper.getDeclaredField("instance");
            instance.setAccessible(true);
            // The first null is the receiver, which a static field ignores; the second sets the
            // field to null.
            instance.set(null, null);
        }
        GameUtils.callback = null;
        // sent records each message as a String array; clearing it keeps the first-message checks
        // tied to this test.
        GameUtils.bridge.sent.clear();
        // setup runs create, start and resume, so the activity has a window that popups and
        // dialogs can attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // Runs every main-looper task due now without moving the clock; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view showing this text, as a person would. */
    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view must carry the text, so a second Close button fails here, with the text
        // as the message.
        assertEquals(text, 1, found.size());
        // performClick runs the listener directly; the idle after it lets any posted follow-up run
        // before the caller asserts.
        found.get(0).performClick();
        idle();
    }

    private static int gravityOf(View popupContent) {
        // The popup's root view carries the window layout params, and their gravity says where the
        // window sits on screen.
        return ((WindowManager.LayoutParams) popupContent.getRootView().getLayoutParams()).gravity;
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns a dialog after it is dismissed, so only one that is
        // showing counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void bannerShowsAtTheBottomFullWidthInPortraitAndCloses() {
        BannerAdWindow banner = BannerAdWindow.getInstance(activity, "banner-1");
        // loadAd2 only starts the load; idle delivers the callback that shows the window.
        banner.loadAd2();
        idle();
        assertTrue(banner.isShowing());
        // In portrait the banner spans the full real display width.
        assertEquals(GameUtils.getDisplayMetrics(activity).widthPixels, banner.getWidth());
        View content = banner.getContentView();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravityOf(content));
        // After one load the content holds a single child.
        assertEquals(1, ((ViewGroup) content).getChildCount());
        click(content, "Close");
        assertFalse(banner.isShowing());
    }

    @Test
    @Config(qualifiers = "land")
    public void bannerTakesHalfTheWidthInLandscape() {
        BannerAdWindow banner = BannerAdWindow.getInstance(activity, "banner-1");
        // No load is needed, because the width is fixed when the window is built: half the real
        // width with integer division, so 1920 gives 960 and 1921 also gives 960.
        assertEquals(GameUtils.getDisplayMetrics(activity).widthPixels / 2, banner.getWidth());
    }

    @Test
    public void secondBannerLoadDestroysTheFirstAndFailedLoadCloses() {
        BannerAdWindow banner = BannerAdWindow.getInstance(activity, "banner-1");
        banner.loadAd2();
        idle();
        banner.loadAd2();
        idle();
        // Still one child after two loads, so the second ad view replaced the first instead of
        // being added beside it.
        assertEquals(1, ((ViewGroup) banner.getContentView()).getChildCount());

        // An empty id makes the load fail, and the failed load must close the window the earlier
        // loads opened.
        banner.adId = "";
        banner.loadAd2();
        idle();
        assertFalse(banner.isShowing());
    }

    @Test
    public void interstitialShowsOnLoadAndReleasesOnClose() {
        InterstitialAdHelper helper = InterstitialAdHelper.getInstance(activity, "inter-1");
        helper.loadAd();
        idle();
        // No show call is made; the load callback shows the dialog by itself.
        Dialog dialog = shownDialog();
        assertTrue(helper.isAdShown());
        // The Close button lives in the dialog's own window, so the search starts at its decor
        // view rather than the activity.
        click(dialog.getWindow().getDecorView(), "Close");
        assertFalse(dialog.isShowing());
        assertFalse(helper.isAdShown());
    }

    @Test
    public void failedInterstitialShowsNothing() {
        // A null id fails the load: no dialog appears and isAdShown stays false.
        InterstitialAdHelper helper = InterstitialAdHelper.getInstance(activity, null);
        helper.loadAd();
        idle();
        assertNull(shownDialog());
        assertFalse(helper.isAdShown());
    }

    @Test
    public void nativeAdFillsItsLayoutAndClosesOnEitherClick() {
        // The native layout needs ImageLoader initialized before it can show; the setup is
        // repeated in every native test.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        NativeAdWindow window = NativeAdWindow.getInstance(activity, "native-1");
        window.loadAd();
        idle();
        assertTrue(window.isShowing());
        View content = window.getContentView();
        assertEquals(Gravity.CENTER, gravityOf(content));
        // The title and action text come from the loaded ad, whose title includes the ad id.
        assertEquals("Ad native-1", ((TextView) content.findViewById(R.id.native_title)).getText().toString());
        assertEquals("Open", ((TextView) content.findViewById(R.id.native_action)).getText().toString());
        // The info text must contain the given string for this ad.
        assertTrue(((TextView) content.findViewById(R.id.native_info)).getText().toString().contains("大图"));
        // The dedicated close view dismisses the window.
        content.findViewById(R.id.native_close).performClick();
        assertFalse(window.isShowing());

        // The same window shows again after a reload; this time a click on the content itself
        // closes it.
        window.loadAd();
        idle();
        assertTrue(window.isShowing());
        content.performClick();
        assertFalse(window.isShowing());
    }

    @Test
    public void nativeVideoAdWithNoImagesStillShows() {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        // This id yields an ad with no images, and the window must show anyway.
        NativeAdWindow window = NativeAdWindow.getInstance(activity, "native-video");
        window.loadAd();
        idle();
        assertTrue(window.isShowing());
    }

    @Test
    public void failedNativeAdFallsBackToAnInterstitial() {
        // The interstitial helper is created first, so the failed native load has an instance to
        // fall back to through the static field.
        InterstitialAdHelper.getInstance(activity, "inter-1");
        NativeAdWindow window = NativeAdWindow.getInstance(activity, "");
        window.loadAd();
        idle();
        // After the first idle the native window is already closed; the second idle lets the
        // fallback interstitial finish loading and show.
        assertFalse(window.isShowing());
        idle();
        assertTrue(InterstitialAdHelper.instance.isAdShown());
    }

    @Test
    public void rewardIsSentAboutASecondAfterTheRewardedAdCloses() throws Exception {
        // A null callback means the ad is shown as soon as it loads.
        RewardVideoAdHelper.getInstance(activity, "reward-1", null).loadAd();
        idle();
        Dialog dialog = shownDialog();
        // Moves the looper clock forward by the full play length, so the ad counts as watched to
        // the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MMRewardVideoAd.PLAY_MILLIS));
        // Real time also passes, beyond the roughly one-second delay, to prove that nothing is
        // sent before the close.
        Thread.sleep(1200);
        assertTrue("nothing is sent before the close", GameUtils.bridge.sent.isEmpty());

        click(dialog.getWindow().getDecorView(), "Close");
        // From here the test polls wall-clock time every 50 ms, for up to 5 s, until the first
        // message arrives.
        long closed = System.currentTimeMillis();
        while (GameUtils.bridge.sent.isEmpty() && System.currentTimeMillis() - closed < 5000) {
            Thread.sleep(50);
        }
        // At least 900 ms must pass between the close and the message, which leaves 100 ms of
        // timer slack on a one-second delay.
        assertTrue(System.currentTimeMillis() - closed >= 900);
        // The message goes to "CocosCallBack" with the text {"code":10004,"value":93006}.
        assertArrayEquals(new String[]{"CocosCallBack", GameUtils.buildMessage(10004, 93006)}, GameUtils.bridge.sent.get(0));
    }

    @Test
    public void rewardVideoClosedBeforeTheRewardSendsNothing() throws Exception {
        RewardVideoAdHelper.getInstance(activity, "reward-1", null).loadAd();
        idle();
        // The close comes before the looper clock reaches the play length, so even 1.5 s later
        // nothing may be sent.
        click(shownDialog().getWindow().getDecorView(), "Close");
        Thread.sleep(1500);
        assertTrue(GameUtils.bridge.sent.isEmpty());
    }

    @Test
    public void withAGameCallbackTheRewardVideoWaitsForShowAd() {
        // Any AdCallback works; only its presence in GameUtils.callback matters.
        GameUtils.callback = new AdCallback() {
        };
        RewardVideoAdHelper helper = RewardVideoAdHelper.getInstance(activity, "reward-1", GameUtils.callback);
        helper.loadAd();
        idle();
        assertNull(shownDialog());
        // showAd shows the dialog synchronously, so no idle is needed before the check.
        helper.showAd();
        assertTrue(shownDialog() != null);
    }

    @Test
    public void failedRewardVideoToasts() {
        RewardVideoAdHelper.getInstance(activity, "", null).loadAd();
        idle();
        assertNull(shownDialog());
        // A failed load shows a toast with exactly this text instead of a dialog.
        assertEquals("暂无广告,请稍后再试!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void templateAdShowsOverTheActivityWithACooldown() {
        TemplateAdHelper helper = TemplateAdHelper.getInstance(activity, "template-1");
        helper.loadAd();
        // The time is taken before idle so the two bounds below bracket the moment the ad was
        // shown.
        long loaded = System.currentTimeMillis();
        idle();
        assertTrue(helper.isAdShowing());
        // The ad view goes into the helper's own container over the activity.
        assertEquals(1, helper.container.getChildCount());
        // The cooldown ends 8000 ms after the show. The two bounds allow for the time the test
        // itself takes: with loaded at 1000 and the second check at 1020, any end from 9000 to
        // 9020 passes.
        assertTrue(AdTimer.templateAdCooldownEnd >= loaded + 8000);
        assertTrue(AdTimer.templateAdCooldownEnd <= System.currentTimeMillis() + 8000);
        click(helper.container, "Close");
        assertFalse(helper.isAdShowing());
        // Closing removes the ad view, leaving the container empty.
        assertEquals(0, helper.container.getChildCount());
    }

    @Test
    public void failedTemplateAdIsNotShowing() {
        TemplateAdHelper helper = TemplateAdHelper.getInstance(activity, null);
        helper.loadAd();
        idle();
        assertFalse(helper.isAdShowing());
        // A failed load never adds a view.
        assertEquals(0, helper.container.getChildCount());
    }
}
