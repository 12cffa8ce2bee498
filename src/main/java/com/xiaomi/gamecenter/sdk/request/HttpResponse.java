/*
 * Holds the raw bytes of one response body. The constructor is package-private, so only code in
 * this package can build one.
 */
package com.xiaomi.gamecenter.sdk.request;

public class HttpResponse {
    private final byte[] body;

    HttpResponse(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }
}
