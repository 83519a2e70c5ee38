/*
 * Builds the full request URLs for the shop app's server endpoints, one static method per
 * endpoint, so callers never assemble a host and path themselves. Most methods read the open API
 * base from the GlobalDomainManager singleton on every call and append a fixed path. A few use
 * other bases from the same singleton: lite login, payment, web, TMS and address. One takes its
 * base from a stored "dap_url" setting instead. The two address-search getters branch on
 * Env.IS_LIVE, and outside live builds they return whatever the matching setter stored earlier.
 */
package com.android.hshopdata.manager;

import com.android.hshopdata.constant.Env;
import com.ixlavik.framework.utils.SharedPerformanceManager;

/**
 * Holds no per-instance state; everything is static, and the only mutable state is the pair of
 * debug address fields near the end. To add an endpoint, follow the same pattern: call
 * GlobalDomainManager.getInstance() inside the method and concatenate a path that starts with a
 * slash.
 */
public class MCPConstants {

    /**
     * 获取用户订单列表
     */
    public static String getOrdersAllList() {
        // The base is fetched on each call rather than cached here, so a domain the manager
        // reports later is used by the next call. Because every path starts with "/", a base B
        // yields B + "/mcp/queryUserOrderList", with no separator added.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryUserOrderList";
    }

    public static String getQueryUserOrderDetail() {
        // Uses the same "/mcp" prefix as the order list above; the two differ only in the final
        // segment, so a caller can switch from list to detail without changing hosts.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryUserOrderDetail";
    }

    /**
     * 用户订单RMA售后列表
     */
    public static String getQueryUserOrderReturnList() {
        // The path segment is sent exactly as spelled here, so it must match the server route
        // character for character.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryRmaRecodeList";
    }


    public static String deleteOrder() {
        // Sits under "/mcp/order/" instead of directly under "/mcp/", unlike the neighbouring
        // order queries, so the grouping of paths here does not follow one fixed scheme.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/order/deleteOrder";
    }

