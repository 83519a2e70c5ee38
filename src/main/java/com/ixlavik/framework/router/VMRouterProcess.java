/*
 * Parses jump URLs and dispatches them. invoke accepts only the vmall scheme. invokeNative then
 * requires a non-empty host and path, but only the path and query parameters drive what happens
 * next. A path of the form /module/name either becomes a page postcard routed back through
 * VMRouter, when module is page or uikit, or a reflective call on the ARouter provider found for
 * the module. That call goes to the method whose @ComponentMethod snapshot equals name. Any
 * failure yields null, and invokeNative then hands the context to RouterUtil.checkUpgradeDialog.
 */
package com.ixlavik.framework.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.router.annotation.ComponentMethod;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.router.model.VMRouteResponse;
import com.ixlavik.framework.router.util.RouterUtil;
import com.ixlavik.framework.utils.SafeUriUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 路由功能核心处理类
 */
public class VMRouterProcess {

    private static final String TAG = "VMRouterProcess";

    /**
     * The scheme comparison is case-sensitive, and URLs with any other scheme are only logged.
     */
    private static final String VMALL_SCHEME = "vmall";

    /**
     * 路由功能核心处理至此
     */
    public static VMRouteResponse invoke(final Context context, final String jumpUrl) {

        LogMaker.Companion.i(TAG, "invoke jumpUrl: " + jumpUrl);

        Uri uri = null;
        try {
            // Any parse failure is logged and leaves uri null, which ends the call with null.
            uri = SafeUriUtils.parse(jumpUrl);
        } catch (Exception e) {
            LogMaker.Companion.w(TAG, "catch Exception throw by invoke.");
        }
        if (uri == null) {
            return null;
        }

        final String scheme = uri.getScheme();
        // A URL without a scheme, such as a bare path, ends here with null.
        if (TextUtils.isEmpty(scheme)) {
            LogMaker.Companion.i(TAG, "invoke jump scheme is null");
            return null;
        }

        VMRouteResponse result = null;
        try {
            if (VMALL_SCHEME.equals(scheme)) {
                result = invokeNative(context, uri);
            } else {
                LogMaker.Companion.i(TAG, "invoke scheme[" + scheme + "] is not valid.");
            }
        } catch (RuntimeException e) {
            // Unchecked exceptions reach the caller. Only checked exceptions are logged and turned
            // into a null result.
            throw e;
        } catch (Exception e) {
            LogMaker.Companion.w(TAG, "catch Exception throw by invoke(1).");
        }

        return result;
    }

