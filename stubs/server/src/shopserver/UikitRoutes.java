// Stands in for the shop's server: the endpoints of the content pages, products and cart (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Registers the shop-server replacement's content pages, products and cart endpoints, from
 * uikit-data.json: the pages with their cards (configInfo and headerStyle as the JSON texts the
 * app parses), the card data of each content endpoint paged by pageNumber and pageSize, coupon
 * claims with stock and a per-visitor limit, newsletter activities, SKU display queries and the
 * share-to-earn member of a signed-in visitor.
 */
final class UikitRoutes {
    /** The shop's code for a call that needs a signed-in visitor. */
    private static final String NOT_SIGNED_IN = "200916";
    /** The subscription answer codes the newsletter card knows. */
    private static final String ALREADY_SUBSCRIBED = "23201";
    private static final String NO_SUCH_ACTIVITY = "23200";
    private static final String BAD_MAIL = "20053";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final ShopServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final long startTime = System.currentTimeMillis();

    /** Coupons left of each batch, and batch to euid to coupons claimed. */
    private final Map<String, Integer> couponStock = new HashMap<>();
    private final Map<String, Map<String, Integer>> couponClaims = new HashMap<>();
    /** Newsletter activity to the addresses subscribed to it. */
    private final Map<String, Set<String>> subscribers = new HashMap<>();
    /** euid to the share-to-earn member id handed out for it. */
    private final Map<String, String> members = new HashMap<>();

    private UikitRoutes(ShopServer server) {
        this.server = server;
        this.data = server.loadData("uikit-data.json");
        for (JsonElement element : data.getAsJsonArray("products")) {
            products.put(ShopServer.str(element.getAsJsonObject(), "skuCode"), element.getAsJsonObject());
        }
        for (JsonObject coupon : coupons()) {
            couponStock.put(ShopServer.str(coupon, "batchCode"), coupon.get("stock").getAsInt());
        }
        for (JsonElement activity : data.getAsJsonArray("subscribeActivities")) {
            subscribers.put(activity.getAsString(), new HashSet<>());
        }
    }

    static void register(ShopServer server) {
        UikitRoutes routes = new UikitRoutes(server);
        routes.shareCatalog();
        server.getRoutes.put("/mcp/content/getPageInfoList", routes::pageInfoList);
        server.getRoutes.put("/mcp/content/getProdInfo", r -> routes.cardData(r, "prod"));
        server.getRoutes.put("/mcp/content/getProdInfoListNew", r -> routes.cardData(r, "prod"));
        server.getRoutes.put("/mcp/content/getAdsInfo", r -> routes.cardData(r, "ad"));
        server.getRoutes.put("/mcp/content/getArticleInfo", r -> routes.cardData(r, "content"));
        server.getRoutes.put("/mcp/content/getIconInfoList",
                r -> routes.cardData(r, "icon_grid", "icon_text", "operation_des", "icon_text_list"));
        server.getRoutes.put("/mcp/content/getSubscriberInfoList", r -> routes.cardData(r, "subscription"));
        server.getRoutes.put("/mcp/content/getCouponInfoList", r -> routes.cardData(r, "coupon"));
        server.postRoutes.put("/ams/coupon/receive", r -> server.csrf(r, s -> routes.receiveCoupon(r, s)));
        server.postRoutes.put("/ams/subscribe/subscribe", r -> server.csrf(r, s -> routes.subscribe(r)));
        server.getRoutes.put("/mcp/querySkuDetailDispInfo", routes::skuDetails);
        server.getRoutes.put("/mcp/invite/getCPSUserInfo", routes::cpsUserInfo);
    }

    /**
     * Adds the products of this data file that the main one lacks to the server's product list, so
     * that the cart takes every product the pages show.
     */
    private void shareCatalog() {
        JsonArray catalog = server.data.getAsJsonArray("products");
        Set<String> known = new HashSet<>();
        for (JsonElement element : catalog) {
            known.add(ShopServer.str(element.getAsJsonObject(), "skuCode"));
        }
        for (JsonObject product : products.values()) {
            if (known.add(ShopServer.str(product, "skuCode"))) {
                JsonObject item = new JsonObject();
                item.addProperty("skuCode", ShopServer.str(product, "skuCode"));
                item.addProperty("pid", ShopServer.str(product, "prdId"));
                item.addProperty("name", ShopServer.str(product, "sbomName"));
                item.addProperty("photoPath", ShopServer.str(product, "photoPath"));
                item.addProperty("photoName", ShopServer.str(product, "photoName"));
                item.add("attrs", new JsonArray());
                catalog.add(item);
            }
        }
    }

