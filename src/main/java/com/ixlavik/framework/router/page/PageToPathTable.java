/*
 * Maps simple class names of screens to route paths, filled once in a static initializer when the
 * class loads. Keys carry no package, so two screen classes with the same simple name would share
 * one entry. getPathByActivity logs each lookup and returns the mapped path, or null for an
 * unknown name; getTables hands out the live map itself.
 */
package com.ixlavik.framework.router.page;

import android.util.ArrayMap;

import com.android.logmaker.LogMaker;

/**
 * @desc Activity与路由路径的对应表
 */
public class PageToPathTable {

    private final static String TAG = "PageToPathTable";
    /**
     * ArrayMap stores keys in sorted hash arrays and finds them by binary search, using less
     * memory than HashMap for a small fixed table; a second put with an existing key replaces the
     * earlier path.
     */
    private static final ArrayMap<String, String> mTables = new ArrayMap<>();

    static {
        //首页
        mTables.put("VmallWapActivity", "/home/main");
        mTables.put("MainIndexFragment", "/home/index");
        mTables.put("MainChannelFragment", "/home/honor");
        mTables.put("SAppTabFragment", "/home/smart");
        mTables.put("MainWebFragment", "/home/other");
        //分类
        mTables.put("CategoryChangeFragment", "/category/index");
        mTables.put("CategorySecondActivity", "/category/more");
        mTables.put("SubChannelCategoryActivity", "/category/subchannel");
        //发现
        mTables.put("ContentChannelFragment", "/discover/index");
        mTables.put("DiscoverPageActivity", "/discover/detail");
        mTables.put("PhotoClubDetailActivity", "/discover/photo");
        mTables.put("OpenTestListsActivity", "/discover/opentest");
        mTables.put("PhotoStudioListActivity", "/discover/photolist");
        mTables.put("ShareCamearActivity", "/discover/share");
        mTables.put("OpenTestMoreActivity", "/discover/testmore");
        //购物车
        mTables.put("CartFragment", "/cart/index");
        //我的
        mTables.put("UserCenterFragment", "/mine/index");
        mTables.put("AboutActivity", "/mine/about");
        mTables.put("SettingActivity", "/mine/setting");
        mTables.put("AboutLicenseActivity", "/mine/license");
        mTables.put("AboutNoticeActivity", "/mine/notice");
        mTables.put("ExperienceActivity", "/mine/experience");
        //地址
        mTables.put("AddressActivity", "/address/index");
        mTables.put("SearchAddressActivity", "/address/search");
        mTables.put("HonorOfflineStoreActivity", "/address/offlinestore");
        mTables.put("HonorStoreDetailsActivity", "/address/storedetail");
        //反馈
        mTables.put("FeedbackActivity", "/feedback/index");
        mTables.put("FeedbackPageActivity", "/feedback/h5");
        //评论
        mTables.put("EvaluatePageActivity", "/comment/index");
        mTables.put("AlbumPhotosActivity", "/comment/photo");
        mTables.put("AlbumBigPhotoActivity", "/comment/bigphoto");
        mTables.put("LocalAlbumActivity", "/comment/local");

        //直播
        mTables.put("LiveActivity", "/live/home");
        //商品
        mTables.put("ProductDetailActivity", "/product/detail");
        // The product paths join ComponentProductCommon.COMPONENT_SNAPSHOT with its method names,
        // so CouponProductsActivity gives /product plus coupon, that is /product/coupon.
        mTables.put("CouponProductsActivity", "/product/coupon");
        mTables.put("CommentDetailActivity", "/product/comment");
        mTables.put("DiyPackageSettlementActivity", "/product/diypackage");
        mTables.put("ImgGalleryActivity", "/product/imggallery");
        mTables.put("GalleryActivity", "/product/gallery");
        mTables.put("Product3DActivity", "/product/3d");
        mTables.put("PurchaseConsultationActivity", "/product/consult");
        mTables.put("TeamBuyDetailActivity", "/product/teambuy");
        //消息
        mTables.put("MessageCenterActivity", "/message/index");
        mTables.put("MessNotifyActivity", "/message/setting");
        mTables.put("MessageListActivity", "/message/list");
        mTables.put("ReceiveNotifyActivity", "/message/notify");
        //搜索
        mTables.put("SearchActivity", "/search/index");
        //pay
        mTables.put("PayActivity", "/pay/index");

        //公共
        mTables.put("TmsPolicActivity", "/common/police");
        mTables.put("NewProcessWebActivity", "/common/newprocess");
        mTables.put("StartAdsActivity", "/common/start");

        //分享
        mTables.put("ShareNewActivity", "/share/index");
        // Built the same way from ComponentShareCommon: /share plus METHOD_SNAPSHOT_SHARE_POSTER
        // gives /share/poster, and the index entry above matches METHOD_SNAPSHOT_SHARE.
        mTables.put("SharePosterActivity", "/share/poster");
        //H5
        mTables.put("SinglePageActivity", "/commonh5/singlepage");
        mTables.put("CampaignActivity", "/commonh5/activity");
        mTables.put("InSureBuyPageActivity", "/commonh5/insurebuy");
        //公共页
        mTables.put("FansActivity", "/common/FansActivity");

        //智能服务
        mTables.put("OnlineSeviceActivity", "/service/index");
    }

    /**
     * Returns the shared static map, not a copy, so a caller's put or remove changes every later
     * lookup.
     */
    public static ArrayMap<String, String> getTables() {
        return mTables;
    }

    /**
     * Exact, case-sensitive match on the simple class name; a null name or one not in the table
     * yields null.
     */
    public static String getPathByActivity(String activityName) {
        // Logs every lookup at info level, misses included.
        LogMaker.Companion.i(TAG, "getPathByActivity activityName:" + activityName);
        if (mTables != null) {
            return mTables.get(activityName);
        }
        return null;
    }

}
