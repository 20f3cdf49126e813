/*
 * Stand-in for the dealer's server, which can't be had here. A small HTTP server on the port that
 * src/main/assets/config.properties names (baseUrl and image both point at it), holding its data in
 * memory, seeded from stubs/seed.json. Encrypted requests {"request-data": hex} get encrypted replies
 * {"response-data": hex}; plain JSON requests get plain JSON replies. Each area of the app registers
 * its endpoints from its own class (LoginApi, CatalogApi, LeadsApi, DashboardApi, StockApi, ProcurementApi).
 */
package dealerserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

public class DealerServer {

    public interface Endpoint {
        JsonObject handle(JsonObject request);
    }

    /** An endpoint of a signed-in dealer, handed the dealer whose session the request names. */
    public interface SessionEndpoint {
        JsonObject handle(JsonObject dealer, JsonObject request);
    }

    /** Thrown by an endpoint to answer with an HTTP error code instead of 200. */
    static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static DealerServer running;

    public final String baseUrl;
    public final Protocol protocol;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    /** mobile_trackid and access_token of each open session, to the dealer's id. */
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> accessTokens = new HashMap<>();
    private final List<String> calls = new ArrayList<>();
    private JsonObject data;
    private HttpServer http;
    /** While set, every connection is dropped without a reply, as when the network fails mid-call. */
    public volatile boolean unreachable;

    public DealerServer(String configFile, String seedFile) throws IOException {
        Properties config = new Properties();
        try (InputStream in = new FileInputStream(configFile)) {
            config.load(in);
        }
        baseUrl = config.getProperty("baseUrl");
        protocol = new Protocol(config.getProperty("SecretKey"), config.getProperty("iv"));
        this.seedFile = seedFile;
        reset();
        LoginApi.register(this);
        CatalogApi.register(this);
        LeadsApi.register(this);
        DashboardApi.register(this);
        StockApi.register(this);
        ProcurementApi.register(this);
    }

    private final String seedFile;

    /** The server of this JVM, started on first use. */
    public static synchronized DealerServer start() throws IOException {
        if (running == null) {
            DealerServer server = new DealerServer("src/main/assets/config.properties", "stubs/seed.json");
            server.listen();
            running = server;
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        DealerServer server = start();
        System.out.println("Dealer stand-in server listening on " + server.baseUrl);
    }

    /** Back to the seeded data: no sessions, OTPs or uploaded images. */
    public synchronized void reset() throws IOException {
        try (Reader reader = new FileReader(seedFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        sessions.clear();
        accessTokens.clear();
        images.clear();
        calls.clear();
        LoginApi.otps.clear();
        unreachable = false;
    }

    public void listen() throws IOException {
        URI uri = URI.create(baseUrl);
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** An endpoint that answers sessionExpired() to a request whose session the server does not know. */
    void onSession(String path, SessionEndpoint endpoint) {
        on(path, request -> {
            JsonObject dealer = dealerOf(request);
            return dealer == null ? sessionExpired() : endpoint.handle(dealer, request);
        });
    }

    /** The paths called so far, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** A table of the data, created empty when the seed has none. */
    public synchronized JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** A part of the data that is one object, such as "settings" or "catalog". */
    public synchronized JsonObject section(String name) {
        return data.getAsJsonObject(name);
    }

    /** The dealer whose open session the request names by trackid (and user_id when it has one). */
    public synchronized JsonObject dealerOf(JsonObject request) {
        String dealerId = sessions.get(str(request, "trackid"));
        if (dealerId == null || (request.has("user_id") && !dealerId.equals(str(request, "user_id")))) {
            return null;
        }
        return dealer("dealer_id", dealerId);
    }

    public synchronized JsonObject dealer(String field, String value) {
        for (JsonElement dealer : table("dealers")) {
            if (value.equals(str(dealer.getAsJsonObject(), field))) {
                return dealer.getAsJsonObject();
            }
        }
        return null;
    }

    /** The OTP that the SMS to this number carried, as a phone's user would read it. */
    public synchronized String otpFor(String mobile) {
        return LoginApi.otps.get(mobile);
    }

    public synchronized String storeImage(String name, byte[] bytes) {
        images.put(name, bytes);
        return baseUrl + "images/" + name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (unreachable) {
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] reply;
        int code = 200;
        String type = "application/json; charset=utf-8";
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("images/")) {
            synchronized (this) {
                reply = images.get(path.substring("images/".length()));
            }
            type = "image/jpeg";
            if (reply == null) {
                code = 404;
                reply = new byte[0];
            }
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                reply = answer(path, body).getBytes(StandardCharsets.UTF_8);
            } catch (HttpError error) {
                code = error.code;
                reply = status("false", String.valueOf(code), error.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
                System.out.println("stand-in server: " + path + " -> HTTP " + code);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The reply body to a POST of body to path. */
    String answer(String path, String body) {
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        boolean encrypted = request.has("request-data");
        if (encrypted) {
            request = JsonParser.parseString(protocol.decrypt(str(request, "request-data"))).getAsJsonObject();
        }
        JsonObject reply;
        synchronized (this) {
            calls.add(path);
            Endpoint endpoint = endpoints.get(path);
            reply = endpoint == null ? status("false", "404", "No such service: " + path) : endpoint.handle(request);
        }
        System.out.println("stand-in server: " + path + " " + request + " -> " + reply);
        if (!encrypted) {
            return reply.toString();
        }
        JsonObject wrapped = new JsonObject();
        wrapped.addProperty("response-data", protocol.encrypt(reply.toString()));
        return wrapped.toString();
    }

    // Small helpers for the areas.

    public static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static int number(JsonObject object, String key, int otherwise) {
        try {
            return Integer.parseInt(str(object, key).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public static JsonObject status(String status, String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("status_code", code);
        reply.addProperty("message", message);
        return reply;
    }

    /** The reply to a request whose session the server does not know. */
    public static JsonObject sessionExpired() {
        return status("false", "403", "Your session has expired. Please log in again.");
    }

    /** A page of items as the paged replies carry it, per the request's page and per_page. */
    public static JsonObject page(List<JsonObject> items, JsonObject request) {
        int perPage = Math.max(1, number(request, "per_page", 10));
        int lastPage = Math.max(1, (items.size() + perPage - 1) / perPage);
        int page = Math.max(1, number(request, "page", 1));
        JsonArray data = new JsonArray();
        int from = (page - 1) * perPage;
        for (int i = from; i < Math.min(items.size(), from + perPage); i++) {
            data.add(items.get(i));
        }
        JsonObject reply = status("success", "200", items.isEmpty() ? "No records found" : "");
        reply.addProperty("current_page", page);
        reply.addProperty("last_page", lastPage);
        reply.addProperty("per_page", perPage);
        reply.addProperty("total", items.size());
        reply.addProperty("from", data.size() == 0 ? 0 : from + 1);
        reply.addProperty("to", from + data.size());
        reply.add("data", data);
        return reply;
    }

    public static JsonObject copy(JsonObject object) {
        return new Gson().fromJson(object, JsonObject.class);
    }
}