    // ---- pages ----

    /** The pages named by pageIdList, in that order; configInfo and headerStyle are JSON texts. */
    private void pageInfoList(ShopRequest request) throws IOException {
        JsonArray pages = new JsonArray();
        for (String id : request.params("pageIdList")) {
            for (JsonElement element : data.getAsJsonArray("pages")) {
                JsonObject page = element.getAsJsonObject();
                if (page.get("pageId").getAsString().equals(id)) {
                    pages.add(pageInfo(page));
                }
            }
        }
        JsonObject body = ShopServer.result(true, "0");
        body.add("pageInfos", pages);
        server.send(request, 200, body);
    }

    private JsonObject pageInfo(JsonObject page) {
        JsonObject info = new JsonObject();
        info.add("pageId", page.get("pageId"));
        info.add("pageType", page.get("pageType"));
        info.addProperty("headerStyle", page.has("header") ? page.get("header").toString() : "{}");
        info.add("categoryList", new JsonArray());
        JsonArray cards = new JsonArray();
        for (JsonElement element : page.getAsJsonArray("cards")) {
            JsonObject card = element.getAsJsonObject();
            JsonObject config = card.getAsJsonObject("config").deepCopy();
            JsonObject source = new JsonObject();
            source.add("dataSourceCode", card.get("dataId"));
            source.add("dataSourceType", card.get("dataSourceType"));
            JsonArray sources = new JsonArray();
            sources.add(source);
            config.add("dataSourceList", sources);
            JsonObject out = new JsonObject();
            for (String key : new String[] {"cardId", "cardType", "dataId", "dataSourceType", "groupId"}) {
                out.add(key, card.get(key));
            }
            out.addProperty("configInfo", config.toString());
            cards.add(out);
        }
        info.add("cards", cards);
        info.add("tabInfos", page.has("subPages") ? page.get("subPages") : new JsonArray());
        return info;
    }

    // ---- card data ----

    /**
     * The data of each id of dataSourceList whose source is of one of the endpoint's types, as
     * dataMap: {id: {dataInfos, totalRows}}. With pageNumber and pageSize only that page of the
     * items is sent; ids the data does not know are left out.
     */
    private void cardData(ShopRequest request, String... types) throws IOException {
        int pageNumber = intParam(request, "pageNumber");
        int pageSize = intParam(request, "pageSize");
        JsonObject dataMap = new JsonObject();
        JsonObject sources = data.getAsJsonObject("dataSources");
        for (String id : ShopServer.stringList(request.param("dataSourceList"))) {
            JsonObject source = sources.getAsJsonObject(id);
            if (source == null || !List.of(types).contains(ShopServer.str(source, "type"))) {
                continue;
            }
            JsonArray items = items(request, source);
            int from = 0;
            int to = items.size();
            if (pageNumber > 0 && pageSize > 0) {
                from = Math.min(items.size(), (pageNumber - 1) * pageSize);
                to = Math.min(items.size(), from + pageSize);
            }
            JsonArray page = new JsonArray();
            for (int i = from; i < to; i++) {
                page.add(items.get(i));
            }
            JsonObject entry = new JsonObject();
            entry.add("dataInfos", page);
            entry.addProperty("totalRows", items.size());
            dataMap.add(id, entry);
        }
        JsonObject body = ShopServer.result(true, "0");
        body.add("dataMap", dataMap);
        server.send(request, 200, body);
    }

    /** The items of a source: products by their skuCodes, coupons with the caller's state. */
    private JsonArray items(ShopRequest request, JsonObject source) {
        String type = ShopServer.str(source, "type");
        JsonArray items = new JsonArray();
        for (JsonElement element : source.getAsJsonArray("items")) {
            if ("prod".equals(type)) {
                items.add(productData(products.get(element.getAsString())));
            } else if ("coupon".equals(type)) {
                items.add(couponData(request, element.getAsJsonObject()));
            } else {
                items.add(element);
            }
        }
        return items;
    }

    private static JsonObject productData(JsonObject product) {
        JsonObject item = product.deepCopy();
        item.remove("stock");
        boolean soldOut = product.get("stock").getAsInt() <= 0;
        item.addProperty("showSoldOutTag", soldOut);
        item.addProperty("isShowReviewInfo", product.get("reviewCount").getAsInt() > 0);
        item.addProperty("showMoreTag", false);
        return item;
    }

