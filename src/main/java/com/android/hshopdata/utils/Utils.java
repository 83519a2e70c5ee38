/*
 * Device, network, locale and display helpers used across the app. Some values are read once and
 * kept: the channel and the encrypted device id are cached in stored preferences. The screen type
 * lives in a static field that isSpecialScreenPhone and setScreenType fill and getScreenType
 * reads. Several lookups catch their own exceptions and return "" or null instead of throwing. The
 * RTL checks build on each other: isNowRtl uses getNowLocale and falls back to isSystemRtl, and
 * both require isSupportRtl.
 */
package com.android.hshopdata.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.android.hshopdata.utils.Immersion.ImmersionUtil;
import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.intent.SafeBundle;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.BuildEx;
import com.ixlavik.framework.utils.NetUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

public class Utils {

    private final static String TAG = "Utils";

    private static final String DID = "DID";

    private static final String PACKAGE_CHANNEL = "PACKAGE_CHANNEL";

    /**
     * Cached screen type; 0 means not yet known, so getScreenType keeps reading preferences while
     * it stays 0.
     */
    private static int mScreenType;

    public static int getTimeZone() {
        return CommonUtils.getTimeZone();
    }


    /**
     * Language part of the default locale, e.g. "en" for en_US.
     */
    public static String getLanguage() {
        String lang = Locale.getDefault().getLanguage();
        if (lang != null) {
            return lang;
        }
        return "";
    }

