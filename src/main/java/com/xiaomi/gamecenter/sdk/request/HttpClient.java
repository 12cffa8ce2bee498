/*
 * Runs one request synchronously on the calling thread. It opens a connection to the URL; sets the
 * method, timeouts, caching, redirect rule and headers; writes the body if there is one; then
 * reads the whole response into memory. The connection is disconnected in finally whether the read
 * succeeded or threw.
 */
package com.xiaomi.gamecenter.sdk.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends a QHttpRequest with HttpURLConnection. A network failure or an HTTP error status throws
 * IOException.
 */
public class HttpClient {
    /**
     * Used for both the connect and the read timeout. The read limit applies to each wait for
     * data, not to the whole download.
     */
    private static final int TIMEOUT_MS = 10000;

    public HttpResponse execute(QHttpRequest request, boolean useCaches) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            // name() gives "GET" or "POST", the exact strings setRequestMethod accepts.
            connection.setRequestMethod(request.method.name());
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(useCaches);
            connection.setInstanceFollowRedirects(request.followRedirects);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A null body means nothing is written. setDoOutput must come before getOutputStream,
            // or that call throws.
            if (request.body != null) {
                connection.setDoOutput(true);
                // try-with-resources closes the stream, finishing the upload before the response
                // is requested.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body);
                }
            }
            // getInputStream sends the request if it has not been sent yet. It throws IOException
            // for an error status, so only a successful body reaches HttpResponse.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Each read takes at most 4096 bytes until -1 marks the end; a 10000-byte body
                // needs at least three reads, for example 4096, 4096 and 1808.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return new HttpResponse(body.toByteArray());
            }
        } finally {
            connection.disconnect();
        }
    }
}
