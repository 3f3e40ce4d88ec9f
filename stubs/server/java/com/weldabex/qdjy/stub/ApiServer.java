// Part of the stand-in for the app's API server (the real server can't be had): the HTTP core.
package com.weldabex.qdjy.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers /api/&lt;path&gt; from {@link Route}s keyed by the lowercased path (trailing spaces and %20 trimmed) and
 * other paths from raw handlers registered by prefix ({@link #handleRaw}). One server per JVM.
 */
public class ApiServer {
    private static ApiServer instance;

    private final HttpServer server;
    private final Db db = new Db();
    private final Map<String, Route> routes = new HashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger busy = new AtomicInteger();
    private static final Map<String, HttpHandler> raw = new TreeMap<>((a, b) -> b.length() != a.length() ? b.length() - a.length() : a.compareTo(b));

    public static synchronized ApiServer start() {
        if (instance == null) {
            try {
                instance = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in API server failed to start", e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        System.out.println(start().baseUrl());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    private ApiServer() throws IOException {
        AccountApi.register(routes);
        WalletApi.register(routes);
        ShopApi.register(routes);
        HomeApi.register(routes);
        MallApi.register(routes);
        CartApi.register(routes);
        OrderApi.register(routes);
        AddressApi.register(routes);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        // The dispatcher thread takes the daemon flag of the thread that starts it: a daemon, so that a JVM
        // whose work is done can end while the server still listens.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Reloads the seed data and forgets the requests seen (tests call it before each test). */
    public void reset() {
        db.reset();
        requests.clear();
    }

    /** The /api requests received since the last reset, each as "METHOD /api/path?query body". */
    public List<String> requests() {
        return requests;
    }

    public Db db() {
        return db;
    }

    /**
     * Serves every non-/api request whose path starts with the prefix (longest prefix wins). Static so that a
     * register(routes) method may call it too.
     */
    public static void handleRaw(String pathPrefix, HttpHandler h) {
        synchronized (raw) {
            raw.put(pathPrefix, h);
        }
    }

    /** The route key of a path after /api/. */
    public static String key(String path) {
        String k = path.toLowerCase();
        while (true) {
            if (k.endsWith(" ")) k = k.substring(0, k.length() - 1);
            else if (k.endsWith("%20")) k = k.substring(0, k.length() - 3);
            else return k;
        }
    }

    /** Whether a request is being answered now (the host waits for the app's answers with it). */
    public boolean busy() {
        return busy.get() > 0;
    }

    private void serve(HttpExchange ex) throws IOException {
        busy.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null) path = "/";
            if (!path.startsWith("/api/")) {
                HttpHandler h = null;
                synchronized (raw) {
                    for (Map.Entry<String, HttpHandler> e : raw.entrySet()) {
                        if (path.startsWith(e.getKey())) {
                            h = e.getValue();
                            break;
                        }
                    }
                }
                if (h != null) h.handle(ex);
                else send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String key = key(path.substring(5));
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Req req = new Req(ex.getRequestMethod(), key, ex.getRequestURI().getRawQuery(), body);
            String query = ex.getRequestURI().getRawQuery();
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath() + (query == null ? "" : "?" + query)
                    + (body.isEmpty() ? "" : " " + body));
            Route route = routes.get(key);
            Object out;
            int status = HttpURLConnection.HTTP_OK;
            if (route == null) {
                out = failure("no such api: " + path.substring(5));
                status = HttpURLConnection.HTTP_NOT_FOUND;
            } else {
                try {
                    synchronized (db) {
                        out = route.handle(req, db);
                    }
                } catch (Fail f) {
                    out = failure(f.getMessage());
                }
            }
            if (out instanceof byte[]) {
                byte[] b = (byte[]) out;
                send(ex, status, b.length > 3 && b[1] == 'P' && b[2] == 'N' ? "image/png"
                        : b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 ? "image/jpeg" : "application/octet-stream", b);
            } else if (out instanceof File) {
                sendFile(ex, (File) out);
            } else {
                JsonObject o = out instanceof JsonObject ? (JsonObject) out : new JsonObject();
                if (!o.has("success")) o.addProperty("success", "true");
                send(ex, status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "application/json; charset=utf-8", failure(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            busy.decrementAndGet();
        }
    }

    private static JsonObject failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "false");
        o.addProperty("exceptioninfo", message);
        o.addProperty("desc", message);
        return o;
    }

    /** Sends a file, or 404 when it is missing. */
    public static void sendFile(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) {
            send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", ("no such file: " + f.getName()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = f.getName().toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, HttpURLConnection.HTTP_OK, type, Files.readAllBytes(f.toPath()));
    }

    public static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
