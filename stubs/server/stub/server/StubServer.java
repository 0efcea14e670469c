// Stand-in for the app's servers (the cloud server, the user center, the place lookup, the feature
// servlets): one local HTTP server on 127.0.0.1. app.config.ServerAddress turns an address such as
// http://www.cloudmap.example/LoginNew into <viewer.server>www.cloudmap.example/LoginNew, so the
// first path segment here is the original host, and each host's endpoints are one handler,
// registered with register(host, handler), that keeps its own state in memory.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final String PORT_PROPERTY = "stub.server.port";
    public static final int DEFAULT_PORT = 18765;

    /**
     * The hosts and the running server are kept in the system properties (as JDK types), so that a
     * test in Robolectric's sandbox, which loads its own copy of this class, and a plain JUnit test
     * in the same JVM share one server on the one port.
     */
    private static final Map<String, HttpHandler> HOSTS = shared("stub.server.hosts", new ConcurrentHashMap<String, HttpHandler>());
    private static final Map<String, Object> RUNNING = shared("stub.server.running", new ConcurrentHashMap<String, Object>());

    @SuppressWarnings("unchecked")
    private static <T> T shared(String key, T fresh) {
        Object held = System.getProperties().putIfAbsent(key, fresh);
        return held == null ? fresh : (T) held;
    }

    private StubServer() {
    }

    /**
     * Starts the server once; later calls find it running. The stand-ins below are registered on
     * every call, so that those of the caller's class loader (and their storage) answer.
     */
    public static void start() throws IOException {
        UserCenter userCenter = new UserCenter();
        register(UserCenter.HOST, userCenter);
        register(UserCenter.INFO_HOST, userCenter);
        AdService adService = new AdService();
        register(AdService.HOST, adService);
        register(AdService.UPDATE_HOST, adService);
        register(CloudDataServlet.HOST, new CloudDataServlet()); // the feature servlet, fresh storage each call
        register(CloudServer.HOST, new CloudServer());
        register(PlaceLookup.HOST, new PlaceLookup());
        synchronized (RUNNING) {
            if (RUNNING.containsKey("server")) {
                return;
            }
            int port = Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
            HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            created.createContext("/", StubServer::route);
            ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stub-server");
                thread.setDaemon(true);
                return thread;
            });
            created.setExecutor(executor);
            created.start();
            RUNNING.put("executor", executor);
            RUNNING.put("server", created);
        }
    }

    public static void stop() {
        synchronized (RUNNING) {
            HttpServer server = (HttpServer) RUNNING.remove("server");
            if (server == null) {
                return;
            }
            server.stop(0);
            ((ExecutorService) RUNNING.remove("executor")).shutdown();
        }
    }

    /** The handler that answers for host (the first path segment), in place of any earlier one. */
    public static void register(String host, HttpHandler handler) {
        HOSTS.put(host, handler);
    }

    /** The request's path after the host segment, e.g. "/LoginNew". */
    public static String path(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        int end = path.indexOf('/', 1);
        return end < 0 ? "/" : path.substring(end);
    }

    private static void route(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            int end = path.indexOf('/', 1);
            HttpHandler handler = HOSTS.get(end < 0 ? path.substring(1) : path.substring(1, end));
            if (handler == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                handler.handle(exchange);
            }
        } finally {
            exchange.close();
        }
    }
}
