/*
 * Serves the SDK's HTTP calls on a local port for the tests: each path answers with the status and
 * body set through answer, and every request is recorded as its path and decoded form body, which
 * bodies filters. The constructor starts the server, reinitializes the SDK and points its base URL
 * here by reflection, so the server must exist before the code under test sends its requests.
 * await drives the main looper until a condition holds.
 */
package com.wa.sdk.wa;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtalix.connector.Page;
import com.sun.net.httpserver.HttpServer;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.wa.core.WASdkOnlineParameter;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The SDK server on 127.0.0.1 for the tests: answers each path as set, keeps the requests, and is the SDK's base URL. */
final class SdkServer implements AutoCloseable {

    /**
     * Port 0 lets the system pick a free port, which the constructor reads back for the base URL.
     */
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /** "path decoded-form-body" of every request. */
    final List<String> requests = new CopyOnWriteArrayList<>();

    SdkServer() throws Exception {
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The request is recorded before the answer is sent, so it is already listed when the
            // SDK receives the response.
            requests.add(path + " " + URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            String answer = answers.getOrDefault(path, "404 ");
            // The first three characters are the status and the body follows the space, e.g. "200
            // {"code":200}" gives 200 and {"code":200}; an unset path gives 404 with an empty
            // body.
            byte[] body = answer.substring(4).getBytes(StandardCharsets.UTF_8);
            // An empty body is sent with length -1, which HttpServer takes as no response body; 0
            // would mean a chunked body.
            exchange.sendResponseHeaders(Integer.parseInt(answer.substring(0, 3)), body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The SDK of this test's Application, with its base URL pointed here.
        Page.reinitializeSdk();
        Field baseUrl = WASdkProperties.class.getDeclaredField("mSdkBaseUrl");
        baseUrl.setAccessible(true);
        baseUrl.set(WASdkProperties.getInstance(), "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Sets the client parameters that the WINGA CORE component would set at initialize. */
    static void clientParameters(int userCenterStatusV2, int isRechargeCenterPay) {
        WASdkOnlineParameter.ClientParameter parameter = new WASdkOnlineParameter.ClientParameter();
        parameter.setUserCenterStatusV2(userCenterStatusV2);
        parameter.setIsRechargeCenterPay(isRechargeCenterPay);
        WASdkOnlineParameter.getInstance().setClientParameter(parameter);
    }

    /** Answers that path with the HTTP status and body. */
    void answer(String path, int status, String body) {
        answers.put(path, status + " " + body);
    }

    /** The bodies posted to that path. */
    List<String> bodies(String path) {
        // Matches the path plus a space, so one path never picks up requests to a longer one, and
        // strips that prefix while keeping request order.
        return requests.stream().filter(r -> r.startsWith(path + " ")).map(r -> r.substring(path.length() + 1))
                .collect(Collectors.toList());
    }

    /** Runs the main looper, where HttpTask and the report tasks answer, until done holds (10 s at most). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Checks done, then idles and sleeps 10 ms so answers from the server's threads can be
        // posted; after 10000 ms without done it throws AssertionError.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once, without waiting for exchanges still in progress.
        server.stop(0);
    }
}
