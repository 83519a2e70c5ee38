package com.hihonor.honorid.lite.utils;

import com.hihonor.honorid.lite.utils.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP requests of the lite SDK, made on the caller's thread.
 */
public final class HttpUtil {
    private static final String TAG = "HttpUtil";

    private static final int TIMEOUT_MS = 10000;

    private HttpUtil() {
    }

    /**
     * GETs url and hands the reply body (of an error reply too) to callback. When no reply comes,
     * the failure is logged and callback is not called.
     */
    public static void get(String url, ResponseCallback<String> callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            InputStream stream = code >= HttpURLConnection.HTTP_BAD_REQUEST
                    ? connection.getErrorStream() : connection.getInputStream();
            callback.onResponse(stream == null ? "" : read(stream));
        } catch (IOException e) {
            LogUtil.e(TAG, "get failed: " + e.getClass().getSimpleName(), true);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
