/*
 * Navigation entry points built on ARouter. init prepares ARouter from the registered Application,
 * and the single-string navigation resolves a route with no context and casts the result. The
 * host/path overloads turn their arguments into a jump URL with any parameters as a query string,
 * then hand it to VMRouterProcess.invoke. That class parses and dispatches the URL, and page
 * routes come back into the VMPostcard overloads, which copy extras, flags, transition and action
 * onto an ARouter Postcard and start it. ARouter must be initialised through init before the other
 * methods can resolve routes.
 */
package com.ixlavik.framework.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.router.component.ActivityPathTable;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.router.model.VMRouteResponse;
import com.ixlavik.framework.router.util.RouterUtil;
import com.ixlavik.framework.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 路由导航，该类仅提供路由导航的服务，所有的核心操作均交给VMRouterProcess统一处理。
 */
public class VMRouter {

    private static final String TAG = "VMRouter";

    /**
     * Returns quietly when no Application is registered yet. In debuggable builds, ARouter logging
     * and debug mode are switched on before init. An exception from ARouter.init is only logged,
     * so startup goes on even though routing will not work.
     */
    public static void init() {
        Application application = CommonApplication.getApplication();
        if (application == null) {
            LogMaker.Companion.i(TAG, "initRouter application is null.");
            return;
        }
        if (AppUtils.isApkDebugable()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        try {
            LogMaker.Companion.i(TAG, "init");
            ARouter.init(application);
        } catch (Exception e){
            LogMaker.Companion.e(TAG, "catch Exception throw by initRouter " + e);
        }
    }

    /**
     * provide用法示例
     */
    public static <T> T navigation(String componentName) {
        // Resolves the route with no context, so no Activity is involved. A null result is logged
        // and returned as null. Any other result is cast unchecked to T, so a wrong T fails with
        // ClassCastException where the caller assigns it.
        Object result = ARouter.getInstance().build(componentName).navigation();
        if (result == null) {
            LogMaker.Companion.e(TAG, "navigation result is null, componentName: " + componentName);
            return null;
        }
        return (T) result;
    }

    /**
     * 页面跳转路由处理，仅用于页面跳转，服务性接口请调用invoke()
     * @param host            页面跳转的host，这里是module name
     * @param path            页面跳转的path，这里是activity name
     */
    public static VMRouteResponse navigation(final Context context, final String host, final String path) {
        return navigation(context, host, path, null);
    }

    public static VMRouteResponse navigation(final Context context, final String host, final String path,
                                             final Map<String, Object> mapParams) {
        // An empty result from RouterUtil.createJumpUri stops navigation with a null response
        // before any parameters are added.
        final String jumpUrl = RouterUtil.createJumpUri(host, path);
        if (TextUtils.isEmpty(jumpUrl)) {
            LogMaker.Companion.i(TAG, "navigation jumpUrl is null.");
            return null;
        }

        String url = jumpUrl;
        // For a URL u with params id="a b" and n=3, the result is u?id=a+b&n=3&, in the map's
        // iteration order, keeping the trailing &. Entries with an empty key are skipped, so a map
        // holding only such entries leaves just u?.
        if(mapParams != null && mapParams.size() > 0){
            StringBuilder builder = new StringBuilder(url);
            builder.append("?");
            for(Map.Entry<String, Object> entry : mapParams.entrySet()){
                String paramKey = entry.getKey();
                Object paramValue = entry.getValue();
                if(TextUtils.isEmpty(paramKey)){
                    continue;
                }
                // Only String values are URL-encoded. Other values go in through their string
                // form, and a null value is written as the text null.
                if(paramValue instanceof String){
                    String encodeValue = null;
                    try {
                        encodeValue = URLEncoder.encode((String) paramValue, "UTF-8");
                        builder.append(paramKey);
                        builder.append("=");
                        builder.append(encodeValue);
                        builder.append("&");
                    } catch (UnsupportedEncodingException e) {
                        LogMaker.Companion.w(TAG, "catch UnsupportedEncodingException throw by navigation " +
                                "encodeValue: " + encodeValue + " " + e);
                    }
                }else{
                    builder.append(paramKey);
                    builder.append("=");
                    builder.append(paramValue);
                    builder.append("&");
                }
            }
            url = builder.toString();
        }
        return navigation(context, url);
    }

    /**
     * 页面跳转路由处理，仅用于页面跳转，服务性接口请调用invoke()
     */
    public static VMRouteResponse navigation(final Context context, final String jumpUrl){
        // Every URL-based navigation funnels through here. A null return means the URL could not
        // be parsed or dispatched.
        return VMRouterProcess.invoke(context, jumpUrl);
    }

    /**
     * 跳转路由处理，页面跳转使用ARouter跳转，二级路由
     */
    public static VMRouteResponse navigation(Context context, VMPostcard postcard) {
        // A requestCode of -1 starts the page without waiting for a result.
        return navigation(context, postcard, -1);
    }

    public static VMRouteResponse navigation(Context context, VMPostcard postcard, int requestCode){
        if (postcard == null) {
            return null;
        }
        //当context非activity的时候，flags要添加一个值FLAG_ACTIVITY_NEW_TASK
        int flags = postcard.flags;
        // The flag is added to a local copy, so postcard.flags stays unchanged. Android refuses to
        // start an activity from a non-Activity context unless it runs in a new task.
        if(!(context instanceof Activity)){
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }

        // The response is created first so that its session id exists before the target page is
        // started.
        VMRouteResponse response = new VMRouteResponse(true);
        Postcard routerPostcard = ARouter.getInstance()
                .build(ActivityPathTable.APath.getRealPathByPath(postcard.path));

        // SESSION_ID has to go into the postcard's bundle before that bundle is copied onto the
        // ARouter Postcard. Otherwise the target page would not receive it.
        postcard.withString("SESSION_ID", response.getSessionId());
        routerPostcard.with(postcard.mBundle);
        routerPostcard.withFlags(flags);

        routerPostcard.withTransition(postcard.enterAnim, postcard.exitAnim);

        if (postcard.action != null) {
            routerPostcard.withAction(postcard.action);
        }

        LogMaker.Companion.i(TAG, "navigation url:" + routerPostcard.getPath());
        // Whatever ARouter returns is stored in response.data as-is. The success flag set at
        // construction is left untouched.
        response.data = ARouter.getInstance().navigation(context, routerPostcard, requestCode, null);
        return response;
    }

}