    /**
     * A coupon with its dates and receiveStates for the caller: 3 before it starts, 1 while it can
     * be claimed, -1 once it ended, ran out or the caller claimed all they may.
     */
    private synchronized JsonObject couponData(ShopRequest request, JsonObject coupon) {
        JsonObject item = new JsonObject();
        for (String key : new String[] {"activityCode", "batchCode", "couponType", "couponVal", "couponRat",
                "description", "userLevel"}) {
            if (coupon.has(key)) {
                item.add(key, coupon.get(key));
            }
        }
        item.addProperty("activityBeginDate", startTime + coupon.get("beginDays").getAsLong() * DAY);
        item.addProperty("activityEndDate", startTime + coupon.get("endDays").getAsLong() * DAY);
        item.addProperty("receiveStates", couponState(coupon, euid(request)));
        return item;
    }

    private int couponState(JsonObject coupon, String euid) {
        long now = System.currentTimeMillis();
        String batch = ShopServer.str(coupon, "batchCode");
        if (now < startTime + coupon.get("beginDays").getAsLong() * DAY) {
            return 3;
        }
        if (now > startTime + coupon.get("endDays").getAsLong() * DAY || couponStock.get(batch) <= 0
                || claimed(batch, euid) >= coupon.get("limitPerUser").getAsInt()) {
            return -1;
        }
        return 1;
    }

    private int claimed(String batch, String euid) {
        Map<String, Integer> claims = couponClaims.get(batch);
        Integer count = claims == null || euid == null ? null : claims.get(euid);
        return count == null ? 0 : count;
    }

    // ---- coupons ----

    /**
     * Claims one coupon of batchCode for the signed-in caller: success with the batch's new state
     * for the caller, or errorTip saying why not.
     */
    private void receiveCoupon(ShopRequest request, ShopServer.Session session) throws IOException {
        String batchCode = request.param("batchCode");
        JsonObject coupon = null;
        for (JsonObject candidate : coupons()) {
            if (ShopServer.str(candidate, "batchCode").equals(batchCode)
                    && ShopServer.str(candidate, "activityCode").equals(request.param("activityCode"))) {
                coupon = candidate;
            }
        }
        JsonObject body;
        synchronized (this) {
            if (!signedIn(request)) {
                body = couponError(NOT_SIGNED_IN, "Please sign in to claim coupons.");
            } else if (coupon == null) {
                body = couponError("CP0001", "This coupon does not exist.");
            } else if (couponState(coupon, session.euid) == 3) {
                body = couponError("CP0002", "This coupon cannot be claimed yet.");
            } else if (couponStock.get(batchCode) <= 0) {
                body = couponError("CP0003", "All coupons of this offer have been claimed.");
            } else if (claimed(batchCode, session.euid) >= coupon.get("limitPerUser").getAsInt()) {
                body = couponError("CP0004", "You have already claimed this coupon.");
            } else if (couponState(coupon, session.euid) == -1) {
                body = couponError("CP0005", "This offer has ended.");
            } else {
                couponStock.merge(batchCode, -1, Integer::sum);
                couponClaims.computeIfAbsent(batchCode, k -> new HashMap<>()).merge(session.euid, 1, Integer::sum);
                PersonalRoutes.addClaimedCoupon(server, request.cookie("uid"),
                        ownCoupon(coupon, session.euid + "-" + claimed(batchCode, session.euid)));
                body = ShopServer.result(true, "0");
                body.addProperty("batchCode", batchCode);
                body.addProperty("batchName", ShopServer.str(coupon, "description"));
                body.addProperty("state", couponState(coupon, session.euid));
            }
        }
        server.send(request, 200, body);
    }

    /** A claimed coupon with the fields of the user's coupons in personal-data.json. */
    private static JsonObject ownCoupon(JsonObject coupon, String number) {
        int type = coupon.get("couponType").getAsInt();
        JsonObject own = new JsonObject();
        own.addProperty("couponCode", ShopServer.str(coupon, "batchCode") + "-" + number);
        own.add("batchCode", coupon.get("batchCode"));
        own.add("batchId", coupon.get("batchCode"));
        own.add("couponName", coupon.get("description"));
        own.add("amount", coupon.has("couponVal") ? coupon.get("couponVal") : new JsonPrimitive(0));
        own.add("discount", coupon.has("couponRat") ? coupon.get("couponRat") : new JsonPrimitive(0));
        own.addProperty("deliveryFree", type == 3 ? "1" : "0");
        own.add("beginDays", coupon.get("beginDays"));
        own.add("endDays", coupon.get("endDays"));
        own.add("couponDes", coupon.get("description"));
        own.addProperty("applySbomCode", "0");
        own.addProperty("kind", type == 3 ? "2" : "1");
        own.addProperty("ruleType", String.valueOf(type));
        own.addProperty("used", false);
        return own;
    }

