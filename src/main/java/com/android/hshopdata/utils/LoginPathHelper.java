/*
 * Collects, once per process, the router paths listed here plus the coupon, review and
 * subscription snapshot lists. Every caller gets that single shared list.
 */
package com.android.hshopdata.utils;

import com.ixlavik.framework.router.component.ActivityPathTable;

import java.util.ArrayList;

public class LoginPathHelper {

    private ArrayList pathList = new ArrayList();

    private LoginPathHelper() {
        pathList.add("/message/messagecenter");

        pathList.addAll(ActivityPathTable.APath.SNAPSHOT_COUPONS_LIST.getAllList());
        
        pathList.add("/address/addresslist");

        pathList.addAll(ActivityPathTable.APath.SNAPSHOT_REVIEWS_ACTIVITY.getAllList());
        
        pathList.add("/page/vcodeactivity");
        pathList.addAll(ActivityPathTable.APath.SNAPSHOT_SUBSCRIPTION_ACTIVITY.getAllList());
        pathList.add("/page/priority");
        pathList.add("/page/collectlist");
        pathList.add("/page/accountretrieve");
    }

    public static LoginPathHelper getInstance() {
        return Holder.instance;
    }

    public ArrayList getPathList() {
        return pathList;
    }

    /**
     * The nested holder delays building the list until getInstance first runs, and class
     * initialization builds it once.
     */
    public static class Holder {
        private static LoginPathHelper instance = new LoginPathHelper();
    }
}
