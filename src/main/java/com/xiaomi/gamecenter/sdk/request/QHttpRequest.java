/*
 * Describes one HTTP request that cannot change once built; HttpClient reads it through
 * package-private fields. Instances come only from create. A null body means nothing is written
 * and null headers mean none are set.
 */
package com.xiaomi.gamecenter.sdk.request;

import java.util.Map;

/**
 * One HTTP request: the URL with its query, the method, an optional body and headers.
 */
public class QHttpRequest {
    public enum RequestMethod {
        GET,
        POST
    }

    /**
     * The full URL, query included, handed to new URL as it is.
     */
    final String url;
    final RequestMethod method;
    final byte[] body;
    /**
     * Kept as passed, not copied, so later changes to the caller's map still reach the request.
     */
    final Map<String, String> headers;
    /**
     * Passed to setInstanceFollowRedirects on the connection.
     */
    final boolean followRedirects;

    private QHttpRequest(String url, RequestMethod method, byte[] body, Map<String, String> headers, boolean followRedirects) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
        this.followRedirects = followRedirects;
    }

    public static QHttpRequest create(String url, RequestMethod method, byte[] body, Map<String, String> headers, boolean followRedirects) {
        return new QHttpRequest(url, method, body, headers, followRedirects);
    }
}
