/*
 * Dispatches JSON actions sent from H5 pages to an ordered chain of handlers, stopping at the
 * first handler whose action returns true. The singleton starts with the page-jump handler
 * followed by the cart-refresh handler. Pages can put their own handlers ahead of these with
 * pushActionOptListener, or after them with addActionOptListener. Each handler reads the TYPE
 * field to decide whether the action is its own. Page-bound handlers also compare the Context they
 * were built with against the one passed to action, so only the page that registered them reacts.
 */
package com.android.kit.common.jsCommon;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.bean.TabInfoValues;
import com.android.hshopdata.interfaces.IJsActionOptListener;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.LoginPathHelper;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.component.ActivityPathTable;
import com.ixlavik.framework.router.model.VMPostcard;
import com.seldebex.login.AccountManager;
import com.seldebex.login.ILoginResultCallback;
import com.seldebex.login.NewLoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地与 h5 交互的动作处理总管理器，需要灵活的维护如下两点：
 * 1. 注册（管理）动作的处理器（push or add）——对应方法：JsActionManager#pushActionOptListener()
 * 2. 具体的动作处理方法中，要明确返回是否处理；按集合顺序遍历，遇到返回 true 的处理器即停止
 */
public class JsActionManager {
    private static final String TAG = "JsActionManager";

    // 页面名称相关
    public static final String KEY_PAGE_INDEX = "Index";
    /**
     * Values of the TYPE field. Index, Category, Cart, Explore and Personal select main-screen
     * tabs; the rest are looked up in mCommonPagePathMap. Cart also has a map entry, but
     * JsJumpPageListener resolves it as a tab first, so that entry is only reached by other
     * readers of the map.
     */
    public static final String KEY_PAGE_CATEGORY = "Category";
    public static final String KEY_PAGE_EXPLORE = "Explore";
    public static final String KEY_PAGE_CART = "Cart";
    public static final String KEY_PAGE_PERSONAL = "Personal";
    public static final String KEY_PAGE_MESSAGE = "Message";
    public static final String KEY_PAGE_COUPON = "Coupon";
    public static final String KEY_PAGE_PROFILE = "Profile";
    public static final String KEY_PAGE_SUBSCRIPTION = "Subscription";
    public static final String KEY_PAGE_REVIEW = "Review";
    public static final String KEY_PAGE_SERVICE_CARE = "ServiceCare";
    public static final String KEY_PAGE_SETTING = "Setting";
    public static final String KEY_PAGE_COUNTRY = "Country";
    public static final String KEY_PAGE_LIVE_CHAT = "liveChat";
    // 动作类型
    public static final String KEY_TYPE = "TYPE";


    /**
     * Order is priority: action() walks this list from index 0, and the first handler that returns
     * true hides the action from every handler after it.
     */
    private List<IJsActionOptListener> mActionOptListeners;
    /**
     * Maps a TYPE value to a router path. It is filled once in the constructor, and
     * getCommonPagePathMap returns this same map object, not a copy.
     */
    private Map<String, String> mCommonPagePathMap;
    // 设置自定义页面标题
    public static final String KEY_TITLE = "TITLE";
    /**
     * TYPE value claimed by JsTitleSetListener, which reads the new title from the KEY_TITLE
     * field.
     */
    public static final String KEY_PAGE_TITLE_SET = "ProductShare";
    //cart数量更新的点
    public static final String KEY_CART_NUM = "NUM";
    /**
     * TYPE value claimed by JsRefreshCartListener, which reads the count from NUM and the origin
     * from SOURCE.
     */
    public static final String KEY_CART_REFRESH = "CartRefresh";
    //cart 更新来源
    public static final String KEY_CART_SOURCE = "SOURCE";
    //隐藏异常页动作
    public static final String KEY_HIDE_EXCEPTION_UI = "HideExceptionUI";
    //设置是否允许下拉刷新
    public static final String KEY_ALLOW_PULLDOWN_REFRESH = "AllowPullDownRefresh";
    /**
     * Both pull-down values are matched ignoring case by JsForbidPulldownRefreshListener.
     */
    public static final String KEY_FORBID_PULLDOWN_REFRESH = "ForbidPullDownRefresh";
    //刷新页面
    public static final String REFRESH_PAGE = "refreshPage";

