// Stand-in of the app's API server (mapi): a com.sun.net.httpserver server on 127.0.0.1 that answers the
// app's routes from stubs/server/mapi-data.json and serves stubs/server/placeholder.png for every picture.
package com.velrerix.shoppingguide.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class MapiStubServer {

    /** Answers one route: the request's parameters and the data file give the JSON answer. */
    public interface Route {
        Object answer(Map<String, String> params, JsonObject data);
    }

    public static final String API_PATH = "/mapi";
    private static final String DATA_FILE = "stubs/server/mapi-data.json";
    private static final String PLACEHOLDER = "stubs/server/placeholder.png";

    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;
    private String baseUrl;
    private JsonObject data;
    private byte[] png;
    private volatile boolean down;
    private final AtomicInteger requests = new AtomicInteger();

    public MapiStubServer() {
        // Page issues add their routes here: one line each, plus one handler method below, e.g.
        // routes.put("list/cates", this::categories);
        routes.put("collect/list", this::collectList);
        routes.put("collect/delete", this::collectDelete);
    }

    /** Registers (or replaces) the handler of route r. */
    public void route(String r, Route handler) {
        routes.put(r, handler);
    }

    public String start() throws IOException {
        data = JsonParser.parseString(Files.readString(Paths.get(DATA_FILE))).getAsJsonObject();
        png = Files.readAllBytes(Paths.get(PLACEHOLDER));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(API_PATH, this::api);
        server.createContext("/img/", ex -> send(ex, 200, "image/png", png));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mapi-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The data read at start; tests may change it (e.g. empty a list) before the page asks. */
    public JsonObject data() {
        return data;
    }

    /** true: the API answers 503 and closes the connection, as if the server were unreachable. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** Number of API requests answered so far. */
    public int getRequestCount() {
        return requests.get();
    }

    private void api(HttpExchange ex) throws IOException {
        try {
            if (down) {
                ex.getResponseHeaders().set("Connection", "close");
                send(ex, 503, "application/json", "{\"status\":503,\"msg\":\"unreachable\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            Route route = routes.get(params.get("r"));
            int code = 200;
            Object answer;
            if (route == null) {
                code = 404;
                answer = error(404, "unknown route r=" + params.get("r"));
            } else {
                try {
                    answer = route.answer(params, data);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    code = 500;
                    answer = error(500, e.toString());
                }
            }
            send(ex, code, "application/json; charset=utf-8",
                    gson.toJson(images(gson.toJsonTree(answer))).getBytes(StandardCharsets.UTF_8));
        } finally {
            requests.incrementAndGet();
        }
    }

    // ---- helpers for route handlers ----

    /** The usual answer: {"status":0,"msg":"ok","data":data}. */
    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", "ok");
        o.add("data", new Gson().toJsonTree(data));
        return o;
    }

    public static JsonObject error(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    /** One page of list: parameters "page" (from 1) and "page_size" (default 20). */
    public static JsonArray page(JsonArray list, Map<String, String> params) {
        int page = Math.max(1, toInt(params.get("page"), 1));
        int size = Math.max(1, toInt(params.get("page_size"), 20));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    public static int toInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // Picture names "/img/x.png" in the data become this server's URLs.
    private JsonElement images(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/img/")) {
            return new JsonPrimitive(baseUrl + e.getAsString().substring(1));
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(images(x));
            }
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                o.add(x.getKey(), images(x.getValue()));
            }
            return o;
        }
        return e;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- collect tab: users[].collect of the user with the request's token ({goods_id, invalid}) ----

    private static JsonObject collectUser(Map<String, String> params, JsonObject data) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("token").getAsString().equals(params.get("token"))) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's collected goods (shared goods by id) with "invalid": 1 when marked so or past goods_end_time. */
    private Object collectList(Map<String, String> params, JsonObject data) {
        JsonObject user = collectUser(params, data);
        if (user == null) {
            return error(401, "not logged in");
        }
        long now = System.currentTimeMillis() / 1000;
        JsonArray list = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("collect")) {
            JsonObject entry = e.getAsJsonObject();
            for (JsonElement g : data.getAsJsonArray("goods")) {
                JsonObject goods = g.getAsJsonObject();
                if (goods.get("id").getAsString().equals(entry.get("goods_id").getAsString())) {
                    JsonObject item = goods.deepCopy();
                    boolean invalid = entry.has("invalid") && entry.get("invalid").getAsInt() == 1
                            || goods.get("goods_end_time").getAsLong() < now;
                    item.addProperty("invalid", invalid ? 1 : 0);
                    list.add(item);
                }
            }
        }
        return ok(list);
    }

    /** Removes the goods "ids" (comma separated) from the user's collection; data = how many were removed. */
    private Object collectDelete(Map<String, String> params, JsonObject data) {
        JsonObject user = collectUser(params, data);
        if (user == null) {
            return error(401, "not logged in");
        }
        java.util.List<String> ids = java.util.Arrays.asList(params.getOrDefault("ids", "").split(","));
        JsonArray kept = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("collect")) {
            if (!ids.contains(e.getAsJsonObject().get("goods_id").getAsString())) {
                kept.add(e);
            }
        }
        int removed = user.getAsJsonArray("collect").size() - kept.size();
        user.add("collect", kept);
        return ok(removed);
    }
}
