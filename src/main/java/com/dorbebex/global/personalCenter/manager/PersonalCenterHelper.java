/*
 * Routes clicks on the personal-center page and runs the follow-up work after a login.
 * doJumpActivity opens screens directly; for targets that need an account, doNeedLoginJump stores
 * the view id in needLoginViewId and starts login. After a login from the Mine page,
 * doIfMCPLoginSuccess refreshes user data and doAutoJumpAfterLogin replays the stored click.
 * refreshInterfaceCnt counts refresh queries so stopRefreshing can hide the refresh indicator once
 * each has reported back, and ChangeViewCallBack carries results to the page.
 */
package com.dorbebex.global.personalCenter.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.runnable.OrderCountRunnable;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.URLUtils;
import com.android.kit.common.manager.DapReportManager;
import com.android.kit.common.manager.SeldeBexCookieManager;
import com.android.kit.common.manager.UnreadMsgRunnable;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.R;
import com.dorbebex.global.common.manager.SaleInfoManager;
import com.dorbebex.global.messageCenter.manager.MessageCenterManager;
import com.dorbebex.global.personalCenter.view.CustomerServiceActivity;
import com.dorbebex.global.personalCenter.view.FeedbackActivity;
import com.dorbebex.global.personalCenter.view.HonorCareActivity;
import com.dorbebex.global.personalCenter.view.SettingSecondActivity;
import com.dorbebex.global.personalCenter.view.VCodeActivity;
import com.dorbebex.global.points.manager.PointsManager;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.constants.AddressConstants;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.component.ActivityPathTable;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.AccountManager;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.entities.LiteLoginResponse;
import com.seldebex.personalcenter.coupons.view.CouponsActivity;
import com.seldebex.personalcenter.manager.PersonalCenterManager;
import com.seldebex.personalcenter.profile.MyInfoActivity;
import com.seldebex.product.cart.manager.CartNewManager;

public class PersonalCenterHelper {
    private static final String TAG = "PersonalCenterHelper";
    private static final String LOGIN_FLAG = "FLAG";
    private ChangeViewCallBack changeViewCallBack;
    /**
     * Id of the view whose jump waits for login; 0 means none. doAutoJumpAfterLogin resets it to 0
     * after replaying it.
     */
    private int needLoginViewId = 0;
    private SharedPerformanceManager spManager;
    /**
     * getUnreadMsgCnt, getPointCnt and getCouponsCnt increment it, and stopRefreshing decrements
     * it. For example, doIfMCPLoginSuccess raises it by 3, and the third stopRefreshing call
     * brings it back to 0 and hides the indicator.
     */
    private int refreshInterfaceCnt = 0;

    private Context mContext;

    public PersonalCenterHelper(Context context) {
        this.mContext = context;
        spManager = SharedPerformanceManager.newInstance();
    }

    /**
     * Here isLogin true means a login must be started: login(true) and clickProfile(true) open the
     * login flow. False opens the target directly or, for the avatar, only refreshes the access
     * token. Ids not listed fall through to doNeedLoginJump, which checks the account state
     * itself.
     */
    public void doJumpActivity(int viewId, boolean isLogin) {
        switch (viewId) {
            case R.id.civ_head_portrait:
                // Clearing the pending id means a login started from the avatar replays no earlier
                // click.
                needLoginViewId = 0;
                login(isLogin);
                break;

            case R.id.rl_customer_service:
                doJump(CustomerServiceActivity.class);
                break;

            case R.id.rl_feedback:
                Intent intent1 = new Intent(mContext, FeedbackActivity.class);
                intent1.putExtra("isLogin", isLogin);
                mContext.startActivity(intent1);
                break;

            case R.id.rl_honor_care:
                mContext.startActivity(new Intent(mContext, HonorCareActivity.class));
                break;

            case R.id.rl_profile:
                clickProfile(isLogin);
                break;

            case R.id.rl_search:
                JumpActivityUtils.jump2SearchPage(mContext);
                break;

            case R.id.rl_setting:
                doJump(SettingSecondActivity.class);
                break;

            case R.id.tv_login:
                needLoginViewId = 0;
                login(true);
                break;

            default:
                doNeedLoginJump(viewId);
                break;
        }
    }

