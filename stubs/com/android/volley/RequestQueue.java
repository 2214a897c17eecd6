// Stand-in for com.android.volley.RequestQueue (Volley).
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests with HttpURLConnection on worker threads (POST sends getParams() form-encoded,
 * UTF-8) and delivers the result, or a VolleyError on an I/O error or non-2xx status, on the
 * main thread.
 */
public class RequestQueue {

    private final ExecutorService workers = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "request-queue");
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(final Request<T> request) {
        workers.execute(() -> {
            final Response<T> response = perform(request);
            mainHandler.post(() -> {
                if (response.error == null) {
                    request.deliverResponse(response.result);
                } else {
                    request.deliverError(response.error);
                }
            });
        });
        return request;
    }

    private <T> Response<T> perform(Request<T> request) {
        try {
            // No timeout or retry is set here, unlike Volley's default retry policy.
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            try {
                if (request.method == Request.Method.POST) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=UTF-8");
                    // If getParams() returns null, encode throws a NullPointerException on the
                    // worker thread and nothing is delivered; Volley sends no body.
                    byte[] body = encode(request.getParams()).getBytes(StandardCharsets.UTF_8);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = connection.getResponseCode();
                if (status < 200 || status > 299) {
                    // Any status outside 200 to 299 becomes a plain VolleyError with only a
                    // message; Volley uses subclasses such as ServerError that carry the response.
                    return Response.error(new VolleyError("HTTP " + status));
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                    return request.parseNetworkResponse(new NetworkResponse(bytes.toByteArray()));
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return Response.error(new VolleyError(e));
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return form.toString();
    }
}
