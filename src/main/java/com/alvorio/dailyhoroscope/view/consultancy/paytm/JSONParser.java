package com.alvorio.dailyhoroscope.view.consultancy.paytm;

import android.content.Context;

import com.alvorio.dailyhoroscope.data.network.ServerAddress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking HTTP client for the Paytm checksum call: sends the caller's url-encoded form text and
 * reads the reply as one JSON object. It blocks, so callers run it off the main thread.
 */
public class JSONParser {

    public JSONParser(Context context) {
    }

    /**
     * POST sends params as the form body; any other method appends them as the query. The reply
     * as JSON, or null when the request fails or the reply is no JSON object.
     */
    public JSONObject makeHttpRequest(String url, String method, String params) {
        boolean post = "POST".equals(method);
        HttpURLConnection connection = null;
        try {
            // Maker hosts go to the server that the app.server setting names, as Volley's do.
            String target = ServerAddress.url(post || params.isEmpty() ? url : url + "?" + params);
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod(method);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return new JSONObject(body.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