    /**
     * Private, so the only instance is the one in JsActionManagerHolder. The default chain is jump
     * handler first, then cart handler.
     */
    private JsActionManager() {
        mActionOptListeners = new ArrayList<>();
        mActionOptListeners.add(new JsJumpPageListener());
        mActionOptListeners.add(new JsRefreshCartListener());

        /**
         * 映射表：key—— JS 传递回来的页面名标识； value——打开页面的路径
         */
        mCommonPagePathMap = new HashMap<>();
        mCommonPagePathMap.put(KEY_PAGE_MESSAGE, "/message/messagecenter");
        mCommonPagePathMap.put(KEY_PAGE_COUPON, ActivityPathTable.APath.SNAPSHOT_COUPONS_LIST.getRealPath());
        mCommonPagePathMap.put(KEY_PAGE_PROFILE, ActivityPathTable.APath.SNAPSHOT_PROFILE_ACTIVITY.getRealPath());
        mCommonPagePathMap.put(KEY_PAGE_SUBSCRIPTION, "/personal/subscriptionsactivity");
        mCommonPagePathMap.put(KEY_PAGE_REVIEW, "/personal/reviewsactivity");
        mCommonPagePathMap.put(KEY_PAGE_SERVICE_CARE, "/page/careactivity");
        mCommonPagePathMap.put(KEY_PAGE_SETTING, "/page/settingactivity");
        mCommonPagePathMap.put(KEY_PAGE_COUNTRY, "/page/countrySelector");
        mCommonPagePathMap.put(KEY_PAGE_CART, "/product/wapcart");
    }

    public Map<String, String> getCommonPagePathMap() {
        return mCommonPagePathMap;
    }

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class initialization runs only once even across threads.
     */
    private static class JsActionManagerHolder {
        private static JsActionManager sJsActionManager = new JsActionManager();
    }

    public static JsActionManager getInstance() {
        return JsActionManagerHolder.sJsActionManager;
    }

    /**
     * Appends with the lowest priority. A listener already present (by equals) is not added a
     * second time, so its position does not change.
     */
    public void addActionOptListener(IJsActionOptListener listener) {
        if (listener != null && mActionOptListeners != null && !mActionOptListeners.contains(listener)) {
            mActionOptListeners.add(listener);
        }
    }

    /**
     * Inserts at index 0 so the listener runs before all existing ones, the defaults included. For
     * example, pushing A onto [Jump, Cart] gives [A, Jump, Cart].
     */
    public void pushActionOptListener(IJsActionOptListener listener) {
        if (listener != null && mActionOptListeners != null && !mActionOptListeners.contains(listener)) {
            mActionOptListeners.add(0, listener);
        }
    }

    /**
     * The singleton keeps a reference to every registered listener, and through it any Context the
     * listener holds, until it is removed here.
     */
    public void removeActionOptListener(IJsActionOptListener listener) {
        if (listener != null && mActionOptListeners != null && mActionOptListeners.contains(listener)) {
            mActionOptListeners.remove(listener);
        }
    }

