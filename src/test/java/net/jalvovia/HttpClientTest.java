/*
 * Tests HttpClient against a stub server serving one host name. The handler records each request's
 * cookie, user-agent and content-type headers under its path, sets a session cookie on /login, and
 * echoes the method and body elsewhere. The test checks what the client sent on a GET and then on
 * a form POST.
 */
package net.jalvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.config.ServerAddress;

import com.sun.net.httpserver.HttpExchange;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;

import stub.server.StubServer;

/** A GET keeps the session cookie the server sets, and the next form POST carries it, form-encoded. */
public class HttpClientTest {

    /**
     * Keys join a request path and a header label, such as "/save cookie".
     */
    private final Map<String, String> received = new ConcurrentHashMap<>();

    private void answer(HttpExchange exchange) throws java.io.IOException {
        String path = StubServer.path(exchange);
        // String.valueOf records a missing header as "null", so the empty string expected for
        // /login means the header was sent empty.
        received.put(path + " cookie", String.valueOf(exchange.getRequestHeaders().getFirst("cookie")));
        received.put(path + " agent", String.valueOf(exchange.getRequestHeaders().getFirst("user-agent")));
        received.put(path + " type", String.valueOf(exchange.getRequestHeaders().getFirst("content-type")));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] reply;
        if (path.equals("/login")) {
            exchange.getResponseHeaders().add("Set-Cookie", "sid=ab12; Path=/");
            reply = "welcome".getBytes(StandardCharsets.UTF_8);
        } else {
            // Echoing the raw body lets the test read the exact encoded form back.
            reply = (exchange.getRequestMethod() + " " + body).getBytes(StandardCharsets.UTF_8);
        }
        // The fixed length goes out before the body is written, and closing the stream ends the
        // exchange.
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    @Test
    public void theCookieOfAGetGoesWithTheNextPost() throws Exception {
        StubServer.start();
        StubServer.register("jalvovia.test.example", this::answer);

        assertEquals("welcome", HttpClient.fetchString(ServerAddress.of("http://jalvovia.test.example/login?user=a")));
        assertEquals("", received.get("/login cookie"));
        assertEquals("outdoor_job_android", received.get("/login agent"));

        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "west & field");
        String reply = HttpClient.postForm(ServerAddress.of("http://jalvovia.test.example/save"), params);

        // the value is form-encoded, so its '&' and space stay in the one field
        assertEquals("POST name=west+%26+field", reply);
        // Only the name=value pair of the Set-Cookie comes back, without its Path attribute.
        assertEquals("sid=ab12", received.get("/save cookie"));
        assertEquals("outdoor_job_android", received.get("/save agent"));
        assertTrue(received.get("/save type").startsWith("application/x-www-form-urlencoded"));
    }
}
