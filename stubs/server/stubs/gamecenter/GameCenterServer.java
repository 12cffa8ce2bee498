/*
 * Stand-in for the game-center account server, which can't be had here. It keeps a small table
 * of users and answers the level and VIP requests of LevelInfoFetcher and VipInfoFetcher on
 * loopback. The fetchers reach it with staging on and http.proxyHost/http.proxyPort pointing at
 * it. Run by hand: java stubs/server/stubs/gamecenter/GameCenterServer.java [port]
 */
package stubs.gamecenter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class GameCenterServer {
    /** One row of the user table. */
    static final class User {
        final long fuid;
        final String token;
        final int level;
        final String levelName;
        final long exp;
        final boolean vip;
        final int vipLevel;
        final long vipExpireTime;

        User(long fuid, String token, int level, String levelName, long exp, boolean vip, int vipLevel, long vipExpireTime) {
            this.fuid = fuid;
            this.token = token;
            this.level = level;
            this.levelName = levelName;
            this.exp = exp;
            this.vip = vip;
            this.vipLevel = vipLevel;
            this.vipExpireTime = vipExpireTime;
        }
    }

    private final Map<Long, User> users = new HashMap<>();
    private final HttpServer server;

    public GameCenterServer(int port) throws IOException {
        // Only these two fixed users exist here, unlike the account server; any other fuid gets
        // code 404 in the body.
        add(new User(10001L, "token-10001", 5, "Gold", 1250L, true, 3, 1798761600000L));
        add(new User(10002L, "token-10002", 1, "Bronze", 40L, false, 0, 0L));
        // Binds to loopback only, so just fetchers on this machine reach it, unlike the account
        // server, which they reach over the network.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/vip/api/sdk/user/level", exchange -> answer(exchange, user ->
                "{\"level\":" + user.level + ",\"levelName\":\"" + user.levelName + "\",\"exp\":" + user.exp + "}"));
        server.createContext("/gamevip/api/sdk/user/vip", exchange -> answer(exchange, user ->
                "{\"isVip\":" + user.vip + ",\"vipLevel\":" + user.vipLevel + ",\"expireTime\":" + user.vipExpireTime + "}"));
    }

    private void add(User user) {
        users.put(user.fuid, user);
    }

    /** Starts serving and returns the port. */
    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** code 200 with the user's data for a known fuid and its token; 401 or 404 otherwise. */
    private void answer(HttpExchange exchange, Function<User, String> data) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String fuid = query.get("fuid");
        User user = fuid != null && fuid.matches("\\d{1,18}") ? users.get(Long.parseLong(fuid)) : null;
        String body;
        if (user == null) {
            body = "{\"code\":404,\"msg\":\"no such user\"}";
        } else if (!user.token.equals(query.get("token"))) {
            body = "{\"code\":401,\"msg\":\"invalid token\"}";
        } else {
            body = "{\"code\":200,\"data\":" + data.apply(user) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        int port = new GameCenterServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("Stand-in game-center server on 127.0.0.1:" + port + " (users 10001/token-10001, 10002/token-10002)");
    }
}
