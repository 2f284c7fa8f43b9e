/*
 * Stand-in for the app's backend: the https://*.mall.example API hosts, the config/CDN hosts and
 * the image hosts. A small HTTP server on 127.0.0.1 (port chosen at start). The app reaches it
 * through the system property b2b.backend, which okhttp.OkHttpUtils' interceptor reads on every
 * request; the host the app meant arrives in the header X-Original-Host. Routes are looked up by
 * (host, path), then by path; image paths get a 1x1 PNG; anything else answers status "404" and is
 * logged, never a made-up success. Every request is recorded for tests.
 *
 * Run alone: java -cp <classes and libraries> backend.BackendServer [port]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** System property the app's OkHttp interceptor reads, e.g. http://127.0.0.1:PORT. */
    public static final String PROPERTY = "b2b.backend";
    /** Header in which the interceptor sends the host the app meant. */
    public static final String ORIGINAL_HOST = "X-Original-Host";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Router router = new Router();
    private final List<Routes> areas = RouteRegistry.create();
    private final BackendState state = new BackendState();
    private final BackendData data = new BackendData();
    private final List<BackendRequest> requests = new CopyOnWriteArrayList<>();
    private final List<String> unhandled = new CopyOnWriteArrayList<>();

    private BackendServer(int port) throws IOException {
        for (Routes area : areas) {
            area.register(router, this);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port. */
    public static BackendServer start() throws IOException {
        return new BackendServer(0);
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** http://127.0.0.1:PORT, the value for the b2b.backend property. */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Closes the port; later requests fail to connect. Stopping twice does nothing. */
    public synchronized void stop() {
        if (!executor.isShutdown()) {
            server.stop(0);
            executor.shutdownNow();
        }
    }

    /** Forgets sessions, what the app wrote and the recorded requests. */
    public void reset() {
        state.reset();
        for (Routes area : areas) {
            area.reset();
        }
        requests.clear();
        unhandled.clear();
    }

    public BackendState state() {
        return state;
    }

    public BackendData data() {
        return data;
    }

    /** All requests so far, oldest first. */
    public List<BackendRequest> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests to this path (any host), oldest first. */
    public List<BackendRequest> requests(String path) {
        List<BackendRequest> result = new ArrayList<>();
        for (BackendRequest request : requests) {
            if (request.path.equals(path)) {
                result.add(request);
            }
        }
        return result;
    }

    /** The last request to this path, or null. */
    public BackendRequest lastRequest(String path) {
        List<BackendRequest> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** "METHOD host/path" of each request that had no route. */
    public List<String> unhandled() {
        return new ArrayList<>(unhandled);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            BackendRequest request = read(exchange);
            requests.add(request);
            reply = answer(request);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error("500", "stand-in error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(200, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply answer(BackendRequest request) throws Exception {
        Route route = router.find(request.host, request.path);
        if (route != null) {
            return route.handle(request);
        }
        String lower = request.path.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                || lower.endsWith(".gif") || lower.endsWith(".webp")) {
            return Reply.png();
        }
        String what = request.method + " " + request.host + request.path;
        unhandled.add(what);
        System.out.println("[backend] no route: " + what);
        return Reply.error("404", "stand-in: " + request.host + request.path + " not implemented");
    }

    private static BackendRequest read(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
            if (!entry.getValue().isEmpty()) {
                headers.put(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue().get(0));
            }
        }
        String host = headers.get(ORIGINAL_HOST.toLowerCase(Locale.ROOT));
        if (host == null) {
            host = headers.getOrDefault("host", "");
            int colon = host.indexOf(':');
            if (colon >= 0) {
                host = host.substring(0, colon);
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
        }
        return new BackendRequest(exchange.getRequestMethod(), host, exchange.getRequestURI().getRawPath(),
                exchange.getRequestURI().getRawQuery(), headers, body.toByteArray());
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + backend.getAddress());
        System.out.println("start the app with -D" + PROPERTY + "=" + backend.getAddress());
        Thread.currentThread().join();
    }
}
