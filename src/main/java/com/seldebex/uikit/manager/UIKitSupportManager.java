/*
 * Trims a server-described page to what this client can render and fills in defaults, changing the
 * page in place. modifySupportPageInfo first swaps an unsupported header style for the first entry
 * of mSupportHeadStyleType. It then walks the card list from the end and drops cards whose type is
 * not in mSupportCartType or whose layout type is not in that type's set in
 * mCardSupportLayoutType. Remaining cards get their icon size and "more" settings reset when
 * needed. All whitelists are built once, in the private constructor of the lazily created
 * singleton.
 */
package com.seldebex.uikit.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.hshopdata.bean.uikit.CardAttr;
import com.android.hshopdata.bean.uikit.CardInfo;
import com.android.hshopdata.bean.uikit.HeaderStyle;
import com.android.hshopdata.bean.uikit.LayoutInfo;
import com.android.hshopdata.bean.uikit.PageInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用于确定当前客户端的UI模板能力支持
 * 客户端支持的 CARD_TYPE
 * 客户端支持的布局模版
 */
public class UIKitSupportManager {

    /**
     * 卡片支持的图标大小尺寸类型
     * 0：40*40, 1: 48*48
     */
    private static final int TYPE_GRID_IMG_40X40 = 0;
    private static final int TYPE_GRID_IMG_48X48 = 1;
    /**
     * The first element, TYPE_GRID_IMG_40X40, is the default that setDefaultCardsAttr writes.
     */
    private final List<Integer> mSupportIconSize;

    /**
     * 支持的“更多”类型，第一个为默认值
     */
    private final List<Integer> mSupportMoreType;

    /**
     * 支持的“更多”跳转行为类型，第一个为默认值
     */
    private final List<Integer> mSupportMoreActionType;

    /**
     * 支持的header风格
     *
     */
    private final List<String> mSupportHeadStyleType;

    /**
     * 支持的 卡片类型
     *
     */
    private final Set<String> mSupportCartType;

    /**
     *
     * 各个卡片支持的布局类型
     */
    private final HashMap<String, Set<String>> mCardSupportLayoutType;

    // 客户端支持的卡片类型
    private final String[] SUPPORT_CART_TYPE = {
            "prod", "ad", "content", "operation_des", "icon_grid", "icon_text_list", "coupon", "subscription", "category"
    };


    public static class Holder {
        private static UIKitSupportManager instance = new UIKitSupportManager();
    }

    public static UIKitSupportManager getInstance() {
        return UIKitSupportManager.Holder.instance;
    }


    private UIKitSupportManager() {

        {
            mSupportIconSize = Arrays.asList(TYPE_GRID_IMG_40X40, TYPE_GRID_IMG_48X48);
        }

        {
            // Order matters here and in the lists below: the first element (0 for both "more"
            // lists) is the default.
            mSupportMoreType = Arrays.asList(0, 1, 2, 3, 4);
        }

        {
            mSupportMoreActionType = Arrays.asList(0, 1, 4);
        }

        {
            // "4" comes first, so it is the default header style.
            mSupportHeadStyleType = Arrays.asList(new String[] {"4","1","2","3","5"});
        }

        {
            mSupportCartType = new HashSet<>(SUPPORT_CART_TYPE.length);
            mCardSupportLayoutType = new HashMap<>(SUPPORT_CART_TYPE.length);
            // This array must follow SUPPORT_CART_TYPE's order, because the loop pairs them by
            // index; for example, index 4 pairs "icon_grid" with the icon-grid set.
            Set[] allow = new Set[]{
                    getProdSupportLayout(), getAdSupportLayout(), getContentSupportLayout(),
                    getOptDesSupportLayout(), getIconGridSupportLayout(), getIconTextSupportLayout(),
                    getCouponSupportLayout(), getSubscriptionSupportLayout(), getCategorySupportLayout()
            };
            for (int i = 0; i < SUPPORT_CART_TYPE.length; ++i) {
                mSupportCartType.add(SUPPORT_CART_TYPE[i]);
                mCardSupportLayoutType.put(SUPPORT_CART_TYPE[i], allow[i]);
            }
        }
    }

    private Set<String> getCategorySupportLayout(){
        HashSet<String> categoryAllow = new HashSet<>();
        // The set holds only null, so a category card passes the layout check only when its layout
        // type is null. HashSet accepts null, and contains(null) then returns true.
        categoryAllow.add(null);
        return categoryAllow;
    }

    private Set<String> getSubscriptionSupportLayout(){
        HashSet<String> subscriptionAllow = new HashSet<>();
        subscriptionAllow.add("OneColumnLayout");
        return subscriptionAllow;
    }

    private Set<String> getCouponSupportLayout(){
        HashSet<String> couponAllow = new HashSet<>();
        couponAllow.add("OneColumnLayout");
        couponAllow.add("TwoColumnLayout");
        couponAllow.add("ScrollLayoutOne");
        couponAllow.add("ScrollLayoutTwo");
        return couponAllow;
    }

    private Set<String> getIconTextSupportLayout(){
        HashSet<String> iconTextAllow = new HashSet<>();
        iconTextAllow.add("OneColumnLayout");
        return iconTextAllow;
    }

    private Set<String> getIconGridSupportLayout(){
        HashSet<String> iconAllow = new HashSet<>();
        iconAllow.add("ThreeColumnLayout");
        iconAllow.add("FourColumnLayout");
        iconAllow.add("FiveColumnLayout");
        iconAllow.add("ScrollLayoutFour");
        return iconAllow;
    }

    private Set<String> getOptDesSupportLayout(){
        HashSet<String> optDesAllow = new HashSet<>();
        optDesAllow.add("TwoColumnLayout");
        return optDesAllow;
    }

