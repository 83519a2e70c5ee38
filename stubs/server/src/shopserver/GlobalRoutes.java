// Stands in for the shop's server: the endpoints of the start, search, categories and main screens (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Registers the shop-server replacement's start, search, categories and main screens endpoints,
 * from global-data.json: the open-screen ads and their pictures, the hot words, search ids with
 * their search history, keyword suggestions, the product search (sort and paging), tag pictures,
 * the agreement sign logs and signing per user or device, the device-type report, the home page's
 * marketing message (once per device), the explore articles and the marketing-message choice.
 */
final class GlobalRoutes {
    private static final int SORT_PRICE = 1;
    private static final int SORT_LATEST = 2;
    private static final int SORT_POPULARITY = 3;

    private final ShopServer server;
    private final JsonObject data;
    private final byte[] adPicture = png(0x25, 0x6F, 0xFF);

    /** Search id to its keywords, newest first. */
    private final Map<String, LinkedList<String>> histories = new HashMap<>();
    /** Signer ({@link #signer}) to agreement type and country ("1025:MY") to the version signed. */
    private final Map<String, Map<String, Long>> signatures = new HashMap<>();
    /** Site to the device numbers reported for it, with their model. */
    private final Map<String, Map<String, String>> deviceReports = new LinkedHashMap<>();
    /** Devices the marketing message was shown to. */
    private final Set<String> messageShown = new HashSet<>();
    /** euid to the marketing-message choice ("1" agreed, "0" refused). */
    private final Map<String, String> saleInfo = new HashMap<>();

    private GlobalRoutes(ShopServer server) {
        this.server = server;
        this.data = server.loadData("global-data.json");
    }

    static void register(ShopServer server) {
        GlobalRoutes routes = new GlobalRoutes(server);
        server.getRoutes.put("/mcp/queryAdvertisement", routes::advertisement);
        for (JsonElement path : routes.data.getAsJsonArray("adImages")) {
            server.getRoutes.put(path.getAsString(), routes::adImage);
        }
        server.getRoutes.put("/mcp/queryHotWord", routes::hotWords);
        server.getRoutes.put("/mcp/getTIDRandom", routes::searchId);
        server.getRoutes.put("/mcp/querySearchHis", routes::searchHistory);
        server.postRoutes.put("/mcp/v1/deleteQueryHis", r -> server.csrf(r, s -> routes.deleteHistory(r)));
        server.postRoutes.put("/mcp/v1/queryAssociationWordInfo", r -> server.csrf(r, s -> routes.associationWords(r)));
        server.postRoutes.put("/mcp/v1/search/queryPrd", r -> server.csrf(r, s -> routes.queryProducts(r)));
        server.getRoutes.put("/mcp/queryTagPhoto", routes::tagPhotos);
        server.postRoutes.put("/mcp/agreement/queryAgreementSignLogs", r -> server.csrf(r, s -> routes.signLogs(r, s)));
        server.postRoutes.put("/mcp/agreement/signAgreement", r -> server.csrf(r, s -> routes.sign(r, s)));
        server.postRoutes.put("/mcp/user/reportDeviceType", r -> server.csrf(r, s -> routes.reportDeviceType(r)));
        server.getRoutes.put("/mcp/imm/getTargetMessage", routes::targetMessage);
        server.getRoutes.put("/mcp/discovery/queryContentDetail", routes::contentDetail);
        server.postRoutes.put("/mcp/v1/promotion/saveSaleInfo", r -> server.csrf(r, s -> routes.saveSaleInfo(r, s)));
    }

    // ---- open-screen ads ----

    /** The ad places named by placeholder (a JSON array), each with its ads as a JSON text. */
    private void advertisement(ShopRequest request) throws IOException {
        JsonObject ads = data.getAsJsonObject("ads");
        JsonObject infos = new JsonObject();
        for (String place : ShopServer.stringList(request.param("placeholder"))) {
            if (ads.has(place)) {
                JsonObject info = new JsonObject();
                info.addProperty("content", ads.get(place).toString());
                infos.add(place, info);
            }
        }
        JsonObject body = ShopServer.result(true, "0");
        body.add("advertisementInfos", infos);
        server.send(request, 200, body);
    }