    private static JsonObject couponError(String code, String tip) {
        JsonObject body = ShopServer.error(code, tip);
        body.addProperty("errorTip", tip);
        return body;
    }

    private List<JsonObject> coupons() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonObject("dataSources").getAsJsonObject("coupons-home")
                .getAsJsonArray("items")) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    // ---- newsletter ----

    /** Subscribes mail to the newsletter activity; newCode says why not. */
    private void subscribe(ShopRequest request) throws IOException {
        String activity = request.param("activityCode");
        String mail = request.param("mail");
        JsonObject body;
        synchronized (this) {
            Set<String> mails = activity == null ? null : subscribers.get(activity);
            if (mails == null) {
                body = subscribeError(NO_SUCH_ACTIVITY, "This newsletter does not exist.");
            } else if (mail == null || !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                body = subscribeError(BAD_MAIL, "The e-mail address is not valid.");
            } else if (!mails.add(mail.toLowerCase(Locale.ROOT))) {
                body = subscribeError(ALREADY_SUBSCRIBED, "This e-mail address is already subscribed.");
            } else {
                body = ShopServer.result(true, "0");
                body.addProperty("newCode", "0");
            }
        }
        server.send(request, 200, body);
    }

    private static JsonObject subscribeError(String code, String message) {
        JsonObject body = ShopServer.error(code, message);
        body.addProperty("newCode", code);
        return body;
    }

    // ---- product queries ----

    /**
     * Display details of the skuCodes (a JSON array) the data knows, in that order; with
     * soldOutFlag=true only the sold-out ones.
     */
    private void skuDetails(ShopRequest request) throws IOException {
        boolean soldOutOnly = "true".equals(request.param("soldOutFlag"));
        JsonArray infos = new JsonArray();
        for (String code : ShopServer.stringList(request.param("skuCodes"))) {
            JsonObject product = products.get(code);
            if (product == null || (soldOutOnly && product.get("stock").getAsInt() > 0)) {
                continue;
            }
            JsonObject price = new JsonObject();
            price.add("disPrdId", product.get("prdId"));
            price.add("sbomCode", product.get("skuCode"));
            price.add("sbomName", product.get("sbomName"));
            price.add("photoPath", product.get("photoPath"));
            price.add("photoName", product.get("photoName"));
            price.add("orderPrice", product.get("currentPrice"));
            price.add("unitPrice", product.get("originPrice"));
            price.addProperty("priceMode", product.get("priceMode").getAsString());
            price.add("promotionWord", product.get("prdPromotion"));
            price.add("sbomPromoWord", product.get("prdPromotion"));
            JsonArray rules = new JsonArray();
            if (!ShopServer.str(product, "prdPromotion").isEmpty()) {
                JsonObject rule = new JsonObject();
                rule.add("ruleDescription", product.get("prdPromotion"));
                rules.add(rule);
            }
            JsonObject info = new JsonObject();
            info.add("skuPriceInfo", price);
            info.add("promoRuleList", rules);
            infos.add(info);
        }
        JsonObject body = ShopServer.result(true, "0");
        body.add("detailDispInfos", infos);
        server.send(request, 200, body);
    }

    /** The share-to-earn member of the signed-in caller; one member id per session. */
    private void cpsUserInfo(ShopRequest request) throws IOException {
        JsonObject body;
        synchronized (this) {
            if (!signedIn(request)) {
                body = ShopServer.error(NOT_SIGNED_IN, "Please sign in to share and earn.");
            } else {
                String member = members.computeIfAbsent(euid(request), k -> String.format("M%05d", members.size() + 1));
                JsonObject cps = data.getAsJsonObject("cps");
                JsonObject user = new JsonObject();
                user.add("cid", cps.get("cid"));
                user.addProperty("mid", member);
                user.addProperty("wi", ShopServer.str(cps, "wi") + "_" + request.param("source"));
                body = ShopServer.result(true, "0");
                body.add("cpsUserInfo", user);
            }
        }
        server.send(request, 200, body);
    }

    /** The app sends the signed-in user's id as the uid cookie beside the session's euid. */
    private boolean signedIn(ShopRequest request) {
        String uid = request.cookie("uid");
        synchronized (server) {
            return uid != null && !uid.isEmpty() && server.session(request, false) != null;
        }
    }

    /** The euid of the caller's session, or null without one. */
    private String euid(ShopRequest request) {
        synchronized (server) {
            ShopServer.Session session = server.session(request, false);
            return session == null ? null : session.euid;
        }
    }

    private static int intParam(ShopRequest request, String name) {
        try {
            return Integer.parseInt(request.param(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
