// Stands in for the shop's server: a small local HTTP server that the app's tests and the start
// command run instead of the shop's real back end, serving the endpoints the app calls from
// stubs/server/shop-data.json and keeping its state in memory for its lifetime.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The shop-server replacement: sessions by the euid cookie with a CSRF token each, carts, DAP
 * reports, comments, uploads and newsletter subscriptions held in memory, and the site list,
 * configuration, products, orders and the bottom-bar template read from the data file.
 */
public final class ShopServer {
    /** Where the data file is looked for when no path is given (relative to the module folder). */
    public static final String DEFAULT_DATA = "stubs/server/shop-data.json";

    private static final String CSRF_INVALID = "200917";
    private static final String CART_FULL = "TV0004";
    private static final int IMAGE_TYPE_WRONG = 60003;

    /** A handler answers one request of its route. */
    interface Handler {
        void handle(ShopRequest request) throws IOException;
    }

    /** One visitor of the shop, known by its euid cookie. */
    static final class Session {
        final String euid;
        final String csrfToken = UUID.randomUUID().toString();
        String cartId;
        String email;
        final Set<String> groups = new LinkedHashSet<>();

        Session(String euid) {
            this.euid = euid;
        }
    }

    final Gson gson = new Gson();
    private final HttpServer http;
    private final AtomicInteger inProgress = new AtomicInteger();
    private volatile long lastAnswered;
    private final ExecutorService executor;
    final String baseUrl;
    final JsonObject data;
    final Map<String, Handler> getRoutes = new HashMap<>();
    final Map<String, Handler> postRoutes = new HashMap<>();

    final Map<String, Session> sessions = new HashMap<>();
    /** CSRF token to the session it was issued to. */
    private final Map<String, Session> tokens = new HashMap<>();
    /** Cart id to item code to quantity, in the order items were first added. */
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();
    private final List<JsonObject> dapReports = new ArrayList<>();
    private final List<Map<String, String>> comments = new ArrayList<>();
    private final Map<String, ShopRequest.Upload> images = new LinkedHashMap<>();
    /** The last request of each path, as the app sent it. */
    private final Map<String, ShopRequest> lastRequests = new HashMap<>();

    private ShopServer(int port, Path dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String host = "127.0.0.1";
        baseUrl = "http://" + host + ":" + http.getAddress().getPort();
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{base}", baseUrl).replace("{host}", host)).getAsJsonObject();
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "shop-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        routes();
    }