    public static String getQueryUserOrderCount() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryUserOrderCnt";
    }


    public static String getNocommentsPrdlist() {
        // The comment service lives under "/rms" on the same open API base and keeps the ".json"
        // suffix. The string is split over two lines, but the concatenation still produces one
        // path with no added whitespace.
        return GlobalDomainManager.getInstance().getOpenAPIUrl()
                + "/rms/comment/getNoCommentsPrdList.json";
    }

    public static String getUsercommentProduct() {
        // Same "/rms/comment" prefix and ".json" suffix as the endpoint above, so both reach one
        // service.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/rms/comment/getUserCommentProduct.json";
    }

    /**
     * 根据Sbom商品编码，获取对应sku列表
     */
    public static String getQuerySbomByCodes() {
        // Lives under "/mcp" with no version segment, like the other product lookups that follow.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/querySbomByCodes";
    }


    /**
     * 商品图片详情
     */
    public static String getQuerySkupicDetail() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/querySkuPicDetail";
    }


    public static String getQueryTemplate() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryTemplate";
    }

    public static String querySkuspecific() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/querySkuSpecific";
    }

    public static String queryPrdDetailinfo() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryPrdDisplayDetailInfo";
    }


    public static String querySkuInventory() {

        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/querySkuInventory";
    }


    public static String querySkuDetaildispinfo() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/querySkuDetailDispInfo";
    }

    /**
     * 商品关联商品接口
     */
    public static String queryPrdRelatedproduct() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryPrdRelatedProduct";
    }


    /**
     * 获取系统配置
     */
    public static String querySystemConfig() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/querySystemConfig";
    }

    /**
     * 三方登录
     */
    public static String getThirdLogin() {
        // Third-party login goes through "/mcp/account/"; no "/v1" segment appears here, in
        // contrast to the newer CAS login below.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/account/authQuickLogin";
    }


    /**
     * 旧cas登录
     */
    public static String getOldCasLogin() {
        // Differs from getCasLogin only by the "/v1" segment. Both methods exist, so callers
        // choose the older or the newer login route explicitly.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/account/casLogin";
    }

    /**
     * 新cas登录
     */
    public static String getCasLogin() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/account/casLogin";
    }

    /**
     * 退出登录
     */
    public static String getLoginOut() {
        // Logout uses the "/mcp/v1/account" prefix, the same versioned prefix as getCasLogin
        // rather than the unversioned one of getOldCasLogin.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/account/casLogout";
    }

    /**
     * 极简登录
     */
    public static String getLiteLogin() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/account/liteLogin";
    }

    /**
     * refreshToken登录
     */
    public static String getRtLogin() {
        // Reaches the same "/mcp/account" group as liteLogin and casLogin; only the last segment
        // changes.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/account/refreshTokenLogin";
    }


    /**
     * 登录进站点接口
     */
    public static String getLiteSiteLogin() {

        // Unlike the other login methods, this one uses getLiteLoginUrl() as its base and a path
        // outside "/mcp", so a change to the open API domain does not affect it.
        return GlobalDomainManager.getInstance().getLiteLoginUrl() + "/cuepf/app/common/user/login";
    }

    /**
     * 批量加入购物车
     */
    public static String getPrdAddMutilcartitem() {

        // The segment "addMutilCartItem" is sent as written, and the server route must match it
        // exactly; renaming it here would break the request.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/addMutilCartItem";
    }

    /**
     * 取消订单
     */
    public static String getOrderCancel() {
        // Order mutations such as cancel, buildRmaOrder and createOrder sit under "/mcp/v1/",
        // while the read-only order queries above do not.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/cancelOrder";
    }


    /**
     * 订单物流信息
     */
    public static String queryUserOrderLogistics() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryUserOrderLogistics";
    }


    /**
     * 订单申请RMA
     */
    public static String getBuildRmaOrder() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/buildRmaOrder";
    }

    public static String getSelectCartItem() {
        // This method and getDisselectCartItem below change cart selection through "/mcp/v1"; they
        // differ only in the last segment.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/selectCartItem";
    }

    public static String getPutQtyAndReturn() {
        // Judging by the path, this call sets a quantity and sends back the cart in one request,
        // so a caller does not need a separate queryCart afterwards.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/putQtyAndReturn";
    }

    public static String getDisselectCartItem() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/disselectCartItem";
    }

    /**
     * 未登录购物车同步登录购物车
     */
    public static String getGuestToCart() {
        // Versioned cart endpoint; it shares the "/mcp/v1" prefix with the other cart mutations,
        // while the read-only getTotalNum and queryCart below use plain "/mcp".
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/guestToCart";
    }

    /**
     * 获取购物车总数量（角标更新）
     */
    public static String getTotalNum() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/getTotalNum";
    }

    /**
     * 购物车查询
     */
    public static String queryCart() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryCart";
    }

    /**
     * 查询商品扩展信息
     */
    public static String queryExtends() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryPrdExtends";
    }


    /**
     * 按类型修改购物车子项
     */
    public static String updateSubItemByType() {
        // This method and updateSubItemByTypeAndReturn differ only by the "AndReturn" suffix. Pick
        // the suffixed one when the caller needs the updated cart in the response.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/updateSubItemByType";
    }

    /**
     * 按类型修改购物车子项并返回购物车
     */
    public static String updateSubItemByTypeAndReturn() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/updateSubItemByTypeAndReturn";
    }

    /**
     * 清空历史搜索
     */
    public static String getSearchHistoryClear() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/deleteQueryHis";
    }

    /**
     * 获取热门搜索
     */
    public static String getSearchHotSearch() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryHotWord";
    }

    /**
     * 获取搜索历史
     */
    public static String getSearchHistory() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/querySearchHis";
    }

    /**
     * 搜索联动
     */
    public static String getLinkSearch() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/queryAssociationWordInfo";
    }


    /**
     * 商品检索
     */
    public static String queryPrd() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/search/queryPrd";
    }

    /**
     * 购物车删除处理接口
     */
    public static String getDeleteCartItem() {
        // Only a delete-and-return variant is exposed here, so a caller that deletes cart items
        // always gets the route with "AndReturn" in its name.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/deleteCartItemAndReturn";
    }

    /**
     * 优惠券查询
     */
    public static String getQueryUserCouponList() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryUserCouponList";
    }

    /**
     * 优惠券计数
     */
    public static String getQueryUserCouponCnt() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryUserCouponCnt";
    }

    /**
     * 优惠券商品详情查询
     */
    public static String getQueryUserCouponInfoPrdList() {
        // Sits under "/mcp/coupon/" rather than directly under "/mcp" like the coupon list and
        // count above.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/coupon/queryCouponInfo";
    }

    /**
     * RMA订单申请售后
     */
    public static String getCreateRmaOrder() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/createRmaOrder";
    }

    /**
     * 查询版本更新信息
     */
    public static String getSoftwareUpdate() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryVersionUpdateInfo";
    }

    /**
     * RMA详情状态
     */
    public static String queryRmaDetail() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryRmaDetail";
    }

    /**
     * 购物车推荐商品
     */
    public static String queryCartRecommend() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryRecommendProducts";
    }

    /**
     * 取消rma
     */
    public static String getCancelRma() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/cancelRmaOrder";
    }

    /**
     * 获取TID随机数
     */
    public static String querySearchId() {
        // Plain "/mcp" route on the open API base, like the other read-only queries.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/getTIDRandom";
    }


    /**
     * 上传评论图片
     */
    public static String getCommentUploadImage() {
        // The upload path is "/rms/uploadImage", outside "/rms/comment" and without the ".json"
        // suffix, unlike the other comment calls.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/rms/uploadImage";
    }

    /**
     * 发表商品评论
     */
    public static String getAddComment() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/rms/comment/addComment";
    }


    /**
     * 更新评论
     */
    public static String getUpdateComment() {
        // The ".json" suffix is part of the route; updateComment and saveComment both keep it,
        // while addComment above does not.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/rms/comment/updateComment.json";
    }

    /**
     * 保存评论
     */
    public static String getSaveComment() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/rms/comment/saveComment.json";
    }

    /**
     * 服务评价接口
     */
    public static String getSaveServiceComment() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/rms/comment/saveServiceComment";
    }


    /**
     * 获取用户评论详情
     */
    public static String getUserCommentDetail() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/rms/comment/getUserCommentDetail.json";
    }

    /**
     * 查询广告
     */
    public static String queryAdvertisement() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryAdvertisement";
    }


    /**
     * 商品广告信息
     */
    public static String queryTagPhoto() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryTagPhoto";
    }

    /**
     * 获取用户订单及商品评论信息
     */
    public static String getUserOrderAndPrdComments() {
        // Another "/rms/comment" route with the ".json" suffix, split over two lines.
        return GlobalDomainManager.getInstance().getOpenAPIUrl()
                + "/rms/comment/getUserOrderAndPrdComments.json";
    }

    /**
     * 评论点赞接口
     */
    public static String likeComment() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl()
                + "/rms/comment/like.json";
    }


    public static String queryHeadlinesTypeList() {
        // The three discovery methods share "/mcp/discovery/"; only increaseReadQuantity further
        // down adds "/v1" before "discovery".
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/discovery/queryHeadlinesTypeList";
    }

    public static String queryContentList() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/discovery/queryContentList";
    }

    public static String queryContentDetail() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/discovery/queryContentDetail";
    }


    /**
     * 查询到货通知
     */
    public static String queryInvRecoveryNotice() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/message/queryInvRecoveryNotice";
    }


    /**
     * 订阅到货通知
     */
    public static String subscribeInvRecoveryNotice() {
        // The query and the subscribe call for arrival notices differ in prefix: the subscribe
        // call carries "/v1" before "message".
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/message/subscribeInvRecoveryNotice";
    }

    /**
     * 发现页阅读次数
     */
    public static String queryReadQuantity() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/discovery/queryReadQuantity";
    }


    /**
     * 发现页增加阅读次数
     */
    public static String increaseReadQuantity() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/discovery/increaseReadQuantity";
    }

    /**
     * 用户持有积分信息查询
     */
    public static String queryUserPointBalanceDetail() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/queryUserPointBalanceDetail";
    }


    /**
     * 用户积分历史记录查询
     */
    public static String queryUserPointHisDetail() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/point/queryPointHisDetail";
    }


    /**
     * 去支付，不显示标题
     */
    public static String getPaymentUrl() {
        // Uses getPaymentUrl() as the base, not the open API base. The result already ends with a
        // query string ("?titleDisplay=none&&"), so callers append further parameters directly
        // instead of adding their own "?".
        return GlobalDomainManager.getInstance().getPaymentUrl()
                + "/member/gotoPay?titleDisplay=none&&";
    }

    /**
     * 游客去支付
     */
    public static String getGuestPaymentUrl() {
        // Shares the payment base and the same trailing query string as getPaymentUrl, but uses a
        // different path.
        return GlobalDomainManager.getInstance().getPaymentUrl()
                + "/payment/guest/process?titleDisplay=none&&";
    }


    public static String getCreateVisitorOrderUrl() {
        // Visitor orders use "/mcp/order/" with no "/v1", while the logged-in createOrder and
        // buildOrder below use "/mcp/v1/".
        return GlobalDomainManager.getInstance().getOpenAPIUrl()
                + "/mcp/order/createVisitorOrder";
    }

    public static String getBuildVisitorOrderUrl() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl()
                + "/mcp/order/buildVisitorOrder";
    }


    /**
     * 上传图片
     */
    public static String getWebUrl() {
        // Despite its name, this returns a full image-upload endpoint built on getWebUrl(), not a
        // bare web base; the comment above describes it as an upload.
        return GlobalDomainManager.getInstance().getWebUrl()
                + "/member/exchange/newUploadImg.json";
    }


    /**
     * 加入购物车
     */
    public static String getAddToCart() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/addCartItem";
    }

    /**
     * 创建订单
     */
    public static String getCreateOrderUrl() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl()
                + "/mcp/v1/createOrder";
    }


    /**
     * 订单配送方式查询
     */
    public static String getOrderDeliveryModeUrlOverseas() {
        // The path is split over two lines and still concatenates into a single
        // "/mcp/v1/order/..." route.
        return GlobalDomainManager.getInstance().getOpenAPIUrl()
                + "/mcp/v1/order/queryShipmentModeInfo";
    }


    /**
     * 查询订阅状态
     */
    public static String getSubscriberStatus() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl()
                + "/mcp/message/getSubscriberStatus";
    }

    /**
     * 分类查询
     */
    public static String getCateGoryOverSeaUrl() {
        // Category listing is an unversioned "/mcp" route on the open API base.
        return GlobalDomainManager.getInstance().getOpenAPIUrl()
                + "/mcp/getCategoryPrdList";
    }

    /**
     * 下单 buildOrderUrl
     */
    public static String getBuildOrderUrl() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/buildOrder";
    }


    /**
     * 查询发票信息
     */
    public static String getQueryInvoiceListUrl() {
        // Invoice calls go to the "/uc/invoice/" group with a ".json" suffix, both on the open API
        // base.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/uc/invoice/queryInvoiceList.json";


    }


    public static String getUpdateInvoiceInfoUrl() {

        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/uc/invoice/updateInvoiceInfo.json";
    }

    /**
     * 设为默认地址
     */
    public static String getDeliveryAddressSetDefaultUrl() {
        // The address-book methods that follow all share "/mcp/address/" and differ only in the
        // last segment.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/address/setDefaultAddress";
    }

    /**
     * 删除收货地址
     */
    public static String getDeliveryAddressDeleteUrl() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/address/deleteAddress";
    }

    /**
     * 编辑收货地址
     */
    public static String getDeliveryAddressModifyUrl() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/address/updateAddress";
    }

    /**
     * 添加收货地址
     */
    public static String getDeliveryAddressAddUrl() {

        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/address/createAddress";
    }

    /***
     * 查询地址下级区域
     */
    public static String getDeliveryAddressRegionChildrenUrl() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/address/getAddressChildren";
    }


    /**
     * 邮编查询地区
     */
    public static String searchByZipcode() {
        // Same "/mcp/address/" group as the address edits above, used for lookups by postal code.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/address/getRegionRelInfoByZipCode";
    }

    /**
     * 上报Push token
     */
    public static String uploadPushToken() {

        // Recording a push token uses "/mcp/v1/message", while unbinding it below uses unversioned
        // "/mcp/message".
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/message/recordPushToken";

    }

    /**
     * Push token 解绑
     */
    public static String unlistedUploadPushToken() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/message/unlistedPushToken";
    }

    /**
     * 查询Agreement版本
     */
    public static String getAgreementVisonUrl() {
        // Agreement version and upload/check use getTmsUrl() as their base, so they follow the TMS
        // domain rather than the open API domain.
        return GlobalDomainManager.getInstance().getTmsUrl()
                + "/agreementservice/common/user/getVersion";
    }


    /**
     * 上传和校验Agreement地址
     */
    public static String getUploadOrCheckAgreementUrl() {
        // Returns the "/agreementservice/user" path alone; any further segment or query is left to
        // the caller.
        return GlobalDomainManager.getInstance().getTmsUrl()
                + "/agreementservice/user";
    }

    public static String getUploadOrCheckAgreementUrlNew() {
        // Agreement endpoint on the open API base under "/mcp/agreement/", alongside the TMS-based
        // one above; signAgreement further down uses the same prefix.
        return GlobalDomainManager.getInstance().getOpenAPIUrl()
                + "/mcp/agreement/queryAgreementSignLogs";
    }

    /**
     * 配送地址接口
     */
    public static String getDeliveryAddressListUrl() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/address/getAddressList";
    }

    /**
     * 查询未读消息
     */
    public static String getUnreadMsgUrl() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/message/hasUnreadMsg";
    }

    /**
     * 消息未读数查询
     */
    public static String getUnreadMsgCntUrl() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/message/unreadMsgNum";
    }

    /**
     * 系统通知消息列表
     */
    public static String getSystemMsgUrl() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/message/getSysMsg";
    }

    /**
     * 活动通知消息列表
     */
    public static String getActivityMsgUrl() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/message/getActivityMsg";
    }

    /**
     * 消息接收状态更新
     */
    public static String getUpdateMsgStatueUrl() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/message/updateReceiveStatus";
    }


    /**
     * 获取验证码
     */

    public static String getValidateCode() {
        // Validate-code calls use the "/mcp/v1" prefix; getRandomCode below uses "/mcp/message"
        // with no version.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/getValidateCode";
    }

    /**
     * 短信验证码校验
     */
    public static String validateMessageCode() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/message/validateMessageCode";
    }


    /**
     * 邮编查询
     */
    public static String queryZipcodeInfo() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/order/queryZipcodeInfo";
    }


    /**
     * 保存销售信息
     */
    public static String saleInfoRcvCfg() {
        // The path segment is "saveSaleInfo", although the method name does not mention it.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/promotion/saveSaleInfo";
    }

    /**
     * 使用优先购
     */
    public static String usePriority() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/priority/usePriority";
    }


    public static String getRandomCode() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/message/getRandomCode";
    }

    /**
     * 添加用户反馈信息
     */
    public static String getSaveFeedbackComment() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() +
                "/mcp/v1/feedback/addFeedback";
    }


    /**
     * 获取评论后奖品
     */
    public static String getCommentReward() {
        // Prize and coupon calls go to the "/ams/" group on the open API base.
        return GlobalDomainManager.getInstance().getOpenAPIUrl()
                + "/ams/prize/appraisePrize";
    }

    /**
     * 查询可领取优惠券
     */
    public static String queryCouponBySbom() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl()
                + "/ams/coupon/queryCouponBySbom";
    }

    /**
     * 优惠券领取
     */
    public static String addCoupon() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl()
                + "/ams/coupon/receive";
    }

    //---------------------Email订阅start------------------------------

    /**
     * 添加订阅邮箱
     */
    public static String getAddEmailSubscribeUrl() {
        // The three email subscription methods in this block share "/mcp/message/", and each adds
        // a different last segment for add, query and cancel.
        return GlobalDomainManager.getInstance().getOpenAPIUrl()
                + "/mcp/message/insertNewsletterSubscriber";
    }

    /**
     * 查询邮箱订阅信息
     */
    public static String getQueryEmailSubscribeUrl() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl()
                + "/mcp/message/getCustomersGroups";
    }

    /**
     * 取消Email订阅
     */
    public static String getCancleEmailSubscribeUrl() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl()
                + "/mcp/message/unsubscribeSubscriber";
    }


    //---------------------Email订阅end------------------------------

    /**
     * 查询咨询信息
     */
    public static String queryConsultationInfo() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/consultation/queryConsultationInfo";
    }

    /**
     * 提交咨询信息
     */
    public static String addConsultationInfo() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/consultation/addConsultationInfo";
    }

    /**
     * 根据Sbom查询订金活动
     */
    public static String getDepositActivity() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/product/querySbomDepositActivity";
    }

    /**
     * 查询公告详情
     */
    public static String queryNoticeDetail() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/notice/queryNoticeDetail";
    }

    /**
     * 查询TCS商品
     */
    public static String queryTcsProduct() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/product/queryTcsProduct";
    }

    /**
     * 获取OpenApi系统时间
     */
    public static String getOpenApiSystemTime() {
        // The server time path "/serverTime.json" sits directly under the open API base, with no
        // "/mcp" prefix.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/serverTime.json";
    }

    /**
     * Holds the address-search URL used outside live builds. It stays null until
     * setSearchAddressUrl is called, and it is shared process-wide because it is static.
     */
    private static String debugSearchAddress = null;

    /**
     * Stores the value as given, with no base or path added, so the caller must pass a complete
     * URL. A later call replaces the earlier value.
     */
    public static void setSearchAddressUrl(String url) {
        debugSearchAddress = url;
    }

    /**
     * Same role as debugSearchAddress but for the place-detail lookup; it is also null until its
     * setter runs.
     */
    private static String debugSearchDetailAddress = null;

    /**
     * Must run before getDetailAddressByIdUrl in non-live builds, or that getter returns null.
     */
    public static void setSearchDetailAddressUrl(String url) {
        debugSearchDetailAddress = url;
    }

    /**
     * 地址搜索，非正式环境使用调试地址
     */

    public static String getSearchAddressUrl() {
        // In live builds the result is built from getAddressUrl() plus "/data/place/search.json",
        // and the debug field is ignored.
        if (Env.IS_LIVE) {
            return GlobalDomainManager.getInstance().getAddressUrl() + "/data/place/search.json";
        } else {
            // Returns the stored debug URL unchanged: null if setSearchAddressUrl was never
            // called, otherwise exactly the string that was set.
            return debugSearchAddress;
        }
    }

    public static String getDetailAddressByIdUrl() {
        // Mirrors getSearchAddressUrl: the live base plus "/data/place/detail.json" when
        // Env.IS_LIVE is true.
        if (Env.IS_LIVE) {
            return GlobalDomainManager.getInstance().getAddressUrl() + "/data/place/detail.json";
        } else {
            // In non-live builds this gives back whatever setSearchDetailAddressUrl last stored,
            // or null if it was never set.
            return debugSearchDetailAddress;
        }
    }

    /**
     * 支付方式查询
     */
    public static String getPaymentMethodInfo() {
        // Payment configuration and the payment process call use the open API base, unlike the two
        // payment-page URLs above.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/pay/queryPaymentConf";
    }

    /**
     * 支付统一出口
     */
    public static String getPaymentProcess() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/v1/paymentProcess";
    }


    /**
     * 批量上报数据到DAP
     */
    public static String getDapReportUrl() {
        // The base is the stored "dap_url" setting, not the domain manager. The path has no
        // leading slash, so the stored value must end with "/". If the setting is absent, the
        // default "" makes the result the relative string "dap/batchReport".
        return SharedPerformanceManager.newInstance().getString("dap_url", "")
                + "dap/batchReport";
    }



    /**
     * 新订阅api
     * **/
    public static String getAddNewEmailSubscribeUrl() {
        // Newer subscription route under "/ams/subscribe/", separate from the "/mcp/message" email
        // subscription group above.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/ams/subscribe/subscribe";
    }

    /**
     * 根据消息类型，查询消息
     * **/
    public static String getMsgByTypes() {
        // Returns exactly the same URL as queryMsgByType below, so either method reaches the same
        // route.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/message/queryMsgByType";
    }

    /**
     * 全部消息标记已读
     * **/
    public static String readAllMsg() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/message/readAllMsg";
    }

    /**
     * 标记单条消息已读
     * **/
    public static String updateMsgRead() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/message/updateMsgRead";
    }


    /**
     * 查询消息列表
     * **/
    public static String queryMsgByType() {
        // Identical result to getMsgByTypes; both build "/mcp/message/queryMsgByType" on the open
        // API base.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/message/queryMsgByType";
    }

    /**
     * 删除消息
     * **/
    public static String delMsgById() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/message/delMsgById";
    }

    /**
     * 全局配置开关
     */
    public static String querySysGlobalBEConfig() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/querySysGlobalBEConfig";
    }

    /**
     * CPS邀请人信息
     */
    public static String queryCPSUserInfo() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/invite/getCPSUserInfo";
    }
    //路由信息拉取

    public static String queryRouteInfo() {
        // Route info comes from "/mcp/config/" on the open API base, so it depends on that base
        // already being available when called.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/config/queryAPKRouteInfo";
    }

    /**
     * 拉取指定消息
     */
    public static String getTargetMessage() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/imm/getTargetMessage";
    }

    /**
     * 签署Agreement
     * **/
    public static String signAgreement() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/agreement/signAgreement";
    }

    /**
     * 用户设备信息上报
     */
    public static String reportDeviceType() {
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/user/reportDeviceType";
    }

    public static String getAccessToken(){
        // Access token retrieval uses the unversioned "/mcp/account/" group, the same as the older
        // login routes above.
        return GlobalDomainManager.getInstance().getOpenAPIUrl() + "/mcp/account/getAccessToken";
    }
}
