/*
 * Runs DataRequestUtil.request against an in-process HTTP server on a loopback port. Its /news
 * context echoes the request's query string inside a JSON array. The success listener writes into
 * slot 0 of a two-slot array and the error listener into slot 1. The helper idles the main looper
 * with short sleeps until either slot is filled, so each test then checks which listener fired.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataRequestUtilTest {
    private HttpServer server;
    /**
     * Slot 0 holds the body and slot 1 the error. JUnit creates a new test instance per test, so
     * both slots start out null.
     */
    private final String[] result = new String[2];

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/news", exchange -> {
            // For the query "page=2" the body is [{"q":"page=2"}]; with no query it holds the text
            // null.
            byte[] body = ("[{\"q\":\"" + exchange.getRequestURI().getQuery() + "\"}]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void request(String url) throws InterruptedException {
        DataRequestUtil.getInstance(RuntimeEnvironment.getApplication()).request(url,
                data -> result[0] = data, error -> result[1] = error == null ? "error" : error);
        // Up to 500 rounds, about five seconds of real sleep, before giving up with both slots
        // possibly still null.
        for (int i = 0; i < 500 && result[0] == null && result[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void bodyReachesTheSuccessListener() throws Exception {
        request("http://127.0.0.1:" + server.getAddress().getPort() + "/news?page=2");

        assertEquals("[{\"q\":\"page=2\"}]", result[0]);
        assertNull(result[1]);
    }

    @Test
    public void refusedConnectionReachesTheErrorListener() throws Exception {
        int port;
        // The socket is closed when the block ends, so nothing is listening on that port and the
        // connection is expected to be refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        request("http://127.0.0.1:" + port + "/news");

        assertNull(result[0]);
        assertNotNull(result[1]);
    }

    @Test
    public void urlWithoutSchemeIsRefusedAtOnce() throws Exception {
        // Without a scheme the request fails, and no server is involved.
        request("localhost/news");

        assertNull(result[0]);
        assertNotNull(result[1]);
    }
}
