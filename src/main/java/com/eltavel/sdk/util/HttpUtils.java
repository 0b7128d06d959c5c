/*
 * Sends JSON bodies by POST through one shared JDK HttpClient and returns the reply text.
 */
package com.eltavel.sdk.util;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
    /**
     * One client is reused for all calls, since JDK HttpClient instances are immutable and
     * thread-safe.
     */
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    /**
     * 以 application/json 发送 POST 请求，返回响应体
     */
    public static String post(String url, String body) throws IOException, InterruptedException {
        HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/json;charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8))
                .build();
        // Blocks until the reply arrives; error statuses still return their body and raise no
        // exception.
        return CLIENT.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
    }
}