    private static VMRouteResponse invokeNative(Context context, final Uri uri) throws Exception {
        // The host is checked for being non-empty but is not used afterwards.
        String host = SafeUriUtils.getHost(uri);
        String path = uri.getPath();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path)) {
            LogMaker.Companion.i(TAG, "invokeNative host: " + host + " ,path: " + path);
            return null;
        }

        VMRouteResponse response = null;
        Map<String, String> parameterMap = new HashMap<>();
        try {
            // Each name maps to its first decoded value, so ?a=1&a=2 gives a=1. For a
            // non-hierarchical URI, getQueryParameterNames throws UnsupportedOperationException,
            // and the map stays empty.
            Set<String> queryNames = uri.getQueryParameterNames();
            if (queryNames != null && queryNames.size() > 0) {
                for (String name : queryNames) {
                    String value = uri.getQueryParameter(name);
                    parameterMap.put(name, value);
                }
            }
        } catch (UnsupportedOperationException e) {
            LogMaker.Companion.e(TAG, "UnsupportedOperationException");
        }

        try {
            // This catch also takes RuntimeExceptions rethrown by invokeService, so they stop here
            // as a null response rather than reaching invoke.
            response = invokeProcess(context, path, parameterMap);
        } catch (Exception e) {
            LogMaker.Companion.w(TAG, "catch Exception throw by invokeNative.");
        }

        // Unknown modules, unmatched methods, bad paths and non-response results all end here.
        if (response == null) {
            LogMaker.Companion.i(TAG, "invokeNative failed uri: " + uri.toString());
            RouterUtil.checkUpgradeDialog(context);
        }

        return response;
    }

    private static VMRouteResponse invokeProcess(Context context, String path, Map<String, String> parameterMap) {
        // "/page/detail" splits into "", "page", "detail", which is accepted. "/page/detail/x"
        // gives four parts and "page/detail" gives two, so both are rejected. A trailing slash is
        // tolerated because split drops trailing empty strings, which also guarantees methodName
        // is non-empty.
        String[] pathArray = path.split("/");
        //path格式为：/module/snapshot
        final int RESTFUL_SIZE = 3;
        if (pathArray.length != RESTFUL_SIZE) {
            LogMaker.Companion.i(TAG, "invokeProcess pathArray.length != " + RESTFUL_SIZE + ", path: " + path);
            return null;
        }

        String module = pathArray[1];
        String methodName = pathArray[2];
        if ("page".equals(module) || "uikit".equals(module)) {
            // The whole path goes into the postcard, and every query parameter becomes a string
            // extra.
            VMPostcard postcard = new VMPostcard(path);
            if (parameterMap != null && parameterMap.size() > 0) {
                for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
                    postcard.withString(entry.getKey(), entry.getValue());
                }
            }
            return VMRouter.navigation(context, postcard);
        } else {
            return invokeService(context, module, methodName, parameterMap);
        }
    }

    private static VMRouteResponse invokeService(Context context, String module, String methodName,
                                                 Map<String, String> parameterMap) {
        //业务方业务层对应的服务provide的path
        String componentPath = RouterUtil.createComponentSnapshot(module);
        LogMaker.Companion.i(TAG, "invokeService componentPath: " + componentPath + " ,methodName: " + methodName);
        //获取服务provide的实例对象
        Object componentObj = ARouter.getInstance().build(componentPath).navigation();
        Method requestMethod = getMethod(methodName, null, componentObj);
        if (requestMethod == null) {
            LogMaker.Companion.i(TAG, "invokeService can't find the method.");
            return null;
        }
        LogMaker.Companion.i(TAG, "invokeService2");
        Object responseData = null;
        try {
            // Only four signatures are served: no parameters, (Context), (Map<…>), and (Context,
            // Map<…>). Context must be the exact declared type. A raw Map is not a
            // ParameterizedType, so those methods are found but never called, and responseData
            // stays null.
            Type[] types = requestMethod.getGenericParameterTypes();
            if (types == null || types.length == 0) {//没有参数传入
                LogMaker.Companion.i(TAG, "invokeService parameter type is null.");
                responseData = requestMethod.invoke(componentObj);
            } else if (types.length == 1) {
                if (types[0].equals(Context.class)) {
                    LogMaker.Companion.i(TAG, "invokeService parameter type is Context.class.");
                    responseData = requestMethod.invoke(componentObj, context);
                } else if (types[0] instanceof ParameterizedType &&
                        ((ParameterizedType) types[0]).getRawType().equals(Map.class)) {
                    LogMaker.Companion.i(TAG, "invokeService parameter type is Map.class.");
                    responseData = requestMethod.invoke(componentObj, parameterMap);
                }
            } else if (types.length == 2) {
                if (types[0].equals(Context.class) &&
                        types[1] instanceof ParameterizedType &&
                        ((ParameterizedType) types[1]).getRawType().equals(Map.class)) {
                    LogMaker.Companion.i(TAG, "invokeService parameter type is Context.class and Map.class.");
                    responseData = requestMethod.invoke(componentObj, context, parameterMap);
                }
            } else {
                // Methods with three or more parameters are found but never called.
                LogMaker.Companion.i(TAG, "invokeService requestMethod[" + requestMethod.toString() + "] parameters is more than 1.");
            }

        } catch (IllegalAccessException e) {
            // An exception thrown inside the service method arrives wrapped in
            // InvocationTargetException and ends as a null response.
            LogMaker.Companion.i(TAG, "catch IllegalAccessException throw by invokeService." + e);
        } catch (InvocationTargetException e) {
            LogMaker.Companion.i(TAG, "catch InvocationTargetException throw by invokeService." + e);
        } catch (RuntimeException e) {
            // Rethrown to invokeNative, whose catch turns it into a null response.
            throw e;
        } catch (Exception e) {
            LogMaker.Companion.i(TAG, "catch Exception throw by invokeService.");
        }

        if (responseData != null) {
            LogMaker.Companion.i(TAG, "invokeService responseData：" + responseData);
            // Only a VMRouteResponse passes through. A void method or any other return type gives
            // null.
            if (responseData instanceof VMRouteResponse) {
                VMRouteResponse routeResponse = (VMRouteResponse) responseData;
                return routeResponse;
            }
        }
        return null;
    }

    private static Method getMethod(String methodName, Method requestMethod, Object componentObj) {
        // Scans all public methods, inherited ones included, and returns the first whose
        // @ComponentMethod snapshot equals methodName. Unannotated methods compare as an empty
        // string, which never matches. If several methods share a snapshot, which one wins depends
        // on the order of getMethods. When nothing matches, the passed-in requestMethod, here
        // null, is returned.
        if (componentObj != null) {
            Class componentClazz = componentObj.getClass();
            Method[] methods = componentClazz.getMethods();
            LogMaker.Companion.i(TAG, "invokeService componentClazz: " + componentClazz);
            for (Method method : methods) {
                LogMaker.Companion.i(TAG, "invokeService method: " + method);
                String annotationValue = "";
                ComponentMethod componentMethod = method.getAnnotation(ComponentMethod.class);
                if (componentMethod != null) {
                    annotationValue = componentMethod.snapshot();
                }
                LogMaker.Companion.i(TAG, "invokeService methodName: " + methodName);
                LogMaker.Companion.i(TAG, "invokeService annotationValue: " + annotationValue);
                if (methodName.equals(annotationValue)) {
                    requestMethod = method;
                    break;
                }
            }
        }
        return requestMethod;
    }
}