    /**
     * 点击个人资料
     * @param isLogin 是否登录
     */
    private void clickProfile(boolean isLogin) {
        if (isLogin) {
            // 登录
            NewLoginManager.Companion.getINSTANCE().startLogin(mContext, "MineFragment", true);
        } else {
            if (mContext != null) {
                Intent intent = new Intent(mContext, MyInfoActivity.class);
                intent.putExtra(LOGIN_FLAG, false);
                mContext.startActivity(intent);
            }
        }

        // Recording rl_profile after starting login lets doAutoJumpAfterLogin open the profile
        // through matchListViewId once login succeeds.
        if(isLogin){
            needLoginViewId = R.id.rl_profile;
        }
    }

    private void login(boolean isLogin) {
        if (isLogin) {
            // "MineFragment" is the same source string that doIfMCPLoginSuccess checks before
            // replaying a pending jump.
            NewLoginManager.Companion.getINSTANCE().startLogin(mContext, "MineFragment", true);
        } else {
            // Without a forced login, a cached refresh token is exchanged through GetAtRunnable.
            // With no cached response or an empty token, nothing happens.
            LiteLoginResponse liteLoginResp = AccountManager.Companion.getINSTANCE().getLiteLoginResp();
            if(liteLoginResp != null){
                String refreshToken =  liteLoginResp.getRefreshToken();
                if(!TextUtils.isEmpty(refreshToken)){
                    BaseHttpManager.startThread(new GetAtRunnable(mContext,refreshToken));
                }
            }
        }
    }

    public void openAccountManager(String source) {
        NewLoginManager.Companion.getINSTANCE().openUserCenter(mContext, source);
    }

