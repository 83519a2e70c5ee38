/*
 * Provides helpers for the UI kit: reading an asset into bytes, merging two JSON arrays after
 * dropping EmptyView entries, checking whether an end time has passed, and routing taps to app
 * pages. overseaSysMsgJump picks a target from a message's type, its parsed extra parameters and
 * its category, then hands off to the jump2 methods. Each jump2 method builds a VMPostcard with a
 * route path and bundle extras and starts it through either VMRouter or JumpActivityUtils.
 * toLocalPageOrWebPage and startActivityByPrdUrl do the same for URLs, falling back to a web page.
 * No state is kept between calls.
 */
package com.seldebex.uikit.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.android.hshopdata.bean.messageCenter.MsgExtendParam;
import com.android.hshopdata.bean.uikit.MessageContent;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.component.ActivityPathTable;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.TimeUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIKitUtils {

    private static final String TAG = "UIKitUtils";

    /**
     * 将assets目录下文件转化为byte数组.
     *
     * @param context Context
     * @param fileName 资源名
     * @return byte[] 返回byte数组
     */
    public static byte[] getAssertsFile(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream;
        byte[] buffer = null;
        try {
            // A failed open is logged and returns null, the same result as a null stream.
            inputStream = assetManager.open(fileName);
            // 为空返回
            if (inputStream == null) {
                return null;
            }
        } catch (IOException e) {
            LogMaker.Companion.e(TAG, "getAssertsFile IOException");
            return null;
        }
        BufferedInputStream bis = null;
        try {
            // The buffer is sized from available() and filled by one read call. Closing the
            // buffered wrapper in finally also closes the asset stream. A read error returns null
            // rather than a partly filled array.
            bis = new BufferedInputStream(inputStream);
            buffer = new byte[bis.available()];
            bis.read(buffer);
        } catch (IOException e) {
            LogMaker.Companion.e(TAG, "IOException");
            return null;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (Exception e) {
                LogMaker.Companion.e(TAG, "Exception");
            }
        }
        return buffer;
    }

    /**
     * 去掉EmptyView后拼接jsonArray.
     */
    public static JSONArray mergeJSONArray(JSONArray baseJSONArray, JSONArray newJSONArray) {
        // Collects the indexes of objects whose type is EmptyView; entries that are not objects
        // are kept. The removal changes baseJSONArray itself, so the caller's array also loses
        // those entries.
        List<Integer> index = new ArrayList<>();
        for (int i = 0; i < baseJSONArray.length(); i++) {
            JSONObject obj = baseJSONArray.optJSONObject(i);
            if (obj != null) {
                if (obj.optString("type").equals("EmptyView")) {
                    index.add(i);
                }
            }
        }
        // 从后往前删除，避免下标偏移
        for (int i = index.size() - 1; i >= 0; i--) {
            baseJSONArray.remove(index.get(i));
        }

        String baseJSONStr = baseJSONArray.toString();
        String newJSONStr = newJSONArray.toString();

        try {
            // Joins the two serialized arrays as text: the base without its closing bracket, a
            // comma only when both arrays are non-empty, then the new array without its opening
            // bracket. Example: [a,b] and [c] give "[a,b" + "," + "c]" = [a,b,c]. [] and [c] give
            // "[" + "c]" = [c]. Returns null when either string is too short or the joined text
            // fails to parse.
            if (baseJSONStr.length() >= 1 && newJSONStr.length() >= 2) {
                String jsonStr = baseJSONStr.substring(0, baseJSONStr.length() - 1)
                        + (baseJSONArray.length() == 0 || newJSONArray.length() == 0 ? "" : ",") + newJSONStr.substring(1);
                return new JSONArray(jsonStr);
            }
        } catch (JSONException e) {
            LogMaker.Companion.e(TAG, "mergeJSONArray JSONException");
            return null;
        }
        return null;
    }

    /**
     * 判断比较系统时间和活动结束时间.
     */
    public static boolean isOverTime(String endTime) {
        // Null or empty input counts as not over.
        if (TextUtils.isEmpty(endTime)) {
            return false;
        }
        try {
            // Returns true only when the parsed end instant is strictly before now. An equal time,
            // or a NumberFormatException while parsing, gives false.
            Date endDate = TimeUtil.string2Date(endTime);
            long endDateTime = endDate.getTime();
            long currentTime = System.currentTimeMillis();
            if (endDateTime < currentTime) {
                return true;
            }
        } catch (NumberFormatException e) {
            LogMaker.Companion.i("ActivityMsgNewDataLayout", "NumberFormatException:" + e.getMessage());
        }
        return false;
    }

    /**
     * 消息跳转：
     * “商品”类：点击进入商品详情
     * “物流”类：点击进入物流信息详情
     * 优惠券：个人中心-优惠券
     * 积分：个人中心-积分
     * 跳转依据：extendParams无法解析时为系统消息，跳转判断依据msgType字段；
     */
    public static boolean overseaSysMsgJump(String extendParams, String msgType, String category, Context context,
            String msg) {
        // Parsing is tried only when msgType is non-empty. A null result, from bad JSON or from
        // the parser, marks a system message, which the first switch handles.
        MsgExtendParam contentBean = null;
        if (!TextUtils.isEmpty(msgType)) {
            try {
                contentBean = new SafeGsonUtils().fromJson(extendParams, MsgExtendParam.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "JsonSyntaxException");
            }
            if (contentBean == null) {
                // System types: 12 opens points, 11 opens coupons and 16 opens the personal
                // subpage with collection_list. Any other type falls through to the interactive
                // check below instead of returning.
                switch (msgType) {
                    case "12":
                        jump2Coins(context);
                        return true;
                    case "11":
                        jump2Coupons(context);
                        return true;
                    case "16":
                        jump2PersonalCenter(context);
                        return true;
                    default:
                        LogMaker.Companion.e(TAG, "got extendParams error");
                }
            } else {
                // With parsed params, 1 opens the product with prdId and skuCode, 2 and 6 open
                // tracking and 3 and 17 open order detail, each keyed by orderCode. Unknown types
                // also fall through.
                switch (msgType) {
                    case "1":
                        jump2Prd(contentBean.getPrdId(), contentBean.getSkuCode(), context);
                        return true;
                    case "2":
                        jump2Track(contentBean.getOrderCode(), context);
                        return true;
                    case "3":
                        jump2OrderDetail(contentBean.getOrderCode(), context);
                        return true;
                    case "6":
                        jump2Track(contentBean.getOrderCode(), context);
                        return true;
                    case "17":
                         jump2OrderDetail(contentBean.getOrderCode(), context);
                         return true;
                    default:
                        LogMaker.Companion.w(TAG, "got msg type error");
                }
            }
        }

        // Reached when msgType is empty or unmatched. An InteractiveMsg with a non-empty body
        // opens the product's reviews using the pid from the body, which is an empty string when
        // the body can't be read. Returns false when nothing was opened.
        if (TextUtils.equals(category, "InteractiveMsg") && !TextUtils.isEmpty(msg)) {
            //互动类消息 pid 在msg里
            jump2PrdReviews(getPid(msg), context);
            return true;
        }
        return false;
    }

    /**
     * Parses msg as MessageContent and returns its nested msg pid. Bad JSON, a null result or a
     * missing nested msg all yield an empty string.
     */
    public static String getPid(String msg) {
        try {
            MessageContent messageContent = new SafeGsonUtils().fromJson(msg, MessageContent.class);
            if (messageContent != null && messageContent.getMsg() != null) {
                return messageContent.getMsg().getPid();
            }
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "JsonSyntaxException = " + e.toString());
        }
        return "";
    }

    /**
     * 跳转到产品详情.
     *
     * @param prdId 产品id
     * @param skuCode skuID
     * @param context 内容
     */
    public static void jump2Prd(String prdId, String skuCode, Context context) {
        // Started through JumpActivityUtils rather than VMRouter, with both ids in the bundle.
        VMPostcard postcard = new VMPostcard("/product/productdetail");
        postcard.mBundle.putString("prdId", prdId);
        postcard.mBundle.putString("skuCode", skuCode);
        JumpActivityUtils.startActivityByIntent(context, postcard);
    }

    /**
     * 跳转到产品详情并展示我的评价.
     *
     * @param prdId 产品id
     * @param context 内容
     */
    public static void jump2PrdReviews(String prdId, Context context) {
        // Uses the same route as jump2Prd, but with no skuCode and with isShowMyReviews set to
        // true.
        VMPostcard postcard = new VMPostcard("/product/productdetail");
        postcard.mBundle.putString("prdId", prdId);
        postcard.mBundle.putBoolean("isShowMyReviews", true);
        JumpActivityUtils.startActivityByIntent(context, postcard);
    }

    /**
     * 跳转到物流详情.
     *
     * @param orderCode order code
     * @param context Context
     */
    public static void jump2Track(String orderCode, Context context) {
        // Builds the same postcard as jump2OrderDetail: the personal subpage with mark
        // order_detail and the order code.
        String mark = "order_detail";
        VMPostcard postcard = new VMPostcard(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
        postcard.mBundle.putString("mark", mark);
        postcard.mBundle.putString("order_code", orderCode);
        VMRouter.navigation(context, postcard);
    }

    /**
     * 跳转到订单详情.
     *
     * @param orderCode order code
     * @param context Context
     */
    public static void jump2OrderDetail(String orderCode, Context context) {
        String mark = "order_detail";
        VMPostcard postcard = new VMPostcard(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
        postcard.mBundle.putString("mark", mark);
        postcard.mBundle.putString("order_code", orderCode);
        VMRouter.navigation(context, postcard);
    }

    /**
     * 跳转到我的积分.
     *
     * @param context Context
     */
    public static void jump2Coins(Context context) {
        // The personal subpage takes its content from mark; here that is points, with no other
        // extras.
        String mark = "points";
        VMPostcard postcard = new VMPostcard(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
        postcard.mBundle.putString("mark", mark);
        VMRouter.navigation(context, postcard);
    }

    /**
     * 跳转到我的优惠券.
     *
     * @param context Context
     */
    public static void jump2Coupons(Context context) {
        // Builds the coupon list route with an empty bundle and starts it via JumpActivityUtils.
        VMPostcard postcard = new VMPostcard(ActivityPathTable.APath.SNAPSHOT_COUPONS_LIST.getRealPath());
        JumpActivityUtils.startActivityByIntent(context, postcard);
    }

    /**
     * 跳转到个人中心.
     *
     * @param context Context
     */
    public static void jump2PersonalCenter(Context context) {
        // Opens the personal subpage with mark collection_list via JumpActivityUtils, unlike the
        // VMRouter-based subpage jumps above.
        String mark = "collection_list";
        VMPostcard postcard = new VMPostcard(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
        postcard.mBundle.putString("mark", mark);
        JumpActivityUtils.startActivityByIntent(context, postcard);
    }

    /**
     * 跳转本地页面或者网页.
     *
     * @param context Context
     * @param moreActionUrl 更多Url
     **/
    public static void toLocalPageOrWebPage(Context context, String moreActionUrl) {
        // An empty URL does nothing. Any URL containing /order/shoppingCart opens the cart, and
        // all others go through path matching.
        if (!TextUtils.isEmpty(moreActionUrl)) {
            if (CommonUtils.contains(moreActionUrl, "/order/shoppingCart")) {
                JumpActivityUtils.jump2Cart(context);
            } else {
                startActivityByPrdUrl(context, moreActionUrl, false, 0);
            }
        }
    }

    /**
     * 从url中获取path,然后跳转到本地页面或h5界面.
     *
     * @param context Context
     * @param url 地址
     **/
    public static void startActivityByPrdUrl(Context context, String url, boolean isNeedImage, int imgRes) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String prdPath = SafeUriUtils.parse(url).getPath();
            if (prdPath.contains("member/point")) { // 积分
                VMRouter.navigation(context, new VMPostcard("/page/point"));
            } else if (prdPath.contains("member/coupon")) { // 优惠券
                VMRouter.navigation(context, new VMPostcard(ActivityPathTable.APath.SNAPSHOT_COUPONS_LIST.getRealPath()));
            } else {
                Map<String, String> mapParams = new HashMap<>();
                mapParams.put("url", url);
                JumpActivityUtils.startWebPageWithUrl(context, false, mapParams);
            }
        } catch (RuntimeException e) {
            LogMaker.Companion.i(TAG, "RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.i(TAG, "to live exception");
        }
    }
}