    private void adImage(ShopRequest request) throws IOException {
        request.exchange.getResponseHeaders().set("Content-Type", "image/png");
        request.exchange.sendResponseHeaders(200, adPicture.length);
        try (OutputStream out = request.exchange.getResponseBody()) {
            out.write(adPicture);
        }
    }

    // ---- search ----

    private void hotWords(ShopRequest request) throws IOException {
        JsonArray words = new JsonArray();
        for (JsonElement word : data.getAsJsonArray("hotWords")) {
            JsonObject item = new JsonObject();
            item.add("word", word);
            words.add(item);
        }
        JsonObject body = ShopServer.result(true, "0");
        body.add("hotWordList", words);
        server.send(request, 200, body);
    }

    /** A new search id; the searches made with it make up its history. */
    private void searchId(ShopRequest request) throws IOException {
        String tid = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) {
            histories.put(tid, new LinkedList<>());
        }
        JsonObject body = ShopServer.result(true, "0");
        body.addProperty("tid", tid);
        server.send(request, 200, body);
    }

    private void searchHistory(ShopRequest request) throws IOException {
        JsonArray items = new JsonArray();
        synchronized (this) {
            List<String> keywords = histories.get(request.param("searchId"));
            if (keywords != null) {
                for (String keyword : keywords) {
                    JsonObject item = new JsonObject();
                    item.addProperty("keyword", keyword);
                    items.add(item);
                }
            }
        }
        JsonObject body = ShopServer.result(true, "0");
        body.add("searchHistoryList", items);
        server.send(request, 200, body);
    }

    private void deleteHistory(ShopRequest request) throws IOException {
        JsonObject body;
        synchronized (this) {
            List<String> keywords = histories.get(request.param("searchId"));
            if (keywords == null) {
                body = ShopServer.error("1", "No such search id.");
            } else {
                keywords.clear();
                body = ShopServer.result(true, "0");
            }
        }
        server.send(request, 200, body);
    }

    /**
     * Hot words and product names that contain the keyword, at most limit of them; with
     * isHighLight the keyword is wrapped in a font tag.
     */
    private void associationWords(ShopRequest request) throws IOException {
        String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim();
        int limit = number(request.param("limit"), 10);
        boolean highLight = "true".equals(request.param("isHighLight"));
        List<String> candidates = new ArrayList<>();
        for (JsonElement word : data.getAsJsonArray("hotWords")) {
            candidates.add(word.getAsString());
        }
        for (JsonObject product : products()) {
            candidates.add(ShopServer.str(product, "name"));
        }
        JsonArray words = new JsonArray();
        Set<String> seen = new HashSet<>();
        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        for (String candidate : candidates) {
            Matcher matcher = pattern.matcher(candidate);
            if (keyword.isEmpty() || words.size() >= limit || !matcher.find() || !seen.add(candidate)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("word", highLight
                    ? matcher.replaceAll("<font color='#256FFF'>$0</font>") : candidate);
            words.add(item);
        }
        JsonObject body = ShopServer.result(true, "0");
        body.add("wordList", words);
        server.send(request, 200, body);
    }

    /**
     * The products whose names hold every word of the keyword, sorted by searchSortField (price,
     * latest or popularity; relevance when absent) and searchSortType, one page of pageSize. The
     * keyword goes into the history of searchId.
     */
    private void queryProducts(ShopRequest request) throws IOException {
        String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim();
        if (keyword.isEmpty()) {
            server.send(request, 200, ShopServer.error("1", "No keyword."));
            return;
        }
        int sortField = number(request.param("searchSortField"), 0);
        boolean descending = "desc".equalsIgnoreCase(request.param("searchSortType"));
        int pageSize = Math.max(1, number(request.param("pageSize"), 10));
        int pageNum = Math.max(1, number(request.param("pageNum"), 1));
        List<JsonObject> found = new ArrayList<>();
        String[] words = keyword.toLowerCase(Locale.ROOT).split("\\s+");
        for (JsonObject product : products()) {
            String name = ShopServer.str(product, "name").toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= name.contains(word);
            }
            if (all) {
                found.add(product);
            }
        }
        Comparator<JsonObject> order = null;
        if (sortField == SORT_PRICE) {
            order = Comparator.comparingDouble(GlobalRoutes::salePrice);
        } else if (sortField == SORT_LATEST) {
            order = Comparator.comparing((JsonObject p) -> ShopServer.str(p, "onSale")).reversed();
        } else if (sortField == SORT_POPULARITY) {
            order = Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed();
        }
        if (order != null) {
            found.sort(sortField == SORT_PRICE && descending ? order.reversed() : order);
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
            JsonObject item = found.get(i).deepCopy();
            item.remove("sales");
            item.remove("onSale");
            item.remove("tagPhoto");
            page.add(item);
        }
        synchronized (this) {
            LinkedList<String> history = histories.get(request.param("searchId"));
            if (history != null) {
                history.remove(keyword);
                history.addFirst(keyword);
            }
        }
        JsonObject body = ShopServer.result(true, "0");
        body.addProperty("resultType", 1);
        body.addProperty("totalCount", found.size());
        body.addProperty("pageNum", pageNum);
        body.add("resultList", page);
        server.send(request, 200, body);
    }

    /** The tag pictures of the products named by productIDs (a JSON array of ids). */
    private void tagPhotos(ShopRequest request) throws IOException {
        JsonArray photos = new JsonArray();
        for (String id : ShopServer.stringList(request.param("productIDs"))) {
            for (JsonObject product : products()) {
                if (product.has("tagPhoto") && product.get("productId").getAsString().equals(id)) {
                    JsonObject photo = product.getAsJsonObject("tagPhoto").deepCopy();
                    photo.addProperty("id", product.get("productId").getAsLong());
                    photos.add(photo);
                }
            }
        }
        JsonObject body = ShopServer.result(true, "0");
        body.add("photoList", photos);
        server.send(request, 200, body);
    }

    // ---- agreements ----

    /**
     * The visitor's sign state of each agreement asked about (agrInfo, a JSON array): the version
     * signed (0 for none), the latest one and whether it must be signed; with obtainVersion also
     * the latest versions.
     */
    private void signLogs(ShopRequest request, ShopServer.Session session) throws IOException {
        JsonArray asked = ShopServer.array(request.param("agrInfo"));
        if (asked == null) {
            server.send(request, 200, ShopServer.error("1", "No agreements asked about."));
            return;
        }
        JsonArray signInfo = new JsonArray();
        JsonArray versionInfos = new JsonArray();
        synchronized (this) {
            Map<String, Long> signed = signatures.getOrDefault(signer(request, session), new HashMap<>());
            for (JsonElement element : asked) {
                JsonObject agreement = element.getAsJsonObject();
                String type = ShopServer.str(agreement, "agrType");
                String country = ShopServer.str(agreement, "country");
                long latest = latestVersion(type);
                long version = signed.getOrDefault(type + ":" + country, 0L);
                JsonObject info = new JsonObject();
                info.addProperty("agrType", Integer.parseInt(type));
                info.addProperty("country", country);
                info.addProperty("version", version);
                info.addProperty("latestVersion", latest);
                info.addProperty("agree", version > 0);
                info.addProperty("needSign", version != latest);
                signInfo.add(info);
                JsonObject versionInfo = new JsonObject();
                versionInfo.addProperty("country", country);
                versionInfo.addProperty("branchId", ShopServer.str(agreement, "branchId"));
                versionInfo.addProperty("agrType", Integer.parseInt(type));
                versionInfo.addProperty("latestVersion", latest);
                versionInfos.add(versionInfo);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", 0);
        body.add("signInfo", signInfo);
        if ("true".equals(request.param("obtainVersion"))) {
            body.add("versionInfos", versionInfos);
        }
        server.send(request, 200, body);
    }

    /** Records the latest version of each agreement signInfo (a JSON array) marks as agreed. */
    private void sign(ShopRequest request, ShopServer.Session session) throws IOException {
        JsonArray signInfo = ShopServer.array(request.param("signInfo"));
        JsonObject body;
        if (signInfo == null || signInfo.size() == 0) {
            body = ShopServer.error("1", "Nothing to sign.");
        } else {
            synchronized (this) {
                Map<String, Long> signed = signatures.computeIfAbsent(signer(request, session), k -> new HashMap<>());
                for (JsonElement element : signInfo) {
                    JsonObject agreement = element.getAsJsonObject();
                    if (agreement.has("isAgree") && agreement.get("isAgree").getAsBoolean()) {
                        String type = ShopServer.str(agreement, "agrType");
                        signed.put(type + ":" + ShopServer.str(agreement, "country"), latestVersion(type));
                    }
                }
            }
            body = ShopServer.result(true, "0");
        }
        server.send(request, 200, body);
    }

    /**
     * Whose signatures a call reads and writes, so that later sessions still find them: the
     * signed-in user's (uid cookie), else the device's (android_id cookie), else the session's.
     */
    private static String signer(ShopRequest request, ShopServer.Session session) {
        String uid = request.cookie("uid");
        String device = request.cookie("android_id");
        if (uid != null && !uid.isEmpty()) {
            return "user:" + uid;
        }
        return device != null && !device.isEmpty() ? "device:" + device : "session:" + session.euid;
    }

    private long latestVersion(String agreementType) {
        JsonElement version = data.getAsJsonObject("agreements").get(agreementType);
        return version == null ? 1 : version.getAsLong();
    }

    // ---- device report, marketing message, articles, marketing choice ----

    private void reportDeviceType(ShopRequest request) throws IOException {
        JsonObject report = ShopServer.object(request.param("reportDeviceTypeReq"));
        String site = ShopServer.str(report, "site");
        String device = ShopServer.str(report, "deviceNumber");
        JsonObject body;
        if (site == null || site.isEmpty() || device == null) {
            body = ShopServer.error("1", "The site and the device are required.");
        } else {
            synchronized (this) {
                deviceReports.computeIfAbsent(site, k -> new LinkedHashMap<>())
                        .put(device, ShopServer.str(report, "deviceType"));
            }
            body = ShopServer.result(true, "0");
        }
        server.send(request, 200, body);
    }

    /** The home page's marketing message, once per device; afterwards an answer without one. */
    private void targetMessage(ShopRequest request) throws IOException {
        JsonObject body = ShopServer.result(true, "0");
        boolean homePage = "1".equals(request.param("ownedPage")) && "2".equals(request.param("triggerFlag"));
        String device = String.valueOf(request.param("deviceId"));
        synchronized (this) {
            if (homePage && messageShown.add(device)) {
                body.add("pageMarketingMessageInfo", data.get("targetMessage"));
            }
        }
        server.send(request, 200, body);
    }

    private void contentDetail(ShopRequest request) throws IOException {
        String cid = request.param("cid");
        for (JsonElement element : data.getAsJsonArray("contents")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(cid)) {
                JsonObject body = ShopServer.result(true, "0");
                body.addProperty("cid", cid);
                body.add("contentDetail", element);
                server.send(request, 200, body);
                return;
            }
        }
        server.send(request, 200, ShopServer.error("1", "No such article: " + cid));
    }

    private void saveSaleInfo(ShopRequest request, ShopServer.Session session) throws IOException {
        String agreeFlag = request.param("agreeFlag");
        JsonObject body;
        if (!"1".equals(agreeFlag) && !"0".equals(agreeFlag)) {
            body = ShopServer.error("1", "agreeFlag must be 1 or 0.");
        } else {
            synchronized (this) {
                saleInfo.put(session.euid, agreeFlag);
            }
            body = ShopServer.result(true, "0");
        }
        server.send(request, 200, body);
    }

    // ---- helpers ----

    private List<JsonObject> products() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("searchProducts")) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** The price a buyer pays: the promotion price when there is one. */
    private static double salePrice(JsonObject product) {
        double promo = product.get("promoPrice").getAsDouble();
        return promo > 0 ? promo : product.get("price").getAsDouble();
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A small one-colour PNG picture. */
    private static byte[] png(int red, int green, int blue) {
        int width = 90;
        int height = 160;
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) red;
                raw[i++] = (byte) green;
                raw[i++] = (byte) blue;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = new byte[13];
        putInt(header, 0, width);
        putInt(header, 4, height);
        header[8] = 8;
        header[9] = 2;
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] length = new byte[4];
        putInt(length, 0, body.length);
        out.writeBytes(length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(typeBytes);
        out.writeBytes(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        byte[] sum = new byte[4];
        putInt(sum, 0, (int) crc.getValue());
        out.writeBytes(sum);
    }

    private static void putInt(byte[] target, int offset, int value) {
        target[offset] = (byte) (value >>> 24);
        target[offset + 1] = (byte) (value >>> 16);
        target[offset + 2] = (byte) (value >>> 8);
        target[offset + 3] = (byte) value;
    }
}
