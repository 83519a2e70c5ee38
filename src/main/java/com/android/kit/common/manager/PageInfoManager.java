/*
 * Keeps an in-memory map from page id to PageInfo in a single enum instance. Integer ids are
 * stored under their decimal string, so both setters feed the same lookup.
 */
package com.android.kit.common.manager;

import com.android.hshopdata.bean.uikit.PageInfo;

import java.util.HashMap;

/**
 * 页面信息管理类
 */
public enum PageInfoManager {
    instance;
    public static final String TAG = "PageInfoManager";
    private HashMap<String, PageInfo> pageInfoMap;

    PageInfoManager() {
        pageInfoMap = new HashMap<>();
    }


    public static PageInfoManager getInstance() {
        return instance;
    }

    public PageInfo getPageInfoById(String id) {
        return pageInfoMap.get(id);
    }

    /**
     * Replaces any PageInfo already stored under the same id; get returns null for unknown ids.
     */
    public void setPageInfo(String id, PageInfo pageInfo) {
       pageInfoMap.put(id, pageInfo);
    }

    public void setPageInfo(int id, PageInfo pageInfo) {
        // Example: setPageInfo(5, p) is read back by getPageInfoById("5").
        pageInfoMap.put(String.valueOf(id), pageInfo);
    }
}