    private void doJump(Class<?> clazz) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, clazz);
            mContext.startActivity(intent);
        }
    }

    /**
     * For a logged-out user the id is remembered and a login is started. A logged-in user goes
     * through matchListViewId first and reaches matchTopViewId only when that reports the id as
     * unhandled.
     */
    private void doNeedLoginJump(int viewId) {
        boolean isLogin = AccountManager.Companion.getINSTANCE().isLogin();
        if (!isLogin) {
            needLoginViewId = viewId;
            login(true);
        } else if (!matchListViewId(viewId)) {
            matchTopViewId(viewId);
        }
    }

    /**
     * Returns true when the id names a list entry and its screen has been opened or routed.
     * Addresses and points both use the same personal subpage route and differ only in the "mark"
     * bundle value.
     */
    private boolean matchListViewId(int viewId) {
        if (viewId == R.id.rl_coupons || viewId == R.id.rl_top_coupons || viewId == R.id.rl_top_voucher) {
            doJump(CouponsActivity.class);
            return true;
        } else if (viewId == R.id.rl_point || viewId == R.id.rl_top_point) {
            // 已登录，进入
            toWapPointPage(mContext);
            return true;
        } else if (viewId == R.id.rl_addresses) {
            // 地址管理，标志进入地址管理
            VMPostcard post = new VMPostcard(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
            post.mBundle.putString("mark", "address");
            VMRouter.navigation(mContext, post);
            return true;
        } else if (viewId == R.id.rl_reviews || viewId == R.id.rl_top_review) {
            VMPostcard post = new VMPostcard("/personal/reviewsactivity");
            VMRouter.navigation(mContext, post);
            return true;
        } else if (viewId == R.id.rl_vcode) {
            doJump(VCodeActivity.class);
            return true;
        } else if (viewId == R.id.rl_email_subscribe) {
            VMPostcard post = new VMPostcard("/personal/subscriptionsactivity");
            VMRouter.navigation(mContext, post);
            return true;
        } else if (viewId == R.id.rl_profile) {
            if (mContext != null) {
                Intent intent = new Intent(mContext, MyInfoActivity.class);
                intent.putExtra(LOGIN_FLAG, false);
                mContext.startActivity(intent);
            }
            return true;
        }
        return false;
    }

    private void matchTopViewId(int viewId) {
        if (viewId == R.id.tv_all_orders || viewId == R.id.rl_unpaid || viewId == R.id.rl_shipping || viewId == R.id.rl_returns) {
        } else if (viewId == R.id.rl_message || viewId == R.id.layout_iv_message_bell || viewId == R.id.rl_notifications) {
            BaseHttpManager.startThread(new UnreadMsgRunnable(mContext));
            JumpActivityUtils.jump2Message(mContext);
        } else {
            LogMaker.Companion.i(TAG, "null click");
        }
    }


    private void toWapPointPage(Context context) {
        VMPostcard postCard = new VMPostcard(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
        postCard.mBundle.putString("mark", "points");
        VMRouter.navigation(context, postCard);
    }

    /**
     * 判断用户是否更改，如果更改，重置协议的接受状态
     */
    public void judgeIsChangeUid(){
        // Uids are stored and compared only in BaseUtils.encrypt form, so the stored value must be
        // written through the same function.
        String previousUid = spManager.getString("previous_uid", "");
        // 获取当前登录用户的Uid
        String realUid = AccountManager.Companion.getINSTANCE().getUid();
        // On a first login with nothing stored, the check time is reset but no agreement data is
        // cleared, because the inner check skips an empty previous uid.
        if(!TextUtils.equals(previousUid,BaseUtils.encrypt(realUid))){
            LogMaker.Companion.i(TAG, "切换了用户");
            // 切换用户后，重置上次检查协议的时间
            SharedPerformanceManager.newInstance().saveString("LAST_CHECK_AGR_TIME","");
            // 之前有用户登录过时，清除上一个用户存储的所有协议信息
            if(!TextUtils.isEmpty(previousUid)){
                AgreementStatePreserverWrapper.getInstance().clearCountryArgState();
            }
        }
        // 保存用户的uid到本地
        spManager.saveString("previous_uid",BaseUtils.encrypt(realUid));
        // 改变当前的内存缓存值为当前用户的协议信息
        AgreementStatePreserverWrapper.getInstance().restoreAgreementStateInfo(BaseUtils.encrypt(realUid));
    }

    public void judgeIsSetSaleInfoRcvCfg(){
        // The flag defaults to true and is only read here. Until something stores false, each call
        // resends the current country's notification state to SaleInfoManager.
        boolean isFirst = spManager.getBoolean("whether_set_sale_info",true);
        if(isFirst){
            SaleInfoManager saleInfoManager = new SaleInfoManager(mContext);
            saleInfoManager.setSaleInfoRcvCfg(
                    AgreementStatePreserverWrapper.getInstance().isNotificationOpen(CommonUtils.getCountry()));
        }
    }

    public void doAutoJumpAfterLogin() {
        // With nothing pending the id is 0, which no branch matches, so a logged-in user only gets
        // the "null click" log line.
        doNeedLoginJump(needLoginViewId);
        needLoginViewId = 0;
    }

    public void queryCouponCnt(ArrayMap<String, String> arrayMap) {
        PersonalCenterManager personalCenterManager = new PersonalCenterManager(mContext);
        personalCenterManager.queryCouponCnt(arrayMap);
    }

    public void reportMine(String pageCode, String pageType) {
        ReportMoudleBean reportPage = new ReportMoudleBean();
        reportPage.setPageId(pageCode);
        reportPage.setPageType(pageType);
        // The page code and type go into a ReportMoudleBean, which is sent with a fixed event code
        // through DapReportManager.
        DapReportManager.getInstance().dapReportMoudleLoading(mContext, "110000004", reportPage);
    }

    /**
     * The order at the end matters: judgeIsChangeUid restores the agreement state for the current
     * account before judgeIsSetSaleInfoRcvCfg reads isNotificationOpen, and the replayed click
     * runs last. Each of the three count queries adds one to refreshInterfaceCnt.
     */
    public void doIfMCPLoginSuccess(String from) {
        LogMaker.Companion.i(TAG, "doIfMCPLoginSuccess");
        showUserInfo(from);
        getUnreadMsgCnt();
        getPointCnt();
        getCouponsCnt();
        CartNewManager cartNewManager = new CartNewManager(mContext);
        cartNewManager.guestToCart(URLUtils.initRequestParams());

        // When the login came from the cart screen, the cart count is not fetched here.
        if (!TextUtils.equals(from, "CartActivity")) {
            CartNumberManager.getInstance().getShopCartNumber(mContext);
        }
        judgeIsChangeUid();
        judgeIsSetSaleInfoRcvCfg();
        if ("MineFragment".equals(from)) {
            doAutoJumpAfterLogin();
        }

    }


    public void showUserInfo(String source) {
        LiteLoginResponse liteLoginResp = AccountManager.Companion.getINSTANCE().getLiteLoginResp();
        String userImg = "";
        String userNickname = "";
        // Missing login data or user info leaves both values as their empty-string defaults.
        if(liteLoginResp != null){
            LiteLoginResponse.UserInfoDTO userInfo = liteLoginResp.getUserInfo();
            if(userInfo != null){
                userImg = userInfo.getHeadPictureUrl();
                userNickname = userInfo.getUserName();
            }
        }
        if (changeViewCallBack != null) {
            changeViewCallBack.setUserImageAndNickname(source, userImg, userNickname);
        }
    }


    public void getUnreadMsgCnt() {
        refreshInterfaceCnt++;
        MessageCenterManager.queryUnreadMsgCnt(mContext, URLUtils.initRequestParams());
    }

    public void getPointCnt() {
        refreshInterfaceCnt++;
        ArrayMap<String, String> param = URLUtils.initRequestParams();
        PointsManager personalCenterManager = new PointsManager(mContext);
        personalCenterManager.queryUserPointBalanceDetail(param);
    }

    public void getCouponsCnt() {
        refreshInterfaceCnt++;
        ArrayMap<String, String> param = URLUtils.initRequestParams();
        queryCouponCnt(param);
    }

    /**
     * Unlike the other count queries, this one does not add to refreshInterfaceCnt.
     */
    public void getOrderCnt() {
        ArrayMap<String, String> param = URLUtils.initRequestParams();
        param.put("type","0");
        BaseHttpManager.startThread(new OrderCountRunnable(mContext, param));
    }


    /**
     * 待刷新的接口全部返回后，停止刷新
     */
    public void stopRefreshing() {
        refreshInterfaceCnt--;
        // The <= test still hides the indicator if stopRefreshing is called more often than
        // refreshes were started and the count drops below zero.
        if (refreshInterfaceCnt <= 0 && null != changeViewCallBack) {
            changeViewCallBack.setRefreshLayout(false);
        }
    }

    public void setChangeViewCallBack(ChangeViewCallBack changeViewCallBack) {
        this.changeViewCallBack = changeViewCallBack;
    }


    /**
     * 登出 处理cookie
     *
     * @param context 上下文
     */
    public void dealLogOutCookie(Context context) {
        SeldeBexCookieManager.handleLogoutCookie(context);
    }

    /**
     * setRefreshLayout(false) is sent by stopRefreshing once the pending count reaches zero;
     * setUserImageAndNickname receives the source passed to showUserInfo.
     */
    public interface ChangeViewCallBack {
        void setUserImageAndNickname(String source, String img, String nickname);

        void setRefreshLayout(boolean flag);
    }

}
