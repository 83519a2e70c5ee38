/*
 * Holds the global site query result: the current Site, all Sites, a region list with country
 * entries, a string map of system settings and a result code. valueOf builds it from RouteSites,
 * and the getters read keys from the settings map with fallbacks, returning a default when the map
 * is null.
 */
package com.ixlavik.framework.entities;

import android.text.TextUtils;

import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 全球站点实体类
 * 
 */

@SuppressWarnings("unused")
public class QuerySiteEntity {

	/**
	 * 当前站点信息
	 */
	private Site site;
	/**
	 * 大区地区信息
	 */
	private List<RegionsInfo> Regions;
	/**
	 * 系统配置信息
	 */
	private Map<String, String> SystemConfig;
	/**
	 * 所有站点信息
	 */
	private List<Site> All_Sites;
    /**
     * 查询结果
     */
    private QuerySiteResult result;

	/**
	 * 对SDK当前操作页面传递办册码，作为通用方法返回值至哪个Activity
	 */
	private int activityHashCode;


	/**
	 * Keys looked up in SystemConfig; NEW_UP_MAP_KEY takes priority over UP_MAP_KEY in getUpMap.
	 */
	private static final String NEW_UP_MAP_KEY = "upSiteMapping";
	private static final String OAPK_ROUTE_INTERCEPT_URL = "routeInterceptUrl";
	private static final String HIDE_TOP_URL = "hideTopUrl";
	private static final String SUPPORT_NATIVE = "support_native";
	private static final String UP_SITE_FORBIDDEN = "upSiteForbidden";
	private static final String UP_MAP_KEY = "siteMapping";
	private static final String OFFICIAL_STORE_INTERCEPT_REGEX = "officialStoreInterceptRegex";

	public int getActivityHashCode() {
		return activityHashCode;
	}

	public void setActivityHashCode(int activityHashCode) {
		this.activityHashCode = activityHashCode;
	}

	/**
	 * 获取新UP mapping
	 */
	public String getUpMap() {
		// A null map gives ""; otherwise the upSiteMapping value wins unless it is null or empty,
		// and then the siteMapping value is returned, which may itself be null.
		String upMap = "";
		if (SystemConfig != null) {
			upMap = TextUtils.isEmpty(SystemConfig.get(NEW_UP_MAP_KEY)) ?
					SystemConfig.get(UP_MAP_KEY) :
					SystemConfig.get(NEW_UP_MAP_KEY);
		}
		return upMap;
	}
	
	public String getSiteRule() {
		String siteRule = "";
		if (SystemConfig != null) {
			// A missing key gives null here, while a null map gives "".
			siteRule = SystemConfig.get(UP_SITE_FORBIDDEN);
		}
		return siteRule;
	}

	/**
	 * 获取OAPK拦截url
	 */
	public String getOapkRouteInterceptUrl() {
		if (SystemConfig != null) {
			final String url = SystemConfig.get(OAPK_ROUTE_INTERCEPT_URL);
			return TextUtils.isEmpty(url) ? "app.shop.example" : url;
		}
		return "app.shop.example";
	}
	
	/**
	 * With a map present, a missing or empty value falls back to the default host, but with no map
	 * the result is "", unlike getOapkRouteInterceptUrl, which returns the default in both cases.
	 */
	public String getOWebInterceptRegEX() {
		String ownStoreUrl = "";
		if (SystemConfig != null) {
			final String url = SystemConfig.get(OFFICIAL_STORE_INTERCEPT_REGEX);
			ownStoreUrl = TextUtils.isEmpty(url) ? "app.shop.example" : url;
			return ownStoreUrl;
		}
		return ownStoreUrl;
	}

    public boolean isSupportNative(String functionId) {
        if (SystemConfig != null) {
            String res = SystemConfig.get(SUPPORT_NATIVE);

            if (TextUtils.isEmpty(res)) {
                return false;
            } else {
                // The value is split on a literal "|" and matched exactly, so for "cart|order" the
                // ids "cart" and "order" match while "car" or " cart" do not.
                String[] ids = res.split("\\|");
                List<String> splitToList = Arrays.asList(ids);
                return splitToList.contains(functionId);
            }
        }
        return false;
    }

    public List<String> getHideTopUrl() {
        if (SystemConfig != null) {
            String res = SystemConfig.get(HIDE_TOP_URL);
            if (!TextUtils.isEmpty(res)) {
                String[] ids = res.split("\\|");
                // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add
                // or remove entries on this path, while the other paths return a resizable
                // ArrayList.
                return Arrays.asList(ids);
            }
        }
        return new ArrayList<String>();
    }


	public List<Site> getAll_Sites() {
		// Lazily stores an empty list, so later calls return that same instance and never null.
		if (All_Sites == null)
			All_Sites = new ArrayList<Site>();
		return All_Sites;
	}

	public void setAll_Sites(List<Site> all_Sites) {
		All_Sites = all_Sites;
	}

	public Site getSite() {
		return site;
	}

	public void setSite(Site site) {
		this.site = site;
	}

	public List<RegionsInfo> getRegions() {
		return Regions;
	}

	public void setRegions(List<RegionsInfo> regions) {
		Regions = regions;
	}

	public Map<String, String> getSystemConfig() {
		return SystemConfig;
	}

	public void setSystemConfig(Map<String, String> systemConfig) {
		SystemConfig = systemConfig;
	}

    public static QuerySiteEntity valueOf(RouteSites weSites, int code) {
        QuerySiteEntity querySiteEntity = new QuerySiteEntity();
        if (!BaseUtils.isListEmpty(weSites.site)) {
            // Only the first entry of weSites.site becomes the current site.
            querySiteEntity.site = Site.valueOf(weSites.site.get(0));
        }
        querySiteEntity.activityHashCode = code;

        List<Site> site_s = new ArrayList<>();
        if (!BaseUtils.isListEmpty(weSites.allSite)) {
            for (RouteSite routeSite : weSites.allSite) {
                site_s.add(Site.valueOf(routeSite));
            }
        }
        querySiteEntity.All_Sites = site_s;

        // All countries go into a single RegionsInfo, so Regions always has exactly one element
        // after valueOf.
        List<RegionsInfo> regionsInfos = new ArrayList<>();
        RegionsInfo regionsInfo = new RegionsInfo();
        ArrayList<CountryInfo> countries = new ArrayList<>();
        if (!BaseUtils.isListEmpty(weSites.allSite)) {
            for (RouteSite routeSite : weSites.allSite) {
                countries.add(CountryInfo.valueOf(routeSite));
            }
        }
        regionsInfo.setCountries(countries);
        regionsInfos.add(regionsInfo);
        querySiteEntity.Regions = regionsInfos;

        // The map reference is shared with weSites, not copied, so changes through either show in
        // both.
        querySiteEntity.SystemConfig = weSites.systemConfig;

        QuerySiteResult result = new QuerySiteResult();
        result.setCode(weSites.getCode());
        querySiteEntity.result = result;
        return querySiteEntity;
    }
}