    /**
     * An empty string or text that is not a JSON object is dropped, with only a log line for the
     * parse error; no handler is called.
     */
    public void action(Context context, String jsParam) {
        if (TextUtils.isEmpty(jsParam)) {
            return;
        }
        LogMaker.Companion.d(TAG, "action param" + jsParam);

        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(jsParam);
        } catch (JSONException e) {
            LogMaker.Companion.d(TAG, "JSONObject error");
        }
        if (jsonParam == null) {
            return;
        }
        if (mActionOptListeners != null) {
            // If no handler returns true, the action is silently ignored.
            for (IJsActionOptListener optListener : mActionOptListeners) {
                if (optListener.action(context, jsonParam)) {
                    break;
                }
            }
        }

    }


    /**
     * 跳转到相关页面动作监听处理器（监听器）
     * 包括：Wap底部导航的5个页面；Wap设置窗口导航的相关的页面：Message、Profile、Review、ServiceCare
     */
    public static class JsJumpPageListener implements IJsActionOptListener {
        JsJumpPageListener() {
        }

        /**
         * The short-circuit means jumpCommonPage runs only when TYPE is not one of the five tab
         * names.
         */
        @Override
        public boolean action(Context context, JSONObject jsonParam) {
            // 跳转主界面页面的相关处理，跳转“其他页面”的相关处理
            return jumpMainPage(context, jsonParam) || jumpCommonPage(context, jsonParam);
        }

        private boolean jumpMainPage(Context context, JSONObject jsonParam) {
            // -1 marks "not a tab". For example, TYPE "Category" becomes
            // TabInfoValues.Category.ordinal(), which is sent as JUMP_TAB_TYPE.
            int jumpType = -1;

            // optString returns an empty string for a missing key, so the switch never sees null.
            // The match is case-sensitive.
            String jsPageName = jsonParam.optString(KEY_TYPE);
            switch (jsPageName) {
                case KEY_PAGE_INDEX:
                    jumpType = TabInfoValues.Home.ordinal();
                    break;
                case KEY_PAGE_CATEGORY:
                    jumpType = TabInfoValues.Category.ordinal();
                    break;
                case KEY_PAGE_CART:
                    jumpType = TabInfoValues.Car.ordinal();
                    break;
                case KEY_PAGE_EXPLORE:
                    jumpType = TabInfoValues.Explore.ordinal();
                    break;
                case KEY_PAGE_PERSONAL:
                    jumpType = TabInfoValues.Mine.ordinal();
                    break;
                default:
                    break;
            }
            if (jumpType != -1) {
                // The tab is passed as an enum ordinal, so reordering TabInfoValues changes which
                // tab each name opens.
                VMPostcard postcard = new VMPostcard("/page/main");
                postcard.withInt("JUMP_TAB_TYPE", jumpType);
                VMRouter.navigation(context, postcard);
                return true;
            }
            return false;
        }

        /**
         * Returning false for an unknown or empty name lets later handlers in the chain try the
         * action.
         */
        private boolean jumpCommonPage(Context context, JSONObject jsonParam) {
            String jsPageName = jsonParam.optString(KEY_TYPE);
            if (TextUtils.isEmpty(jsPageName)) {
                return false;
            }
            String pagePath;
            // "product" takes its target from the action's own url field instead of from the path
            // map.
            if ("product".equals(jsPageName)) {
                pagePath = jsonParam.optString("url");
            } else {
                pagePath = JsActionManager.getInstance().getCommonPagePathMap().get(jsPageName);
            }
            if (TextUtils.isEmpty(pagePath)) {
                return false;
            }
            // LoginPathHelper lists paths that need a signed-in user.
            ArrayList<String> loginPathList = LoginPathHelper.getInstance().getPathList();
            LogMaker.Companion.d(TAG, "jumpCommonPage path = " + pagePath);
            // A listed path with no signed-in user starts login instead of navigating. On success
            // the callback navigates to the path handed back; on failure it only logs.
            if (loginPathList.contains(pagePath) && !AccountManager.Companion.getINSTANCE().isLogin()) {
                NewLoginManager.Companion.getINSTANCE().startLogin(context, pagePath, true, new ILoginResultCallback() {
                    @Override
                    public void onLoginSuccess(String path) {
                        LogMaker.Companion.d(TAG, "onLoginSuccess from = " + path);
                        VMPostcard pathCard = new VMPostcard(path);
                        VMRouter.navigation(context, pathCard);
                    }

                    @Override
                    public void onLoginFail(String path) {
                        LogMaker.Companion.d(TAG, "onLoginFail from = " + path);
                    }
                });
            } else {
                // A "product" URL is opened through jump2LiveChatActivity with the "owap" source
                // tag, not through the router.
                if ("product".equals(jsPageName)) {
                    JumpActivityUtils.jump2LiveChatActivity(context, pagePath, "owap", jsPageName);
                } else {
                    VMPostcard postcard = new VMPostcard(pagePath);
                    // Only the cart path gets isFormModule=false in its bundle.
                    if (TextUtils.equals(pagePath, "/product/wapcart")) {
                        postcard.mBundle.putBoolean("isFormModule", false);
                    }
                    VMRouter.navigation(context, postcard);
                }
            }
            // Returns true even while login is still pending, so the action counts as handled
            // either way.
            return true;
        }
    }

    /**
     * Turns a CartRefresh action into a cart-count event on the default EventBus.
     */
    public static class JsRefreshCartListener implements IJsActionOptListener {

        @Override
        public boolean action(Context context, JSONObject jsonParam) {
            String jsPageName = jsonParam.optString(KEY_TYPE);
            if (TextUtils.isEmpty(jsPageName)) {
                return false;
            }
            if (KEY_CART_REFRESH.equals(jsPageName)) {
                // optInt yields 0 when NUM is missing, so a refresh without a count posts 0.
                int cartNum = jsonParam.optInt(KEY_CART_NUM);
                String source = jsonParam.optString(KEY_CART_SOURCE);
                // A negative count posts nothing but still claims the action. For example, NUM -1
                // leads to no event and a return of true.
                if (cartNum >= 0) {
                    ShopCartNumEventEntity data = new ShopCartNumEventEntity(cartNum);
                    data.setSource(source);
                    EventBus.getDefault().post(data);
                }
                return true;
            }
            return false;
        }
    }


    /**
     * 定义隐藏异常页面的方法监听
     */
    public interface HideExceptionUIListener {
        void hideExceptionUI();
    }

    /**
     * 定义刷新页面的方法监听
     */
    public interface ReLoadSetListener {
        void refreshPage(boolean reLoad);
    }


    /**
     * Bound to one page: it reacts only when action is called with the same Context object it was
     * built with.
     */
    public static class JsHideExceptionListener implements IJsActionOptListener {
        private HideExceptionUIListener hideExceptionUIListener;
        private Context mContext;

        public JsHideExceptionListener(Context context, HideExceptionUIListener hideExceptionUIListener) {
            mContext = context;
            this.hideExceptionUIListener = hideExceptionUIListener;
        }

        @Override
        public boolean action(Context context, JSONObject jsonParam) {
            String pageName = jsonParam.optString(KEY_TYPE);
            if (TextUtils.isEmpty(pageName)) {
                return false;
            }
            // Reference comparison of the Context, then a case-insensitive match in the default
            // locale, so "hideexceptionui" also matches.
            if (hideExceptionUIListener != null && mContext == context && KEY_HIDE_EXCEPTION_UI.toUpperCase(Locale.getDefault()).equals(pageName.toUpperCase(Locale.getDefault()))) {
                hideExceptionUIListener.hideExceptionUI();
                return true;
            }
            return false;
        }
    }


    /**
     * 定义是否允许下拉接口
     */

    public interface ForbidPullDownRefreshListener {
        void setCanPullDownRefresh(boolean canPullDownRefresh);
    }

    /**
     * 是否允许下拉刷新的动作监听处理器
     */
    public static class JsForbidPulldownRefreshListener implements IJsActionOptListener {
        private ForbidPullDownRefreshListener forbidPulldownRefreshListener;
        private Context mContext;

        /**
         * The Context given here must be the same object the caller later passes to
         * JsActionManager.action, or no action will match.
         */
        public JsForbidPulldownRefreshListener(ForbidPullDownRefreshListener forbidPulldownRefreshListener, Context context) {
            this.forbidPulldownRefreshListener = forbidPulldownRefreshListener;
            this.mContext = context;
        }

        @Override
        public boolean action(Context context, JSONObject jsonParam) {

            String pageName = jsonParam.optString(KEY_TYPE);
            if (TextUtils.isEmpty(pageName)) {
                return false;
            }
            // With a null callback or a different Context, both pull-down values fall through to
            // false and go on to later handlers.
            if (forbidPulldownRefreshListener != null && mContext == context) {
                if (KEY_FORBID_PULLDOWN_REFRESH.toUpperCase(Locale.getDefault()).equals(pageName.toUpperCase(Locale.getDefault()))) {
                    forbidPulldownRefreshListener.setCanPullDownRefresh(false);
                    return true;
                } else if (KEY_ALLOW_PULLDOWN_REFRESH.toUpperCase(Locale.getDefault()).equals(pageName.toUpperCase(Locale.getDefault()))) {
                    forbidPulldownRefreshListener.setCanPullDownRefresh(true);
                    return true;
                }

            }
            return false;
        }
    }

    /**
     * 刷新页面
     */

    public static class JsOnReLoadSetListener implements IJsActionOptListener {
        /**
         * Unlike the other page handlers it keeps no Context, so it reacts to refreshPage from any
         * page while registered.
         */
        private ReLoadSetListener mReLoadSetListener;

        public JsOnReLoadSetListener(ReLoadSetListener reLoadSetListener) {
            this.mReLoadSetListener = reLoadSetListener;
        }

        @Override
        public boolean action(Context context, JSONObject jsonParam) {
            String pageName = jsonParam.optString(KEY_TYPE);
            if (TextUtils.isEmpty(pageName)) {
                return false;
            }
            // Case-sensitive match. The action is claimed even when the callback is null.
            if (REFRESH_PAGE.equals(pageName)) {
                if (mReLoadSetListener != null) {
                    mReLoadSetListener.refreshPage(true);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * 定义设置页面标题方法监听
     */
    public interface TitleSetListener {
        /**
         * 设置标题
         *
         * @param title 页面标题
         */
        void onSetTitle(String title);
    }

    /**
     * Page-bound title handler. The Context must match the one passed to action, as in the other
     * page handlers.
     */
    public static class JsTitleSetListener implements IJsActionOptListener {
        private TitleSetListener mTitleSetListener;
        private Context mContext;


        public JsTitleSetListener(TitleSetListener titleSetListener, Context context) {
            this.mTitleSetListener = titleSetListener;
            this.mContext = context;
        }

        @Override
        public boolean action(Context context, JSONObject jsonParam) {
            String pageName = jsonParam.optString(KEY_TYPE);
            if (TextUtils.isEmpty(pageName)) {
                return false;
            }
            // Case-sensitive match on the TYPE value plus a Context reference check.
            if (KEY_PAGE_TITLE_SET.equals(pageName) && mContext == context) {
                String sTitle = jsonParam.optString(KEY_TITLE);
                // An empty or missing TITLE still claims the action but leaves the title
                // unchanged.
                if (!TextUtils.isEmpty(sTitle) && mTitleSetListener != null) {
                    mTitleSetListener.onSetTitle(sTitle);
                }
                return true;
            }
            return false;
        }
    }
}
