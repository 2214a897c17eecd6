/*
 * Runs the splash screen against a local HTTP server that records the posted form body and answers
 * with a chosen status and JSON text, then checks which ad codes end up in default shared
 * preferences. Each test calls splash, which sets the reply, launches the splash activity, waits
 * for the request to arrive, waits for the request thread to go idle and then drains the main
 * looper. Draining last lets the reply's handling run before the preferences are read.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The splash screen's ad-code request against a local server. */
@RunWith(RobolectricTestRunner.class)
public class AdCodesTest {
    private HttpServer server;
    private int status;
    private String reply;
    private String posted;
    /**
     * A fresh latch is made for each splash call. The handler counts it down only after the reply
     * is fully written, so an await that returns true means the body was sent.
     */
    private CountDownLatch answered;
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/getadcode.php", exchange -> {
            // The \A delimiter makes next() return the whole request body as one token, which is
            // then form-decoded. An empty body would make next() throw, so the latch would stay up
            // and splash's await would fail after ten seconds.
            posted = URLDecoder.decode(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next(), "UTF-8");
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            answered.countDown();
        });
        server.start();
        // AdConfig.adCodeUrl is static, so every test points it at its own server before the
        // splash starts.
        AdConfig.adCodeUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/getadcode.php";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void splash(int code, String body) throws Exception {
        status = code;
        reply = body;
        answered = new CountDownLatch(1);
        LaunchTest.start(new Intent(RuntimeEnvironment.getApplication(), FAS_SplashActivity.class));
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        // The request thread hands the reply to the main looper: wait until it has, then deliver it.
        long deadline = System.currentTimeMillis() + 10000;
        // Polls every 5 ms for up to 10 s, so a stuck request thread fails with the message below
        // instead of hanging the test.
        while (requestThreadBusy()) {
            assertTrue("reply not handed on", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Whether a request thread is still at work rather than waiting for the next request. */
    private static boolean requestThreadBusy() {
        // A thread counts as idle when it is named request-queue and is parked in
        // LinkedBlockingQueue.take. If no such thread exists, the method returns false at once.
        return Thread.getAllStackTraces().entrySet().stream().anyMatch(thread -> thread.getKey().getName().equals("request-queue")
                && !Arrays.toString(thread.getValue()).contains("LinkedBlockingQueue.take"));
    }

    private String codes() {
        // A missing key shows as the text null, so four unset codes read null,null,null,null.
        return prefs.getString("ffasaxad_banner", null) + "," + prefs.getString("ffasaxad_inter", null) + ","
                + prefs.getString("ffasaxad_native", null) + "," + prefs.getString("ffasaxad_appopen", null);
    }

    /** success 1: the package name is posted and the last data item's codes are stored. */
    @Test
    public void storesLastItemCodes() throws Exception {
        // There are two data items, and the expected b1,i1,n1,o1 shows the second item's codes
        // replace the first's.
        splash(200, "{\"success\":1,\"data\":[{\"banner\":\"b0\",\"inter\":\"i0\",\"native\":\"n0\",\"appopen\":\"o0\"},"
                + "{\"banner\":\"b1\",\"inter\":\"i1\",\"native\":\"n1\",\"appopen\":\"o1\"}]}");
        assertEquals("package_name=" + RuntimeEnvironment.getApplication().getPackageName(), posted);
        assertEquals("b1,i1,n1,o1", codes());
    }

    /** success 0, a broken body and an HTTP error store nothing and keep earlier codes. */
    @Test
    public void failedRepliesKeepEarlierCodes() throws Exception {
        prefs.edit().putString("ffasaxad_banner", "b").putString("ffasaxad_inter", "i")
                .putString("ffasaxad_native", "n").putString("ffasaxad_appopen", "o").commit();
        String item = "[{\"banner\":\"x\",\"inter\":\"x\",\"native\":\"x\",\"appopen\":\"x\"}]";
        splash(200, "{\"success\":0,\"data\":" + item + "}");
        assertEquals("b,i,n,o", codes());
        // The body lacks its closing brace, so it is not valid JSON.
        splash(200, "{\"success\":1,\"data\":" + item);
        assertEquals("b,i,n,o", codes());
        // The status is HTTP 500 although the body is a valid success 1 reply.
        splash(500, "{\"success\":1,\"data\":" + item + "}");
        assertEquals("b,i,n,o", codes());
    }
}
