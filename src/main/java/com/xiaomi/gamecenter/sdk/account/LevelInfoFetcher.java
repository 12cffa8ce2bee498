/*
 * Fetches a user's level record with an HTTP GET and wraps the JSON reply's data object in a
 * LevelInfo. fetch builds the query from the numeric id and the encoded token, and getUrl picks a
 * staging or production endpoint through LogConfig.isStaging. fetch returns null for a transport
 * failure, an empty body, a non-200 code or a missing data object. Before running its own body,
 * each method hands its call to PatchProxy and returns that result when isSupported is set.
 */
package com.xiaomi.gamecenter.sdk.account;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.LevelInfo;
import com.xiaomi.gamecenter.sdk.log.LogConfig;
import com.xiaomi.gamecenter.sdk.request.HttpClient;
import com.xiaomi.gamecenter.sdk.request.HttpResponse;
import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelInfoFetcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static LevelInfo fetch(Context context, long id, String token) throws UnsupportedEncodingException, JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Long(id), token}, null, changeQuickRedirect, true, 975, new Class[]{Context.class, Long.TYPE, String.class}, LevelInfo.class);
        if (result.isSupported) {
            return (LevelInfo) result.result;
        }
        // The token is form-encoded as UTF-8, so a token such as a b&c is sent as a+b%26c and
        // cannot break the query string.
        QHttpRequest request = QHttpRequest.create(getUrl() + "?fuid=" + id + "&token=" + URLEncoder.encode(token, "utf-8"), QHttpRequest.RequestMethod.GET, null, null, true);
        HttpResponse response;
        try {
            response = new HttpClient().execute(request, false);
        } catch (Exception e) {
            return null;
        }
        if (response == null || response.getBody() == null) {
            return null;
        }
        // Parsing sits outside the try block, so a body that is not JSON reaches the caller as a
        // JSONException instead of giving null. The body is decoded with the platform default
        // charset.
        JSONObject object = new JSONObject(new String(response.getBody()));
        // A reply with no code field reads as 0 through optInt, so it is rejected like any other
        // non-200 code.
        if (object.optInt("code") != 200) {
            return null;
        }
        JSONObject dataObj = object.optJSONObject("data");
        if (dataObj != null) {
            return new LevelInfo(dataObj);
        }
        return null;
    }

    private static String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 976, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return LogConfig.isStaging() ? "http://level-staging.example/vip/api/sdk/user/level" : "https://api.example/migcvip/api/sdk/user/level";
    }
}
