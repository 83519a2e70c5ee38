/*
 * Turns remote page descriptions into a flat, render-ready JSON list of floors, and keeps that
 * list growing as more items load. getTemplateInfo fetches the bottom-bar template, falling back
 * to a cached copy, and can chain loadHomePageData to preload the home tab's page. loadPageData
 * fetches one page, normalises its cards and fans out data requests through parsePageInfo and
 * getDataObservable. newSwitchData turns each response into floors keyed by card index, and these
 * are flattened into the page's data source once every request finishes. loadMorePageData and
 * loadMore append later pages into that data source, so they depend on loadPageData having
 * completed.
 */
package com.seldebex.uikit.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.android.hshopdata.SeldeBexDataManager;
import com.android.hshopdata.api.UIKitAPI;
import com.android.hshopdata.bean.uikit.BaseUIData;
import com.android.hshopdata.bean.uikit.BottomBarInfo;
import com.android.hshopdata.bean.uikit.CardAttr;
import com.android.hshopdata.bean.uikit.CardInfo;
import com.android.hshopdata.bean.uikit.CategoryFooterData;
import com.android.hshopdata.bean.uikit.CategoryHeaderData;
import com.android.hshopdata.bean.uikit.CategoryInfo;
import com.android.hshopdata.bean.uikit.CategorySubData;
import com.android.hshopdata.bean.uikit.CategorySubInfo;
import com.android.hshopdata.bean.uikit.CommonTitleViewData;
import com.android.hshopdata.bean.uikit.ContentViewData;
import com.android.hshopdata.bean.uikit.CouponInfoData;
import com.android.hshopdata.bean.uikit.DataSourceInfo;
import com.android.hshopdata.bean.uikit.FloorFooter;
import com.android.hshopdata.bean.uikit.FloorHeader;
import com.android.hshopdata.bean.uikit.FloorInfo;
import com.android.hshopdata.bean.uikit.GridIconViewData;
import com.android.hshopdata.bean.uikit.HeaderStyle;
import com.android.hshopdata.bean.uikit.LayoutInfo;
import com.android.hshopdata.bean.uikit.MsgModelWithStyle;
import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.hshopdata.bean.uikit.PageInfoData;
import com.android.hshopdata.bean.uikit.PicAndDoubleTextData;
import com.android.hshopdata.bean.uikit.PicAndTextData;
import com.android.hshopdata.bean.uikit.PicViewData;
import com.android.hshopdata.bean.uikit.ProductData;
import com.android.hshopdata.bean.uikit.SubscribeViewData;
import com.android.hshopdata.bean.uikit.TabInfo;
import com.android.hshopdata.bean.uikit.TemplateInfo;
import com.android.hshopdata.interfaces.Callback;
import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.manager.CountrySiteSharedPerformanceManager;
import com.android.hshopdata.manager.GlobalDomainManager;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.Utils;
import com.android.hshopdata.widget.SeldeBexFunction;
import com.android.hshopdata.widget.SeldeBexObserver;
import com.android.kit.common.manager.PageInfoManager;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.uikit.cardSupport.LoadMoreSupport;
import com.seldebex.uikit.cardSupport.MoreDataSupport;
import com.seldebex.uikit.datawidget.UIKitResponseConverter;
import com.seldebex.uikit.manager.data.PageData;
import com.seldebex.uikit.utils.LayoutUtils;
import com.seldebex.uikit.utils.UIKitUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 数据获取管理类
 */
