/*
 * Stand-in for the video platform that the app talks to (sign-in, categories, reports, the MEM
 * interfaces for bookmarks, content details and play authorisation, and the order interface under
 * /AEP/): a small HTTP server on the address that the app's settings give
 * (cfg_server_address), doing the real work on the data in stubs/data/platform.json. Request and
 * answer bodies are JSON. Billing answers unpaid: only a test's own call changes that.
 */
package platform.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlatformServer {
    static final String OK = "0";
    static final String ERR_LOGIN = "1";
    static final String ERR_NOT_FOUND = "2";
    static final String ERR_PRODUCTS_REQUIRED = "117571586";

    private static PlatformServer running;

    private final HttpServer server;
    final JsonObject data;
    /** session id to user name; a guest's name is "". */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Set<String> vipUsers = ConcurrentHashMap.newKeySet();
    private final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    /** user name to the user's bookmarks, newest last. */
    private final Map<String, List<JsonObject>> bookmarks = new ConcurrentHashMap<>();
    /** user name to the contents the user bought. */
    private final Map<String, Set<String>> bought = new ConcurrentHashMap<>();
    /** order id to the order: user, product, content. */
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** user name to the status ("5" paid, "4" cancelled) and pay code a test gave the user's orders. */
    private final Map<String, String[]> orderOutcomes = new ConcurrentHashMap<>();
    private final String address;

    private PlatformServer(URI address, String dataFile) throws IOException {
        this.address = address.toString();
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 16);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server on the given address (such as the settings' cfg_server_address) with the
     * data of stubs/data/platform.json, or hands back the one already running.
     */
    public static synchronized PlatformServer start(String address) throws IOException {
        if (running == null) {
            running = new PlatformServer(URI.create(address), "stubs/data/platform.json");
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** A test's own call: the user now holds a VIP subscription. */
    public void grantVip(String user) {
        vipUsers.add(user);
    }

    /** A test's own call: the user bought the content, so playing it is authorised. */
    public void markBought(String user, String contentId) {
        bought.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet()).add(contentId);
    }

    /** A test's own call: the user's orders, open and to come, are paid. */
    public void payOrders(String user) {
        orderOutcomes.put(user, new String[] {"5", null});
    }

    /** A test's own call: the user's orders, open and to come, are cancelled with the pay code. */
    public void cancelOrders(String user, String payCode) {
        orderOutcomes.put(user, new String[] {"4", payCode});
    }

    public List<JsonObject> getReports() {
        return reports;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        JsonObject body;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement parsed = JsonParser.parseReader(reader);
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }
        String user = sessions.get(sessionOf(exchange));
        int status = 200;
        JsonObject answer;
        switch (name) {
            case "Login":
                answer = login(body);
                break;
            case "CategoryList":
                answer = categoryList(body.get("categoryId").getAsString());
                break;
            case "Report":
                reports.add(body);
                answer = answer(OK);
                break;
            case "ContentDetail":
                answer = contentDetail(body.getAsJsonArray("contentList"));
                break;
            default:
                if (user == null || user.isEmpty()) {
                    status = 403;
                    answer = answer(ERR_LOGIN);
                } else {
                    answer = userRequest(name, user, body);
                    status = answer == null ? 404 : 200;
                }
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The requests that need a signed-in user; null for an unknown request.
     */
    private JsonObject userRequest(String name, String user, JsonObject body) {
        List<JsonObject> marks = bookmarks.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>());
        switch (name) {
            case "GetBookmark":
                JsonArray list = new JsonArray();
                for (JsonObject mark : marks) {
                    if (mark.get("bookmarkType").getAsInt() == body.get("bookMarkType").getAsInt()) {
                        JsonObject bookmark = new JsonObject();
                        bookmark.add("bookmarkId", mark.get("contentId"));
                        bookmark.add("bookmarkFatherVodId", mark.get("fatherVodId"));
                        list.add(bookmark);
                    }
                }
                if (body.get("orderType").getAsInt() == 1) {
                    Collections.reverse(list.asList());
                }
                JsonObject answer = answer(OK);
                answer.add("bookmarkList", list);
                return answer;
            case "AddBookmark":
                for (JsonElement mark : body.getAsJsonArray("bookmarkList")) {
                    marks.removeIf(old -> sameBookmark(old, mark.getAsJsonObject()));
                    marks.add(mark.getAsJsonObject());
                }
                return answer(OK);
            case "DeleteBookmark":
                JsonObject target = new JsonObject();
                target.add("contentId", body.get("contentId"));
                target.add("bookmarkType", body.get("bookmarkType"));
                return answer(marks.removeIf(old -> sameBookmark(old, target)) ? OK : ERR_NOT_FOUND);
            case "BookmarkManagement":
                if (!"CLEAR".equals(body.get("action").getAsString())) {
                    return answer(ERR_NOT_FOUND);
                }
                marks.removeIf(old -> old.get("bookmarkType").getAsInt() == body.get("bookMarkType").getAsInt());
                return answer(OK);
            case "AuthorizeAndPlay":
                return authorizeAndPlay(user, body.get("contentId").getAsString());
            case "OrderProduct":
                String orderId = UUID.randomUUID().toString();
                JsonObject order = new JsonObject();
                order.addProperty("user", user);
                order.add("productId", body.get("productId"));
                order.add("contentId", body.get("contentId"));
                orders.put(orderId, order);
                JsonObject ordered = topAnswer(OK);
                ordered.addProperty("subscriptionId", orderId);
                ordered.addProperty("subResultMode", "1");
                return ordered;
            case "GetOrderStatus":
                return orderStatus(user, orders.get(body.get("orderId").getAsString()));
            case "GetProductsByObjectID":
                JsonObject vod = findVod(body.get("objectId").getAsString());
                if (vod == null) {
                    return topAnswer(ERR_NOT_FOUND);
                }
                JsonObject products = topAnswer(OK);
                products.add("products", productsOf(vod, null));
                return products;
            default:
                return null;
        }
    }

    /** An answer of the order interface, whose code sits in a result part. */
    static JsonObject topAnswer(String code) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    /**
     * An order stays open (status "1") until a test pays or cancels it; paying a VIP product makes
     * the user a VIP.
     */
    private JsonObject orderStatus(String user, JsonObject order) {
        if (order == null || !user.equals(order.get("user").getAsString())) {
            return topAnswer(ERR_NOT_FOUND);
        }
        String[] outcome = orderOutcomes.getOrDefault(user, new String[] {"1", null});
        JsonObject status = new JsonObject();
        status.addProperty("status", outcome[0]);
        JsonObject answer = topAnswer(OK);
        if ("5".equals(outcome[0])) {
            JsonObject subscription = new JsonObject();
            subscription.add("productId", order.get("productId"));
            JsonArray subscriptions = new JsonArray();
            subscriptions.add(subscription);
            answer.add("subscriptions", subscriptions);
            markBought(user, order.get("contentId").getAsString());
            for (JsonElement product : productsOf(findVod(order.get("contentId").getAsString()), null)) {
                if (product.getAsJsonObject().get("id").equals(order.get("productId"))
                        && product.getAsJsonObject().get("vip").getAsBoolean()) {
                    grantVip(user);
                }
            }
        } else if ("4".equals(outcome[0])) {
            JsonObject extInfo = new JsonObject();
            extInfo.addProperty("payResultCode", outcome[1]);
            status.add("extInfo", extInfo);
        }
        answer.add("order", status);
        return answer;
    }

    /** The products that allow the VOD, all of them or those of one type. */
    private JsonArray productsOf(JsonObject vod, String type) {
        JsonArray list = new JsonArray();
        for (JsonElement productId : vod.getAsJsonArray("products")) {
            for (JsonElement product : data.getAsJsonArray("products")) {
                JsonObject entry = product.getAsJsonObject();
                if (entry.get("id").equals(productId) && (type == null || type.equals(entry.get("type").getAsString()))) {
                    list.add(entry);
                }
            }
        }
        return list;
    }

    private static boolean sameBookmark(JsonObject a, JsonObject b) {
        return a.get("contentId").equals(b.get("contentId")) && a.get("bookmarkType").equals(b.get("bookmarkType"));
    }

    private JsonObject findVod(String id) {
        for (JsonElement vod : data.getAsJsonArray("vods")) {
            if (vod.getAsJsonObject().get("id").getAsString().equals(id)) {
                return vod.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject contentDetail(JsonArray contents) {
        JsonArray vods = new JsonArray();
        for (JsonElement content : contents) {
            JsonObject vod = findVod(content.getAsJsonObject().get("id").getAsString());
            if (vod != null) {
                vods.add(vod);
            }
        }
        JsonObject answer = answer(OK);
        answer.add("vodList", vods);
        return answer;
    }

    /**
     * Playing is authorised for a bought content; otherwise the answer lists the products that
     * would allow it, monthly and time-limited apart.
     */
    private JsonObject authorizeAndPlay(String user, String contentId) {
        JsonObject vod = findVod(contentId);
        if (vod == null) {
            return answer(ERR_NOT_FOUND);
        }
        if (bought.getOrDefault(user, Collections.emptySet()).contains(contentId)) {
            JsonObject answer = answer(OK);
            answer.addProperty("playUrl", address + "/vod/" + contentId + "/index.m3u8");
            answer.addProperty("productId", vod.getAsJsonArray("products").get(0).getAsString());
            return answer;
        }
        JsonObject answer = answer(ERR_PRODUCTS_REQUIRED);
        answer.add("monthlist", productsOf(vod, "month"));
        answer.add("timelist", productsOf(vod, "time"));
        return answer;
    }

    private static String sessionOf(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        return cookie != null && cookie.startsWith("JSESSIONID=") ? cookie.substring("JSESSIONID=".length()) : "";
    }

    static JsonObject answer(String retCode) {
        JsonObject answer = new JsonObject();
        answer.addProperty("retCode", retCode);
        return answer;
    }

    private JsonObject login(JsonObject body) {
        String userName = body.get("userName").getAsString();
        JsonObject user = userName.isEmpty() ? new JsonObject() : findUser(userName, body.get("password").getAsString());
        if (user == null) {
            return answer(ERR_LOGIN);
        }
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, userName);
        JsonObject answer = answer(OK);
        answer.addProperty("userId", userName);
        answer.addProperty("sessionId", sessionId);
        answer.add("homeId", user.has("home") ? user.get("home") : data.get("homeCategory"));
        answer.addProperty("vip", vipUsers.contains(userName));
        return answer;
    }

    private JsonObject findUser(String userName, String password) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject entry = user.getAsJsonObject();
            if (entry.get("name").getAsString().equals(userName) && entry.get("password").getAsString().equals(password)) {
                return entry;
            }
        }
        return null;
    }

    private JsonObject categoryList(String parentId) {
        boolean found = false;
        JsonArray children = new JsonArray();
        for (JsonElement category : data.getAsJsonArray("categories")) {
            JsonObject entry = category.getAsJsonObject();
            found |= entry.get("id").getAsString().equals(parentId);
            if (entry.get("parent").getAsString().equals(parentId)) {
                JsonObject child = new JsonObject();
                child.add("id", entry.get("id"));
                child.add("name", entry.get("name"));
                children.add(child);
            }
        }
        if (!found) {
            return answer(ERR_NOT_FOUND);
        }
        JsonObject answer = answer(OK);
        answer.add("categoryList", children);
        return answer;
    }
}