    /**
     * True when BuildEx.MAGIC_VERSION contains a fixed marker, compared case-insensitively in the
     * English locale. An empty value or any exception while reading it gives false.
     */
    public static boolean isMagic() {
        String value;
        try {
            value = BuildEx.MAGIC_VERSION;
            if (!TextUtils.isEmpty(value) && value.toLowerCase(Locale.ENGLISH).contains("EmotionUI".toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        } catch (Exception e) {
            // Do nothing and return false
        }
        return false;
    }

    /**
     * Parses MAGIC_VERSION as a float and compares it with 5.0, so "5.1" gives true and "5.0"
     * gives false. A non-numeric value makes Float.parseFloat throw NumberFormatException, which
     * reaches the caller.
     */
    public static boolean isUpMagic6() {
        String value = BuildEx.MAGIC_VERSION;
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        float fver = Float.parseFloat(value) / 1;
        return (fver > 5.0f);
    }


    /**
     * Calls a static getUDID method, found by reflection on a class named by string. When the
     * class or method is missing or the call fails, the error is logged and "" is returned.
     */
    public static String obtainUdid() {
        String udid = "";
        try {
            Class aclass = Class.forName("com.dorbebex.android.os.BuildEx");
            Method method = aclass.getMethod("getUDID");
            udid = (String) method.invoke(null);

        } catch (ClassNotFoundException e) {
            LogMaker.Companion.e(TAG, "obtainUdId:ClassNotFoundException=" + e);
        } catch (InvocationTargetException e) {
            LogMaker.Companion.e(TAG, "obtainUdId:InvocationTargetException=" + e);
        } catch (IllegalAccessException e) {
            LogMaker.Companion.e(TAG, "obtainUdId:IllegalAccessException=" + e);
        } catch (NoSuchMethodException e) {
            LogMaker.Companion.e(TAG, "obtainUdId:NoSuchMethodException=" + e);
        }
        return udid;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }


    public static String getDeviceNumber() {
        return Build.DISPLAY;
    }

    /*
     * 获取渠道号
     * */
    public static String getChannelMsg(Context context) {
        // The channel name is cached in preferences, and a non-empty cached value is returned
        // without touching the package manager.
        String channelname = SharedPerformanceManager.newInstance().getString(PACKAGE_CHANNEL, "");
        if (!TextUtils.isEmpty(channelname)) {
            return channelname;
        }
        try {
            // The first call reads the "CHANNEL" meta-data from the app's manifest through
            // SafeBundle and caches it. If this throws, the empty value read above is returned.
            ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            SafeBundle safeBundle = new SafeBundle(appinfo.metaData);
            channelname = safeBundle.getString("CHANNEL");
            SharedPerformanceManager.newInstance().saveString(PACKAGE_CHANNEL, channelname);
        }  catch (RuntimeException e) {
            LogMaker.Companion.e(TAG, "getChannelMsg RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "getChannelMsg error");
        }
        return channelname;
    }

    /**
     * get ip address with the last part masked as "*"
     * @return the masked address, or "" if none is found
     */
    public static String getIpAddress(Context context) {
        // On Wi-Fi, the Wi-Fi manager's address is used. Otherwise, including when there is no
        // active network info (type stays 0, which is not TYPE_WIFI), the first non-loopback IPv4
        // interface address is taken. In both cases the last octet is replaced with "*".
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            NetworkInfo info = NetUtil.getConnectivityManager().getActiveNetworkInfo();
            int type = 0;
            if (info != null && info.isAvailable()) {
                type = info.getType();
            }
            if (type == ConnectivityManager.TYPE_WIFI) {
                if (!wifiManager.isWifiEnabled()) {
                    return "";
                }
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                return intToIp(ipAddress);
            } else {
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                while (en.hasMoreElements()) {
                    NetworkInterface nif = en.nextElement();
                    Enumeration<InetAddress> inet = nif.getInetAddresses();
                    while (inet.hasMoreElements()) {
                        InetAddress ip = inet.nextElement();
                        if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                            String result = ip.getHostAddress();
                            int end = result.lastIndexOf(".");
                            if (end > 0) {
                                result = result.substring(0, result.lastIndexOf(".")) + ".*";
                            }
                            return result;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure during the lookup yields "" rather than an exception.
            return "";
        }
        return "";
    }

    //获取app版本号
    public static String getVersionCode() {
        // Version code of this package as text; "" when there is no package manager or the lookup
        // throws.
        if (CommonApplication.getApplication().getPackageManager() == null) {
            return "";
        }
        String versionCode = "";
        PackageManager pkgManager = CommonApplication.getApplication().getPackageManager();
        try {
            versionCode = String.valueOf(pkgManager.getPackageInfo(CommonApplication.getApplication().getPackageName(), 0).versionCode);
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "getVersionCode error");
        }
        return versionCode;
    }

    /**
     * The lowest byte becomes the first octet, and the three low bytes are read upward while the
     * fourth is masked: 0x0101A8C0 gives "192.168.1.*".
     */
    private static String intToIp(int i) {

        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + ".*";

    }

    /**
     * 获取是否使用wifi
     *
     * @return 0:数据网络 1:WiFi网络
     */
    public static String obtainIsWifi() {
        String sensorsData;
        sensorsData = "0";
        if (NetUtil.isWifi()) {
            sensorsData = "1";
        }
        return sensorsData;
    }

    public static String getDeviceId(Context context) {
        // Returns the stored DID once one exists, so the id stays the same across calls and
        // restarts.
        String did = SharedPerformanceManager.newInstance().getString(DID, "");
        if (TextUtils.isEmpty(did)) {
            String id = "";
            // With no context nothing is generated or stored, and "" is returned.
            if (context == null) {
                return "";
            }
            try {
                id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                LogMaker.Companion.e(TAG, "getIMEI:Exception = " + "BaseUtils.getIMEI");
            }
            // When ANDROID_ID cannot be read or is empty, a random UUID is used instead. Because
            // the result is stored, that random id is kept from then on.
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            // The raw id passes through BaseUtils.encrypt before storing, and only this processed
            // form is ever returned.
            did = BaseUtils.encrypt(id);
            SharedPerformanceManager.newInstance().saveString(DID, did);
        }
        return did;
    }

    public static boolean isNonDisPlay(String attribute) {
        // The preference holds a comma-separated list, and the attribute matches when it equals
        // one entry ignoring case: list "color,size" with "SIZE" gives true. Entries are not
        // trimmed, so "color, size" does not match "size".
        String nonDisPlay = SharedPerformanceManager.newInstance().getString("NON_DISPLAY_SPEC_ATTRIBUTES", "");
        String[] attributes = nonDisPlay.split(",");
        for (String id : attributes) {
            if (id.equalsIgnoreCase(attribute)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置沉浸式状态栏
     */
    public static void setImmersionWhite(Activity activity) {
        // Makes the status bar translucent, then asks for dark status-bar content. Only when that
        // request returns false is a fixed translucent dark color set instead.
        ImmersionUtil.setTranslucentStatus(activity);
        if (!ImmersionUtil.setStatusBarDarkTheme(activity, true)) {
            ImmersionUtil.setStatusBarColor(activity, 0x55000000);
        }
    }

    /**
     * 设置沉浸式状态栏
     */
    public static void setImmersionWhiteSwitch(Activity activity, boolean switchFlg) {
        if (switchFlg) {
            setImmersionWhite(activity);
        }
    }

    /**
     * 适用于6.0及以上
     *
     * @param activity
     */
    public static void setWhiteStatusBarColor(Activity activity) {
        // Below API 23 nothing changes. setSystemUiVisibility sets the whole flag value, so any
        // system UI flags set earlier on the decor view are replaced by these two.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体颜色为暗色
            activity.getWindow().setStatusBarColor(Color.WHITE); //设置状态栏为纯白色
        }
    }

    /**
     * Lays the text out at showWidth with the given paint and returns the end offset of the first
     * line, which is how many characters fit on one line. Null or empty text gives 0.
     */
    public static int getLineMaxNumber(String line, TextPaint paint, int showWidth) {
        int maxNumber = 0;
        if (line == null || "".equals(line)) {
            return maxNumber;
        }
        StaticLayout myStaticLayout = new StaticLayout(line, paint, showWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        maxNumber = myStaticLayout.getLineEnd(0);
        return maxNumber;
    }

    /**
     * Reads the stored screen_type only while the cached value is 0, so a stored 0 is re-read on
     * every call.
     */
    public static int getScreenType() {
        if (mScreenType == 0) {
            mScreenType = SharedPerformanceManager.newInstance().getInt("screen_type", 0);
        }
        return mScreenType;
    }

    /**
     * Runs only for a live activity on systems where BaseUtils.isUpMagic10 holds. It loads the
     * stored screen_type into the static cache; when the stored value is 0, it also logs the
     * device maker and model and saves the value back.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    public static void isSpecialScreenPhone(Activity activity) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        final String className = activity.getClass().getSimpleName();
        if (BaseUtils.isUpMagic10()) {
            int[] screenType = {SharedPerformanceManager.newInstance().getInt("screen_type", 0)};
            LogMaker.Companion.d(TAG, "isSpecialScreenPhone2: VERSION：" + BuildEx.VERSION.MAGIC_SDK_INT + " screenType:" + screenType[0] + ";" + className);
            if (screenType[0] == 0) {
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                LogMaker.Companion.i(TAG, "isSpecialScreenPhone2:   MANUFACTURER:" + manufacturer + "  ;MODEL:" + model + ";" + className);
                setScreenType(screenType[0]);
                SharedPerformanceManager.newInstance().saveInt("screen_type", screenType[0]);
                LogMaker.Companion.i(TAG, "isSpecialScreenPhone2 screenType[0]:" + screenType[0]);
            } else {
                LogMaker.Companion.d(TAG, "isSpecialScreenPhone2: setScreenType：" + screenType[0] + ";" + className);
                setScreenType(screenType[0]);
            }
        }


    }

    /**
     * Sets only the static cache read by getScreenType; preferences are not written.
     */
    public static void setScreenType(int type) {
        mScreenType = type;
    }


    /**
     * 判断应用是否支持RTL布局
     *
     * @param context
     * @return boolean
     */
    public static boolean isSupportRtl(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Tests the manifest's supportsRtl flag on the application info.
        return (applicationInfo.flags & ApplicationInfo.FLAG_SUPPORTS_RTL)
                == ApplicationInfo.FLAG_SUPPORTS_RTL;
    }

    /**
     * 判断系统是否是RTL语言
     *
     * @param context
     * @return boolean
     */
    public static boolean isSystemRtl(Context context) {
        // RTL only when the app declares RTL support and the default locale lays out right to
        // left.
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                View.LAYOUT_DIRECTION_RTL;
        return isSupportRtl(context) && isRtl;
    }

    /**
     * 判断应用当前语言是否是RTL语言
     *
     * @param context
     * @return boolean
     */
    public static boolean isNowRtl(Context context) {
        Locale nowLocale = getNowLocale(context);
        // If the resource locale cannot be read, the system default locale decides.
        if (null == nowLocale) {
            return isSystemRtl(context);
        }
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(nowLocale) ==
                View.LAYOUT_DIRECTION_RTL;
        return isSupportRtl(context) && isRtl;
    }

    /**
     * Returns the current locale of the context's resources, or null if it cannot be read.
     *
     * @param context
     * @return Locale
     */
    public static Locale getNowLocale(Context context) {
        Locale nowLocale = null;
        try {
            // From API 24 the configuration holds a locale list, and its first entry is the
            // primary one; earlier versions read the single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList locales = context.getResources().getConfiguration().getLocales();
                nowLocale = locales.get(0);
            } else {
                nowLocale = context.getResources().getConfiguration().locale;
            }
        } catch (Exception e) {
            // Ignored; null is returned
        }
        return nowLocale;
    }

    public static Locale getNowLocale() {
        // Uses the application context from CommonApplication.
        return getNowLocale(CommonApplication.getApplication());
    }
}