public class UIKitDataManager implements LoadMoreSupport {
    private static final String TAG = "UIKitDataManager";
    /**
     * Maps a component type name to the Gson list type its items parse into. dealData and
     * getCardData look it up, and a component type with no entry yields no items. Several names
     * share one type; for example productView, productHView and threeProductView all become lists
     * of ProductData. The private constructor fills it, and only Holder calls that constructor, so
     * it is filled once.
     */
    private static HashMap<String, Type> dataIdMapping = new HashMap<>();
    /**
     * Holder idiom: the instance is created when Holder is first initialised, which getInstance
     * triggers. Class initialisation guarantees this happens once, even across threads.
     */
    public static class Holder {
        private static UIKitDataManager instance = new UIKitDataManager();
    }
    /**
     * Response bodies of the UIKit API become org.json objects or Gson models (UIKitResponseConverter).
     */
    private static final Converter.Factory CONVERTER = new Converter.Factory() {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return new UIKitResponseConverter<>(type);
        }
    };
    /**
     * Home page preloaded by loadHomePageData. It is null until that request succeeds, is
     * overwritten by each later success, and is cleared by clearBottomBar.
     */
    private PageInfo mPreHomePage;
    /**
     * Last non-null template passed to onSuccess. A null or failed fetch leaves the previous one
     * in place.
     */
    private TemplateInfo mTemplate;
    /**
     * Rebuilt on every onSuccess call and read by loadHomePageData for its tabs. clearBottomBar
     * sets it back to null.
     */
    private BottomBarInfo mBottomBar;
    /**
     * Retrofit interface built with CONVERTER. Each public method that builds a request checks it
     * for null first.
     */
    private UIKitAPI API;
    private SafeGsonUtils gson = new SafeGsonUtils();
    /**
     * Registrations for in-place (more 5) footers, keyed by the card's data id. dealWithLoadMore
     * and restoreLoadMore add them, and loadMore reads the page and callback back out. A second
     * registration for the same data id replaces the first.
     */
    private HashMap<String, MoreDataSupport> moreDataSupport = new HashMap<>();
    /**
     * In-flight markers per data id. loadMorePageData sets the entry and returns early while it is
     * true, so repeated triggers send one request. The success and error handlers remove it so the
     * next page can be requested.
     */
    private HashMap<String, Boolean> loadMoreFlag = new HashMap<>();
    private PageInfo mSubCategoryPage;
    /**
     * Start time for the elapsed-time log lines only. loadPageData resets it on each call, so
     * overlapping loads log against the latest start.
     */
    long current = System.currentTimeMillis();

    /**
     * Rebuilds the interface against the open-API URL that GlobalDomainManager reports at call
     * time. Observables already created from the previous instance keep using it.
     */
    public void resetAPI() {
        API = (UIKitAPI) SeldeBexDataManager.buildAPI(UIKitAPI.class, GlobalDomainManager.getInstance().getOpenAPIUrl(),
                CONVERTER);
    }

    private UIKitDataManager() {
        API = (UIKitAPI) SeldeBexDataManager.buildAPI(UIKitAPI.class,
                GlobalDomainManager.getInstance().getOpenAPIUrl(), CONVERTER);
        initDataMapping();
    }

    /**
     * Each anonymous TypeToken subclass captures a parameterised List type, which Gson needs in
     * order to build typed list elements. The keys must equal the component type strings produced
     * by getComponentType and newSwitchData, because those strings are the lookup keys.
     */
    private void initDataMapping() {
        //集合泛型转换type
        dataIdMapping.put("picView", new TypeToken<List<PicViewData>>() {
        }.getType());
        dataIdMapping.put("commonTitleView", new TypeToken<List<CommonTitleViewData>>() {
        }.getType());
        dataIdMapping.put("productView", new TypeToken<List<ProductData>>() {
        }.getType());
        dataIdMapping.put("productHView", new TypeToken<List<ProductData>>() {
        }.getType());
        dataIdMapping.put("prdSimpleView", new TypeToken<List<ProductData>>() {
        }.getType());
        dataIdMapping.put("threeProductView", new TypeToken<List<ProductData>>() {
        }.getType());
        dataIdMapping.put("picAndTextView", new TypeToken<List<PicAndTextData>>() {
        }.getType());
        dataIdMapping.put("contentView", new TypeToken<List<ContentViewData>>() {
        }.getType());
        dataIdMapping.put("contentHView", new TypeToken<List<ContentViewData>>() {
        }.getType());
        dataIdMapping.put("StaggeredContentView", new TypeToken<List<ContentViewData>>() {
        }.getType());
        dataIdMapping.put("subscription", new TypeToken<List<SubscribeViewData>>() {
        }.getType());
        dataIdMapping.put("icon_text_list", new TypeToken<List<PicAndDoubleTextData>>() {
        }.getType());
        dataIdMapping.put("gridIconView", new TypeToken<List<GridIconViewData>>() {
        }.getType());
        dataIdMapping.put("coupon_card_view", new TypeToken<List<CouponInfoData>>() {
        }.getType());
        dataIdMapping.put("category_item_view", new TypeToken<List<CategorySubData>>() {
        }.getType());
    }

    /**
     * Reads the template JSON that saveTemplateInfoToCache stored under the same key. Any parse
     * exception is logged and null is returned, which callers treat as having no cached template.
     */
    private TemplateInfo loadTemplateInfoFromCache() {
        TemplateInfo templateInfo = null;
        String templaeInfoStr = CountrySiteSharedPerformanceManager.newInstance().getString("systemTemplate", "");
        try {
            templateInfo = new SafeGsonUtils().fromJson(templaeInfoStr, TemplateInfo.class);
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "loadTemplateInfoFromCache ERROR");
        }
        return templateInfo;
    }

    /**
     * Only a non-null template replaces the stored copy, so a null response keeps the last good
     * one available to loadTemplateInfoFromCache.
     */
    private void saveTemplateInfoToCache(TemplateInfo templateInfo) {
        if (templateInfo != null) {
            CountrySiteSharedPerformanceManager.newInstance().saveString("systemTemplate",
                    new SafeGsonUtils().toJson(templateInfo, TemplateInfo.class));
        }
    }

    public static UIKitDataManager getInstance() {
        return Holder.instance;
    }

    /**
     * Fetches the template on an IO thread and reports the bottom bar on the main thread. A null
     * callback is replaced by one that calls loadHomePageData on success, so passing null means
     * fetch, then preload the home page. With a null API nothing is requested, and only a non-null
     * callback hears onFail(-1, "").
     */
    public void getTemplateInfo(Callback<BottomBarInfo> callback) {
        if (API == null) {
            if (callback != null) {
                callback.onFail(-1, "");
            }
            return;
        }
        final Callback tempCallback;
        if (callback == null) {
            tempCallback = new Callback<BottomBarInfo>() {
                @Override
                public void onSuccess(BottomBarInfo bottomBarInfo) {
                    loadHomePageData();
                }

                @Override
                public void onFail(int code, String text) {

                }
            };
        } else {
            tempCallback = callback;
        }
        Observable<TemplateInfo> observable = API.getTemplateInfo();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SeldeBexObserver<TemplateInfo>(tempCallback) {
                    @Override
                    public void onNext(TemplateInfo listResultInfo, Callback calback) {
                        if (listResultInfo != null) {
                            saveTemplateInfoToCache(listResultInfo);
                        } else {
                            listResultInfo = loadTemplateInfoFromCache();
                        }
                        UIKitDataManager.this.onSuccess(listResultInfo, calback);
                    }


                    @Override
                    public void onError(Throwable e, Callback calback) {
                        // A failed request still counts as success when a cached template exists.
                        // Only without one does the callback receive onFail with the error
                        // message.
                        TemplateInfo listResultInfo = loadTemplateInfoFromCache();
                        if (listResultInfo != null) {
                            UIKitDataManager.this.onSuccess(listResultInfo, calback);
                            return;
                        }
                        calback.onFail(-1, e.getMessage());
                    }

                });
    }

    /**
     * Stores the template and builds a fresh bottom bar from its background colour and a copied
     * tab list. When the template is null or has no tabs, the bar becomes an empty one without the
     * colour and success is still reported, so callers always get a bar. This path calls calback
     * without a null check; the callback getTemplateInfo passes is never null.
     */
    private void onSuccess(TemplateInfo listResultInfo, Callback calback) {
        if (listResultInfo != null) {
            mTemplate = listResultInfo;
            mBottomBar = new BottomBarInfo();
            mBottomBar.setBgColor(listResultInfo.getBgColor());
            List<TabInfo> listTab = listResultInfo.getTabInfos();
            if (!BaseUtils.isListEmpty(listTab)) {
                mBottomBar.setTabInfos(new ArrayList<TabInfo>(listTab));
                if (calback != null) {
                    calback.onSuccess(mBottomBar);
                }
                return;
            }
        }
        mBottomBar = new BottomBarInfo();
        mBottomBar.setTabInfos(new ArrayList<TabInfo>());
        calback.onSuccess(mBottomBar);
    }

    /**
     * Needs mBottomBar from an earlier getTemplateInfo success; otherwise it does nothing. Every
     * tab of type homepage starts a page load, and relatedPage must parse as an int, or
     * Integer.parseInt throws here on the caller's thread. With several homepage tabs, each
     * successful load overwrites mPreHomePage, so the last to arrive wins; failures are ignored.
     */
    public void loadHomePageData() {
        if (mBottomBar != null) {
            //预加载主页类型tab对应的页面
            for (TabInfo tabInfo : mBottomBar.getTabInfos()) {
                if (tabInfo != null && "homepage".equals(tabInfo.getTabType())) {
                    loadPageData(Integer.parseInt(tabInfo.getRelatedPage()), "homepage", null, new Callback<PageInfo>() {
                        @Override
                        public void onSuccess(PageInfo pageInfo) {
                            mPreHomePage = pageInfo;
                        }

                        @Override
                        public void onFail(int code, String text) {

                        }
                    });
                }
            }
        }
    }


    /**
     * Sends no request. It hands back the preloaded page synchronously, which is null if
     * preloading has not finished or has failed.
     */
    public void loadPreHomePageData(Callback<PageInfo> calback) {
        if (calback != null) {
            calback.onSuccess(mPreHomePage);
        }
    }

    public TemplateInfo getTemplateInfo() {
        return mTemplate;
    }

    public BottomBarInfo getBottomBar() {
        return mBottomBar;
    }

    /**
     * Clears the preloaded page together with the bar, while mTemplate is kept. A home-page load
     * still in flight can set mPreHomePage again afterwards.
     */
    public void clearBottomBar() {
        mBottomBar = null;
        mPreHomePage = null;
    }

    public PageInfo getPreHomePage() {
        return mPreHomePage;
    }

    public PageInfo getSubCategoryPage() {
        return mSubCategoryPage;
    }


    /**
     * Builds one synthetic card per category for category pages, in list order, so card index i
     * matches category i; createFloorArray and newSwitchData rely on this shared index. Each card
     * gets type category, the category id, and the dataSourceList from the category's configInfo
     * JSON. A null configInfo parses as an empty object and gives no list. On a JSONException the
     * error is printed and the card is still added. The filled list replaces the page's cards.
     */
    private void createCardInfo(List<CardInfo> cards, List<CategoryInfo> categoryInfos, PageInfo pageInfo) {
        for (int i = 0; i < categoryInfos.size(); i++) {
            CategoryInfo categoryInfo = categoryInfos.get(i);
            CardInfo cardInfo = new CardInfo();
            cardInfo.setCardType("category");
            cardInfo.setCategoryId(categoryInfo.getCategoryId());
            String configInfo = categoryInfo.getConfigInfo();
            JSONObject configInfoJo = null;
            try {
                configInfoJo = new JSONObject(configInfo == null ? "{}" : configInfo);
                JSONArray dataSourceList = configInfoJo.optJSONArray("dataSourceList");
                if (dataSourceList != null) {
                    List<DataSourceInfo> infos = gson.fromJson(dataSourceList.toString(), new TypeToken<List<DataSourceInfo>>() {
                    }.getType());
                    cardInfo.setDataSourceList(infos);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cards.add(cardInfo);

        }
        pageInfo.setCards(cards);
    }

    /**
     * Sets every card's layout to TwoColumnLayout. loadPageData calls it after the first
     * newSwitchData pass, which used the BannerLayout and category_item_view layouts from
     * dealWithCategory. The createFloorArray pass that follows sees TwoColumnLayout, which
     * newSwitchData maps to category_item_view items keyed by category id.
     */
    private void createLayoutInfo(PageInfo pageInfo) {
        List<CardInfo> cards = pageInfo.getCards();
        for (int i = 0; i < cards.size(); i++) {
            CardInfo cardInfo = cards.get(i);
            LayoutInfo layoutInfo = new LayoutInfo();
            layoutInfo.setLayoutType("TwoColumnLayout");
            cardInfo.setLayoutInfo(layoutInfo);
        }
        pageInfo.setCards(cards);
    }


    /**
     * Builds floors for every category after the first; index 0 is the banner filled from the
     * remote data. Each category's sub-category list is wrapped in a one-entry map keyed by its
     * category id, converted through Gson into a JSONObject, and passed to newSwitchData as its
     * dataMap. That id is the dataId newSwitchData uses for TwoColumnLayout cards, so only the
     * matching card produces items. A category without sub-categories passes a null map, which
     * newSwitchData logs and ignores.
     */
    private void createFloorArray(List<CategoryInfo> categoryInfoList, SparseArray<FloorInfo> floors, PageInfo pageInfo, Callback<PageInfo> calback) {
        for (int i = 1; i < categoryInfoList.size(); i++) {
            CategoryInfo categoryInfo = categoryInfoList.get(i);
            String categotyId = categoryInfo.getCategoryId();
            List<CategoryInfo> subCategoryList = categoryInfo.getSubCategoryList();
            JSONObject pageData = null;
            if (subCategoryList != null) {
                CategorySubInfo subInfo = new CategorySubInfo();
                subInfo.setDataInfos(subCategoryList);
                Map<String, CategorySubInfo> map = new HashMap<String, CategorySubInfo>();
                map.put(categotyId, subInfo);
                String pageDataStr = gson.toJson(map);
                try {
                    pageData = new JSONObject(pageDataStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            newSwitchData(floors, pageInfo, pageData, calback);
        }
    }

    /**
     * 加载页面数据
     */
    public void loadPageData(int pageId, String pageType, Map params, final Callback<PageInfo> calback) {
        if (API == null) {
            if (calback != null) {
                calback.onFail(-1, "");
            }
            return;
        }
        // Requests a single page. The page is parsed on an IO thread and card data is delivered on
        // the main thread. Failures anywhere, including exceptions thrown inside the flatMap
        // function, end in onError and calback.onFail.
        current = System.currentTimeMillis();
        List<Integer> pageIds = new ArrayList<>();
        pageIds.add(pageId);
        Observable<PageInfoData> observablePage = API.getPageInfos(pageIds);
        // Carries the parsed page from the flatMap stage to the observer. The observer is built
        // before the page exists, yet needs it in every onNext and in onComplete.
        final PageData pageData = new PageData();
        observablePage.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new SeldeBexFunction<PageInfoData, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> apply(PageInfoData pageInfoData) throws Exception {
                        // Only the first returned page is used; an empty list throws here and so
                        // reaches onError. The page is registered with PageInfoManager under
                        // pageId before its cards have data.
                        LogMaker.Companion.d(TAG, "page onComplete ======= " + (System.currentTimeMillis() - current));
                        List<PageInfo> infos = pageInfoData.getPageInfos();
                        PageInfo pageInfo = null;
                        pageInfo = infos.get(0);
                        String headStyleInfo = pageInfo.getHeaderStyle();
                        HeaderStyle headerStyle = gson.fromJson(headStyleInfo, HeaderStyle.class);
                        pageInfo.setHeadStyles(headerStyle);
                        pageInfo.setRelatedPageType(pageType);
                        PageInfoManager.getInstance().setPageInfo(pageId, pageInfo);
                        pageData.pageInfo = pageInfo;
                        List<CardInfo> cards = new ArrayList<>();
                        // Category pages (type 3, or any page that lists categories) replace their
                        // cards with one synthetic card per category; other pages keep the server
                        // cards. getCategoryList must not be null at this point.
                        if (pageInfo.getPageType() == 3 || pageInfo.getCategoryList().size() > 0) {
                            List<CategoryInfo> categoryInfoList = pageInfo.getCategoryList();
                            createCardInfo(cards, categoryInfoList, pageInfo);
                        } else {
                            cards = pageInfo.getCards();
                        }
                        // Each card's configInfo is one JSON object read three ways: as
                        // LayoutInfo, as CardAttr, and for its dataSourceList. A Gson syntax error
                        // leaves layout and attribute null. Such cards are then skipped by
                        // newSwitchData and parsePageInfo, which need a layout, unless
                        // dealWithCategory supplies one. Cards without configInfo keep whatever
                        // layout they already have.
                        for (int i = 0; i < cards.size(); i++) {
                            CardInfo cardInfo = cards.get(i);
                            if (!TextUtils.isEmpty(cardInfo.getConfigInfo())) {
                                LayoutInfo layoutInfo = null;
                                CardAttr cardAttr = null;
                                try {
                                    layoutInfo = gson.fromJson(cardInfo.getConfigInfo(), LayoutInfo.class);
                                    cardAttr = gson.fromJson(cardInfo.getConfigInfo(), CardAttr.class);
                                } catch (JsonSyntaxException exception) {
                                    LogMaker.Companion.d(TAG, "JsonSyntaxException");
                                }
                                JSONObject configInfoJo = new JSONObject(cardInfo.getConfigInfo());
                                JSONArray dataSourceList = configInfoJo.optJSONArray("dataSourceList");
                                if (dataSourceList != null) {
                                    try {
                                        List<DataSourceInfo> infos1 = gson.fromJson(dataSourceList.toString(), new TypeToken<List<DataSourceInfo>>() {
                                        }.getType());
                                        cardInfo.setDataSourceList(infos1);
                                    } catch (JsonSyntaxException exception) {
                                        LogMaker.Companion.d(TAG, "JsonSyntaxException");
                                    }
                                }
                                cardInfo.setLayoutInfo(layoutInfo);
                                cardInfo.setAttribute(cardAttr);
                            }
                        }
                        // Observable.merge subscribes to every data request at once and forwards
                        // responses in arrival order. With no requests it completes at once, so
                        // onComplete flattens an empty floor set.
                        List<Observable<JSONObject>> dataObsList = parsePageInfo(pageInfo);
                        return Observable.merge(dataObsList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SeldeBexObserver<JSONObject>() {
            // Ordered output list, filled only in onComplete.
            private List<FloorInfo> pageFloors = new ArrayList<>();
            // Floors keyed by card index, so responses arriving in any order still come out in
            // card order.
            SparseArray<FloorInfo> floors = new SparseArray<>();

            @Override
            public void onNext(JSONObject response) {
                // Each response carries a dataMap keyed by data id. newSwitchData builds floors
                // for the cards whose data is in it and leaves the others as they are. On type 3
                // pages the layouts are reset and the category floors rebuilt on every response.
                // Each put replaces the floor at its index, so repeated passes leave one floor per
                // card.
                JSONObject dataMap = response.optJSONObject("dataMap");
                newSwitchData(floors, pageData.pageInfo, dataMap, calback);
                PageInfo pageInfo = pageData.pageInfo;
                if (pageInfo.getPageType() == 3) {
                    List<CategoryInfo> categoryInfoList = pageInfo.getCategoryList();
                    createLayoutInfo(pageInfo);
                    createFloorArray(categoryInfoList, floors, pageInfo, calback);
                }
                LogMaker.Companion.d("BaseUIFragment", "onNext res onComplete =======  " + response);
                LogMaker.Companion.d(TAG, "next onComplete ======= " + (System.currentTimeMillis() - current));
                super.onNext(response);
            }

            @Override
            public void onComplete() {
                // Runs once every merged request has completed. An error ends the stream in
                // onError instead, so no partial page is delivered.
                super.onComplete();
                LogMaker.Companion.e(TAG, "onComplete = " + (System.currentTimeMillis() - current));
                dealLoadComplete(pageData, floors, pageFloors, pageType, calback);
            }

            @Override
            public void onError(Throwable e) {
                if (calback != null) {
                    calback.onFail(-1, e.getMessage());
                }
                super.onError(e);
            }
        });
    }

    /**
     * 全部结束
     */
    private void dealLoadComplete(PageData pageData,
                                  SparseArray<FloorInfo> floors,
                                  List<FloorInfo> pageFloors,
                                  String pageType,
                                  Callback<PageInfo> calback) {
        // Flattens the floor array in key order from 0 to cardCount inclusive; the extra key
        // catches the more-data row that dealWithLoadMore puts at i + 1 after the last card. Each
        // floor's top and bottom children become siblings just before and after it, and are
        // cleared on the floor so they are not serialised twice. Example: cardCount 3 with floors
        // at 0, 2 and 3 gives top0, floor0, bottom0, floor2, floor3.
        try {
            if (pageData.pageInfo != null) {
                int cardCount = pageData.pageInfo.getCards().size();
                // The personal_center page is ordered by group: floors with group id 1, then an
                // order card, then group 2 floors, then a privacy card. Floors with any other
                // group id are left out.
                if (!TextUtils.equals(pageType, "personal_center")) {
                    for (int i = 0; i <= cardCount; i++) {
                        FloorInfo floorInfo = floors.get(i);
                        if (floorInfo != null) {
                            if (floorInfo.getTopChild() != null) {
                                pageFloors.add(floorInfo.getTopChild());
                                floorInfo.setTopChild(null);
                            }
                            pageFloors.add(floorInfo);
                            if (floorInfo.getBottomChild() != null) {
                                pageFloors.add(floorInfo.getBottomChild());
                                floorInfo.setBottomChild(null);
                            }
                        }
                    }
                } else {
                    // 普通card
                    for (int i = 0; i <= cardCount; i++) {
                        FloorInfo floorInfo = floors.get(i);
                        if (floorInfo != null && "1".equals(floorInfo.getGroupId())) {
                            if (floorInfo.getTopChild() != null) {
                                pageFloors.add(floorInfo.getTopChild());
                                floorInfo.setTopChild(null);
                            }
                            pageFloors.add(floorInfo);
                            if (floorInfo.getBottomChild() != null) {
                                pageFloors.add(floorInfo.getBottomChild());
                                floorInfo.setBottomChild(null);
                            }
                        }
                    }
                    // 订单组件
                    if (pageType.equals("personal_center")) {
                        FloorInfo floorInfo = new FloorInfo();
                        floorInfo.setType("order_card_view");
                        floorInfo.setPageInfo(pageData.pageInfo);
                        pageFloors.add(floorInfo);
                    }
                    // 分组2的card
                    for (int i = 0; i <= cardCount; i++) {
                        FloorInfo floorInfo = floors.get(i);
                        if (floorInfo != null && "2".equals(floorInfo.getGroupId())) {
                            if (floorInfo.getTopChild() != null) {
                                pageFloors.add(floorInfo.getTopChild());
                                floorInfo.setTopChild(null);
                            }
                            pageFloors.add(floorInfo);
                            if (floorInfo.getBottomChild() != null) {
                                pageFloors.add(floorInfo.getBottomChild());
                                floorInfo.setBottomChild(null);
                            }
                        }
                    }
                    // 隐私管理组件
                    if (pageType.equals("personal_center")) {
                        FloorInfo floorInfo = new FloorInfo();
                        floorInfo.setType("privacy_card_view");
                        floorInfo.setPageInfo(pageData.pageInfo);
                        pageFloors.add(floorInfo);
                    }
                }

            }
            // The result is serialised with Gson and parsed back into org.json form, the shape
            // that loadMore, loadMorePageData and switchPageColumn later edit in place. A
            // JSONException ends the method quietly, without calling calback.
            logoutFloorInfo(pageFloors);
            String floorInfoStr = gson.toJson(pageFloors);
            JSONArray floorJson = new JSONArray(floorInfoStr);
            pageData.pageInfo.setDataSource(floorJson);
            if (calback != null) {
                calback.onSuccess(pageData.pageInfo);
            }
            LogMaker.Companion.d(TAG, "onComplete ======= " + (System.currentTimeMillis() - current));
            LogMaker.Companion.d("BaseUIFragment", "onComplete data = " + pageData.pageInfo.getDataSource());
        } catch (JSONException e) {

        }

    }

    /**
     * 打印原始数据
     */
    private void logoutFloorInfo(List<FloorInfo> pageFloors) {
        // Debug output only. Each item is serialised with its concrete class so subclass fields
        // appear in the log; item types not listed here are not logged.
        if (pageFloors == null) {
            return;
        }

        for (int i = 0; i < pageFloors.size(); i++) {
            FloorInfo floor = pageFloors.get(i);
            if (floor != null) {
                List<BaseUIData> items = floor.getItems();
                if (items != null) {
                    for (int j = 0; j < items.size(); j++) {
                        BaseUIData baseUIData = items.get(j);
                        if (baseUIData != null) {
                            //picView类型数据
                            if (baseUIData instanceof PicViewData) {
                                LogMaker.Companion.d("BaseUIFragment", "onComplete PicViewData = " + new SafeGsonUtils().toJson(baseUIData, PicViewData.class));
                            } else if (baseUIData instanceof CommonTitleViewData) {
                                LogMaker.Companion.d("BaseUIFragment", "onComplete CommonTitleViewData = " + new SafeGsonUtils().toJson(baseUIData, CommonTitleViewData.class));
                            } else if (baseUIData instanceof ProductData) {
                                LogMaker.Companion.d("BaseUIFragment", "onComplete ProductData = " + new SafeGsonUtils().toJson(baseUIData, ProductData.class));
                            } else if (baseUIData instanceof PicAndTextData) {
                                LogMaker.Companion.d("BaseUIFragment", "onComplete PicAndTextData = " + new SafeGsonUtils().toJson(baseUIData, PicAndTextData.class));
                            } else if (baseUIData instanceof ContentViewData) {
                                LogMaker.Companion.d("BaseUIFragment", "onComplete ContentViewData = " + new SafeGsonUtils().toJson(baseUIData, ContentViewData.class));
                            } else if (baseUIData instanceof SubscribeViewData) {
                                LogMaker.Companion.d("BaseUIFragment", "onComplete SubscribeViewData = " + new SafeGsonUtils().toJson(baseUIData, SubscribeViewData.class));
                            } else if (baseUIData instanceof CategoryHeaderData) {
                                LogMaker.Companion.d("BaseUIFragment", "onComplete CategoryHeaderData = " + new SafeGsonUtils().toJson(baseUIData, CategoryHeaderData.class));
                            } else if (baseUIData instanceof CategoryFooterData) {
                                LogMaker.Companion.d("BaseUIFragment", "onComplete CategoryFooterData = " + new SafeGsonUtils().toJson(baseUIData, CategoryFooterData.class));
                            } else if (baseUIData instanceof GridIconViewData) {
                                LogMaker.Companion.d("BaseUIFragment", "onComplete GridIconViewData = " + new SafeGsonUtils().toJson(baseUIData, GridIconViewData.class));
                            } else if (baseUIData instanceof PicAndDoubleTextData) {
                                LogMaker.Companion.d("BaseUIFragment", "onComplete PicAndDoubleTextData = " + new SafeGsonUtils().toJson(baseUIData, PicAndDoubleTextData.class));
                            } else if (baseUIData instanceof CouponInfoData) {
                                LogMaker.Companion.d("BaseUIFragment", "onComplete CouponInfoData = " + new SafeGsonUtils().toJson(baseUIData, CouponInfoData.class));
                            } else if (baseUIData instanceof MsgModelWithStyle) {
                                LogMaker.Companion.d("BaseUIFragment", "onComplete MsgModelWithStyle = " + new SafeGsonUtils().toJson(baseUIData, MsgModelWithStyle.class));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Number of items in the first page of a paged card: columns for the current screen grid times
     * rowsPerScreen, or 0 when rowsPerScreen is not positive. On grids 8 and 12, icon_grid cards
     * get a fixed six or eight columns, and other layouts are widened by the grid mappers.
     * Example: TwoColumnLayout on grid 8 becomes FourColumnLayout, 4 columns; with rowsPerScreen 2
     * the page size is 8.
     */
    private int getLayoutPageSize(LayoutInfo layoutInfo, String cardType) {
        String layout = layoutInfo.getLayoutType();
        int spanCount = UIUtils.gridType(UIKitManager.appContext);
        //icon_grid在8栅格下固定为6列
        if (spanCount == 8) {
            if ("icon_grid".equals(cardType)) {
                layout = "SixColumnLayout";
            } else {
                layout = getGrid8LayoutType(layout);
            }
        }
        if (spanCount == 12) {
            if ("icon_grid".equals(cardType)) {
                layout = "EightColumnLayout";
            } else {
                layout = getGrid12LayoutType(layout);
            }
        }
        int colunm = delLayoutColunm(layout, spanCount);

        int pageNumber = 0;
        if (layoutInfo.getRowsPerScreen() > 0) {
            pageNumber = colunm * layoutInfo.getRowsPerScreen();
        }
        return pageNumber;
    }

    //根据布局类型计算列数
    private int delLayoutColunm(String layout, int spanCount) {
        int colunm = 0;
        // StaggeredLayout depends on the grid: 4 columns on grid 8, 6 on grid 12, otherwise 2. Any
        // name not listed here gives 0 columns and so a page size of 0, which parsePageInfo treats
        // as an unpaged card; TenColumnLayout and TwelveColumnLayout from the grid mappers are
        // such names.
        switch (layout) {
            case "NineColumnLayout":
                colunm = 9;
                break;
            case "EightColumnLayout":
                colunm = 8;
                break;
            case "StaggeredLayout":
                if (spanCount == 8) {
                    colunm = 4;
                } else if (spanCount == 12) {
                    colunm = 6;
                } else {
                    colunm = 2;
                }
                break;
            case "FiveColumnLayout":
                colunm = 5;
                break;
            case "FourColumnLayout":
                colunm = 4;
                break;
            case "ThreeColumnLayout":
                colunm = 3;
                break;
            case "TwoColumnLayout":
                colunm = 2;
                break;
            case "OneColumnLayout":
            case "BannerLayout":
            case "upUnder":
            case "upunder":
            case "leftRight":
                colunm = 1;
                break;
            case "SixColumnLayout":
                colunm = 6;
        }
        return colunm;
    }

    /**
     * 拆分cards数据，获取卡片的组件数据返回根卡片的数据
     */
    private List<Observable<JSONObject>> parsePageInfo(PageInfo pageInfo) {
        // Builds the list of data requests for a page. A card whose layout yields a positive page
        // size gets its own request for page 1 of that size. Every other card's data id is
        // collected under its source type, and each type then becomes one batched request.
        // Example: three unpaged prod cards and one ad card produce two requests, prod with three
        // ids and ad with one. Cards without a layout or a data source type request nothing.
        List<Observable<JSONObject>> dataObs = new ArrayList<Observable<JSONObject>>();
        Map<String, List<String>> dataIdsMap = new HashMap<String, List<String>>();
        List<CardInfo> cards = pageInfo.getCards();
        for (int i = 0; i < cards.size(); i++) {
            // Exceptions are caught per card, so a failing card is skipped and the rest still
            // load.
            try {
                CardInfo cardInfo = cards.get(i);
                String tempDataSourceType = cardInfo.getDataSourceType();
                // On category pages the request type is the card type, and dealWithCategory gives
                // each card its layout. Only the first card requests remote data; the rest are
                // filled from sub-category lists in createFloorArray.
                if (pageInfo.getPageType() == 3 || pageInfo.getCategoryList().size() > 0) {
                    tempDataSourceType = cardInfo.getCardType();
                    List<CategoryInfo> categoryInfoList = pageInfo.getCategoryList();
                    dealWithCategory(cardInfo, categoryInfoList);
                    if (i > 0) {
                        continue;
                    }
                }
                LayoutInfo layoutInfo = cardInfo.getLayoutInfo();

                if (layoutInfo != null && !TextUtils.isEmpty(cardInfo.getDataSourceType())) {
                    int pageSize = 0;
                    if (layoutInfo.getRowsPerScreen() > 0) {
                        pageSize = getLayoutPageSize(layoutInfo, cardInfo.getCardType());
                    }
                    //如果pageSize大与0 页面显示和数据加载均按第一页加载
                    if (pageSize > 0) {
                        layoutInfo.setPageSize(pageSize);
                        Map params = new HashMap<>();
                        params.put("pageNumber", "1");
                        params.put("pageSize", "" + pageSize);
                        //先加载第一页数据
                        List<String> dataIds = new ArrayList<>();
                        dataIds.add(cardInfo.getDataId());
                        // Each paged card overwrites the page-wide size, so the page keeps the
                        // last paged card's value. totalDataSize is set to the expected count so
                        // that newSwitchData can mark the page complete when fewer items arrive.
                        pageInfo.setPageSize(pageSize);
                        cardInfo.setTotalDataSize(pageSize);
                        // getDataObservable returns null for an unknown source type, and such
                        // cards are left without a request.
                        Observable<JSONObject> observable = (Observable) getDataObservable(tempDataSourceType, dataIds, params);
                        if (observable != null) {
                            dataObs.add(observable);
                        }
                    } else {
                        List<String> dataIds = dataIdsMap.get(tempDataSourceType);
                        if (dataIds == null) {
                            dataIds = new ArrayList<>();
                            // Category cards are batched under category and the others under their
                            // own data source type; getDataObservable then dispatches on this key.
                            if (tempDataSourceType.equals("category")) {
                                dataIdsMap.put("category", dataIds);
                            } else {
                                dataIdsMap.put(cardInfo.getDataSourceType(), dataIds);
                            }
                        }
                        dataIds.add(cardInfo.getDataId());
                    }
                }
            } catch (RuntimeException e) {
                LogMaker.Companion.d(TAG, "parsePageInfo RuntimeException");
            } catch (Exception e) {
                LogMaker.Companion.d(TAG, "parsePageInfo Exception");
            }

        }
        Set<String> dataTypes = dataIdsMap.keySet();
        for (String type : dataTypes) {
            // Batched requests pass null params, so each type gets a fresh map holding only its id
            // list.
            Observable<JSONObject> observable = (Observable) getDataObservable(type, dataIdsMap.get(type), null);
            if (observable != null) {
                dataObs.add(observable);
            }
        }
        return dataObs;
    }

    /**
     * The first category gets BannerLayout and every other one gets category_item_view as its
     * layout type; newSwitchData reads these later. A card whose category id matches no category
     * keeps its current layout.
     */
    private void dealWithCategory(CardInfo cardInfo, List<CategoryInfo> categoryInfoList) {
        for (int i = 0; i < categoryInfoList.size(); i++) {
            if (categoryInfoList.get(i).getCategoryId().equals(cardInfo.getCategoryId())) {
                LayoutInfo layoutInfo = new LayoutInfo();
                if (i == 0) {
                    layoutInfo.setLayoutType("BannerLayout");
                } else {
                    layoutInfo.setLayoutType("category_item_view");
                }
                cardInfo.setLayoutInfo(layoutInfo);
                return;
            }
        }
    }

    /**
     * 根据参数获取数据
     */
    public Observable getDataObservable(String dataSourceType,
                                        List<String> dataIds,
                                        Map<String, String> params) {
        // An empty type gives null, which callers skip. Without an API the method returns an
        // observable that never emits or completes, so a merge that includes it never reaches
        // onComplete.
        if (TextUtils.isEmpty(dataSourceType)) {
            return null;
        }
        if (API == null) {
            return new Observable<JSONObject>() {
                @Override
                protected void subscribeActual(Observer<? super JSONObject> observer) {
                }
            };
        }
        Observable observable = null;
        Map paramsCopy;
        // Without params a fresh map is used; otherwise the caller's map itself, with its
        // pageNumber and pageSize, receives the keys added below.
        if (params == null) {
            paramsCopy = new HashMap();
        } else {
            paramsCopy = params;
        }
        String dataIdsJson = gson.toJson(dataIds);
        // The ids are sent as a JSON array string under dataSourceList, for example ["a","b"]. A
        // type that matches no branch below returns null after this point.
        paramsCopy.put("dataSourceList", dataIdsJson);
        String model = Utils.getSystemModel();
        final String currentCountryCode = CommonUtils.getCountry();
        // The device model is sent only on ad and coupon requests, and only when notifications are
        // enabled for the current country and that country uses the new terms.
        boolean isNotificationOpen = AgreementStatePreserverWrapper.getInstance().isNotificationOpen(currentCountryCode);
        boolean useNewTermCountry = CommonUtils.useNewTermCountry(currentCountryCode);
        if (dataSourceType.equals("prod")) {
            observable = API.getProducts(paramsCopy).subscribeOn(Schedulers.io());
        } else if (dataSourceType.equals("category")) {
            observable = API.getProdInfoListNew(paramsCopy).subscribeOn(Schedulers.io());
        } else if (dataSourceType.equals("ad")) {
            if (isNotificationOpen && useNewTermCountry) {
                paramsCopy.put("model", model);
            }
            observable = API.getAds(paramsCopy).subscribeOn(Schedulers.io());
        } else if (dataSourceType.equals("content")) {
            observable = API.getArticles(paramsCopy).subscribeOn(Schedulers.io());
        } else if (dataSourceType.equals("icon_text")) {
            // The four icon-style source types share one endpoint; the ids and params are what
            // tell them apart.
            observable = API.getIconInfoList(paramsCopy).subscribeOn(Schedulers.io());
        } else if (dataSourceType.equals("icon_grid")) {
            observable = API.getIconInfoList(paramsCopy).subscribeOn(Schedulers.io());
        } else if (dataSourceType.equals("operation_des")) {
            observable = API.getIconInfoList(paramsCopy).subscribeOn(Schedulers.io());
        } else if (dataSourceType.equals("icon_text_list")) {
            observable = API.getIconInfoList(paramsCopy).subscribeOn(Schedulers.io());
        } else if (dataSourceType.equals("subscription")) {
            observable = API.getSubscriberInfoList(paramsCopy).subscribeOn(Schedulers.io());
        } else if (dataSourceType.equals("coupon")) {
            if (isNotificationOpen && useNewTermCountry) {
                paramsCopy.put("model", model);
            }
            observable = API.getCouponInfoList(paramsCopy).subscribeOn(Schedulers.io());
        }
        return observable;
    }

    //查询数据源列表
    public Observable queryDataSources(Map<String, String> params) {
        // Unlike getDataObservable, this sets no scheduler, so the caller chooses where the
        // request runs. The caller's map is passed on unchanged.
        if (API == null) {
            return new Observable<JSONObject>() {
                @Override
                protected void subscribeActual(Observer<? super JSONObject> observer) {
                }
            };
        }
        Map paramsCopy;
        if (params == null) {
            paramsCopy = new HashMap();
        } else {
            paramsCopy = params;
        }
        Observable observable = API.queryDataSourceList(paramsCopy);
        return observable;
    }

    /**
     * Same request as the prod branch of getDataObservable, but without a scheduler or the model
     * parameter. A non-null params map gets dataSourceList added to it.
     */
    public Observable getProducts(List<String> dataIds, Map<String, String> params) {
        Map paramsCopy;
        if (API == null) {
            return new Observable<JSONObject>() {
                @Override
                protected void subscribeActual(Observer<? super JSONObject> observer) {
                }
            };
        }
        if (params == null) {
            paramsCopy = new HashMap();
        } else {
            paramsCopy = params;
        }
        String dataIdsJson = gson.toJson(dataIds);
        paramsCopy.put("dataSourceList", dataIdsJson);
        Observable observable = API.getProducts(paramsCopy);
        return observable;
    }

    /**
     * Counterpart of getProducts for the category endpoint that getDataObservable uses for
     * category cards.
     */
    public Observable getProductsNew(List<String> dataIds, Map<String, String> params) {
        Map paramsCopy;
        if (API == null) {
            return new Observable<JSONObject>() {
                @Override
                protected void subscribeActual(Observer<? super JSONObject> observer) {
                }
            };
        }
        if (params == null) {
            paramsCopy = new HashMap();
        } else {
            paramsCopy = params;
        }
        String dataIdsJson = gson.toJson(dataIds);
        paramsCopy.put("dataSourceList", dataIdsJson);
        Observable observable = API.getProdInfoListNew(paramsCopy);
        return observable;
    }

    /**
     * 返回层级结构数据
     *
     * @param dataMap 按dataId组织的卡片数据
     */
    public void newSwitchData(SparseArray<FloorInfo> floors, PageInfo pageInfo, JSONObject dataMap, Callback<PageInfo> callback) {
        // A null dataMap changes nothing; this happens with a response that lacks one, or a
        // category with no sub-categories. Otherwise each card whose layout LayoutUtils does not
        // filter becomes one floor stored at the card's index. Cards with no items in this dataMap
        // leave any earlier floor at their index untouched, which is how several partial responses
        // add up to one page.
        if (dataMap == null) {
            LogMaker.Companion.e(TAG, "newSwitchData pageData is null");
            return;
        }
        List<CardInfo> cards = pageInfo.getCards();
        int gridType = UIUtils.gridType(UIKitManager.appContext);
        if (cards != null) {
            for (int i = 0; i < cards.size(); i++) {
                CardInfo card = cards.get(i);
                // Card locations are 1-based and are stamped on every card, including cards
                // skipped below.
                card.setCardLocation(i + 1);
                LayoutInfo layoutInfo = card.getLayoutInfo();
                if (layoutInfo != null) {
                    if (LayoutUtils.isNeedFilter(layoutInfo)) {
                        continue;
                    }
                    String layoutType = layoutInfo.getLayoutType();
                    // The server layout is saved before dealWithLayoutType and
                    // dealwithScrollLayout can rewrite it; headers, footers and items report this
                    // original value.
                    layoutInfo.setOriginalLayout(layoutType);
                    String cardType = card.getCardType();
                    String dataId = "";
                    String componentType = "";
                    // Category pages pick the component by layout. BannerLayout shows picView
                    // items under the card's data id, and TwoColumnLayout shows category_item_view
                    // items under the category id, the key createFloorArray uses. Other pages
                    // derive the component from card type and layout.
                    if (pageInfo.getPageType() == 3) {
                        if ("BannerLayout".equals(layoutType)) {
                            dataId = card.getDataId();
                            componentType = "picView";
                        } else if ("TwoColumnLayout".equals(layoutType)) {
                            dataId = card.getCategoryId();
                            componentType = "category_item_view";
                        }
                    } else {
                        componentType = getComponentType(cardType, layoutType);
                        dataId = card.getDataId();
                    }
                    String floorType = dealWithLayoutType(layoutInfo, layoutType, componentType, gridType);
                    String title = layoutInfo.getTitle();
                    title = dealWithCategories(pageInfo, card, layoutInfo, title);
                    FloorInfo floor = new FloorInfo();

                    // Called after dealWithLayoutType, so newGetCardData sees a layout type that
                    // may already have been rewritten to ScrollLayout.
                    List<BaseUIData> items = newGetCardData(pageInfo, card, dataId, componentType, dataMap);
                    if (!BaseUtils.isListEmpty(items)) {
                        // OnePlusNLayout cards with fewer than 3 items produce no floor.
                        if ("OnePlusNLayout".equals(layoutType) && items.size() < 3) {
                            continue;
                        }
                        // totalRows from the card's data entry is the server's total.
                        // dealWithLoadMore uses it to decide whether more items remain.
                        int totalSize = 0;
                        if (!BaseUtils.isEmpty(dataId)) {
                            JSONObject dataIdJto = dataMap.optJSONObject(dataId);
                            if (dataIdJto != null) {
                                totalSize = dataIdJto.optInt("totalRows");
                            }
                        }
                        //自定义行每页显示不够的数据
                        if (items.size() < card.getTotalDataSize()) {
                            // A card that got fewer items than the page size recorded by
                            // parsePageInfo already has its last page, so the whole page is marked
                            // complete.
                            pageInfo.setLoadComplete(true);
                        } else {
                            //删除分类商品多余的
                            try {
                                // Otherwise prod cards are cut to the current page size. Example:
                                // TwoColumnLayout on a grid other than 8 or 12 with rowsPerScreen
                                // 3 gives 6, so 8 items become the first 6.
                                if ("prod".equalsIgnoreCase(cardType)) {
                                    int pageSize = getLayoutPageSize(layoutInfo, card.getCardType());
                                    if (pageSize > 0 && items.size() > pageSize) {
                                        items = items.subList(0, pageSize);
                                    }
                                }
                            } catch (Exception e) {
                                LogMaker.Companion.d(TAG, "remove prd items error");
                            }
                        }
                        floor.setDataId(dataId);
                        floor.setGroupId(card.getGroupId());
                        floor.setItems(items);
                        if ("gridIconView".equals(componentType)) {
                            //单行时按个数决定列数，ScrollLayout保持横向滑动
                            if (layoutInfo.getRowsPerScreen() == 1 && !"ScrollLayout".equals(floorType)) {
                                // Example: 5 icons give FiveColumnLayout, while 12 or more fall
                                // back to TwoColumnLayout.
                                floorType = dealWithGridIconLayout(items.size());
                            }
                        }
                        floor.setType(floorType);
                        LogMaker.Companion.d(TAG, "layoutType:" + floorType + "==========componentType:" + componentType);
                        if ("icon_text_list".equals(componentType)) {
                            LayoutUtils.updateCardGap(layoutInfo, 0);
                        }
                        LayoutUtils.updateGridTypeLayoutInfo(layoutInfo, componentType, card);
                        LayoutUtils.updateContentViewGap(layoutInfo, componentType);
                        // The card at the last index gets the end-of-page margin. The check is on
                        // the card index, not on whether later cards produce floors.
                        if (i == cards.size() - 1) {
                            LayoutUtils.updateLastLayoutMargin(layoutInfo);
                        }
                        if (layoutInfo.getStyle() != null) {
                            floor.setStyle(layoutInfo.getStyle());
                        }
                        // Any floor already at index i is dropped first, so a later response for
                        // the same card replaces the earlier floor.
                        if (floors.size() >= i + 1) {
                            floors.remove(i);
                        }
                        floors.put(i, floor);
                        dealWithMoreClick(pageInfo, card, layoutInfo, cardType, floor, title, i);
                        dealWithLoadMore(floors, pageInfo, callback, i, card, layoutInfo, componentType, floor, title, totalSize, items.size());
                        LayoutUtils.spitOnePlusLayoutFloorInfo(gridType, pageInfo, floor);
                        LayoutUtils.updateSpecialLayoutHeaderOrFooter(floor, pageInfo, componentType);
                    }
                }
            }
        }
    }

    /**
     * Chooses the floor type the renderer uses from the component, the server layout and the
     * screen grid. picAndTextView becomes four columns on grids 8 and 12, and subscription and
     * icon list components become one column. upUnder and leftRight become two columns on grid 8,
     * three on grid 12, otherwise one. Scroll layouts become ScrollLayout with a per-screen count
     * in the style. Anything else is widened by the grid mapper.
     */
    private String dealWithLayoutType(LayoutInfo layoutInfo, String layoutType, String componentType, int gridType) {
        if ("picAndTextView".equals(componentType)) {
            if (gridType == 8 || gridType == 12) {
                layoutType = "FourColumnLayout";
            }
        } else if ("subscription".equals(componentType)
                || "icon_grid".equals(componentType)
                || "icon_text_list".equals(componentType)) {
            layoutType = "OneColumnLayout";
        } else if ("gridIconView".equals(componentType)) {
            layoutType = handleGirdIconView(layoutInfo, layoutType, gridType);
        } else if ("upUnder".equalsIgnoreCase(layoutType) || "leftRight".equalsIgnoreCase(layoutType)) {
            if (gridType == 8) {
                layoutType = "TwoColumnLayout";
            } else if (gridType == 12) {
                layoutType = "ThreeColumnLayout";
            } else {
                layoutType = "OneColumnLayout";
            }
        } else if ("ScrollLayoutOne".equalsIgnoreCase(layoutType)
                || "ScrollLayoutTwo".equalsIgnoreCase(layoutType)
                || "ScrollLayoutThree".equalsIgnoreCase(layoutType)
                || "ScrollLayoutFour".equalsIgnoreCase(layoutType)) {
            //横向滑动布局，按栅格计算每屏基础个数
            dealwithScrollLayout(layoutInfo, layoutType, gridType);
            layoutType = "ScrollLayout";
        } else {
            if (gridType == 8) {
                layoutType = getGrid8LayoutType(layoutType);
            } else if (gridType == 12) {
                layoutType = getGrid12LayoutType(layoutType);
            }
        }
        return layoutType;
    }

    /**
     * gridIconView cards are handled here, ahead of the general scroll branch. ScrollLayoutFour
     * shows 7 icons per screen on grid 8, 9 on grid 12 and 5 otherwise, and replaces the layout's
     * style object. Other layouts go through the icon mappers, which turn 3 to 5 columns into 6 on
     * grid 8 and 8 on grid 12. Names they do not list, including ScrollLayoutOne to Three, pass
     * through unchanged.
     */
    private String handleGirdIconView(LayoutInfo layoutInfo, String layoutType, int gridType) {
        if ("ScrollLayoutFour".equals(layoutType)) {
            int baseNumPerScreen = 5;
            if (gridType == 8) {
                baseNumPerScreen = 7;
            } else if (gridType == 12) {
                baseNumPerScreen = 9;
            }
            JsonObject sJson = new JsonObject();
            sJson.addProperty("baseNumPerScreen", baseNumPerScreen);
            layoutInfo.setStyle(sJson);
            layoutType = "ScrollLayout";
        } else {
            if (gridType == 8) {
                layoutType = getIconGrid8LayoutType(layoutType);
            } else if (gridType == 12) {
                layoutType = getIconGrid12LayoutType(layoutType);
            }
        }
        return layoutType;
    }

    /**
     * The per-screen count is the layout's number times gridType / 4; ScrollLayoutThree gives 3 ×
     * 2 = 6 on grid 8 and 9 on grid 12. A grid below 4 leaves the base number. The layout type is
     * rewritten to ScrollLayout on the layout object itself and its style is replaced, and later
     * readers of getLayoutType see this.
     */
    private void dealwithScrollLayout(LayoutInfo layoutInfo, String layoutType, int gridType) {
        int num = 1;
        if ("ScrollLayoutOne".equals(layoutType)) {
            num = 1;
        } else if ("ScrollLayoutTwo".equals(layoutType)) {
            num = 2;
        } else if ("ScrollLayoutThree".equals(layoutType)) {
            num = 3;
        } else if ("ScrollLayoutFour".equals(layoutType)) {
            num = 4;
        }
        int col = gridType / 4;
        if (col > 0) {
            num = col * num;
        }
        layoutInfo.setLayoutType("ScrollLayout");
        JsonObject sJson = new JsonObject();
        sJson.addProperty("baseNumPerScreen", num);
        layoutInfo.setStyle(sJson);
    }

    /**
     * For a card belonging to a listed category (ids compared ignoring case), the title becomes
     * the category name. The title is shown for every category except the first. The card gets
     * more type 1 and a category sub-page route carrying the data id and URL-encoded name. The
     * loop does not stop at a match, so the last matching category wins; with no match the
     * incoming title is returned unchanged.
     */
    private String dealWithCategories(PageInfo pageInfo, CardInfo card, LayoutInfo layoutInfo, String title) {
        List<CategoryInfo> categorys = pageInfo.getCategoryList();
        if (categorys != null) {
            for (int j = 0; j < categorys.size(); j++) {
                CategoryInfo category = categorys.get(j);
                if (category.getCategoryId() != null && category.getCategoryId().equalsIgnoreCase(card.getCategoryId())) {
                    title = category.getCategoryName();
                    if (j == 0) {
                        layoutInfo.setShowTitle(false);
                    } else {
                        layoutInfo.setShowTitle(true);
                    }
                    layoutInfo.setMore(1);
                    layoutInfo.setMoreUrlType(1);
                    layoutInfo.setTitle(title);
                    String url = "vmall://com.global.honor/page/categorysubpage?dataId="
                            + card.getDataId() + "&categoryName=" + URLEncoder.encode(title);
                    layoutInfo.setMoreActionUrl(url);
                }
            }
        }
        return title;
    }

    /**
     * more 3 adds a navigation footer whose route depends on moreUrlType 1 to 4; any other value
     * leaves the route unset. more 5 adds an in-place footer only while totalRows exceeds the
     * loaded count, and registers the page and callback so loadMore can fetch the next page;
     * otherwise no footer is added. more 4 sets the page-wide load-more fields used by
     * loadMorePageData and adds a moreDataView row at i + 1.
     */
    private void dealWithLoadMore(SparseArray<FloorInfo> floors, PageInfo pageInfo, Callback<PageInfo> calback,
                                  int i, CardInfo cardInfo, LayoutInfo layoutInfo, String componentType, FloorInfo floor,
                                  String title, int totalSize, int items) {
        if (layoutInfo.getMore() == 3 || layoutInfo.getMore() == 5) {
            FloorFooter footer = new FloorFooter();
            footer.setCardId(cardInfo.getCardId());
            footer.setCardType(cardInfo.getCardType());
            footer.setRelatedPageId(pageInfo.getPageId());
            footer.setRelatedPageType(pageInfo.getRelatedPageType());
            footer.setLayoutType(layoutInfo.getOriginalLayout());
            footer.setType("CategoryFooterView");
            footer.setCardLocation(i + 1);
            if (layoutInfo.getMore() == 3) {
                if (layoutInfo.getMoreUrlType() == 1) {
                    String redirectUrl = "vmall://com.global.honor/page/categorysubpage?dataId="
                            + cardInfo.getDataId() + "&categoryName=" + URLEncoder.encode(title);
                    footer.setLoadMoreRoute(redirectUrl);
                } else if (layoutInfo.getMoreUrlType() == 2) {
                    String redirectUrl = "vmall://com.seldebex.uikit/uikit/stubactivity?pageId=" + pageInfo.getPageId();
                    footer.setLoadMoreRoute(redirectUrl);
                } else if (layoutInfo.getMoreUrlType() == 3) {
                    footer.setLoadMoreRoute(layoutInfo.getMoreActionUrl());
                } else if (layoutInfo.getMoreUrlType() == 4) {
                    String loadMoreActionUrl = layoutInfo.getMoreActionUrl();
                    footer.setLoadMoreRoute("vmall://com.global.honor/page/shopdc?&url=" + loadMoreActionUrl);
                }
            } else {
                // Example: totalRows 20 with 8 items loaded sets total 20 and current 8, and flags
                // the footer with the data id. totalRows 8 with 8 items returns before any footer
                // is set.
                if (totalSize > 0 && items < totalSize) {
                    cardInfo.setTotalDataSize(totalSize);
                    cardInfo.setCurrentDataSize(items);
                    //加载更多的标示
                    footer.setLoadMoreMethodFlag(cardInfo.getDataId());
                    footer.setLoadMorePageNo(0);
                    moreDataSupport.put(cardInfo.getDataId(), new MoreDataSupport(pageInfo, calback));
                } else {
                    return;
                }
            }
            floor.setFooter(footer);
        }
        if (layoutInfo.getMore() == 4) {
            //这里适配循环分页方式
            if ((!pageInfo.isLoadComplete()) && totalSize > 0) {
                // This block is skipped once the page is marked complete, for example by
                // newSwitchData when a card returned fewer items than its page size. The row goes
                // at key i + 1, so it survives only if no later card stores a floor at that key.
                // After the last card that holds, and dealLoadComplete's inclusive loop picks the
                // row up.
                if (items < totalSize) {
                    cardInfo.setTotalDataSize(totalSize);
                    cardInfo.setCurrentDataSize(items);
                    //暂时共用加载更多的标识
                    pageInfo.setLoadMoreDtaId(cardInfo.getDataId());
                    pageInfo.setLoadMoreDataType(cardInfo.getDataSourceType());
                    pageInfo.setLoadMoreCard(cardInfo);
                    pageInfo.setLoadMoreComponentType(componentType);
                    pageInfo.setLoadMore(true);
                    FloorInfo floorInfo = new FloorInfo();
                    floorInfo.setType("OneColumnLayout");
                    BaseUIData baseUIData = new BaseUIData();
                    baseUIData.setType("moreDataView");
                    List<BaseUIData> newItems = new ArrayList<>();
                    newItems.add(baseUIData);
                    floorInfo.setItems(newItems);
                    //加载更多楼层放在当前卡片之后
                    floors.put(i + 1, floorInfo);
                }
            }
        }
    }

    /**
     * A header is added when more is 2 or the title is shown; a hidden title leaves the header
     * text empty. For more 2 the route follows moreUrlType as the footer does, except that type 2
     * takes the page id from moreActionUrl instead of the current page.
     */
    private void dealWithMoreClick(PageInfo pageInfo, CardInfo cardInfo, LayoutInfo layoutInfo, String cardType, FloorInfo floor, String title, int i) {
        if (layoutInfo.getMore() == 2 || layoutInfo.isShowTitle()) {
            FloorHeader header = new FloorHeader();
            header.setTitle(layoutInfo.isShowTitle() ? title : "");
            header.setType("CategoryHeaderView");
            header.setCardId(cardInfo.getCardId());
            header.setCardType(cardType);
            header.setRelatedPageId(pageInfo.getPageId());
            //可复用的布局的标识
            header.setLayoutType(layoutInfo.getOriginalLayout());
            header.setRelatedPageType(pageInfo.getRelatedPageType());
            header.setCardLocation(i + 1);
            floor.setHeader(header);
            if (layoutInfo.getMore() == 2) {
                if (layoutInfo.getMoreUrlType() == 1) {
                    String redirectUrl = "vmall://com.global.honor/page/categorysubpage?dataId="
                            + cardInfo.getDataId() + "&categoryName=" + URLEncoder.encode(title);
                    header.setLoadMoreRoute(redirectUrl);
                } else if (layoutInfo.getMoreUrlType() == 2) {
                    String redirectUrl = "vmall://com.seldebex.uikit/uikit/stubactivity?pageId=" + layoutInfo.getMoreActionUrl();
                    header.setLoadMoreRoute(redirectUrl);
                } else if (layoutInfo.getMoreUrlType() == 3) {
                    header.setLoadMoreRoute(layoutInfo.getMoreActionUrl());
                } else if (layoutInfo.getMoreUrlType() == 4) {
                    String loadMoreActionUrl = layoutInfo.getMoreActionUrl();
                    header.setLoadMoreRoute("vmall://com.global.honor/page/shopdc?&url=" + loadMoreActionUrl);
                }
            }
        }
    }

    /**
     * Maps a card type, compared ignoring case, and its layout to the component type that picks
     * the item class in dataIdMapping. Example: prod gives productHView with OneColumnLayout,
     * threeProductView with ThreeColumnLayout and productView with any other layout. Unknown card
     * types give an empty string, which has no mapping, so such cards produce no items.
     */
    private String getComponentType(String cardType, String layoutType) {
        String componentType = "subscription";
        if ("prod".equalsIgnoreCase(cardType)) {
            if (layoutType.equals("OneColumnLayout")) {
                componentType = "productHView";
            } else if (layoutType.equals("ThreeColumnLayout")) {
                componentType = "threeProductView";
            } else {
                componentType = "productView";
            }
        } else if ("ad".equalsIgnoreCase(cardType)) {
            componentType = "picView";
        } else if ("content".equalsIgnoreCase(cardType)) {
            if ("StaggeredLayout".equalsIgnoreCase(layoutType)) {
                componentType = "StaggeredContentView";
            } else if ("leftRight".equalsIgnoreCase(layoutType)) {
                componentType = "contentHView";
            } else {
                componentType = "contentView";
            }
        } else if ("icon_grid".equalsIgnoreCase(cardType)) {
            componentType = "gridIconView";
        } else if ("operation_des".equalsIgnoreCase(cardType)) {
            componentType = "picAndTextView";
        } else if ("icon_text_list".equalsIgnoreCase(cardType)) {
            componentType = "icon_text_list";
        } else if ("subscription".equalsIgnoreCase(cardType)) {
            componentType = "subscription";
        } else if ("coupon".equalsIgnoreCase(cardType)) {
            componentType = "coupon_card_view";
        } else {
            componentType = "";
        }
        return componentType;
    }

    /**
     * Finds the card's entry in dataMap by dataId and reads its dataInfos array; a missing entry
     * or array returns null. On category pages, banner cards keep only entries whose dataType is
     * ad. An imgProportion such as "16:9" is split into x and y ratios for picView items. A
     * component type without a mapping also returns null.
     */
    private List<BaseUIData> newGetCardData(PageInfo pageInfo, CardInfo cardInfo,
                                            String dataId, String componentType, JSONObject dataMap) {
        List<BaseUIData> baseData = null;
        JSONObject dataIdJo = dataMap.optJSONObject(dataId);
        int pageId = pageInfo.getPageId();
        String relatedPageType = pageInfo.getRelatedPageType();
        if (dataIdJo == null) {
            return baseData;
        }
        JSONArray infos = dataIdJo.optJSONArray("dataInfos");
        if (infos == null) {
            return baseData;
        }
        JSONArray newInfos = infos;
        //运营页过滤广告
        if (pageInfo.getPageType() == 3) {
            if (componentType.equals("picView")) {
                newInfos = new JSONArray();
                if (infos != null) {
                    for (int i = 0; i < infos.length(); i++) {
                        try {
                            JSONObject jsonObject = infos.getJSONObject(i);
                            String dataType = jsonObject.optString("dataType");
                            if (dataType.equals("ad")) {
                                newInfos.put(jsonObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        CardAttr attr = cardInfo.getAttribute();
        String layoutType = null;
        if (cardInfo.getLayoutInfo() != null) {
            layoutType = cardInfo.getLayoutInfo().getLayoutType();
        }
        Type type = dataIdMapping.get(componentType);
        String[] xyRatio = null;
        if ("picView".equalsIgnoreCase(componentType) && attr != null) {
            String imgConfig = attr.getImgProportion();
            if (imgConfig != null) {
                xyRatio = imgConfig.split(":");
            }
        }
        if (type != null) {
            baseData = dealData(cardInfo, newInfos, componentType, pageId, relatedPageType, xyRatio, layoutType, attr);
        }
        return baseData;
    }

    /**
     * Parses the array into the component's item class, then stamps every item with page, card,
     * component type and 1-based position. Category-tab banners are capped at 6 items via subList,
     * which is a view of the parsed list. A syntax error leaves the result null, which
     * newSwitchData treats as no items.
     */
    private List<BaseUIData> dealData(CardInfo cardInfo, JSONArray infos, String componentType, int pageId, String relatedPageType, String[] xyRatio, String layoutType, CardAttr attr) {
        List<BaseUIData> baseData = null;
        try {
            baseData = gson.fromJson(infos.toString(), dataIdMapping.get(componentType));
        } catch (JsonSyntaxException exception) {
            LogMaker.Companion.d(TAG, "JsonSyntaxException");
        }

        if (baseData != null) {
            //分类tab页最多展示6个banner
            if ("category".equals(relatedPageType) && "BannerLayout".equals(layoutType) && baseData.size() > 6) {
                baseData = baseData.subList(0, 6);
            }
            for (int i = 0; i < baseData.size(); i++) {
                BaseUIData data = baseData.get(i);
                data.setRelatedPageId(pageId);
                data.setRelatedPageType(relatedPageType);
                //内容卡片
                if (data instanceof ContentViewData) {
                    ((ContentViewData) data).setPageId(pageId + "");
                    dealWithContentData(data, attr);
                    //视频图片
                } else if (data instanceof PicViewData) {
                    PicViewData picViewData = (PicViewData) data;
                    // An ad image URL, when present, replaces the image URL. Banner corners are 8
                    // on category tabs and 16 elsewhere. The ratio comes from imgProportion when
                    // it has two parts; otherwise category tabs default to 75:35.
                    if (picViewData.getAdImgUrl() != null) {
                        picViewData.setImgUrl(picViewData.getAdImgUrl());
                    }
                    if ("BannerLayout".equals(layoutType)) {
                        if ("category".equals(relatedPageType)) {
                            picViewData.setCornerRadius(8);
                        } else {
                            picViewData.setCornerRadius(16);
                        }
                    }
                    if (xyRatio != null && xyRatio.length >= 2) {
                        picViewData.setxRatio(xyRatio[0]);
                        picViewData.setyRatio(xyRatio[1]);
                    } else {
                        if ("category".equals(relatedPageType)) {
                            picViewData.setxRatio("75");
                            picViewData.setyRatio("35");
                        }
                    }
                } else if (data instanceof ProductData) {
                    dealWithProductData(data, attr);
                } else if (data instanceof GridIconViewData) {
                    if (attr != null) {
                        GridIconViewData gridIconViewData = (GridIconViewData) data;
                        gridIconViewData.setIconSize(attr.getIconSize() + "");
                        gridIconViewData.setSubTitleShow(attr.isSubTitleShow());
                    }
                } else if (data instanceof PicAndDoubleTextData) {
                    dealWithGridIconData(data, attr, i, baseData);
                }
                data.setCardId(cardInfo.getCardId());
                data.setCardType(cardInfo.getCardType());
                data.setType(componentType);
                data.setCardLocation(cardInfo.getCardLocation());
                //相对位置（从1开始）
                data.setIndex(i + 1);
                data.setNewIndex(i + 1);
                if (cardInfo.getLayoutInfo() != null) {
                    //卡片有标题时作为卡片名称
                    if (!TextUtils.isEmpty(cardInfo.getLayoutInfo().getTitle())) {
                        data.setCardName(cardInfo.getLayoutInfo().getTitle());
                    }
                    data.setLayoutType(cardInfo.getLayoutInfo().getOriginalLayout());
                }
            }
        }
        return baseData;
    }

    /**
     * Null attributes leave the item as parsed. Each disabled field is cleared: text fields become
     * empty and counters become "-1".
     */
    private void dealWithContentData(BaseUIData data, CardAttr attr) {
        if (attr != null) {
            if (!attr.isContentShow()) {
                ((ContentViewData) data).setSubTitle("");
            }
            if (!attr.isPublishTimeShow()) {
                ((ContentViewData) data).setDate("");
            }
            if (!attr.isSourceShow()) {
                ((ContentViewData) data).setSource("");
            }
            if (!attr.isVoteIconShow()) {
                ((ContentViewData) data).setLike("-1");
            }
            if (!attr.isShareIconShow()) {
                ((ContentViewData) data).setShare("-1");
            }
            if (!attr.isViewAmountShow()) {
                ((ContentViewData) data).setScan("-1");
            }
            if (!attr.isCommentCountShow()) {
                ((ContentViewData) data).setComment("-1");
            }
        }
    }

    /**
     * An original price equal to the current price is dropped first. With attributes present, the
     * cart icon follows the attribute only for buttonMode 1 items that are not sold out, and each
     * disabled flag clears its field. Either the promotion tag flag or the product tag flag clears
     * the top-right tag.
     */
    private void dealWithProductData(BaseUIData data, CardAttr attr) {
        ProductData productData = (ProductData) data;
        if (productData.getOriginPrice() != null && productData.getCurrentPrice() != null) {
            if (productData.getOriginPrice().compareTo(productData.getCurrentPrice()) == 0) {
                productData.setOriginPrice(null);
            }
        }
        if (attr != null) {
            if (productData.getButtonMode() == 1 && !productData.isShowSoldOutTag()) {
                productData.setShowCartIcon(attr.isBuyIconShow());
            }
            if (!attr.isMutiTagTagShow()) {
                productData.setShowMoreTag(false);
            }
            if (!attr.isOutOfStockTagShow()) {
                productData.setShowSoldOutTag(false);
            }
            if (!attr.isCommentCountShow()) {
                productData.setShowReviewInfo(false);
            }
            if (!attr.isOriginPriceShow()) {
                productData.setOriginPrice(null);
            }
            if (!attr.isPromotionTagShow()) {
                productData.setTopRightTag(null);
            }
            if (!attr.isProdTagShow()) {
                productData.setTopRightTag(null);
            }
            productData.setShowPromotion(attr.isPromotionShow());
            if (!TextUtils.isEmpty(attr.getBgColor())) {
                productData.setBgColor(attr.getBgColor());
            }
        }
    }

    /**
     * 按卡片属性设置图文列表项的图标、副标题和分割线
     */
    private void dealWithGridIconData(BaseUIData baseData, CardAttr attr, int i, List<BaseUIData> baseData2) {
        // The show flags are stored inverted: 1 when the attribute turns that part off. The last
        // item always gets line flag 1. With separators on and interval N, every Nth item
        // (1-based) also gets flag 1 and, unless it is last, a bottom padding of 16. Example: N 3
        // and 7 items give items 3 and 6 padding 16 and flag 1, item 7 flag 1, and the rest 0.
        PicAndDoubleTextData pictext = (PicAndDoubleTextData) baseData;
        if (attr != null) {
            pictext.setIcon_type(attr.getIconSize());
            pictext.setIsSubtitleShow(!attr.isSubTitleShow() ? 1 : 0);
            pictext.setIsIconShow(!attr.isIconShow() ? 1 : 0);
            pictext.setIsShowLine(!attr.isSeparatorShow() ? 1 : 0);
            if (i + 1 == baseData2.size()) {
                pictext.setIsShowLine(1);
            }
            if (attr.isSeparatorShow()) {
                if (attr.getSeparatorIntervalNum() > 0 && (i + 1) >= attr.getSeparatorIntervalNum()) {
                    if ((i + 1) % attr.getSeparatorIntervalNum() == 0) {
                        if (i + 1 != baseData2.size()) {
                            pictext.setLayoutButtomPaddding(16);
                        }
                        pictext.setIsShowLine(1);
                    }
                    if (i + 1 == baseData2.size()) {
                        pictext.setIsShowLine(1);
                    }
                }
            }
        }
    }


    /**
     * Page-level (more 4) paging for the card named by loadMoreDtaId; while a request for that
     * data id is in flight, further calls return at once. It requests page currentPageIndex + 1
     * and advances the index when the reply arrives. The page size comes from the matching card's
     * layout, overriding the page-wide value.
     */
    public void loadMorePageData(PageInfo pageInfo, Map params, Callback<PageInfo> calback) {
        final String dataId = pageInfo.getLoadMoreDtaId();
        Boolean flag = loadMoreFlag.get(dataId);
        if (flag != null && flag) {
            return;
        } else {
            loadMoreFlag.put(dataId, true);
        }
        if (params == null) {
            params = new HashMap();
        }
        params.put("pageNumber", (pageInfo.getCurrentPageIndex() + 1) + "");
        params.put("pageSize", pageInfo.getPageSize() + "");
        List<CardInfo> cards = pageInfo.getCards();
        for (int i = 0; i < cards.size(); i++) {
            CardInfo cardInfo = (CardInfo) cards.get(i);
            if (cardInfo.getDataId().equals(dataId)) {
                params.put("pageSize", cardInfo.getLayoutInfo().getPageSize() + "");
            }
        }
        List<String> dataIds = new ArrayList<>();
        dataIds.add(pageInfo.getLoadMoreDtaId());
        getDataObservable(pageInfo.getLoadMoreDataType(), dataIds, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SeldeBexObserver<JSONObject>(pageInfo, calback) {

                    @Override
                    public void onNext(Object cookie, JSONObject response, Callback callback1) {
                        // The in-flight marker is cleared first, so the next page can be requested
                        // even if the parsing below fails.
                        loadMoreFlag.remove(dataId);
                        PageInfo pageInfo = (PageInfo) cookie;
                        try {
                            pageInfo.setCurrentPageIndex(pageInfo.getCurrentPageIndex() + 1);
                            JSONObject dataMap = response.optJSONObject("dataMap");
                            JSONArray dataSourse = pageInfo.getDataSource();
                            if (dataMap != null) {
                                CardInfo cardInfo = pageInfo.getLoadMoreCard();
                                // The new items go through newGetCardData like the first page did,
                                // and are appended to the items of the floor whose dataId matches.
                                List<BaseUIData> data = newGetCardData(pageInfo, cardInfo, pageInfo.getLoadMoreDtaId(),
                                        pageInfo.getLoadMoreComponentType(), dataMap);
                                if (data == null) {
                                    data = new ArrayList<>();
                                }
                                String newDataStr = gson.toJson(data);
                                JSONArray newData = new JSONArray(newDataStr);
                                cardInfo.setCurrentDataSize(cardInfo.getCurrentDataSize() + newData.length());
                                for (int i = 0; i < dataSourse.length(); i++) {
                                    JSONObject data1 = dataSourse.optJSONObject(i);
                                    String cardId = data1.optString("dataId");
                                    if (cardId != null) {
                                        if (cardId.equals(pageInfo.getLoadMoreDtaId())) {
                                            JSONArray oldData = data1.optJSONArray("items");
                                            JSONArray retData = UIKitUtils.mergeJSONArray(oldData, newData);
                                            data1.put("items", retData);
                                            break;
                                        }
                                    }
                                }
                                // 本页数据不足或已加载到总数时移除加载更多
                                if (data.size() < pageInfo.getPageSize()
                                        || (cardInfo.getTotalDataSize() > 0 && cardInfo.getCurrentDataSize() >= cardInfo.getTotalDataSize())) {
                                    // Example: with page size 6, a reply of 4 items ends paging,
                                    // and so does the current count reaching a total of 20.
                                    dataSourse.remove(dataSourse.length() - 1);
                                    pageInfo.setLoadComplete(true);
                                }
                            } else {
                                // A reply without a dataMap also ends paging and drops the last
                                // entry.
                                dataSourse.remove(dataSourse.length() - 1);
                                pageInfo.setLoadComplete(true);
                            }
                            callback1.onSuccess(pageInfo);
                        } catch (JSONException e) {
                            // On a JSONException the callback is not called.
                            LogMaker.Companion.e(TAG, "loadMorePageData get JSONException");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the marker lets the same page be requested again.
                        super.onError(e);
                        loadMoreFlag.remove(dataId);
                    }
                });
    }

    /**
     * A page restored from the cache comes without the in-memory load-more registrations: its
     * in-place (more 5) cards that still have items to load answer to this page and callback again.
     */
    public void restoreLoadMore(PageInfo pageInfo, Callback<PageInfo> callback) {
        for (CardInfo card : pageInfo.getCards()) {
            // Only cards still short of their total are registered, and a registration already
            // held for the same data id is replaced.
            if (card.getLayoutInfo() != null && card.getLayoutInfo().getMore() == 5 && !card.isLoadComplete()
                    && card.getCurrentDataSize() < card.getTotalDataSize()) {
                moreDataSupport.put(card.getDataId(), new MoreDataSupport(pageInfo, callback));
            }
        }
    }

    //加载更多方法
    @Override
    public void loadMore(final String loadMoreMethodFlag, int pageNo) {
        // Card-level (more 5) paging, triggered with the data id that a footer carries. It needs a
        // registration from dealWithLoadMore or restoreLoadMore for that id. The page number is
        // the card's own page index plus 1, and the page size comes from the card's layout.
        final MoreDataSupport support = moreDataSupport.get(loadMoreMethodFlag);
        final PageInfo pageInfo = support.getPageInfo();
        if (pageInfo != null) {
            // 查找加载更多对应的Card
            Map params = new HashMap();
            CardInfo extraCardInfo = null;
            for (int i = 0; i < pageInfo.getCards().size(); i++) {
                extraCardInfo = (CardInfo) pageInfo.getCards().get(i);
                if (extraCardInfo.getDataId().equals(loadMoreMethodFlag)) {
                    params.put("pageSize", extraCardInfo.getLayoutInfo().getPageSize() + "");
                    break;
                }
            }
            final CardInfo existCard = extraCardInfo;
            if (existCard == null) {
                return;
            }
            params.put("pageNumber", (existCard.getCardPageIndex() + 1) + "");
            List<String> dataIds = new ArrayList<>();
            dataIds.add(loadMoreMethodFlag);
            // Replies go to dealLoadMoreRes together with the registered callback; on error the
            // in-flight marker for the id is cleared.
            getDataObservable(existCard.getDataSourceType(), dataIds, params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SeldeBexObserver<JSONObject>(pageInfo, support.getCallback()) {

                        @Override
                        public void onNext(Object cookie, JSONObject response, Callback callback1) {
                            dealLoadMoreRes(loadMoreMethodFlag, cookie, response, existCard, callback1);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            loadMoreFlag.remove(loadMoreMethodFlag);
                        }
                    });
        }
    }

    /**
     * Handles one in-place page. A reply with no dataMap, no entry for the id, or an empty
     * dataInfos marks the card complete, removes its footer and still reports success. Otherwise
     * the card's page index advances, the loaded count grows by the items received, and reaching a
     * known total marks the card complete. Example: 10 loaded plus 10 received against a total of
     * 20 gives 20, so the card completes and its footer is removed after merging.
     */
    private void dealLoadMoreRes(String loadMoreMethodFlag, Object cookie,
                                 JSONObject response, CardInfo existCard, Callback calback1) {
        loadMoreFlag.remove(loadMoreMethodFlag);
        PageInfo pageInfo = (PageInfo) cookie;
        try {
            JSONObject dataMap = response.optJSONObject("dataMap");
            if (dataMap == null) {
                existCard.setLoadComplete(true);
                JSONArray dataSourse = pageInfo.getDataSource();
                removeLoadMoreFooter(dataSourse, existCard);
                calback1.onSuccess(pageInfo);
                return;
            }
            JSONObject jsonObject = dataMap.optJSONObject(loadMoreMethodFlag);
            if (jsonObject == null) {
                existCard.setLoadComplete(true);
                JSONArray dataSourse = pageInfo.getDataSource();
                removeLoadMoreFooter(dataSourse, existCard);
                calback1.onSuccess(pageInfo);
                return;
            }
            JSONArray infos = jsonObject.optJSONArray("dataInfos");
            if (infos == null || infos.length() == 0) {
                existCard.setLoadComplete(true);
                JSONArray dataSourse = pageInfo.getDataSource();
                removeLoadMoreFooter(dataSourse, existCard);
                calback1.onSuccess(pageInfo);
                return;
            }
            if (infos != null && infos.length() > 0) {
                existCard.setCardPageIndex(existCard.getCardPageIndex() + 1);
                JSONArray dataSourse = pageInfo.getDataSource();
                int dataSize = existCard.getCurrentDataSize() + infos.length();
                if (existCard.getTotalDataSize() > 0) {
                    if (dataSize >= existCard.getTotalDataSize()) {
                        existCard.setLoadComplete(true);
                        // Staggered cards drop the last data-source entry instead of a footer key,
                        // the same way removeLoadMoreFooter treats them.
                        if ("StaggeredLayout".equals(existCard.getLayoutInfo().getLayoutType())) {
                            dataSourse.remove(dataSourse.length() - 1);
                        }
                    }
                }
                existCard.setCurrentDataSize(dataSize);
                String componentType = getComponentType(existCard.getCardType(), existCard.getLayoutInfo().getLayoutType());
                // getCardData stamps only the component type on these items. The card and position
                // fields that dealData sets on the first page are not added here.
                List<BaseUIData> data = getCardData(componentType, infos);
                String newDataStr = gson.toJson(data);
                JSONArray newData = new JSONArray(newDataStr);
                for (int i = 0; i < dataSourse.length(); i++) {
                    JSONObject data1 = dataSourse.optJSONObject(i);
                    String cardId = data1.optString("dataId");
                    if (cardId != null) {
                        if (cardId.equals(existCard.getDataId())) {
                            JSONArray oldData = data1.optJSONArray("items");
                            JSONArray retData = UIKitUtils.mergeJSONArray(oldData, newData);
                            data1.put("items", retData);
                            if (existCard.isLoadComplete()) {
                                data1.remove("footer");
                            }
                            break;
                        }
                    }
                }
                calback1.onSuccess(pageInfo);
            }
        } catch (JSONException e) {
            // A JSONException is reported through onFail(-1, null).
            LogMaker.Companion.e(TAG, "loadMore get JSONException");
            calback1.onFail(-1, null);
        }
    }

    /**
     * For staggered cards, the last entry of the data source is removed. For other cards, the
     * footer key is removed from the floor with the card's data id, and only once the card is
     * complete.
     */
    private void removeLoadMoreFooter(JSONArray dataSourse, CardInfo existCard) {
        if (dataSourse != null) {
            if (!"StaggeredLayout".equals(existCard.getLayoutInfo().getLayoutType())) {
                for (int j = 0; j < dataSourse.length(); j++) {
                    JSONObject obj = dataSourse.optJSONObject(j);
                    String cardId = obj.optString("dataId");
                    if (cardId != null) {
                        if (cardId.equals(existCard.getDataId())) {
                            //加载完成时删掉footer
                            if (existCard.isLoadComplete()) {
                                obj.remove("footer");
                            }
                            break;
                        }
                    }
                }
            } else {
                dataSourse.remove(dataSourse.length() - 1);
            }
        }
    }

    /**
     * Parses items for a component without the per-card enrichment dealData applies. A missing
     * array or mapping, or a syntax error, returns null.
     */
    private List<BaseUIData> getCardData(String componentType, JSONArray infos) {
        List<BaseUIData> baseData = null;
        Type type = dataIdMapping.get(componentType);
        if (infos != null && type != null) {
            try {
                baseData = gson.fromJson(infos.toString(), dataIdMapping.get(componentType));
            } catch (JsonSyntaxException exception) {
                LogMaker.Companion.d(TAG, "JsonSyntaxException");
            }

            if (baseData != null) {
                for (int i = 0; i < baseData.size(); i++) {
                    BaseUIData data = baseData.get(i);
                    data.setType(componentType);
                }
            }
        }
        return baseData;
    }

    /**
     * Doubles the column count for grid 8; for example ThreeColumnLayout becomes SixColumnLayout.
     * Unlisted names pass through unchanged.
     */
    private static String getGrid8LayoutType(String layoutType) {
        switch (layoutType) {
            case "OneColumnLayout":
                layoutType = "TwoColumnLayout";
                break;
            case "TwoColumnLayout":
                layoutType = "FourColumnLayout";
                break;
            case "ThreeColumnLayout":
                layoutType = "SixColumnLayout";
                break;
            case "FourColumnLayout":
                layoutType = "EightColumnLayout";
                break;
            case "FiveColumnLayout":
                layoutType = "TenColumnLayout";
                break;
            default:
                break;
        }

        return layoutType;
    }

    /**
     * 生成newLayout：ICON_GRID设置6列
     */
    private static String getIconGrid8LayoutType(String layoutType) {
        switch (layoutType) {
            case "ThreeColumnLayout":
            case "FourColumnLayout":
            case "FiveColumnLayout":
                layoutType = "SixColumnLayout";
                break;
            default:
                break;
        }

        return layoutType;
    }

    /**
     * 把普通屏的layoutType转化为大屏12列的layoutType
     */
    private static String getGrid12LayoutType(String layoutType) {

        // Example: TwoColumnLayout becomes SixColumnLayout, three times the columns; unlisted
        // names pass through unchanged.
        switch (layoutType) {
            case "OneColumnLayout":
                layoutType = "ThreeColumnLayout";
                break;
            case "TwoColumnLayout":
                layoutType = "SixColumnLayout";
                break;
            case "ThreeColumnLayout":
                layoutType = "NineColumnLayout";
                break;
            case "FourColumnLayout":
                layoutType = "TwelveColumnLayout";
                break;
            case "FiveColumnLayout":
                layoutType = "FifteenColumnLayout";
                break;
            default:
                break;
        }
        return layoutType;
    }

    /**
     * 生成newLayout：ICON_GRID设置8列
     */
    private static String getIconGrid12LayoutType(String layoutType) {
        switch (layoutType) {
            case "ThreeColumnLayout":
            case "FourColumnLayout":
            case "FiveColumnLayout":
                layoutType = "EightColumnLayout";
                break;
            default:
                break;
        }
        return layoutType;
    }

    /**
     * Toggles the first floor of the data source, in place, between grid and list. true selects
     * four columns on grid 8, six on grid 12 and two otherwise, and turns productHView items into
     * productView. false selects two columns on grid 8, three on grid 12 and one otherwise, and
     * does the reverse.
     */
    public static void switchPageColumn(PageInfo pageInfo, boolean flag) {
        JSONArray dataSourse = pageInfo.getDataSource();
        int gridType = UIUtils.gridType(UIKitManager.appContext);
        if (dataSourse != null && dataSourse.length() >= 1) {
            try {
                JSONObject data = dataSourse.optJSONObject(0);
                JSONArray tempData = data.optJSONArray("items");
                String layoutType = "TwoColumnLayout";
                if (flag) {
                    if (gridType == 8) {
                        layoutType = "FourColumnLayout";
                    } else if (gridType == 12) {
                        layoutType = "SixColumnLayout";
                    }
                    for (int i = 0; i < tempData.length(); i++) {
                        JSONObject tempObj = tempData.optJSONObject(i);
                        if (tempObj.opt("type").equals("productHView")) {
                            tempObj.put("type", "productView");
                        }

                    }
                } else {
                    if (gridType == 8) {
                        layoutType = "TwoColumnLayout";
                    } else if (gridType == 12) {
                        layoutType = "ThreeColumnLayout";
                    } else {
                        layoutType = "OneColumnLayout";
                    }
                    for (int i = 0; i < tempData.length(); i++) {
                        JSONObject tempObj = tempData.optJSONObject(i);
                        if (tempObj.opt("type").equals("productView")) {
                            tempObj.put("type", "productHView");
                        }
                    }
                }
                data.putOpt("type", layoutType);
            } catch (JSONException e) {
                LogMaker.Companion.e(TAG, "switchPageColumn JSONException");
            }
            LogMaker.Companion.w(TAG, pageInfo.getDataSource().toString());
        }
    }

    /**
     * 搜索页面 数据层面改变
     */
    public void switchSearchResultData(PageInfo pageInfo, List<BaseUIData> data) {
        // Rebuilds the data source as one list floor of the given items, widened to two or three
        // columns on grids 8 and 12. While the page is not complete, a moreDataView row follows it
        // and the page's load-more flag is set. Empty data leaves the data source unchanged.
        int gridType = UIUtils.gridType(UIKitManager.appContext);
        List<FloorInfo> pageFloors = new ArrayList<>();
        String layType = "OneColumnLayout";
        if (gridType == 8) {
            layType = getGrid8LayoutType("OneColumnLayout");
        } else if (gridType == 12) {
            layType = getGrid12LayoutType("OneColumnLayout");
        }
        FloorInfo floor = new FloorInfo();
        if (BaseUtils.isListEmpty(data)) {
            return;
        }
        floor.setItems(data);
        floor.setType(layType);
        pageFloors.add(floor);
        if (!pageInfo.isLoadComplete()) {
            pageInfo.setLoadMore(true);
            FloorInfo floorInfo = new FloorInfo();
            floorInfo.setType("OneColumnLayout");
            BaseUIData baseUIData = new BaseUIData();
            baseUIData.setType("moreDataView");
            List<BaseUIData> newItems = new ArrayList<>();
            newItems.add(baseUIData);
            floorInfo.setItems(newItems);
            pageFloors.add(floorInfo);
        }
        try {
            String floorInfoStr = gson.toJson(pageFloors);
            JSONArray floorJson = new JSONArray(floorInfoStr);
            pageInfo.setDataSource(floorJson);
        } catch (JSONException e) {
            LogMaker.Companion.e(TAG, "switchSearchResultData JSONException");
        }
    }

    /**
     * 优惠券矩阵页面修改数据源
     */
    public void switchCouponResultData(PageInfo pageInfo, List<BaseUIData> data) {
        // Builds the same single floor as switchSearchResultData, but without a load-more row.
        int gridType = UIUtils.gridType(UIKitManager.appContext);
        List<FloorInfo> pageFloors = new ArrayList<>();
        String layType = "OneColumnLayout";
        if (gridType == 8) {
            layType = getGrid8LayoutType("OneColumnLayout");
        } else if (gridType == 12) {
            layType = getGrid12LayoutType("OneColumnLayout");
        }
        FloorInfo floor = new FloorInfo();
        if (BaseUtils.isListEmpty(data)) {
            return;
        }
        floor.setItems(data);
        floor.setType(layType);
        pageFloors.add(floor);
        try {
            String floorInfoStr = gson.toJson(pageFloors);
            JSONArray floorJson = new JSONArray(floorInfoStr);
            pageInfo.setDataSource(floorJson);
        } catch (JSONException e) {
            LogMaker.Companion.e(TAG, "switchSearchResultData JSONException");
        }
    }

    /**
     * 优惠券矩阵页面  数据层面改变
     */
    public void switchCouponPrdResultData(PageInfo pageInfo, List<BaseUIData> data) {
        // Always two columns, whatever the screen grid; empty data leaves the data source
        // unchanged.
        List<FloorInfo> pageFloors = new ArrayList<>();
        String layType = "TwoColumnLayout";
        FloorInfo floor = new FloorInfo();
        if (BaseUtils.isListEmpty(data)) {
            return;
        }
        floor.setItems(data);
        floor.setType(layType);
        pageFloors.add(floor);
        try {
            String floorInfoStr = gson.toJson(pageFloors);
            JSONArray floorJson = new JSONArray(floorInfoStr);
            pageInfo.setDataSource(floorJson);
        } catch (JSONException e) {
            LogMaker.Companion.e(TAG, "switchSearchResultData JSONException");
        }
    }

    //根据个数返回对应列数的布局
    private String dealWithGridIconLayout(int size) {
        // A count of 0, or more than 11, keeps the TwoColumnLayout default.
        String layType = "TwoColumnLayout";
        switch (size) {
            case 1:
                layType = "OneColumnLayout";
                break;
            case 2:
                layType = "TwoColumnLayout";
                break;
            case 3:
                layType = "ThreeColumnLayout";
                break;
            case 4:
                layType = "FourColumnLayout";
                break;
            case 5:
                layType = "FiveColumnLayout";
                break;
            case 6:
                layType = "SixColumnLayout";
                break;
            case 7:
                layType = "SevenColumnLayout";
                break;
            case 8:
                layType = "EightColumnLayout";
                break;
            case 9:
                layType = "NineColumnLayout";
                break;
            case 10:
                layType = "TenColumnLayout";
                break;
            case 11:
                layType = "ElevenColumnLayout";
                break;
            default:
                break;
        }

        return layType;
    }
}
