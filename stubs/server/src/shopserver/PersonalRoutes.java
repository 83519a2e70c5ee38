// Stands in for the shop's server: the endpoints of the personal centre, order counts, messages, coupons, points and reviews (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URI;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Registers the shop-server replacement's personal centre, order counts, messages, coupons, points
 * and reviews endpoints. A caller counts as signed in when it sends the uid cookie of its session
 * (the app sends the signed-in user's id beside the euid); each user starts from personal-data.json
 * and what the user changes is kept per user id: read and deleted messages, used promotion codes,
 * saved reviews and service ratings, reward draws and the coupons they won, feedback.
 */
public final class PersonalRoutes {
    /** The shop's "please sign in" answers: the mcp endpoints' and the review endpoints'. */
    private static final String NOT_SIGNED_IN = "200916";
    private static final String REVIEW_NOT_SIGNED_IN = "42003";
    private static final String SERVICE_ALREADY_RATED = "42012";
    private static final String REVIEW_ILLEGAL_CHAR = "42023";
    private static final String REVIEW_INVALID = "42001";
    private static final String CAPTCHA_WRONG = "50035";
    private static final String CAPTCHA_TOO_MANY = "50050";
    private static final String CODE_UNKNOWN = "8503";
    private static final String CODE_EXPIRED = "8504";
    private static final String CODE_FROZEN = "8505";
    private static final String CODE_USED = "8506";
    private static final String CODE_NOT_STARTED = "8508";
    private static final int MIN_CONTENT = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** The routes of each running server, for the tests' read accessors. */
    private static final Map<ShopServer, PersonalRoutes> RUNNING = new ConcurrentHashMap<>();

    private final ShopServer server;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();

    /** The state of one signed-in user. */
    private static final class User {
        final Set<Long> readMessages = new LinkedHashSet<>();
        final Set<Long> deletedMessages = new LinkedHashSet<>();
        final List<JsonObject> wonCoupons = new ArrayList<>();
        /** Coupons claimed on a UIKit coupon card (UikitRoutes). */
        final List<JsonObject> claimedCoupons = new ArrayList<>();
        /** Saved reviews in order; commentId to review. */
        final Map<Long, JsonObject> reviews = new LinkedHashMap<>();
        final Set<String> ratedOrders = new LinkedHashSet<>();
        /** Order code to draws left. */
        final Map<String, Integer> draws = new HashMap<>();
        final List<JsonObject> feedback = new ArrayList<>();
    }

    private final Map<String, User> users = new HashMap<>();
    private final Set<String> usedCodes = new LinkedHashSet<>();
    /** euid to the captcha text of the last picture, and to the wrong answers in a row. */
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Integer> wrongCaptchas = new HashMap<>();
    /** Uploaded feedback pictures: stored name to bytes. */
    private final Map<String, ShopRequest.Upload> feedbackImages = new LinkedHashMap<>();
    private long nextCommentId = 50001;

    private PersonalRoutes(ShopServer server) {
        this.server = server;
        this.data = server.loadData("personal-data.json");
    }

    static void register(ShopServer server) {
        PersonalRoutes routes = new PersonalRoutes(server);
        RUNNING.put(server, routes);
        // messages
        server.getRoutes.put("/mcp/message/getActivityMsg",
                r -> routes.asUser(r, NOT_SIGNED_IN, routes::activityMessages));
        server.getRoutes.put("/mcp/message/getSysMsg", r -> routes.asUser(r, NOT_SIGNED_IN, routes::systemMessages));
        server.postRoutes.put("/mcp/v1/message/updateReceiveStatus",
                r -> server.csrf(r, s -> routes.asUser(r, NOT_SIGNED_IN, routes::markRead)));
        server.getRoutes.put("/mcp/message/unreadMsgNum", r -> routes.asUser(r, NOT_SIGNED_IN, routes::unreadCounts));
        server.getRoutes.put("/mcp/message/hasUnreadMsg", routes::hasUnread);
        server.getRoutes.put("/mcp/message/queryMsgByType",
                r -> routes.asUser(r, NOT_SIGNED_IN, routes::messagesByType));
        server.postRoutes.put("/mcp/message/updateMsgRead",
                r -> server.csrf(r, s -> routes.asUser(r, NOT_SIGNED_IN, routes::markTypeRead)));
        server.postRoutes.put("/mcp/message/delMsgById",
                r -> server.csrf(r, s -> routes.asUser(r, NOT_SIGNED_IN, routes::deleteMessage)));
        // order counts, coupons and points
        server.getRoutes.put("/mcp/queryUserOrderCnt", r -> routes.asUser(r, NOT_SIGNED_IN, routes::orderCounts));
        server.getRoutes.put("/mcp/queryUserCouponList", r -> routes.asUser(r, NOT_SIGNED_IN, routes::couponList));
        server.getRoutes.put("/mcp/queryUserCouponCnt", r -> routes.asUser(r, NOT_SIGNED_IN, routes::couponCount));
        server.getRoutes.put("/mcp/coupon/queryCouponInfo",
                r -> routes.asUser(r, NOT_SIGNED_IN, routes::couponProducts));
        server.postRoutes.put("/mcp/queryUserPointBalanceDetail", routes::pointBalance);
        server.getRoutes.put("/mcp/point/queryPointHisDetail", routes::pointHistory);
        // reviews and the reward draw
        server.postRoutes.put("/rms/comment/getNoCommentsPrdList.json",
                r -> server.csrf(r, s -> routes.asUser(r, REVIEW_NOT_SIGNED_IN, routes::toReview)));
        server.postRoutes.put("/rms/comment/getUserCommentProduct.json",
                r -> server.csrf(r, s -> routes.asUser(r, REVIEW_NOT_SIGNED_IN, routes::myReviews)));
        server.postRoutes.put("/rms/comment/getUserCommentDetail.json",
                r -> server.csrf(r, s -> routes.asUser(r, REVIEW_NOT_SIGNED_IN, routes::reviewDetail)));
        server.postRoutes.put("/rms/comment/saveServiceComment",
                r -> server.csrf(r, s -> routes.asUser(r, REVIEW_NOT_SIGNED_IN, routes::rateService)));
        server.postRoutes.put("/rms/comment/saveComment.json",
                r -> server.csrf(r, s -> routes.asUser(r, REVIEW_NOT_SIGNED_IN, routes::saveReview)));
        server.postRoutes.put("/rms/comment/updateComment.json",
                r -> server.csrf(r, s -> routes.asUser(r, REVIEW_NOT_SIGNED_IN, routes::updateReview)));
        server.postRoutes.put("/ams/prize/appraisePrize",
                r -> server.csrf(r, s -> routes.asUser(r, NOT_SIGNED_IN, routes::draw)));
        // support, feedback, promotion code and care plan
        server.getRoutes.put("/mcp/queryTemplate", routes::templates);
        server.postRoutes.put("/mcp/v1/feedback/addFeedback",
                r -> server.csrf(r, s -> routes.asUser(r, NOT_SIGNED_IN, routes::feedback)));
        for (JsonElement site : server.data.getAsJsonArray("sites")) {
            String webPath = URI.create(ShopServer.str(site.getAsJsonObject(), "webUrl")).getPath();
            server.postRoutes.put(webPath + "/member/exchange/newUploadImg.json",
                    r -> server.csrf(r, s -> routes.uploadFeedbackImage(r)));
        }
        server.getRoutes.put("/mcp/message/getRandomCode", routes::captcha);
        server.postRoutes.put("/mcp/v1/priority/usePriority", r -> server.csrf(r, s -> routes.usePriority(r, s)));
        server.postRoutes.put("/mcp/product/queryTcsProduct", r -> server.csrf(r, s -> routes.carePlans(r)));
        server.getRoutes.put("/mcp/notice/queryNoticeDetail", routes::notice);
    }

    // ---- read accessors for tests ----

    /** The text of the captcha picture last served to the session with this euid. */
    public static String captcha(ShopServer server, String euid) {
        PersonalRoutes routes = RUNNING.get(server);
        synchronized (routes) {
            return routes.captchas.get(euid);
        }
    }

    /** Forgets what the users changed, so that each test starts from personal-data.json. */
    public static void reset(ShopServer server) {
        PersonalRoutes routes = RUNNING.get(server);
        synchronized (routes) {
            routes.users.clear();
            routes.usedCodes.clear();
            routes.captchas.clear();
            routes.wrongCaptchas.clear();
            routes.feedbackImages.clear();
        }
    }

    /** Whether the user has read the message. */
    public static boolean read(ShopServer server, String userId, long messageId) {
        PersonalRoutes routes = RUNNING.get(server);
        synchronized (routes) {
            User user = routes.users.get(userId);
            return user != null && user.readMessages.contains(messageId);
        }
    }

    /** The names the uploaded feedback pictures are kept under. */
    public static List<String> feedbackImages(ShopServer server) {
        PersonalRoutes routes = RUNNING.get(server);
        synchronized (routes) {
            return new ArrayList<>(routes.feedbackImages.keySet());
        }
    }

    /** The feedback the user has sent, as the app posted it (custFeedback). */
    public static List<JsonObject> feedback(ShopServer server, String userId) {
        PersonalRoutes routes = RUNNING.get(server);
        synchronized (routes) {
            User user = routes.users.get(userId);
            return user == null ? new ArrayList<>() : new ArrayList<>(user.feedback);
        }
    }

    /** A coupon the user claimed on a coupon card, listed from then on with the user's coupons. */
    static void addClaimedCoupon(ShopServer server, String userId, JsonObject coupon) {
        PersonalRoutes routes = RUNNING.get(server);
        synchronized (routes) {
            routes.users.computeIfAbsent(userId, k -> new User()).claimedCoupons.add(coupon);
        }
    }

    // ---- users ----

    /**
     * The caller's user, or null when it is not signed in: the uid cookie of a session this server
     * knows.
     */
    private User user(ShopRequest request) {
        String uid = request.cookie("uid");
        boolean session;
        synchronized (server) {
            session = server.session(request, false) != null;
        }
        if (uid == null || uid.isEmpty() || !session) {
            return null;
        }
        synchronized (this) {
            return users.computeIfAbsent(uid, k -> new User());
        }
    }

    /** What a route does for a signed-in user. */
    private interface UserAction {
        void handle(ShopRequest request, User user) throws IOException;
    }

    /** Runs the action for the caller's user, or answers code's "please sign in" without one. */
    private void asUser(ShopRequest request, String code, UserAction action) throws IOException {
        User user = user(request);
        if (user == null) {
            notSignedIn(request, code);
        } else {
            action.handle(request, user);
        }
    }

    private void notSignedIn(ShopRequest request, String code) throws IOException {
        JsonObject body = ShopServer.error(code, "Please sign in.");
        server.send(request, 200, body);
    }

    private static JsonObject ok() {
        JsonObject body = ShopServer.result(true, "0");
        body.addProperty("resultCode", "0");
        return body;
    }

    // ---- messages ----

    private List<JsonObject> messages(User user, String... categories) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            if (List.of(categories).contains(ShopServer.str(message, "category"))
                    && !user.deletedMessages.contains(message.get("id").getAsLong())) {
                list.add(message);
            }
        }
        return list;
    }

    /** When the message was sent, as the app reads times: epoch milliseconds. */
    private static String daysAgo(JsonObject message) {
        return millis(LocalDateTime.now().withNano(0).minusDays(message.get("daysAgo").getAsInt()));
    }

    private static String millis(LocalDateTime time) {
        return String.valueOf(time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    /** A time of the data file (yyyy-MM-dd HH:mm:ss) in epoch milliseconds. */
    private static String millis(String time) {
        return millis(LocalDateTime.parse(time, TIME));
    }

    private String readFlag(User user, JsonObject message) {
        return user.readMessages.contains(message.get("id").getAsLong()) ? "1" : "0";
    }

    private static List<JsonObject> page(List<JsonObject> list, ShopRequest request) {
        int pageNo = Math.max(1, intParam(request, "pageNo", 1));
        int pageSize = Math.max(1, intParam(request, "pageSize", 10));
        int from = Math.min(list.size(), (pageNo - 1) * pageSize);
        return list.subList(from, Math.min(list.size(), from + pageSize));
    }

    private JsonObject activityItem(User user, JsonObject message) {
        JsonObject item = new JsonObject();
        item.add("id", message.get("id"));
        item.add("code", message.get("code"));
        item.add("title", message.get("title"));
        item.add("content", message.get("content"));
        item.addProperty("receiveStatus", readFlag(user, message));
        item.addProperty("createTime", daysAgo(message));
        item.add("newsUrl", message.get("newsUrl"));
        item.add("newsProduct", message.get("newsProduct"));
        item.add("appGotoUrl", message.get("newsUrl"));
        item.add("appPhotoUrl", message.get("photo"));
        item.addProperty("ineffectiveTime",
                LocalDateTime.now().withNano(0).plusDays(message.get("ineffectiveDays").getAsInt()).format(TIME));
        item.addProperty("msgStyle", ShopServer.str(message, "photo").isEmpty() ? "3" : "0");
        return item;
    }

    private JsonObject systemItem(User user, JsonObject message) {
        JsonObject item = new JsonObject();
        item.add("id", message.get("id"));
        item.add("code", message.get("code"));
        item.add("title", message.get("title"));
        item.add("message", message.get("content"));
        item.addProperty("sendTime", daysAgo(message));
        item.addProperty("isRead", readFlag(user, message));
        item.add("serviceType", message.get("serviceType"));
        JsonElement extend = message.get("extendparam");
        item.addProperty("extendparam", extend == null || extend.isJsonNull() ? "" : extend.toString());
        item.addProperty("photoPath", server.baseUrl() + "/images/product/");
        item.add("photoName", message.get("photo"));
        item.addProperty("msgStyle", "3");
        return item;
    }

    private JsonObject interactItem(User user, JsonObject message) {
        JsonObject item = new JsonObject();
        item.addProperty("id", message.get("id").getAsString());
        item.add("code", message.get("code"));
        item.add("title", message.get("title"));
        item.add("content", message.get("content"));
        item.addProperty("createTime", daysAgo(message));
        item.add("type", message.get("type"));
        item.addProperty("msgStyle", "3");
        item.addProperty("photoPath", server.baseUrl() + "/images/product/");
        item.add("photoName", message.get("photo"));
        item.addProperty("receiveStatus", readFlag(user, message));
        return item;
    }

    private void activityMessages(ShopRequest request, User user) throws IOException {
        JsonObject body = ok();
        synchronized (this) {
            List<JsonObject> list = messages(user, "ActivityMsg");
            JsonArray items = new JsonArray();
            for (JsonObject message : page(list, request)) {
                items.add(activityItem(user, message));
            }
            body.add("activityMessageList", items);
            body.addProperty("totalRow", list.size());
        }
        server.send(request, 200, body);
    }

    /** The system notices: the logistics and the notification messages. */
    private void systemMessages(ShopRequest request, User user) throws IOException {
        JsonObject body = ok();
        synchronized (this) {
            List<JsonObject> list = messages(user, "LogisticsMsg", "NtfMsg");
            JsonArray items = new JsonArray();
            for (JsonObject message : page(list, request)) {
                items.add(systemItem(user, message));
            }
            body.add("sysMessageList", items);
            body.addProperty("totalRow", list.size());
        }
        server.send(request, 200, body);
    }

    /** Marks one message read by its id. */
    private void markRead(ShopRequest request, User user) throws IOException {
        long id = longParam(request, "id");
        JsonObject body;
        synchronized (this) {
            JsonObject message = message(user, id);
            if (message == null) {
                body = ShopServer.error("1", "No such message.");
            } else {
                user.readMessages.add(id);
                body = ok();
            }
        }
        server.send(request, 200, body);
    }

    private JsonObject message(User user, long id) {
        for (JsonObject message : messages(user, "ActivityMsg", "LogisticsMsg", "NtfMsg", "InteractiveMsg")) {
            if (message.get("id").getAsLong() == id) {
                return message;
            }
        }
        return null;
    }

    private int unread(User user, String category) {
        int count = 0;
        for (JsonObject message : messages(user, category)) {
            if (!user.readMessages.contains(message.get("id").getAsLong())) {
                count++;
            }
        }
        return count;
    }

    private void unreadCounts(ShopRequest request, User user) throws IOException {
        JsonObject body = ok();
        synchronized (this) {
            body.addProperty("activityMsgNum", unread(user, "ActivityMsg"));
            body.addProperty("interactMsgnum", unread(user, "InteractiveMsg"));
            body.addProperty("logisticsMsgNum", unread(user, "LogisticsMsg"));
            body.addProperty("ntfMsgNum", unread(user, "NtfMsg"));
        }
        server.send(request, 200, body);
    }

    private void hasUnread(ShopRequest request) throws IOException {
        User user = user(request);
        JsonObject body = ok();
        synchronized (this) {
            int count = user == null ? 0 : unread(user, "ActivityMsg") + unread(user, "InteractiveMsg")
                    + unread(user, "LogisticsMsg") + unread(user, "NtfMsg");
            body.addProperty("hasUnreadMsg", count > 0 ? 1 : 0);
        }
        server.send(request, 200, body);
    }

    /** One page of one category (msgTypeList), as that category's part of the answer. */
    private void messagesByType(ShopRequest request, User user) throws IOException {
        String type = String.valueOf(request.param("msgTypeList"));
        JsonObject body = ok();
        synchronized (this) {
            List<JsonObject> list = messages(user, type);
            JsonArray items = new JsonArray();
            for (JsonObject message : page(list, request)) {
                items.add("ActivityMsg".equals(type) ? activityItem(user, message)
                        : "InteractiveMsg".equals(type) ? interactItem(user, message) : systemItem(user, message));
            }
            int unread = unread(user, type);
            JsonObject vo = new JsonObject();
            vo.add("ActivityMsg".equals(type) ? "activityMessageList"
                    : "InteractiveMsg".equals(type) ? "interactMessageList" : "sysMessageList", items);
            vo.addProperty("InteractiveMsg".equals(type) ? "totalRows" : "totalRow", list.size());
            vo.addProperty("hasUnreadMsg", unread > 0 ? 1 : 0);
            vo.addProperty("unReadCount", unread);
            String key = Map.of("ActivityMsg", "activityMsg", "LogisticsMsg", "logisticsMsg", "NtfMsg", "ntfMsg",
                    "InteractiveMsg", "interactMsg").get(type);
            if (key != null) {
                body.add(key, vo);
            }
        }
        server.send(request, 200, body);
    }

    /** Marks a whole category read: type 1 activities, 2 interactions, 3 notifications, 4 logistics. */
    private void markTypeRead(ShopRequest request, User user) throws IOException {
        String category = Map.of("1", "ActivityMsg", "2", "InteractiveMsg", "3", "NtfMsg", "4", "LogisticsMsg")
                .get(String.valueOf(request.param("type")));
        JsonObject body;
        synchronized (this) {
            if (category == null) {
                body = ShopServer.error("1", "Unknown message type.");
            } else {
                for (JsonObject message : messages(user, category)) {
                    user.readMessages.add(message.get("id").getAsLong());
                }
                body = ok();
            }
        }
        server.send(request, 200, body);
    }

    /**
     * Deletes a message by its code: type 1 logistics and notifications, 3 interactions. Activity
     * messages (type 0) cannot be deleted.
     */
    private void deleteMessage(ShopRequest request, User user) throws IOException {
        String type = String.valueOf(request.param("type"));
        String code = request.param("code");
        JsonObject body = null;
        synchronized (this) {
            List<String> categories = "1".equals(type) ? List.of("LogisticsMsg", "NtfMsg")
                    : "3".equals(type) ? List.of("InteractiveMsg") : List.of();
            for (JsonObject message : messages(user, "LogisticsMsg", "NtfMsg", "InteractiveMsg")) {
                if (ShopServer.str(message, "code").equals(code)
                        && categories.contains(ShopServer.str(message, "category"))) {
                    user.deletedMessages.add(message.get("id").getAsLong());
                    body = ok();
                }
            }
        }
        if (body == null) {
            body = ShopServer.error("1", "This message cannot be deleted.");
        }
        server.send(request, 200, body);
    }

    // ---- orders ----

    /** The user's orders by state (the orders of shop-data.json): unpaid, shipped and in return. */
    private void orderCounts(ShopRequest request, User user) throws IOException {
        int unpaid = 0;
        int unreceipt = 0;
        int rma = 0;
        for (JsonElement element : server.data.getAsJsonArray("orders")) {
            String status = ShopServer.str(element.getAsJsonObject(), "status");
            if ("unpaid".equals(status)) {
                unpaid++;
            } else if ("shipped".equals(status)) {
                unreceipt++;
            } else if ("rma".equals(status)) {
                rma++;
            }
        }
        JsonObject body = ok();
        body.addProperty("unpaidOrderCount", unpaid);
        body.addProperty("unreceiptOrderCount", unreceipt);
        body.addProperty("rmaAppCount", rma);
        server.send(request, 200, body);
    }

    // ---- coupons ----

    /** "1" available, "2" used, "3" expired, as of today. */
    private static String couponType(JsonObject coupon) {
        if (coupon.get("used").getAsBoolean()) {
            return "2";
        }
        return coupon.get("endDays").getAsInt() < 0 ? "3" : "1";
    }

    private List<JsonObject> coupons(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("coupons")) {
            list.add(element.getAsJsonObject());
        }
        list.addAll(user.wonCoupons);
        list.addAll(user.claimedCoupons);
        return list;
    }

    private static JsonObject couponItem(JsonObject coupon) {
        JsonObject item = new JsonObject();
        for (String key : new String[] {"couponCode", "batchCode", "batchId", "couponName", "amount", "discount",
                "deliveryFree", "couponDes", "applySbomCode", "kind", "ruleType"}) {
            item.add(key, coupon.get(key));
        }
        LocalDate today = LocalDate.now();
        item.addProperty("beginDate", today.plusDays(coupon.get("beginDays").getAsInt()).format(DAY) + " 00:00:00");
        item.addProperty("endDate", today.plusDays(coupon.get("endDays").getAsInt()).format(DAY) + " 23:59:59");
        item.addProperty("state", couponType(coupon));
        return item;
    }

    private void couponList(ShopRequest request, User user) throws IOException {
        String type = String.valueOf(request.param("type"));
        JsonObject body = ok();
        synchronized (this) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject coupon : coupons(user)) {
                if (couponType(coupon).equals(type)) {
                    list.add(coupon);
                }
            }
            JsonArray items = new JsonArray();
            for (JsonObject coupon : page(list, request)) {
                items.add(couponItem(coupon));
            }
            body.add("couponList", items);
        }
        server.send(request, 200, body);
    }

    /** The number of coupons the user can use. */
    private void couponCount(ShopRequest request, User user) throws IOException {
        JsonObject body = ok();
        synchronized (this) {
            int count = 0;
            for (JsonObject coupon : coupons(user)) {
                if ("1".equals(couponType(coupon))) {
                    count++;
                }
            }
            body.addProperty("count", count);
        }
        server.send(request, 200, body);
    }

    /** The products a coupon of the user applies to (applySbomCode). */
    private void couponProducts(ShopRequest request, User user) throws IOException {
        JsonObject body;
        synchronized (this) {
            JsonArray infos = new JsonArray();
            for (JsonObject coupon : coupons(user)) {
                if (ShopServer.str(coupon, "couponCode").equals(request.param("couponCode"))
                        && ShopServer.str(coupon, "batchCode").equals(request.param("batchCode"))) {
                    JsonObject info = new JsonObject();
                    info.add("applySbomCode", coupon.get("applySbomCode"));
                    infos.add(info);
                }
            }
            body = infos.size() == 0 ? ShopServer.error("1", "No such coupon.") : ok();
            body.add("couponInfos", infos);
        }
        server.send(request, 200, body);
    }

    // ---- points ----

    private long balance() {
        long balance = 0;
        for (JsonElement element : data.getAsJsonObject("points").getAsJsonArray("history")) {
            JsonObject entry = element.getAsJsonObject();
            long value = entry.get("pointValue").getAsLong();
            balance += "+".equals(ShopServer.str(entry, "sign")) ? value : -value;
        }
        return balance;
    }

    /** The balance (the sum of the history), its money value and the points expiring next. */
    private void pointBalance(ShopRequest request) throws IOException {
        if (user(request) == null) {
            notSignedIn(request, NOT_SIGNED_IN);
            return;
        }
        JsonObject points = data.getAsJsonObject("points");
        long balance = balance();
        JsonObject body = ok();
        body.addProperty("pointBlance", balance);
        body.add("pointAmount", new com.google.gson.JsonPrimitive(
                points.get("valuePerPoint").getAsBigDecimal().multiply(BigDecimal.valueOf(balance))));
        JsonObject expiring = points.getAsJsonObject("expiring");
        body.addProperty("lastExpirePointValue", Math.min(balance, expiring.get("points").getAsLong()));
        body.add("lastExpireTime", expiring.get("date"));
        body.addProperty("status", "1");
        server.send(request, 200, body);
    }

    /** One page of the history, newest first. */
    private void pointHistory(ShopRequest request) throws IOException {
        if (user(request) == null) {
            notSignedIn(request, NOT_SIGNED_IN);
            return;
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonObject("points").getAsJsonArray("history")) {
            list.add(element.getAsJsonObject());
        }
        list.sort((a, b) -> ShopServer.str(b, "createTime").compareTo(ShopServer.str(a, "createTime")));
        int pageSize = Math.max(1, intParam(request, "pageSize", 10));
        JsonArray items = new JsonArray();
        for (JsonObject entry : page(list, request)) {
            JsonObject item = entry.deepCopy();
            item.addProperty("createTime", millis(ShopServer.str(entry, "createTime")));
            items.add(item);
        }
        JsonObject body = ok();
        body.add("pointHisDetail", items);
        body.addProperty("totalCnt", list.size());
        body.addProperty("pageCount", (list.size() + pageSize - 1) / pageSize);
        server.send(request, 200, body);
    }

    // ---- reviews ----

    private JsonObject product(String skuCode) {
        for (JsonElement element : server.data.getAsJsonArray("products")) {
            if (ShopServer.str(element.getAsJsonObject(), "skuCode").equals(skuCode)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean reviewed(User user, String orderCode, String skuCode) {
        for (JsonObject review : user.reviews.values()) {
            if (orderCode.equals(ShopServer.str(review, "orderCode")) && skuCode.equals(ShopServer.str(review, "skuCode"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject reviewPage(List<JsonObject> list, ShopRequest request, String key) {
        int pageSize = Math.max(1, intParam(request, "pageSize", 20));
        JsonArray items = new JsonArray();
        int pageNum = Math.max(1, intParam(request, "pageNum", 1));
        int from = Math.min(list.size(), (pageNum - 1) * pageSize);
        for (JsonObject item : list.subList(from, Math.min(list.size(), from + pageSize))) {
            items.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalPage", (list.size() + pageSize - 1) / pageSize);
        JsonObject result = new JsonObject();
        result.add("page", page);
        result.add(key, items);
        return result;
    }

    /** The products of the user's delivered orders that still wait for a review. */
    private void toReview(ShopRequest request, User user) throws IOException {
        JsonObject times = data.getAsJsonObject("reviewOrders");
        List<JsonObject> list = new ArrayList<>();
        synchronized (this) {
            for (JsonElement element : server.data.getAsJsonArray("orders")) {
                JsonObject order = element.getAsJsonObject();
                String orderCode = ShopServer.str(order, "orderCode");
                if (!times.has(orderCode)) {
                    continue;
                }
                for (JsonElement code : order.getAsJsonArray("skuCodes")) {
                    JsonObject product = product(code.getAsString());
                    if (product == null || reviewed(user, orderCode, code.getAsString())) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("orderCode", orderCode);
                    item.addProperty("orderTime", millis(times.get(orderCode).getAsString()));
                    item.add("skuCode", product.get("skuCode"));
                    item.add("sbomName", product.get("name"));
                    item.add("photoPath", product.get("photoPath"));
                    item.add("photoName", product.get("photoName"));
                    for (JsonElement attr : product.getAsJsonArray("attrs")) {
                        String name = ShopServer.str(attr.getAsJsonObject(), "attrName").toLowerCase(Locale.ROOT);
                        item.add(name, attr.getAsJsonObject().get("attrValue"));
                    }
                    list.add(item);
                }
            }
        }
        JsonObject body = ok();
        body.add("data", reviewPage(list, request, "commentProducts"));
        server.send(request, 200, body);
    }

    private static JsonObject reviewItem(JsonObject review) {
        JsonObject item = review.deepCopy();
        JsonArray images = new JsonArray();
        int index = 0;
        for (JsonElement url : review.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.addProperty("id", review.get("commentId").getAsString() + "-" + (++index));
            image.add("small", url);
            image.add("large", url);
            images.add(image);
        }
        item.add("images", images);
        return item;
    }

    /** The user's reviews, newest first, with the shop's replies. */
    private void myReviews(ShopRequest request, User user) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        synchronized (this) {
            for (JsonObject review : user.reviews.values()) {
                list.add(0, reviewItem(review));
            }
        }
        JsonObject body = ok();
        body.add("data", reviewPage(list, request, "commentList"));
        server.send(request, 200, body);
    }

    private void reviewDetail(ShopRequest request, User user) throws IOException {
        JsonObject body;
        synchronized (this) {
            JsonObject review = user.reviews.get(longParam(request, "commentId"));
            if (review == null) {
                body = ShopServer.error("1", "No such review.");
            } else {
                body = ok();
                body.add("data", reviewItem(review));
            }
        }
        server.send(request, 200, body);
    }

    private static boolean star(String score) {
        return score != null && score.matches("[1-5]");
    }

    /** The service rating of an order: each score 1 to 5, once per order. */
    private void rateService(ShopRequest request, User user) throws IOException {
        String orderCode = request.param("orderCode");
        JsonObject body;
        synchronized (this) {
            if (!star(request.param("packageScore")) || !star(request.param("deliveryScore"))
                    || !star(request.param("attitudeScore"))) {
                body = ShopServer.error(REVIEW_INVALID, "Every service needs 1 to 5 stars.");
            } else if (!data.getAsJsonObject("reviewOrders").has(String.valueOf(orderCode))) {
                body = ShopServer.error(REVIEW_INVALID, "This order cannot be rated.");
            } else if (!user.ratedOrders.add(orderCode)) {
                body = ShopServer.error(SERVICE_ALREADY_RATED, "The service of this order is already rated.");
            } else {
                body = ok();
            }
        }
        server.send(request, 200, body);
    }

    /** The check shared by new and changed reviews; null when the review may be kept. */
    private static JsonObject invalidReview(ShopRequest request) {
        String content = request.param("content");
        if (!star(request.param("score"))) {
            return ShopServer.error(REVIEW_INVALID, "A review needs 1 to 5 stars.");
        }
        if (content == null || content.trim().length() < MIN_CONTENT) {
            return ShopServer.error(REVIEW_INVALID, "A review needs at least 10 characters.");
        }
        if (content.contains("<") || content.contains(">")) {
            return ShopServer.error(REVIEW_ILLEGAL_CHAR, "The review contains characters that are not allowed.");
        }
        return null;
    }

    private static JsonArray images(ShopRequest request) {
        JsonArray images = new JsonArray();
        String value = request.param("images");
        if (value != null) {
            for (String url : value.split(",")) {
                if (!url.trim().isEmpty()) {
                    images.add(url.trim());
                }
            }
        }
        return images;
    }

    /** Saves a review of a product of a delivered order; it waits for moderation (auditStatus 0). */
    private void saveReview(ShopRequest request, User user) throws IOException {
        String orderCode = request.param("orderCode");
        String skuCode = request.param("skuCode");
        JsonObject product = skuCode == null ? null : product(skuCode);
        JsonObject body = invalidReview(request);
        synchronized (this) {
            if (body != null) {
                // refused above
            } else if (product == null || !data.getAsJsonObject("reviewOrders").has(String.valueOf(orderCode))) {
                body = ShopServer.error(REVIEW_INVALID, "This product cannot be reviewed.");
            } else if (reviewed(user, orderCode, skuCode)) {
                body = ShopServer.error(REVIEW_INVALID, "This product is already reviewed.");
            } else {
                JsonObject review = new JsonObject();
                long id = nextCommentId++;
                review.addProperty("commentId", id);
                review.add("productId", product.get("pid"));
                review.addProperty("skuCode", skuCode);
                review.add("skuName", product.get("name"));
                review.addProperty("orderCode", orderCode);
                review.addProperty("type", 0);
                review.addProperty("auditStatus", 0);
                review.addProperty("creationTime", millis(LocalDateTime.now().withNano(0)));
                review.addProperty("score", Integer.parseInt(request.param("score")));
                review.addProperty("content", request.param("content"));
                review.add("images", images(request));
                review.add("replies", new JsonArray());
                user.reviews.put(id, review);
                user.draws.merge(orderCode, data.getAsJsonObject("draws").get("perReview").getAsInt(), Integer::sum);
                body = ok();
            }
        }
        server.send(request, 200, body);
    }

    /** Changes a review that is not approved yet; it waits for moderation again. */
    private void updateReview(ShopRequest request, User user) throws IOException {
        JsonObject body = invalidReview(request);
        synchronized (this) {
            JsonObject review = user.reviews.get(longParam(request, "commentId"));
            if (body != null) {
                // refused above
            } else if (review == null) {
                body = ShopServer.error(REVIEW_INVALID, "No such review.");
            } else if (review.get("auditStatus").getAsInt() == 1) {
                body = ShopServer.error(REVIEW_INVALID, "An approved review cannot be changed.");
            } else {
                review.addProperty("score", Integer.parseInt(request.param("score")));
                review.addProperty("content", request.param("content"));
                review.add("images", images(request));
                review.addProperty("auditStatus", 0);
                body = ok();
            }
        }
        server.send(request, 200, body);
    }

    /**
     * The reward draw of a reviewed order: isQualifiedQuery 1 tells the draws left, 2 draws. The
     * first draw of a user wins the review coupon (type 1), which then shows among the coupons;
     * later draws win nothing (type 0).
     */
    private void draw(ShopRequest request, User user) throws IOException {
        String orderCode = String.valueOf(request.param("orderCode"));
        JsonObject draws = data.getAsJsonObject("draws");
        JsonObject body = ok();
        synchronized (this) {
            int left = user.draws.getOrDefault(orderCode, 0);
            if ("2".equals(request.param("isQualifiedQuery"))) {
                if (left <= 0) {
                    body = ShopServer.error("1", "No draw left.");
                    body.addProperty("limit", 0);
                    server.send(request, 200, body);
                    return;
                }
                left--;
                user.draws.put(orderCode, left);
                if (user.wonCoupons.isEmpty()) {
                    user.wonCoupons.add(data.getAsJsonObject("drawCoupon").deepCopy());
                    body.addProperty("type", 1);
                } else {
                    body.addProperty("type", 0);
                }
                body.add("appPrizeTip", draws.get("prizeTip"));
                body.add("appNotPrizeTip", draws.get("noPrizeTip"));
            }
            body.addProperty("limit", left);
        }
        server.send(request, 200, body);
    }

    // ---- support, feedback, promotion code, care plan ----

    /**
     * The templates named by placeholder: the personal centre's from personal-data.json, the
     * others from uikit-data.json (whose route this one takes over).
     */
    private void templates(ShopRequest request) throws IOException {
        JsonObject mine = data.getAsJsonObject("templates");
        JsonObject others = server.loadData("uikit-data.json").getAsJsonObject("templates");
        JsonObject mapping = new JsonObject();
        for (String key : ShopServer.stringList(request.param("placeholder"))) {
            JsonElement content = mine.has(key) ? mine.get(key) : others != null ? others.get(key) : null;
            if (content != null) {
                JsonObject template = new JsonObject();
                template.add("content", content);
                mapping.add(key, template);
            }
        }
        JsonObject body = ShopServer.result(true, "0");
        body.add("templateMapping", mapping);
        server.send(request, 200, body);
    }

    /** A picture for a feedback (field imgFile): JPG, JPEG, PNG or GIF. */
    private void uploadFeedbackImage(ShopRequest request) throws IOException {
        JsonObject body = new JsonObject();
        if (user(request) == null) {
            body.addProperty("success", false);
            body.addProperty("code", "login");
            server.send(request, 200, body);
            return;
        }
        ShopRequest.Upload upload = request.uploads.get("imgFile");
        String name = upload == null ? "" : upload.fileName.toLowerCase(Locale.ROOT);
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        if (upload == null || upload.bytes.length == 0 || !List.of("jpg", "jpeg", "png", "gif").contains(extension)) {
            body.addProperty("success", false);
            body.addProperty("code", "1");
            body.addProperty("msg", "Only JPG, JPEG, PNG and GIF pictures can be added.");
        } else {
            String stored;
            synchronized (this) {
                stored = "FB_" + (feedbackImages.size() + 1) + "." + extension;
                feedbackImages.put(stored, upload);
            }
            body.addProperty("success", true);
            body.addProperty("code", "0");
            body.addProperty("fileName", stored);
            body.addProperty("filePath", server.baseUrl() + "/feedback/images/");
        }
        server.send(request, 200, body);
    }

    /**
     * Keeps a feedback (custFeedback, a JSON text): a problem type and at least 10 characters;
     * its photos must be pictures uploaded before.
     */
    private void feedback(ShopRequest request, User user) throws IOException {
        JsonObject feedback = ShopServer.object(request.param("custFeedback"));
        String content = feedback == null ? null : ShopServer.str(feedback, "content");
        JsonObject body;
        synchronized (this) {
            if (content == null || content.trim().length() < MIN_CONTENT) {
                body = ShopServer.error("1", "Please describe the problem in at least 10 characters.");
            } else if (ShopServer.str(feedback, "feedBackType") == null || ShopServer.str(feedback, "feedBackType").isEmpty()) {
                body = ShopServer.error("1", "Please choose a problem type.");
            } else if (!photosUploaded(feedback)) {
                body = ShopServer.error("1", "A photo of the feedback was not uploaded.");
            } else {
                user.feedback.add(feedback);
                body = ok();
            }
        }
        server.send(request, 200, body);
    }

    private boolean photosUploaded(JsonObject feedback) {
        JsonElement photos = feedback.get("photoData");
        if (photos != null && photos.isJsonArray()) {
            for (JsonElement photo : photos.getAsJsonArray()) {
                if (!feedbackImages.containsKey(ShopServer.str(photo.getAsJsonObject(), "photoName"))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A new captcha picture for the caller's session (PNG); signed out, the JSON "sign in" answer. */
    private void captcha(ShopRequest request) throws IOException {
        ShopServer.Session session;
        synchronized (server) {
            session = server.session(request, false);
        }
        if (user(request) == null || session == null) {
            notSignedIn(request, NOT_SIGNED_IN);
            return;
        }
        String alphabet = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < data.getAsJsonObject("captcha").get("length").getAsInt(); i++) {
            text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        synchronized (this) {
            captchas.put(session.euid, text.toString());
        }
        BufferedImage image = new BufferedImage(96, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 96, 40);
        graphics.setColor(new Color(0x25, 0x6F, 0xFF));
        graphics.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        graphics.drawString(text.toString(), 14, 28);
        graphics.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        request.exchange.getResponseHeaders().set("Content-Type", "image/png");
        request.exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = request.exchange.getResponseBody()) {
            bytes.writeTo(out);
        }
    }

    /**
     * Redeems a promotion code with the captcha of the session's last picture (each picture
     * answers once): a wrong captcha is 50035, and too many wrong ones in a row 50050; then the
     * code's own state decides.
     */
    private void usePriority(ShopRequest request, ShopServer.Session session) throws IOException {
        if (user(request) == null) {
            notSignedIn(request, NOT_SIGNED_IN);
            return;
        }
        String code = String.valueOf(request.param("priorityCode")).toLowerCase(Locale.ROOT);
        String verify = String.valueOf(request.param("verifyCode")).toLowerCase(Locale.ROOT);
        JsonObject body;
        synchronized (this) {
            String expected = captchas.remove(session.euid);
            int wrong = wrongCaptchas.getOrDefault(session.euid, 0);
            if (wrong >= data.getAsJsonObject("captcha").get("maxWrong").getAsInt()) {
                body = ShopServer.error(CAPTCHA_TOO_MANY, "Too many wrong captchas.");
            } else if (expected == null || !expected.equals(verify)) {
                wrongCaptchas.put(session.euid, wrong + 1);
                body = ShopServer.error(CAPTCHA_WRONG, "The captcha is wrong.");
            } else {
                wrongCaptchas.remove(session.euid);
                body = redeem(code);
            }
        }
        server.send(request, 200, body);
    }

    private JsonObject redeem(String code) {
        for (JsonElement element : data.getAsJsonArray("priorityCodes")) {
            JsonObject priority = element.getAsJsonObject();
            if (!ShopServer.str(priority, "code").equals(code)) {
                continue;
            }
            switch (ShopServer.str(priority, "status")) {
                case "expired":
                    return ShopServer.error(CODE_EXPIRED, "The code has expired.");
                case "frozen":
                    return ShopServer.error(CODE_FROZEN, "The code is locked.");
                case "notStarted":
                    return ShopServer.error(CODE_NOT_STARTED, "The code is not valid yet.");
                default:
                    if (!usedCodes.add(code)) {
                        return ShopServer.error(CODE_USED, "The code has been used.");
                    }
                    JsonObject body = ok();
                    body.add("productId", priority.get("prdId"));
                    body.add("skuCode", priority.get("skuCode"));
                    return body;
            }
        }
        return ShopServer.error(CODE_UNKNOWN, "No such code.");
    }

    /** The care plans for a device serial number: those of the model its prefix names, or none. */
    private void carePlans(ShopRequest request) throws IOException {
        JsonObject care = data.getAsJsonObject("carePlans");
        String sn = String.valueOf(request.param("sn"));
        JsonObject body;
        if (sn.length() < care.get("snMinLength").getAsInt() || sn.length() > care.get("snMaxLength").getAsInt()) {
            body = ShopServer.error("1", "The serial number is not valid.");
        } else {
            JsonArray products = new JsonArray();
            for (JsonElement element : care.getAsJsonArray("models")) {
                JsonObject model = element.getAsJsonObject();
                if (sn.toUpperCase(Locale.ROOT).startsWith(ShopServer.str(model, "snPrefix"))) {
                    products.addAll(model.getAsJsonArray("products").deepCopy());
                }
            }
            body = ok();
            body.add("extendProducts", products);
        }
        server.send(request, 200, body);
    }

    private void notice(ShopRequest request) throws IOException {
        JsonObject notices = data.getAsJsonObject("notices");
        String id = String.valueOf(request.param("id"));
        JsonObject body;
        if (!notices.has(id)) {
            body = ShopServer.error("1", "No such notice.");
        } else {
            body = ok();
            JsonObject info = new JsonObject();
            info.add("content", notices.get(id));
            body.add("noticeInfo", info);
        }
        server.send(request, 200, body);
    }

    // ---- helpers ----

    private static int intParam(ShopRequest request, String name, int fallback) {
        try {
            return Integer.parseInt(request.param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long longParam(ShopRequest request, String name) {
        try {
            return Long.parseLong(request.param(name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
