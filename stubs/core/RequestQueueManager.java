// Stand-in for Volley's RequestQueue singleton (Volley), as the code names it in core.
package core;

import android.content.Context;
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
 * UTF-8) and delivers the result, or a RequestError on an I/O error or non-2xx status, on the
 * main thread.
 */
public class RequestQueueManager {

    private static RequestQueueManager instance;

    private final ExecutorService workers = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "request-queue");
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager();
        }
        return instance;
    }

    public <T> void add(final Request<T> request) {
        workers.execute(() -> {
            final Response<T> response = perform(request);
            mainHandler.post(() -> request.deliver(response));
        });
    }

    private <T> Response<T> perform(Request<T> request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            try {
                if (request.method == 1) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=UTF-8");
                    byte[] body = encode(request.getParams()).getBytes(StandardCharsets.UTF_8);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = connection.getResponseCode();
                if (status < 200 || status > 299) {
                    return new Response<>(null, new RequestError("HTTP " + status));
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                    return new Response<>(request.parseResponse(bytes.toByteArray()), null);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return new Response<>(null, new RequestError(e));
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