    private Set<String> getContentSupportLayout(){
        HashSet<String> contentAllow = new HashSet<>();
        contentAllow.add("upUnder");
        contentAllow.add("leftRight");
        contentAllow.add("StaggeredLayout");
        return contentAllow;
    }

    private Set<String> getAdSupportLayout(){
        HashSet<String> adAllow = new HashSet<>();
        adAllow.add("OneColumnLayout");
        adAllow.add("TwoColumnLayout");
        adAllow.add("BannerLayout");
        adAllow.add("ScrollLayoutOne");
        adAllow.add("ScrollLayoutTwo");
        adAllow.add("OnePlusNLayout");
        return adAllow;
    }

    private Set<String> getProdSupportLayout(){
        HashSet<String> prodAllow = new HashSet<>();
        prodAllow.add("OneColumnLayout");
        prodAllow.add("TwoColumnLayout");
        prodAllow.add("ThreeColumnLayout");
        prodAllow.add("ScrollLayout");
        return prodAllow;
    }

    /**
     * 判断某种布局卡片类型对其布局的支持
     * @param cardType 卡片类型
     * @param layoutType 布局类型
     * @return 是否支持
     */
    private boolean isCardSupportLayout(String cardType, String layoutType) {

        // 没有任何卡片布局配置时，整体不支持
        if (mCardSupportLayoutType == null || mCardSupportLayoutType.isEmpty() ) {
            return false;
        }
        // A null or empty card type is never supported.
        if (TextUtils.isEmpty(cardType)) {
            return false;
        }

        Set<String> supportTypeSet = mCardSupportLayoutType.get(cardType);
        if (supportTypeSet == null || supportTypeSet.isEmpty()) {
            return false;
        }

        // A null layoutType matches only a set that contains null, which here is the category set.
        return supportTypeSet.contains(layoutType);
    }

    /**
     *
     * 判断当前的MCP卡片是否可以当前客户端版本支持
     */
    private boolean isSupportCard(String cardType) {

        // 没有支持的卡片类型或卡片类型为空时，不支持
        if (mSupportCartType == null || mSupportCartType.isEmpty() || TextUtils.isEmpty(cardType)) {
            return false;
        }

        return mSupportCartType.contains(cardType);
    }

    /**
     * 去除客户端不支持的所有卡片信息
     * 设置默认的卡片样式风格，例如长宽，尺寸等等信息
     *
     */
    public void modifySupportPageInfo(PageInfo info) {
        if (info == null) {
            return;
        }

        List<CardInfo> cards = info.getCards();
        // 设置支持的公共的任意样式
        modifyDefaultHeadStyle(info.getHeadStyles());

        // 设置支持的卡片信息，去除不支持的卡片以及布局
        modifySupportCards(cards);

    }

    /**
     * 纠正默认的头部样式
     *
     */
    private void modifyDefaultHeadStyle(HeaderStyle headStyles) {
        if (headStyles == null) {
            return;
        }

        String headStyle = headStyles.getHeadStyle();
        boolean isChange = !mSupportHeadStyleType.contains(headStyle);
        if (isChange) {
            // Arrays.asList keeps insertion order, so iterator().next() yields "4"; an unknown or
            // null style becomes "4".
            headStyles.setHeadStyle(mSupportHeadStyleType.iterator().next());
        }
    }

    /**
     * 去除不支持的卡片，并设置支持卡片的默认样式
     *
     */
    private void modifySupportCards(List<CardInfo> cards) {
        // 当前页面都不支持，直接舍弃不崩溃
        if (cards == null || cards.isEmpty()) {
            return;
        }

        // 设置支持卡片的默认样式
        for (int i = cards.size() - 1; i >= 0; --i) {
            CardInfo cardInfo = cards.get(i);
            // Null entries are kept in the list; they are neither checked nor removed.
            if (cardInfo == null) {
                continue;
            }

            String cardType = cardInfo.getCardType();
            if (!isSupportCard(cardType)) {
                cards.remove(i);
                continue;
            }

            // The type check runs first, so a card with an unknown type is removed before its
            // layout is read.
            if (!isCardSupportLayout(cardType, cardInfo.getLayoutInfo().getLayoutType())) {
                cards.remove(i);
                continue;
            }

            setDefaultCardsAttr(cardInfo);
        }
    }

    /**
     *为每一个客户端支持的card 设置默认的尺寸大小
     */
    private void setDefaultCardsAttr(@NonNull CardInfo cardInfo) {
        CardAttr cardAttr = cardInfo.getAttribute();
        // Cards without attributes skip only the icon-size default.
        if (cardAttr != null) {
            int iconSize = cardAttr.getIconSize();
            // For example, icon size 2 is not in [0, 1] and becomes 0, while 0 and 1 stay
            // unchanged.
            if (!mSupportIconSize.contains(iconSize)) {
                cardAttr.setIconSize(mSupportIconSize.iterator().next());
            }
        }

        LayoutInfo layoutInfo = cardInfo.getLayoutInfo();
        if (layoutInfo == null) {
            return;
        }
        int more = layoutInfo.getMore();
        int urlType = layoutInfo.getMoreUrlType();

        boolean matchType = mSupportMoreType.contains(more);
        boolean matchActionType = mSupportMoreActionType.contains(urlType);
        // Both values are reset together when either is outside its list. For example, more=2 with
        // urlType=3 becomes more=0 and urlType=0, although 2 was a supported value.
        boolean isChange = !matchType || !matchActionType;
        if (isChange) {
            layoutInfo.setMore(mSupportMoreType.iterator().next());
            layoutInfo.setMoreUrlType(mSupportMoreActionType.iterator().next());
        }
    }
}
