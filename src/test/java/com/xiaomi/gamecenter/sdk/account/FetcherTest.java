/*
 * Runs the level and VIP fetchers against a local game-center server on a free port. With staging
 * on, the JVM proxy properties route the fetchers' plain HTTP requests to that local server. After
 * each test, the server, the staging flag, the proxy properties and the patch redirect are all
 * reset, because each is process-wide static state.
 */
package com.xiaomi.gamecenter.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.entry.LevelInfo;
import com.xiaomi.gamecenter.sdk.entry.VipInfo;
import com.xiaomi.gamecenter.sdk.log.LogConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.gamecenter.GameCenterServer;

/** Level and VIP info from the stand-in game-center server, reached through staging. */
@RunWith(RobolectricTestRunner.class)
public class FetcherTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private GameCenterServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks for any free port; start returns the port actually bound.
        server = new GameCenterServer(0);
        pointStagingAt(server.start());
        LogConfig.setStaging(true);
    }

    @After
    public void stopServer() {
        server.stop();
        LogConfig.setStaging(false);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        LevelInfoFetcher.changeQuickRedirect = null;
    }

    private static void pointStagingAt(int port) {
        // The loopback address as text, so the proxy is always this machine.
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @Test
    public void levelInfoHoldsWhatTheServerSends() throws Exception {
        // uid 10001 with token-10001 is a pair the server accepts; each field must match what the
        // server sends.
        LevelInfo info = LevelInfoFetcher.fetch(context, 10001L, "token-10001");
        assertEquals(5, info.getLevel());
        assertEquals("Gold", info.getLevelName());
        assertEquals(1250L, info.getExp());
    }

    @Test
    public void vipInfoHoldsWhatTheServerSends() throws Exception {
        VipInfo info = VipInfoFetcher.fetch(context, 10001L, "token-10001");
        assertTrue(info.isVip());
        assertEquals(3, info.getVipLevel());
        assertEquals(1798761600000L, info.getExpireTime());
    }

    @Test
    public void wrongTokenGivesNull() throws Exception {
        // A token that does not belong to the uid gives null from both fetchers, not an exception.
        assertNull(LevelInfoFetcher.fetch(context, 10001L, "token-10002"));
        assertNull(VipInfoFetcher.fetch(context, 10001L, "token-10002"));
    }

    @Test
    public void serverDownGivesNull() throws Exception {
        // With the server stopped, the failed connection must come back as null rather than as an
        // IOException.
        server.stop();
        assertNull(LevelInfoFetcher.fetch(context, 10001L, "token-10001"));
        assertNull(VipInfoFetcher.fetch(context, 10001L, "token-10001"));
    }

    @Test
    public void bodyThatIsNotJsonThrows() throws Exception {
        // A second local server that always answers 200 with an HTML page, to show that a body
        // which is not JSON throws JSONException instead of becoming null.
        HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        html.createContext("/", exchange -> {
            byte[] page = "<html>maintenance</html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        html.start();
        // Points the proxy properties at the HTML server; stopServer clears them after the test.
        pointStagingAt(html.getAddress().getPort());
        try {
            LevelInfoFetcher.fetch(context, 10001L, "token-10001");
            fail("level: no JSONException");
        } catch (JSONException expected) {
        }
        try {
            VipInfoFetcher.fetch(context, 10001L, "token-10001");
            fail("vip: no JSONException");
        } catch (JSONException expected) {
        }
        // A delay of 0 stops the server at once.
        html.stop(0);
    }

    /** The hot-patch hook: a redirect answers for the method number it handles, and only that one. */
    @Test
    public void installedRedirectAnswersForItsMethodOnly() throws Exception {
        // The local server's direct URL is built while proxyPort still holds its port.
        final String direct = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + System.getProperty("http.proxyPort") + "/vip/api/sdk/user/level";
        // With no proxy host and staging off, only the redirect's URL leads to the local server,
        // so a correct answer proves the redirect was used.
        System.clearProperty("http.proxyHost");
        LogConfig.setStaging(false);
        LevelInfoFetcher.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public boolean isSupported(int methodNumber, Object[] args) {
                // Any other number gives isSupported false in PatchProxy, so every other patchable
                // method runs its own body.
                return methodNumber == 976;
            }

            @Override
            public Object accessDispatch(int methodNumber, Object[] args, Object thisOrNull) {
                // What accessDispatch returns becomes the patched method's result; here that is a
                // URL string.
                return direct;
            }
        };
        assertEquals("Gold", LevelInfoFetcher.fetch(context, 10001L, "token-10001").getLevelName());
    }
}
