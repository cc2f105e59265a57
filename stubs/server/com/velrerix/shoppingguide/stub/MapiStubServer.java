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
import com.sun.net.httpserver.HttpHandler;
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
    private final AtomicInteger inHand = new AtomicInteger();
    private volatile long lastAnswer;

    public MapiStubServer() {
        // One entry per route the app calls; each is answered from the data file.
        routes.put("order/list", this::orderList);
        routes.put("order/search", this::orderSearch);
        routes.put("snap/cates", this::snapUpCategories);
        routes.put("snap/list", this::snapUpList);
        routes.put("goods/share", this::goodsShare);
        routes.put("halffare/rounds", this::halfFareRounds);
        routes.put("halffare/goods", this::halfFareGoods);
        routes.put("ddq/rounds", this::ddqRounds);
        routes.put("ddq/goods", this::ddqGoods);
        routes.put("nine/navigation", (p, d) -> ok(d.get("nine_navigation")));
        routes.put("nine/tabs", this::nineTabs);
        routes.put("nine/goods", this::nineGoods);
        routes.put("nine/gather", this::gatherGoods);
        routes.put("collect/list", this::collectList);
        routes.put("collect/delete", this::collectDelete);
        routes.put("list/cates", (p, d) -> ok(d.get("category_pro")));
        routes.put("user/center", this::userCenter);
        routes.put("personal/modules", (p, d) -> ok(d.get("personal_modules")));
        routes.put("home/tabs", (p, d) -> ok(d.getAsJsonObject("home").get("tabs")));
        routes.put("home/hot_words", (p, d) -> ok(d.getAsJsonObject("home").get("hot_words")));
        routes.put("home/sign", (p, d) -> ok(d.getAsJsonObject("home").getAsJsonArray("signed")
                .contains(new JsonPrimitive(String.valueOf(p.get("token"))))));
        routes.put("home/float_ad", (p, d) -> ok(d.getAsJsonObject("home").get("float_ad")));
        routes.put("home/pick", (p, d) -> ok(goodsByIds(d.getAsJsonObject("home").getAsJsonArray("pick"), d)));
        routes.put("home/category_goods", this::homeCategoryGoods);
    }

    /** Registers (or replaces) the handler of route r. */
    public void route(String r, Route handler) {
        routes.put(r, handler);
    }

    public String start() throws IOException {
        data = JsonParser.parseString(Files.readString(Paths.get(DATA_FILE))).getAsJsonObject();
        png = Files.readAllBytes(Paths.get(PLACEHOLDER));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(API_PATH, ex -> track(ex, this::api));
        server.createContext("/img/", ex -> track(ex, e -> send(e, 200, "image/png", png)));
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

    /** Milliseconds since the last answer (API or picture); 0 while a request is in hand. */
    public long getIdleMillis() {
        return inHand.get() > 0 ? 0 : System.currentTimeMillis() - lastAnswer;
    }

    private void track(HttpExchange ex, HttpHandler handler) throws IOException {
        inHand.incrementAndGet();
        try {
            handler.handle(ex);
        } finally {
            lastAnswer = System.currentTimeMillis();
            inHand.decrementAndGet();
        }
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

    // ---- my orders (page/point) ----

    /** The orders of one state (0: all), a page at a time. */
    private Object orderList(Map<String, String> params, JsonObject data) {
        int state = toInt(params.get("state"), 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("my_orders")) {
            if (state == 0 || e.getAsJsonObject().get("state").getAsInt() == state) {
                list.add(withGoods(e.getAsJsonObject(), data));
            }
        }
        return ok(page(list, params));
    }

    /** The order numbered order_no; no data when there is none. */
    private Object orderSearch(Map<String, String> params, JsonObject data) {
        for (JsonElement e : data.getAsJsonArray("my_orders")) {
            if (e.getAsJsonObject().get("order_no").getAsString().equals(params.get("order_no"))) {
                return ok(withGoods(e.getAsJsonObject(), data));
            }
        }
        return ok(null);
    }

    /** The order plus the title and image of its goods (goods_id in the shared goods list). */
    private static JsonObject withGoods(JsonObject order, JsonObject data) {
        JsonObject o = order.deepCopy();
        for (JsonElement g : data.getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("id").equals(order.get("goods_id"))) {
                o.add("title", g.getAsJsonObject().get("title"));
                o.add("image", g.getAsJsonObject().get("image"));
            }
        }
        return o;
    }

    // ---- 疯抢榜 ----

    private Object snapUpCategories(Map<String, String> params, JsonObject data) {
        return ok(data.getAsJsonArray("snap_up_cates"));
    }

    /** One category's ranking (parameter id): banner, deadline, server time and its goods in rank order. */
    private Object snapUpList(Map<String, String> params, JsonObject data) {
        int id = toInt(params.get("id"), -1);
        for (JsonElement e : data.getAsJsonArray("snap_up_ranks")) {
            JsonObject rank = e.getAsJsonObject();
            if (rank.get("cate_id").getAsInt() != id) {
                continue;
            }
            JsonArray goods = goodsByIds(rank.getAsJsonArray("goods"), data);
            JsonObject out = new JsonObject();
            out.add("banner", rank.get("banner"));
            out.add("deadline", rank.get("deadline"));
            out.addProperty("server_time", System.currentTimeMillis() / 1000);
            out.add("data", goods);
            return ok(out);
        }
        return error(404, "no snap-up category " + id);
    }

    // ---- goods/share: id -> the goods' share data (its pictures from "goods_share") ----

    private Object goodsShare(Map<String, String> params, JsonObject data) {
        String id = params.get("id");
        JsonObject share = data.getAsJsonObject("goods_share");
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject goods = e.getAsJsonObject();
            if (!goods.get("id").getAsString().equals(id)) {
                continue;
            }
            JsonObject out = goods.deepCopy();
            JsonArray pics = new JsonArray();
            pics.add(goods.get("image"));
            JsonElement own = share.getAsJsonObject("pics").get(id);
            out.add("pics", own != null ? own : pics);
            out.add("goods_price_text", share.get("price_text"));
            out.add("goods_price_type", share.get("price_type"));
            // 券已领完：不再有券，按原价
            if (share.getAsJsonArray("coupon_gone").contains(new JsonPrimitive(id))) {
                out.addProperty("quan_price", "0");
                out.add("price", goods.get("original_price"));
            }
            return ok(out);
        }
        return error(404, "no goods id=" + id);
    }

    // 每日半价：场次（不带商品）与当前场次的序号
    private Object halfFareRounds(Map<String, String> params, JsonObject data) {
        JsonObject halfFare = data.getAsJsonObject("halffare");
        JsonObject out = new JsonObject();
        out.add("current", halfFare.get("current"));
        out.add("rounds", withoutGoods(halfFare.getAsJsonArray("rounds")));
        return ok(out);
    }

    // 每日半价：场次 round_id 的商品（共用的 goods 按 id），按 page / page_size 分页
    private Object halfFareGoods(Map<String, String> params, JsonObject data) {
        for (JsonElement e : data.getAsJsonObject("halffare").getAsJsonArray("rounds")) {
            JsonObject round = e.getAsJsonObject();
            if (round.get("id").getAsString().equals(params.get("round_id"))) {
                return ok(page(goodsByIds(round.getAsJsonArray("goods"), data), params));
            }
        }
        return error(404, "no round " + params.get("round_id"));
    }

    // 疯抢: the rounds (without their goods) and the current round's id
    private Object ddqRounds(Map<String, String> params, JsonObject data) {
        JsonObject ddq = data.getAsJsonObject("ddq");
        JsonObject out = new JsonObject();
        out.add("current_round", ddq.get("current_round"));
        out.add("rounds", withoutGoods(ddq.getAsJsonArray("rounds")));
        return ok(out);
    }

    // 疯抢: one round's goods (parameter "round"); is_started for the current round and those before it
    private Object ddqGoods(Map<String, String> params, JsonObject data) {
        JsonObject ddq = data.getAsJsonObject("ddq");
        String current = ddq.get("current_round").getAsString();
        boolean started = true;
        for (JsonElement e : ddq.getAsJsonArray("rounds")) {
            JsonObject round = e.getAsJsonObject();
            String id = round.get("id").getAsString();
            if (id.equals(params.get("round"))) {
                JsonObject out = new JsonObject();
                out.addProperty("current_round", current);
                out.addProperty("is_started", started ? 1 : 0);
                out.add("list", goodsByIds(round.getAsJsonArray("goods"), data));
                out.add("banner", new JsonArray());
                return ok(out);
            }
            started = started && !id.equals(current);
        }
        return error(404, "no round " + params.get("round"));
    }

    // ---- 9.9 tab (data keys nine_navigation, nine_tabs, gather) ----

    /** The tabs without their goods lists. */
    private Object nineTabs(Map<String, String> params, JsonObject data) {
        return ok(withoutGoods(data.getAsJsonArray("nine_tabs")));
    }

    /** One page of the goods of tab "tab_id". */
    private Object nineGoods(Map<String, String> params, JsonObject data) {
        for (JsonElement e : data.getAsJsonArray("nine_tabs")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(params.get("tab_id"))) {
                return ok(page(goodsByIds(e.getAsJsonObject().getAsJsonArray("goods"), data), params));
            }
        }
        return error(404, "no tab " + params.get("tab_id"));
    }

    /** One page of the goods gathered under "tag" (an unknown tag has none). */
    private Object gatherGoods(Map<String, String> params, JsonObject data) {
        JsonArray ids = data.getAsJsonObject("gather").getAsJsonArray(String.valueOf(params.get("tag")));
        return ok(page(goodsByIds(ids == null ? new JsonArray() : ids, data), params));
    }

    /** The shared goods entries with these ids, in this order. */
    /** Rounds or tabs without their goods ids. */
    private static JsonArray withoutGoods(JsonArray rounds) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rounds) {
            JsonObject round = e.getAsJsonObject().deepCopy();
            round.remove("goods");
            out.add(round);
        }
        return out;
    }

    private static JsonArray goodsByIds(JsonArray ids, JsonObject data) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            for (JsonElement goods : data.getAsJsonArray("goods")) {
                if (goods.getAsJsonObject().get("id").getAsString().equals(id.getAsString())) {
                    out.add(goods);
                }
            }
        }
        return out;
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

    // ---- personal tab ----

    /** The fields of the user with the request's token, without token and collect. */
    private Object userCenter(Map<String, String> params, JsonObject data) {
        JsonObject user = collectUser(params, data);
        if (user == null) {
            return error(401, "not logged in");
        }
        JsonObject out = user.deepCopy();
        out.remove("token");
        out.remove("collect");
        return ok(out);
    }

    /** One page of a home category's goods (cate_id) by "sort": price cheapest first, quan biggest coupon first, else as listed. */
    private Object homeCategoryGoods(Map<String, String> params, JsonObject data) {
        String sort = String.valueOf(params.get("sort"));
        for (JsonElement e : data.getAsJsonObject("home").getAsJsonArray("tabs")) {
            JsonObject tab = e.getAsJsonObject();
            if (tab.has("goods") && tab.get("id").getAsString().equals(params.get("cate_id"))) {
                JsonArray goods = goodsByIds(tab.getAsJsonArray("goods"), data);
                if (sort.equals("price") || sort.equals("quan")) {
                    goods.asList().sort(java.util.Comparator.comparingDouble(g -> sort.equals("price")
                            ? g.getAsJsonObject().get("price").getAsDouble() : -g.getAsJsonObject().get("quan_price").getAsDouble()));
                }
                return ok(page(goods, params));
            }
        }
        return error(404, "no home category " + params.get("cate_id"));
    }
}
