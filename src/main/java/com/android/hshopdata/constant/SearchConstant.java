package com.android.hshopdata.constant;

/**
 * 用户搜索常量类
 *
 */
public class SearchConstant {

    /**默认搜索**/
    public static final String SEARCH_TYPE_DEFAULT = "1";
    /**热搜**/
    public static final String SEARCH_TYPE_HOT_KEY = "2";
    /**历史搜索**/
    public static final String SEARCH_TYPE_HISTORY = "3";
    /**搜索联想**/
    public static final String SEARCH_TYPE_ASSOCIATION = "4";
    /**默认排序**/
    public static final int SORT_FIELD_DEFAULT = 0;
    /**价格排序**/
    public static final int SORT_FIELD_PRICE = 1;
    /**时间排序**/
    public static final int SORT_FIELD_TIME = 2;
    /**最受关注排序**/
    public static final int SORT_FIELD_POPULAR = 3;
    /**
     * 随机字符串的SP存储键值
     */
    public static final String RANDOM_SEARCH_ID = "search_id";
    /**
     * 默认搜索数量
     */
    public static final int DEFAULT_QUERY_SIZE = 10;
}