    /** Starts the server on a port (0 = any free port) with the default data file. */
    public static ShopServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("shopserver.data", DEFAULT_DATA)));
    }

    public static ShopServer start(int port, Path dataFile) throws IOException {
        ShopServer server = new ShopServer(port, dataFile);
        server.http.start();
        return server;
    }

    /** Runs the server until the process ends: {@code ShopServer <port> [data file]}. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ShopServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("Shop server on " + server.baseUrl() + " (site list: " + server.siteListUrl() + ")");
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The URL the app's query_site_url must name. */
    public String siteListUrl() {
        return baseUrl + "/site/querySite";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- read accessors for tests ----

    public synchronized List<JsonObject> dapReports() {
        return new ArrayList<>(dapReports);
    }

    /** Total quantity in the cart of the session with this euid; 0 for an unknown session. */
    public synchronized int cartCount(String euid) {
        Session session = sessions.get(euid);
        return session == null ? 0 : count(session.cartId);
    }

    /** Item code to quantity of the session's cart. */
    public synchronized Map<String, Integer> cartItems(String euid) {
        Session session = sessions.get(euid);
        if (session == null || carts.get(session.cartId) == null) {
            return Collections.emptyMap();
        }
        return new LinkedHashMap<>(carts.get(session.cartId));
    }

    public synchronized String csrfToken(String euid) {
        Session session = sessions.get(euid);
        return session == null ? null : session.csrfToken;
    }

    public synchronized List<Map<String, String>> comments() {
        return new ArrayList<>(comments);
    }

    /** Names of the uploaded images, each served at /rms/images/&lt;name&gt;. */
    public synchronized List<String> uploadedImages() {
        return new ArrayList<>(images.keySet());
    }

    /** The newsletter groups the session is subscribed to. */
    public synchronized Set<String> subscriptions(String euid) {
        Session session = sessions.get(euid);
        return session == null ? Collections.emptySet() : new LinkedHashSet<>(session.groups);
    }

    /** The parameters (query, form, JSON or multipart fields) of the last request to the path. */
    public synchronized Map<String, String> lastParams(String path) {
        Map<String, String> params = new LinkedHashMap<>();
        ShopRequest request = lastRequests.get(path);
        if (request != null) {
            request.params.forEach((name, values) -> params.put(name, values.get(0)));
        }
        return params;
    }

    /** The cookies of the last request to the path. */
    public synchronized Map<String, String> lastCookies(String path) {
        ShopRequest request = lastRequests.get(path);
        return request == null ? Collections.emptyMap() : new LinkedHashMap<>(request.cookies);
    }

    /** A header of the last request to the path, or null. */
    public synchronized String lastHeader(String path, String name) {
        ShopRequest request = lastRequests.get(path);
        return request == null ? null : request.header(name);
    }

    // ---- routing ----

    private void routes() {
        getRoutes.put("/site/querySite", this::querySite);
        getRoutes.put("/csrftoken.js", this::csrfTokenJs);
        getRoutes.put("/mcp/querySystemConfig", r -> csrf(r, s -> configs(r, "systemConfig")));
        getRoutes.put("/mcp/querySysGlobalBEConfig", r -> configs(r, "globalBEConfig"));
        getRoutes.put("/mcp/getTotalNum", this::totalNum);
        postRoutes.put("/mcp/v1/addCartItem", r -> csrf(r, s -> addCartItem(r, s)));
        postRoutes.put("/mcp/v1/guestToCart", r -> csrf(r, s -> guestToCart(r, s)));
        getRoutes.put("/mcp/queryVersionUpdateInfo", this::versionInfo);
        getRoutes.put("/download/shop.apk", this::updatePackage);
        postRoutes.put("/dap/batchReport", this::dapReport);
        postRoutes.put("/rms/comment/addComment", r -> csrf(r, s -> addComment(r, s)));
        postRoutes.put("/rms/uploadImage", r -> csrf(r, s -> uploadImage(r, s)));
        getRoutes.put("/mcp/querySbomByCodes", this::querySbom);
        postRoutes.put("/mcp/message/insertNewsletterSubscriber", r -> csrf(r, s -> subscribe(r, s)));
        postRoutes.put("/mcp/message/getCustomersGroups", r -> csrf(r, s -> subscriberGroups(r, s)));
        postRoutes.put("/mcp/message/unsubscribeSubscriber", r -> csrf(r, s -> unsubscribe(r, s)));
        getRoutes.put("/mcp/content/getTemplateInfo", r -> send(r, 200, data.get("template")));
        LoginRoutes.register(this);
        UikitRoutes.register(this);
        GlobalRoutes.register(this);
        PersonalRoutes.register(this);
    }

    /**
     * Another data file of this folder, with {base} and {host} filled in like the main one.
     */
    JsonObject loadData(String name) {
        try {
            Path file = Paths.get(System.getProperty("shopserver.data", DEFAULT_DATA)).resolveSibling(name);
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{base}", baseUrl).replace("{host}", "127.0.0.1"))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when no request has been in progress for the time given (the app's requests settled). */
    public boolean quietFor(long millis) {
        return inProgress.get() == 0 && System.currentTimeMillis() - lastAnswered >= millis;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        inProgress.incrementAndGet();
        try {
            ShopRequest request = new ShopRequest(exchange);
            synchronized (this) {
                lastRequests.put(request.path, request);
            }
            Handler handler = ("POST".equals(request.method) ? postRoutes : getRoutes).get(request.path);
            if (handler != null) {
                handler.handle(request);
            } else if (request.path.startsWith("/rms/images/") && "GET".equals(request.method)) {
                image(request);
            } else {
                JsonObject body = result(false, "404");
                body.addProperty("info", "No such endpoint: " + request.method + " " + request.path);
                send(request, 404, body);
            }
        } catch (RuntimeException e) {
            JsonObject body = result(false, "500");
            body.addProperty("info", String.valueOf(e));
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
            lastAnswered = System.currentTimeMillis();
            inProgress.decrementAndGet();
        }
    }

    /**
     * Runs the action only when the CsrfToken header holds a token this server issued, and, when
     * the euid cookie names a session, that session's token. Not every call of the app carries
     * cookies, so without one the token names the session (and its euid cookie is set again).
     */
    void csrf(ShopRequest request, SessionAction action) throws IOException {
        String token = request.header("CsrfToken");
        Session session;
        synchronized (this) {
            Session named = session(request, false);
            session = token == null ? null : tokens.get(token);
            if (named != null && named != session) {
                session = null;
            } else if (named == null && session != null) {
                request.addCookie("euid", session.euid);
            }
        }
        if (session == null) {
            JsonObject body = result(false, CSRF_INVALID);
            body.addProperty("resultCode", CSRF_INVALID);
            send(request, 403, body);
            return;
        }
        action.run(session);
    }

    /** The work of a CSRF-checked call, for the caller's session. */
    interface SessionAction {
        void run(Session session) throws IOException;
    }

    // ---- sessions ----

    /**
     * The session named by the euid cookie; with create, a new one (and its Set-Cookie) when the
     * cookie is missing or unknown.
     */
    Session session(ShopRequest request, boolean create) {
        String euid = request.cookie("euid");
        Session session = euid == null ? null : sessions.get(euid);
        if (session == null && create) {
            session = new Session(UUID.randomUUID().toString().replace("-", ""));
            sessions.put(session.euid, session);
            tokens.put(session.csrfToken, session);
            request.addCookie("euid", session.euid);
        }
        return session;
    }

    private int count(String cartId) {
        Map<String, Integer> cart = cartId == null ? null : carts.get(cartId);
        int total = 0;
        if (cart != null) {
            for (int qty : cart.values()) {
                total += qty;
            }
        }
        return total;
    }

    private Map<String, Integer> cartOf(ShopRequest request, Session session) {
        if (session.cartId == null) {
            session.cartId = UUID.randomUUID().toString().replace("-", "");
        }
        request.addCookie("cartId", session.cartId);
        return carts.computeIfAbsent(session.cartId, k -> new LinkedHashMap<>());
    }

    // ---- site and configuration ----

    private void querySite(ShopRequest request) throws IOException {
        String country = request.param("country");
        String lang = normLang(request.param("lang"));
        JsonArray sites = data.getAsJsonArray("sites");
        JsonObject current = null;
        for (JsonElement element : sites) {
            JsonObject site = element.getAsJsonObject();
            if (site.get("country").getAsString().equalsIgnoreCase(String.valueOf(country))) {
                if (current == null || normLang(str(site, "lang")).equals(lang)) {
                    current = site;
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("site", current);
        body.add("Regions", data.get("regions"));
        body.add("SystemConfig", data.get("siteSystemConfig"));
        body.add("All_Sites", sites);
        JsonObject result = new JsonObject();
        result.addProperty("code", "0");
        body.add("result", result);
        send(request, 200, body);
    }

    private static String normLang(String lang) {
        return lang == null ? "" : lang.replace('-', '_').toLowerCase(Locale.ROOT);
    }

    /** Answers only the keys named by systemConfigKeys (a JSON array) that the data holds. */
    private void configs(ShopRequest request, String section) throws IOException {
        JsonObject source = data.getAsJsonObject(section);
        JsonObject infos = new JsonObject();
        for (String key : stringList(request.param("systemConfigKeys"))) {
            if (source.has(key)) {
                JsonObject info = new JsonObject();
                info.addProperty("systemConfigName", key);
                info.addProperty("systemConfigValue", source.get(key).getAsString());
                infos.add(key, info);
            }
        }
        JsonObject body = result(true, "0");
        body.add("systemConfigInfos", infos);
        send(request, 200, body);
    }

    private void csrfTokenJs(ShopRequest request) throws IOException {
        String token;
        synchronized (this) {
            token = session(request, true).csrfToken;
        }
        sendText(request, 200, "application/javascript", "var csrftoken = \"" + token + "\";");
    }

    private void versionInfo(ShopRequest request) throws IOException {
        JsonObject body = data.getAsJsonObject("versionInfo").deepCopy();
        body.addProperty("success", true);
        body.addProperty("code", "0");
        send(request, 200, body);
    }

    /**
     * The package that versionInfo's downLoadUrl names: an archive holding the release notes of
     * that version, signed by no one.
     */
    private void updatePackage(ShopRequest request) throws IOException {
        JsonObject info = data.getAsJsonObject("versionInfo");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry notes = new ZipEntry("release-notes.txt");
            notes.setTime(0L); // the same bytes on every download
            zip.putNextEntry(notes);
            zip.write((str(info, "versionName") + "\n" + str(info, "updateDescription")).getBytes(StandardCharsets.UTF_8));
        }
        request.exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        request.exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = request.exchange.getResponseBody()) {
            bytes.writeTo(out);
        }
    }

    // ---- cart and orders ----

    private void totalNum(ShopRequest request) throws IOException {
        int total;
        synchronized (this) {
            Session session = session(request, false);
            total = session == null ? 0 : count(session.cartId);
        }
        JsonObject body = result(true, "0");
        body.addProperty("num", String.valueOf(total));
        send(request, 200, body);
    }

    private void addCartItem(ShopRequest request, Session session) throws IOException {
        JsonObject item = object(request.param("mainItem"));
        String code = item == null ? null : str(item, "itemCode");
        int qty = item == null || !item.has("qty") ? 1 : item.get("qty").getAsInt();
        JsonObject body;
        if (code == null || product(code) == null) {
            body = error("TV0001", "The product does not exist.");
        } else if (qty <= 0) {
            body = error("TV0002", "The quantity must be at least 1.");
        } else {
            synchronized (this) {
                Map<String, Integer> cart = cartOf(request, session);
                if (count(session.cartId) + qty > data.get("cartLimit").getAsInt()) {
                    body = error(CART_FULL, "The cart is full.");
                } else {
                    cart.merge(code, qty, Integer::sum);
                    body = result(true, "0");
                    body.addProperty("resultCode", "0");
                    body.addProperty("cartId", session.cartId);
                }
            }
        }
        send(request, 200, body);
    }

    /** Moves the items of the cart named by the cartId cookie (the guest's) into the session's. */
    private void guestToCart(ShopRequest request, Session session) throws IOException {
        JsonObject body = result(true, "0");
        synchronized (this) {
            String guestCartId = request.cookie("cartId");
            Map<String, Integer> guestCart = guestCartId == null ? null : carts.get(guestCartId);
            int moved = 0;
            if (guestCart != null && !guestCartId.equals(session.cartId)) {
                Map<String, Integer> cart = cartOf(request, session);
                for (Map.Entry<String, Integer> entry : guestCart.entrySet()) {
                    cart.merge(entry.getKey(), entry.getValue(), Integer::sum);
                    moved += entry.getValue();
                }
                carts.remove(guestCartId);
            }
            body.addProperty("movedNum", moved);
            body.addProperty("num", count(session.cartId));
        }
        send(request, 200, body);
    }

    private JsonObject product(String skuCode) {
        for (JsonElement element : data.getAsJsonArray("products")) {
            if (skuCode.equals(str(element.getAsJsonObject(), "skuCode"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private void querySbom(ShopRequest request) throws IOException {
        JsonArray list = new JsonArray();
        for (String code : stringList(request.param("sbomCodes"))) {
            JsonObject product = product(code);
            if (product != null) {
                JsonObject sbom = new JsonObject();
                sbom.addProperty("sbomCode", code);
                sbom.addProperty("photoPath", str(product, "photoPath"));
                sbom.addProperty("photoName", str(product, "photoName"));
                sbom.add("gbomAttrList", product.get("attrs"));
                list.add(sbom);
            }
        }
        JsonObject body = result(true, "0");
        body.add("sbomList", list);
        send(request, 200, body);
    }

    // ---- analytics, comments and images ----

    /** Stores every report of the batch: a JSON array, or one report object. */
    private void dapReport(ShopRequest request) throws IOException {
        JsonElement json = request.json;
        int received = 0;
        synchronized (this) {
            if (json != null && json.isJsonArray()) {
                for (JsonElement element : json.getAsJsonArray()) {
                    if (element.isJsonObject()) {
                        dapReports.add(element.getAsJsonObject());
                        received++;
                    }
                }
            } else if (json != null && json.isJsonObject() && json.getAsJsonObject().size() > 0) {
                dapReports.add(json.getAsJsonObject());
                received++;
            }
        }
        JsonObject body = received > 0 ? result(true, "0") : error("1", "No report received.");
        body.addProperty("received", received);
        send(request, 200, body);
    }

    /** Starts a review of an order: records the request and answers the order's products. */
    private void addComment(ShopRequest request, Session session) throws IOException {
        String orderCode = request.param("orderCode");
        JsonObject order = null;
        for (JsonElement element : data.getAsJsonArray("orders")) {
            if (element.getAsJsonObject().get("orderCode").getAsString().equals(orderCode)) {
                order = element.getAsJsonObject();
            }
        }
        if (order == null) {
            send(request, 200, error("1", "No such order: " + orderCode));
            return;
        }
        Map<String, String> comment = new LinkedHashMap<>();
        comment.put("euid", session.euid);
        for (Map.Entry<String, List<String>> entry : request.params.entrySet()) {
            comment.put(entry.getKey(), entry.getValue().get(0));
        }
        JsonArray products = new JsonArray();
        for (JsonElement code : order.getAsJsonArray("skuCodes")) {
            JsonObject product = product(code.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("pid", str(product, "pid"));
            item.addProperty("skuCode", str(product, "skuCode"));
            item.addProperty("name", str(product, "name"));
            products.add(item);
        }
        synchronized (this) {
            comments.add(comment);
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("orderCode", orderCode);
        entity.add("products", products);
        JsonObject body = result(true, "0");
        body.addProperty("resultCode", "0");
        body.add("addCommentEntity", entity);
        send(request, 200, body);
    }

    private void uploadImage(ShopRequest request, Session session) throws IOException {
        ShopRequest.Upload upload = request.uploads.get("imageByte");
        String fileName = upload == null ? "" : upload.fileName.toLowerCase(Locale.ROOT);
        String extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "";
        JsonObject body;
        if (upload == null || upload.bytes.length == 0
                || !List.of("jpg", "jpeg", "png", "gif", "bmp", "webp").contains(extension)) {
            body = result(false, String.valueOf(IMAGE_TYPE_WRONG));
            body.addProperty("resultCode", IMAGE_TYPE_WRONG);
        } else {
            String stored;
            synchronized (this) {
                // The image keeps the name the app gave it (imageName), made unique.
                String name = request.param("imageName") == null ? "IMG_" + (images.size() + 1) : request.param("imageName");
                stored = name + "_" + UUID.randomUUID().toString().substring(0, 8) + "." + extension;
                images.put(stored, upload);
            }
            JsonObject imageData = new JsonObject();
            imageData.addProperty("small", baseUrl + "/rms/images/" + stored);
            JsonObject voJson = new JsonObject();
            voJson.add("data", imageData);
            body = result(true, "0");
            body.addProperty("resultCode", 0);
            body.addProperty("voJson", voJson.toString());
        }
        send(request, 200, body);
    }

    private void image(ShopRequest request) throws IOException {
        ShopRequest.Upload upload;
        synchronized (this) {
            upload = images.get(request.path.substring("/rms/images/".length()));
        }
        if (upload == null) {
            send(request, 404, error("404", "No such image."));
            return;
        }
        request.exchange.getResponseHeaders().set("Content-Type",
                upload.contentType == null ? "application/octet-stream" : upload.contentType);
        request.exchange.sendResponseHeaders(200, upload.bytes.length);
        try (OutputStream out = request.exchange.getResponseBody()) {
            out.write(upload.bytes);
        }
    }

    // ---- newsletter ----

    private void subscribe(ShopRequest request, Session session) throws IOException {
        String email = request.param("email");
        JsonObject body;
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            body = error("102", "The email address is not valid.");
        } else {
            synchronized (this) {
                session.email = email;
                for (JsonElement group : data.getAsJsonArray("newsletterGroups")) {
                    session.groups.add(str(group.getAsJsonObject(), "groupCode"));
                }
            }
            body = result(true, "0");
        }
        send(request, 200, body);
    }

    private void subscriberGroups(ShopRequest request, Session session) throws IOException {
        JsonObject body;
        synchronized (this) {
            JsonArray groups = new JsonArray();
            for (JsonElement group : data.getAsJsonArray("newsletterGroups")) {
                if (session.groups.contains(str(group.getAsJsonObject(), "groupCode"))) {
                    JsonObject item = group.getAsJsonObject().deepCopy();
                    item.addProperty("email", session.email);
                    groups.add(item);
                }
            }
            body = result(true, "0");
            body.add("subscriberGroups", groups);
        }
        send(request, 200, body);
    }

    /** Success is code "200" here, as the app expects; "102" when no group is named. */
    private void unsubscribe(ShopRequest request, Session session) throws IOException {
        JsonObject body;
        JsonArray groups = array(request.param("groups"));
        synchronized (this) {
            if (groups == null || groups.size() == 0) {
                body = error("102", "No group to unsubscribe from.");
            } else {
                for (JsonElement group : groups) {
                    if (group.isJsonObject()) {
                        session.groups.remove(str(group.getAsJsonObject(), "groupCode"));
                    }
                }
                body = result(true, "200");
            }
        }
        send(request, 200, body);
    }

    // ---- helpers ----

    static JsonObject result(boolean success, String code) {
        JsonObject body = new JsonObject();
        body.addProperty("success", success);
        body.addProperty("code", code);
        return body;
    }

    static JsonObject error(String resultCode, String info) {
        JsonObject body = result(false, resultCode);
        body.addProperty("resultCode", resultCode);
        body.addProperty("info", info);
        body.addProperty("msg", info);
        return body;
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static JsonElement parse(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    static JsonObject object(String text) {
        JsonElement element = parse(text);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    static JsonArray array(String text) {
        JsonElement element = parse(text);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }

    /** A JSON array of strings sent as one parameter, e.g. ["A","B"]. */
    static List<String> stringList(String text) {
        List<String> list = new ArrayList<>();
        JsonArray array = array(text);
        if (array != null) {
            for (JsonElement element : array) {
                list.add(element.getAsString());
            }
        }
        return list;
    }

    void send(ShopRequest request, int status, JsonElement body) throws IOException {
        sendText(request, status, "application/json;charset=UTF-8", gson.toJson(body));
    }

    static void sendText(ShopRequest request, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        request.exchange.getResponseHeaders().set("Content-Type", type);
        for (String cookie : request.setCookies) {
            request.exchange.getResponseHeaders().add("Set-Cookie", cookie);
        }
        request.exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = request.exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
