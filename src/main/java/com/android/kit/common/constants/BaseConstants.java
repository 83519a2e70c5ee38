/*
 * Page codes, a page-index key and an order-list response code string; the integer codes reuse 1
 * and 2, so a value alone does not tell which constant it came from.
 */
package com.android.kit.common.constants;

public class BaseConstants {
    public static final int RECEIVED_TITLE = 1;
    public static final int PAGE_SINGPAGE = 1;
    public static final int PAGE_USERCENTER = 2;
    public static final int PAGE_FINISHED = 2;
    public static final String PAGE_INDEX ="page_index";
    public static final String ORDER_LIST_REPSONSE_NULL = "50007";
}
