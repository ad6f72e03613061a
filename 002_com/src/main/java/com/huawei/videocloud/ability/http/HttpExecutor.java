package com.huawei.videocloud.ability.http;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a Wraper request to the platform whose address the settings give (cfg_server_address):
 * the payload as a JSON body, the params as the query, the signed-in session as its cookie. The
 * answer is read as JSON into the response class, or kept as text for String. An HTTP error
 * fails with the message "H" and its code, such as "H403".
 */
public final class HttpExecutor {
    private static final String TAG = "HttpExecutor";
    private static final int TIMEOUT_MS = 10000;
    private static final Gson GSON = new Gson();

    private HttpExecutor() {
    }

    public static <P, R> R execute(Wraper<P, R> request) throws IOException {
        String query = HttpUtils.getQuery(request.getParams());
        // The address is the configured server plus the request path; "?" and the query are added
        // only when the params give a non-empty query.
        URL url = new URL(ConfigCenterWrapper.getInstance().get("cfg_server_address") + request.getPath()
                + (query.isEmpty() ? "" : "?" + query));
        Logger.d(TAG, request.toString());
        // Only an "https" address takes its connection from HttpUtils.getHttpsURLConnection; any
        // other goes through openConnection.
        HttpURLConnection connection = "https".equals(url.getProtocol())
                ? HttpUtils.getHttpsURLConnection(url) : (HttpURLConnection) url.openConnection();
        try {
            // Connecting and reading each have their own 10-second limit.
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(request.getMethod().name());
            String session = SessionService.getInstance().getSessionId();
            // A guest with an empty session id sends no Cookie header at all.
            if (!StringUtil.isEmpty(session)) {
                connection.setRequestProperty("Cookie", "JSESSIONID=" + session);
            }
            if (request.getPayload() != null) {
                // This must come before getOutputStream, which otherwise refuses to open a body.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(GSON.toJson(request.getPayload()).getBytes(StandardCharsets.UTF_8));
                }
            }
            // This sends the request and waits for the status, so the body is written by now.
            int code = connection.getResponseCode();
            if (HttpUtils.isHttpError(code)) {
                // The failure is raised before the body is read, e.g. a 500 gives the message
                // "H500".
                throw new IOException("H" + code);
            }
            String body = HttpUtils.streamToString(connection.getInputStream());
            Class<R> responseClass = request.getResponseClass();
            // String gets the raw body and any other class is parsed by Gson.
            return responseClass == String.class ? responseClass.cast(body) : GSON.fromJson(body, responseClass);
        } finally {
            // This runs on failure too, so no connection stays open.
            connection.disconnect();
        }
    }
}
