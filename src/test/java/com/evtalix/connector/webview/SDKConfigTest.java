/*
 * Runs a local HTTP server whose /main_url handler answers with the status and body the test has
 * set. The test then calls SDKConfig.updateMainUrlApi and reads what getRealGameUrl would load
 * next. Each test first clears the h5game_config preferences so the game_url resource is the
 * starting value. A 200 answer whose body is a URL, even with a trailing newline, replaces it; a
 * non-URL body or a 500 leaves game_url in place.
 */
package com.evtalix.connector.webview;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evtalix.connector.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/** The game URL update against game_request_main_url_api, served here on 127.0.0.1:18088. */
@RunWith(RobolectricTestRunner.class)
public class SDKConfigTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Released by the handler after each response, so update can wait until the fetch has been
     * served.
     */
    private final Semaphore answered = new Semaphore(0);
    private HttpServer server;
    private int status;
    private String answer;

    @Before
    public void serve() throws Exception {
        // commit is synchronous, so no URL saved by an earlier test survives into this one.
        context.getSharedPreferences("h5game_config", Context.MODE_PRIVATE).edit().clear().commit();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18088), 0);
        server.createContext("/main_url", exchange -> {
            // Reads the fields update sets just before triggering the fetch.
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            answered.release();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Fetches with the given answer and gives what the next start would load. */
    private String update(int status, String answer) throws Exception {
        this.status = status;
        this.answer = answer;
        SDKConfig.updateMainUrlApi(context);
        // Waits up to 10 s for the request; the result is ignored, so a timeout just falls through
        // to the polling below.
        answered.tryAcquire(10, TimeUnit.SECONDS);
        // Polls up to 50 × 20 ms = 1 s for the saved URL to move off game_url; for a rejected
        // answer it waits the full second and returns game_url.
        for (int i = 0; i < 50 && SDKConfig.getRealGameUrl(context).equals(context.getString(R.string.game_url)); i++) {
            Thread.sleep(20);
        }
        return SDKConfig.getRealGameUrl(context);
    }

    @Test
    public void acceptedAnswerBecomesTheGameUrl() throws Exception {
        assertEquals("https://cdn.example.com/game/v2/index.html", update(200, "https://cdn.example.com/game/v2/index.html\n"));
    }

    @Test
    public void rejectedOrMissingAnswerKeepsGameUrl() throws Exception {
        String gameUrl = context.getString(R.string.game_url);
        // Both cases run in one test: the 200 "maintenance" answer and the 500 answer carrying a
        // URL each leave the resource URL.
        assertEquals(gameUrl, update(200, "maintenance"));
        assertEquals(gameUrl, update(500, "https://cdn.example.com/game/v3/index.html"));
    }
}
