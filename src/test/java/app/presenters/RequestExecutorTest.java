/*
 * Sends a real daily-code request through AppRequestExecutor to a JDK HttpServer on loopback, then
 * records which callbacks fire and which ScreenArgs are posted on the bus. Each test sets the
 * reply's HTTP status and body, and the server's handler reads those fields on every request.
 * Set-up starts the server, maps the API host to it through a system property and registers the
 * test; tear-down undoes these steps in reverse order. dailyCode pumps the main looper until
 * onFinnaly has been recorded.
 */
package app.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.client.AppRetrofitProvider;
import app.client.ListenerRegistry;
import app.events.ScreenArgs;
import app.session.AppPreferences;
import cz.privelor.app.api.ApiService;
import cz.privelor.app.api.responses.GetDailyCodeResponse;

@RunWith(RobolectricTestRunner.class)
public class RequestExecutorTest {

    /**
     * Bound to loopback on port 0, so the system picks a free port and runs never clash over a
     * fixed one.
     */
    HttpServer server;
    /**
     * httpStatus and body are read inside the handler on every request, so a test must set them
     * before calling dailyCode.
     */
    int httpStatus;
    String body;
    final List<String> calls = new ArrayList<>();
    final List<ScreenArgs> screens = new ArrayList<>();
    Context context;

    @Subscribe
    public void onScreen(ScreenArgs args) {
        screens.add(args);
    }

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The length passed to sendResponseHeaders is the byte count of the UTF-8 encoding and
            // not the string length. The JSON content type is sent even with the plain
            // "Unauthorized" body.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(httpStatus, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The system property keyed by the API host receives the server's address before any
        // request is made; stop clears it again.
        System.setProperty("host.https://api.transit.example", "http://127.0.0.1:" + server.getAddress().getPort());
        context = RuntimeEnvironment.getApplication();
        // Registered during set-up so that any ScreenArgs posted while a request is handled lands
        // in screens.
        ListenerRegistry.getInstance(context).register(this);
    }

    @After
    public void stop() {
        ListenerRegistry.getInstance(context).unregister(this);
        System.clearProperty("host.https://api.transit.example");
        server.stop(0);
    }

    /** Runs the daily-code request through the executor and waits for onFinnaly. */
    void dailyCode() throws Exception {
        ApiService api = AppRetrofitProvider.getInstance(context).getMainApi().create(ApiService.class);
        // Each callback appends a label to calls, so the expected lists in the tests fix both
        // which callbacks fire and their order.
        AppRequestExecutor.create(context, this).enqueue(api.getDailyCode(),
                new RequestExecutor.ResponseCallback<GetDailyCodeResponse>() {
                    public void onOk(GetDailyCodeResponse response) {
                        calls.add("ok");
                    }

                    public void onApiError(int httpStatus, int apiStatus, String apiMessage) {
                        calls.add("apiError " + httpStatus + " " + apiStatus + " " + apiMessage);
                    }

                    public void onException(Throwable e) {
                        calls.add("exception " + e);
                    }

                    public void onFinnaly() {
                        calls.add("finally");
                    }
                });
        // Idles the main looper so that callbacks posted to it run, and sleeps 10 ms between
        // rounds. After 10000 ms the loop just ends and the test's assertions report the failure.
        for (long end = System.currentTimeMillis() + 10000; !calls.contains("finally") && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void anErrorCodeReachesOnApiError() throws Exception {
        httpStatus = 200;
        // Status 200 with an error body: onApiError receives the HTTP status, the err_code and the
        // err_msg, and no screen is posted.
        body = "{\"status\":\"error\",\"err_code\":-8200,\"err_msg\":\"no tickets\"}";

        dailyCode();

        assertEquals(List.of("apiError 200 -8200 no tickets", "finally"), calls);
        assertTrue(screens.isEmpty());
    }

    @Test
    public void anExpiredTokenSignsOutAndReturnsToTheSplashScreen() throws Exception {
        // The tokens are stored first so that the test can see the sign-out remove them.
        AppPreferences prefs = new AppPreferences(context);
        prefs.getToken().put("old-token");
        prefs.getRefreshToken().put("old-refresh");
        httpStatus = 200;
        // err_code -2007 takes another path than -8200: no onApiError, both tokens removed,
        // exactly one ScreenArgs of type 43 posted, and onFinnaly still called.
        body = "{\"status\":\"error\",\"err_code\":-2007,\"err_msg\":\"token\"}";

        dailyCode();

        assertEquals(List.of("finally"), calls);
        assertFalse(prefs.getToken().exists());
        assertFalse(prefs.getRefreshToken().exists());
        assertEquals(1, screens.size());
        assertEquals(43, screens.get(0).getType());
    }

    @Test
    public void http401WithoutABodySignsOutToo() throws Exception {
        new AppPreferences(context).getToken().put("old-token");
        // A 401 reply with a body that is not JSON leads to the same sign-out and a single posted
        // screen.
        httpStatus = 401;
        body = "Unauthorized";

        dailyCode();

        assertEquals(List.of("finally"), calls);
        assertFalse(new AppPreferences(context).getToken().exists());
        assertEquals(1, screens.size());
    }
}
