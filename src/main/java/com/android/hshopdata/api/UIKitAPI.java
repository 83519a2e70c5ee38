/*
 * Declares the Retrofit endpoints for page, card, product, article, ad, icon, subscriber, coupon,
 * data-source and template content, all as GET requests resolved against the Retrofit instance's
 * base URL. Most methods return an RxJava Observable, so a request is made only once something
 * subscribes, while getCardDatas returns a Call that the caller executes or enqueues. Parameters
 * come from a map or a single list, and whether responses arrive as JSONObject, JSONArray or bean
 * types depends on the converters registered on that Retrofit instance.
 */
package com.android.hshopdata.api;

import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.hshopdata.bean.uikit.PageInfoData;
import com.android.hshopdata.bean.uikit.TemplateInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.HTTP;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface UIKitAPI {
  @HTTP(method = "GET", path = "mcp/content/getPageInfoList")
  Observable<PageInfoData> getPageInfos(@Query("pageIdList") List<Integer> pageidList);
  @HTTP(method = "GET", path = "mcp/content/getProdInfo")
  Observable<JSONObject> getProducts(@QueryMap Map<String, String> params);
  @HTTP(method = "GET", path = "mock/9/cms/getPageData")
  Observable<JSONArray> getCardDatasList(@QueryMap Map<String, Object> params);
  @HTTP(method = "GET", path = "mock/9/cms/getPageData")
  Call<JSONArray> getCardDatas(@QueryMap Map<String, Object> params);
  @HTTP(method = "GET", path = "mock/9/cms/getPageInfo")
  Observable<List<PageInfo>> getPageInfoList(@QueryMap Map<String, Object> params);
  @HTTP(method = "GET", path = "mcp/content/getArticleInfo")
  Observable<JSONObject> getArticles(@QueryMap Map<String, String> params);

  @HTTP(method = "GET", path = "mcp/content/getAdsInfo")
  Observable<JSONObject> getAds(@QueryMap Map<String, String> params);

  @HTTP(method = "GET", path = "mcp/content/getIconInfoList")
  Observable<JSONObject> getIconInfoList(@QueryMap Map<String, String> params);

  @HTTP(method = "GET", path = "mcp/content/getSubscriberInfoList")
  Observable<JSONObject> getSubscriberInfoList(@QueryMap Map<String, String> params);

  @HTTP(method = "GET", path = "mcp/content/getCouponInfoList")
  Observable<JSONObject> getCouponInfoList(@QueryMap Map<String, String> params);

  @HTTP(method = "GET", path = "mcp/content/getProdInfoListNew")
  Observable<JSONObject> getProdInfoListNew(@QueryMap Map<String, String> params);

  @HTTP(method = "GET", path = "mcp/content/queryDataSourceList")
  Observable<JSONObject> queryDataSourceList(@QueryMap Map<String, String> params);

  @HTTP(method = "GET", path = "mcp/content/getTemplateInfo")
  Observable<TemplateInfo> getTemplateInfo();

}
