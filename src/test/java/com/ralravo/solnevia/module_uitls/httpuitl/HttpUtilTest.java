/*
 * Drives HttpUtil through a login GET and then a form POST against StubServer, whose handler
 * answer records each request's cookie, user agent, content type and body and then replies. The
 * GET's session cookie must be kept in sessionlast and sent with the POST, so the two calls have
 * to run in this order within one test. The POST is built with OkHttp's FormBody, as a login form
 * would be.
 */
package com.ralravo.solnevia.module_uitls.httpuitl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.config.ServerAddress;

import com.sun.net.httpserver.HttpExchange;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;

import org.junit.Test;

import stub.server.StubServer;

/**
 * The cloud login GET leaves the session cookie in HttpUtil, and a form POST (built as the login
 * screen builds it) carries that cookie and gets the server's reply back.
 */
public class HttpUtilTest {

    /**
     * Keys are the path, a space and the item, as in "/login cookie". It is a concurrent map
     * because answer may run on a server thread.
     */
    private final Map<String, String> received = new ConcurrentHashMap<>();

    private void answer(HttpExchange exchange) throws java.io.IOException {
        String path = StubServer.path(exchange);
        // String.valueOf turns a missing header into "null", so an absent header fails the
        // equality checks below instead of throwing.
        received.put(path + " cookie", String.valueOf(exchange.getRequestHeaders().getFirst("cookie")));
        received.put(path + " agent", String.valueOf(exchange.getRequestHeaders().getFirst("user-agent")));
        received.put(path + " type", String.valueOf(exchange.getRequestHeaders().getFirst("content-type")));
        received.put(path + " body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] reply;
        if (path.equals("/LoginNew")) {
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=77F0; Path=/; HttpOnly");
            exchange.getResponseHeaders().add("Set-Cookie", "other=1");
            reply = "login success".getBytes(StandardCharsets.UTF_8);
        } else {
            reply = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    @Test
    public void theLoginCookieGoesWithTheNextFormPost() throws Exception {
        StubServer.start();
        StubServer.register("httputil.test.example", this::answer);

        String login = HttpUtil.getAsString(ServerAddress.of("http://httputil.test.example/LoginNew?username=u&password=p"));
        assertEquals("login success", login);
        // Only "JSESSIONID=77F0" is expected here: the first Set-Cookie without "; Path=/;
        // HttpOnly", and not the second cookie.
        assertEquals("JSESSIONID=77F0", HttpUtil.getInstance().sessionlast);

        FormBody.Builder form = new FormBody.Builder();
        form.add("account", "u");
        form.add("password", "p w");
        String reply = HttpUtil._postSync(ServerAddress.of("http://httputil.test.example/login"), form.build());

        assertEquals("{\"code\":0}", reply);
        assertEquals("JSESSIONID=77F0", received.get("/login cookie"));
        assertEquals("outdoor_job_android", received.get("/login agent"));
        assertTrue(received.get("/login type").startsWith("application/x-www-form-urlencoded"));
        // The space in "p w" is expected as %20 in the urlencoded body.
        assertEquals("account=u&password=p%20w", received.get("/login body"));
    }
}
