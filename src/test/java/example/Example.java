package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.meltevia.layagame.modulebase.Utils.GameUtils;
import com.meltevia.module.platform.xiaomi.AdBase.ads.BannerAdWindow;
import com.meltevia.module.platform.xiaomi.AdBase.ads.InterstitialAdHelper;
import com.meltevia.module.platform.xiaomi.AdBase.ads.NativeAdWindow;
import com.meltevia.module.platform.xiaomi.AdBase.ads.RewardVideoAdHelper;
import com.meltevia.module.platform.xiaomi.AdBase.ads.TemplateAdHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.SdkContext;
import com.xiaomi.gamecenter.sdk.account.LevelInfoFetcher;
import com.xiaomi.gamecenter.sdk.account.LoginSession;
import com.xiaomi.gamecenter.sdk.account.VipInfoFetcher;
import com.xiaomi.gamecenter.sdk.deviceid.DeviceIdStore;
import com.xiaomi.gamecenter.sdk.entry.LevelInfo;
import com.xiaomi.gamecenter.sdk.entry.VipInfo;
import com.xiaomi.gamecenter.sdk.lifecycle.activity.ActivityTracker;
import com.xiaomi.gamecenter.sdk.lifecycle.activity.LifecycleListener;
import com.xiaomi.gamecenter.sdk.log.LogConfig;
import com.xiaomi.gamecenter.sdk.utils.AccountType;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.gamecenter.GameCenterServer;

/**
 * The example (README): the library used once as a game uses it, under Robolectric. Not a test:
 * it asserts nothing and only prints what each job gave back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /** The host's part, as a game's activity does it at start. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            SdkContext.setContext(getApplicationContext());
            ActivityTracker.getInstance().register(this);
            // The listener only logs, and with ShadowLog pointed at System.out its lines appear
            // alongside the printed results.
            ActivityTracker.getInstance().addListener(new LifecycleListener() {
                public void onForeground(String packageName) {
                    Log.i("Game", "foreground " + packageName);
                }

                public void onBackground(String packageName) {
                    Log.i("Game", "background " + packageName);
                }

                public void onActivityResumed(Activity activity) {
                    Log.i("Game", "resumed " + activity.getLocalClassName());
                }

                public void onActivityPaused(Activity activity) {
                    Log.i("Game", "paused " + activity.getLocalClassName());
                }

                public void onAllActivitiesDestroyed() {
                    Log.i("Game", "all activities destroyed");
                }
            });
            // Universal Image Loader refuses to load images until init has run, so this happens
            // before any ad is shown.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    private static void print(String job, Object result) {
        // The "EXAMPLE " prefix separates these lines from the log lines ShadowLog also sends to
        // System.out.
        System.out.println("EXAMPLE " + job + ": " + result);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // Port 0 lets the system pick a free port, and start returns the one actually bound, which
        // becomes the proxy port.
        GameCenterServer server = new GameCenterServer(0);
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        LogConfig.setStaging(true);
        // setup() takes the activity through create, start and resume, so onCreate has run before
        // any call below.
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        print("device id", DeviceIdStore.getDeviceId());
        LoginSession.fromJson("{\"uuid\":10001,\"serviceToken\":\"st-1\",\"nickname\":\"Ann\"}", AccountType.MI_ACCOUNT);
        LoginSession.fromJson("{\"uuid\":20002,\"serviceToken\":\"st-2\",\"nickname\":\"Guest\"}", AccountType.GUEST);
        LoginSession session = LoginSession.loadByUserId("10001");
        print("session of 10001", session.getNickname() + ", token " + session.getServiceToken());
        // This fuid and token match the server's first row, so the server answers code 200 with
        // level 5, "Gold", exp 1250.
        LevelInfo level = LevelInfoFetcher.fetch(game, 10001L, "token-10001");
        print("level", level.getLevel() + " " + level.getLevelName() + ", exp " + level.getExp());
        VipInfo vip = VipInfoFetcher.fetch(game, 10001L, "token-10001");
        print("vip", vip.isVip() + ", level " + vip.getVipLevel() + ", until " + vip.getExpireTime());
        // The server answers this with code 401. print takes the result whole, so a null result
        // prints as "null" instead of throwing.
        print("level with a wrong token", LevelInfoFetcher.fetch(game, 10001L, "wrong"));

        BannerAdWindow banner = BannerAdWindow.getInstance(game, "banner-1");
        banner.loadAd2();
        // After each load, idle(0) runs the posted load answer, so the state printed next comes
        // after the load.
        idle(0);
        print("banner showing", banner.isShowing() + ", width " + banner.getWidth());
        InterstitialAdHelper interstitial = InterstitialAdHelper.getInstance(game, "inter-1");
        interstitial.loadAd();
        idle(0);
        print("interstitial shown", interstitial.isAdShown());
        NativeAdWindow nativeAd = NativeAdWindow.getInstance(game, "native-1");
        nativeAd.loadAd();
        idle(0);
        print("native showing", nativeAd.isShowing());
        TemplateAdHelper template = TemplateAdHelper.getInstance(game, "template-1");
        template.loadAd();
        idle(0);
        print("template showing", template.isAdShowing());

        RewardVideoAdHelper.getInstance(game, "reward-1", null).loadAd();
        idle(0);
        // This advances the clock past the play time, so the delayed play-end runnable reports
        // completion and the reward before Close is clicked. A click before that removes the
        // runnable, and no reward is given.
        idle(MMRewardVideoAd.PLAY_MILLIS);
        // This is the reward video's dialog, the most recent one shown. The interstitial's dialog
        // came earlier.
        Dialog video = ShadowDialog.getLatestDialog();
        ArrayList<View> close = new ArrayList<>();
        // This matches the "Close" button that AdPanel adds to the panel, searching only this
        // dialog's window.
        video.getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        // Waits in real time, which idle does not advance, so anything sent to the bridge from
        // other threads during that span is in sent when it is read.
        Thread.sleep(1500);
        // Each entry is {target, message}, printed like ScriptBridge's own log line. The isEmpty
        // check keeps get(0) from throwing on an empty list.
        print("engine got", GameUtils.bridge.sent.isEmpty() ? "nothing" : String.join(" <- ", GameUtils.bridge.sent.get(0)));
        server.stop();
    }
}
