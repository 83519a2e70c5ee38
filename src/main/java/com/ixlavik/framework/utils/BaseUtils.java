/*
 * Static helpers with no shared state: null-tolerant list and string checks, lenient number
 * parsing with fallbacks, SHA-256 hex hashing, regex text cleanup, bitmap and Base64 conversion,
 * and queries to system services for connectivity, process name and the top task. Several methods
 * reach device-specific classes through reflection and log their absence as a failure. Across
 * these methods, RuntimeExceptions are rethrown while checked exceptions are logged or ignored.
 */
package com.ixlavik.framework.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.SparseBooleanArray;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.RequiresPermission;

import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.intent.SafeBundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseUtils {

    private static final String TAG = "BaseUtils";
    //国家信息正则表达式
    private static final String COUNTRY_REGEX = "^<?https?://(m\\.shop-a\\.example|www\\.shop-a\\.example|www\\.shop-b\\.example|m\\.shop-c\\.example|www\\.shop-c\\.example|consumer\\.shop-d\\.example|mobile\\.shop-e\\.example)";

    /**
     * Null or zero length counts as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String ids) {
        return ids == null || "".equals(ids);
    }
    /**
     * True only when a context is given, the connectivity service exists and its active network
     * reports connected; any missing piece gives false.
     */
    public static boolean isConnectionAvailable(Context context) {
        boolean isConnected = false;
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    isConnected = true;
                }
            }
        }
        return isConnected;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Position must lie in [0, size), so a null or empty list always fails. For a list of 3,
     * positions 0 to 2 pass and 3 fails.
     */
    public static boolean checkListPositionExistence(List<?> list ,int position) {
        return !isListEmpty(list) && position >= 0 && position < list.size();
    }

    /**
     * 获取调用类名，调用方为线程池时返回传入的类名
     *
     * @param filterClassName 调用方为线程池时返回的类名
     * @return 调用类名（为空则返回空字符串）
     */
    public static String getCallerClazzName(String filterClassName) {
        String callerClazzName = filterClassName;
        try {
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            // Frame 0 is this method and frame 1 its direct caller, so frame 2 is the class that
            // called the caller. If that frame belongs to ThreadPoolExecutor, filterClassName is
            // returned instead. A stack shorter than three frames throws a RuntimeException, which
            // propagates.
            callerClazzName = stackTrace[2].getClassName();
            if (callerClazzName != null && callerClazzName.contains(ThreadPoolExecutor.class.getName())) {
                return filterClassName;
            }
        }catch (RuntimeException e){
            throw e;
        }
        catch (Exception e) {
            // do nothing
        }
        // A null or empty class name becomes an empty string.
        return isEmpty(callerClazzName) ? "" : callerClazzName;
    }

    /**
     * Numbers are truncated by intValue, so 2.9 gives 2. Strings are parsed as decimal integers,
     * and an unparsable string such as " 5" or "1.5" keeps defaultValue. Null and any other type
     * also give defaultValue.
     */
    public static int parseInt(Object object, int defaultValue) {
        int value = defaultValue;
        if (object == null) {
            value = defaultValue;
        } else if (object instanceof Number) {
            value = ((Number) object).intValue();
        } else if (object instanceof String) {
            try {
                value = Integer.parseInt((String) object);
            } catch (NumberFormatException e) {
                LogMaker.Companion.e(TAG, " NumberFormatException, retrun defVal value");
            }
        }
        return value;
    }

    public static int parseInt(Object object) {
        return parseInt(object, 0);
    }

    /**
     * Returns null for a bad index, so null is ambiguous when the list may hold null elements.
     */
    public static <T> T getListElement(List<T> list, int index) {
        T object = null;
        if (checkListPositionExistence(list, index)) {
            object = list.get(index);
        }
        return object;
    }

    public static boolean isEqual(float f1, float f2) {
        // This is an absolute tolerance of 1e-7. For floats between 1 and 2 the spacing between
        // neighbours is about 1.19e-7, so such values match only when identical.
        if (Math.abs(f1 - f2) < 0.0000001) {
            return true;
        }
        return false;
    }

    public static boolean getValueFromSparseBooleanArray(SparseBooleanArray array, int index, boolean defValue) {
        boolean checkedValue;
        // Returns defValue when array is null or has no entry for the key index.
        if (array == null) {
            checkedValue = defValue;
        } else {
            checkedValue = array.get(index, defValue);
        }

        return checkedValue;
    }

    public static String encode(String param, String desiredEncoding) {
        try {
            // Only runs of CJK ideographs in U+4E00 to U+9FA5 are URL-encoded with the given
            // charset; every other character is copied as is.
            Pattern compile = Pattern.compile("([一-龥]+)");
            Matcher matcher = compile.matcher(param);
            StringBuffer result = new StringBuffer();
            while (matcher.find()) {
                // URLEncoder output contains no $ or backslash, so appendReplacement copies it
                // literally.
                matcher.appendReplacement(result, URLEncoder.encode(matcher.group(0), desiredEncoding));
            }
            matcher.appendTail(result);
            // After trimming, inner spaces become %20: "a 中" with UTF-8 gives "a%20%E4%B8%AD".
            return result.toString().trim().replaceAll(" ", "%20");
        } catch (UnsupportedEncodingException ex) {
            LogMaker.Companion.d(TAG, "UnsupportedEncodingException");
            return param;
        }
    }


    /**
     * byte转16进制字符
     *
     * @param bytes input
     * @return 16进制字符
     */
    private static String bytes2Hex(byte[] bytes) {

        StringBuilder hash = new StringBuilder();
        String strTmp;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a negative byte to 0..255, giving one or two hex digits: -1
            // becomes "ff" and 10 becomes "a", which is padded to "0a".
            strTmp = Integer.toHexString(bytes[i] & 0XFF);
            if (strTmp.length() == 1) {
                // 1得到一位进行补0操作
                hash.append('0');
            }
            hash.append(strTmp);
        }
        return hash.toString();
    }

    /**
     * 加密
     *
     * @param strSrc 明文
     * @return sha256密文
     */
    public static String encrypt(String strSrc) {
        MessageDigest md;
        String strDes = "";
        byte[] bt;
        // Only "" is returned unchanged. A null input is not equal to "", so getBytes throws
        // NullPointerException, the catch logs it, and the result is an empty string.
        if (TextUtils.equals("", strSrc)) {
            return strSrc;
        } else {
            try {
                bt = strSrc.getBytes(StandardCharsets.UTF_8);
                md = MessageDigest.getInstance("SHA-256");
                md.update(bt);
                strDes = bytes2Hex(md.digest());
            } catch (Exception e) {
                LogMaker.Companion.e(TAG, "SHA256Util.Encrypt occur an exception.");
            }
            // A successful hash is 64 hex characters from the 32-byte digest, uppercased with the
            // default locale.
            return strDes.toUpperCase(Locale.getDefault());
        }
    }
    /**
     * 用于判断当前版本是否支持新的权限判断
     *
     * @return boolean
     */
    public static boolean supportNewPermissionCheck() {
        try {
            // Reads a static int field of a device-specific telephony class by reflection; only
            // the value 1 means supported.
            Class<?> classType = Class.forName("android.telephony.HwTelephonyManager");
            Field field = classType.getDeclaredField("SUPPORT_SYSTEMAPP_GET_DEVICEID");
            field.setAccessible(true);
            int support = field.getInt(classType);
            return 1 == support;
        } catch (NoSuchFieldException e) {
            LogMaker.Companion.d(TAG, "NoSuchFieldException");
        } catch (IllegalAccessException e) {
            LogMaker.Companion.d(TAG, "IllegalAccessException");
        } catch (IllegalArgumentException e) {
            LogMaker.Companion.d(TAG, "IllegalArgumentException");
        } catch (RuntimeException e){
            throw e;
        }
        catch (Exception e) {
            LogMaker.Companion.e(TAG, "Exception");
        }
        // A missing class raises the checked ClassNotFoundException, which the generic catch logs
        // before false is returned.
        return false;
    }


    /**
     * 根据语言编号拆分获取国家与语言信息
     *
     * @param content       国家信息
     * @param tvCountry     国家
     * @param tvCountryLang 国家语言
     */
    public static void showCountryNameAndLang(String content, TextView tvCountry, TextView tvCountryLang) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The text is split at the first " - " only, so "A - B - C" shows "A" as the country and
        // an underlined "B - C" as the language. With no separator, the language view is cleared.
        String[] strArray = content.split(" - ", 2);
        tvCountry.setText(StringSplitUtils.safeSplit(strArray, 0));
        if (strArray.length > 1) {
            tvCountryLang.setText(setTextUnderLine(strArray[1]));
        } else {
            tvCountryLang.setText("");
        }
    }

    /**
     * multiplication
     *
     * @param left  left
     * @param right right
     * @return multiplication
     */
    public static String mul(String left, String right) {
        // The product is exact, then intValue drops the fraction, so "2.5" and "3" give "7". A
        // product outside the int range keeps only its low 32 bits, and non-numeric text throws
        // NumberFormatException.
        BigDecimal result = new BigDecimal(left).multiply(new BigDecimal(right));

        return String.valueOf(result.intValue());
    }

    public static boolean greaterOrEqual(double left, double right) {
        // new BigDecimal(double) uses the exact binary value, so 0.1 + 0.2 compares greater than
        // 0.3 and returns true. NaN or infinity throws NumberFormatException.
        BigDecimal leftValue = new BigDecimal(left);
        BigDecimal rightValue = new BigDecimal(right);
        return leftValue.compareTo(rightValue) >= 0;
    }

    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Only the first char is changed, so "hello" becomes "Hello" and the rest keeps its case.
        char first = text.charAt(0);
        if (Character.isTitleCase(first)) {
            return text;
        }
        return Character.toTitleCase(first) + text.substring(1);
    }

    /**
     * String to int
     *
     * @param str string
     * @return int
     */
    public static int string2Int(String str) {
        int value = 0;
        // Null, empty or unparsable text gives 0, including text with spaces and values outside
        // the int range; string2Long below behaves the same for long.
        if (TextUtils.isEmpty(str)) {
            return value;
        }
        try {
            value = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            LogMaker.Companion.e(TAG, "exception");
        }
        return value;
    }

    /**
     * String to long
     *
     * @param str string
     * @return long
     */
    public static long string2Long(String str) {
        long value = 0;
        if (TextUtils.isEmpty(str)) {
            return value;
        }
        try {
            value = Long.parseLong(str);
        } catch (NumberFormatException e) {
            LogMaker.Companion.e(TAG, "exception");
        }
        return value;
    }

    /**
     * 判断栈顶是否为context
     *
     * @param context  上下文
     * @return false or ture
     */
    public static boolean isStackTop(Context context) {

        if (context == null) {
            return false;
        }

        // A failed or empty top-task lookup gives null, which never equals the context's class
        // name, so the result is false.
        String topActivityName = getActivityStackTopName(context);
        String myName = context.getClass().getName();
        return TextUtils.equals(topActivityName, myName);
    }

    /**
     * String to double
     *
     * @param str string
     * @return double
     */
    public static double string2Double(String str) {
        // getNumber extracts the first number, so "price 12.50" gives 12.5, text without digits
        // gives 0, and a sign is dropped, so "-3" gives 3. A null str throws inside getNumber.
        String value = getNumber(str);
        double val = 0;
        if (TextUtils.isEmpty(value)) {
            return val;
        }
        try {
            val = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            LogMaker.Companion.e(TAG, "exception");
        }
        return val;
    }

    /**
     * 读取一串字符中的数字
     *
     * @param str string
     * @return string
     */
    public static String getNumber(String str) {
        String val = "";
        // Spaces are removed first, so "1 000.5" reads as "1000.5". A null str throws
        // NullPointerException here.
        String d1 = str.replaceAll(" ", "");
        String patternString = "(\\d+\\.\\d+)";
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(d1);
        // A decimal anywhere wins over an earlier integer: "a5b1.2" gives "1.2", not "5". The
        // integer pattern is tried only when no decimal exists.
        if (matcher.find()) {
            if (matcher.group(1) != null) {
                val = matcher.group(1);
            }
        } else {
            patternString = "(\\d+)";
            pattern = Pattern.compile(patternString);
            matcher = pattern.matcher(d1);
            if (matcher.find() && matcher.group(1) != null) {
                val = matcher.group(1);
            }
        }
        return val;
    }

    public static boolean isNumeric(String str) {
        // The class [+|0-9] accepts plus signs, vertical bars and digits in any mix and any count.
        // An empty string matches, while "-1" and "1.5" do not.
        Pattern pattern = Pattern.compile("[+|0-9]*");
        Matcher isNum = pattern.matcher(str);

        return isNum.matches();
    }

    /**
     * 获取H5页面的基地址作为key
     *
     * @param url h5的地址
     * @return h5的基地址
     */
    public static String getBaseHomeUrl(String url) {
        String[] strArray = null;
        if (url != null) {
            // The query is dropped, so "page.html?id=1" gives "page.html". Text without "?" is
            // returned whole, and null gives "".
            strArray = url.split("\\?");
        }
        return strArray != null ? strArray[0] : "";
    }

    /**
     * 国家设置横线
     *
     * @param content 原数据
     * @return 富文本
     */
    public static SpannableString setTextUnderLine(String content) {
        if (TextUtils.isEmpty(content)) {
            return new SpannableString("");
        }
        SpannableString sp = new SpannableString(content);
        // The span covers the whole text; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at
        // either edge from being underlined.
        sp.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 获取当前进程名
     *
     * @param context 上下文对象
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        // The process is found by matching its pid against running app processes; null is returned
        // when the list is empty or no entry matches.
        if (!isListEmpty(processInfoList)) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * get serial
     *
     * @return serial
     */
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getSerial() {
        String serial = "";
        try {
            // API 26 and later use Build.getSerial, which needs READ_PHONE_STATE; older versions
            // read the Build.SERIAL field. Any Throwable, such as a SecurityException without the
            // permission, leaves the result as "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
        } catch (Throwable ignored) {
        }
        return serial;
    }


    /**
     * 将一个bitmap转换成字符串
     *
     * @param bitmap 被转换的图片
     * @return 图片转换成BASE64的字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // The bitmap is encoded as JPEG at quality 100. A null bitmap skips encoding and
                // returns null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // data. DEFAULT flags insert line breaks into the Base64 text.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            LogMaker.Companion.d("bitmapToBase64", "err");
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                LogMaker.Companion.d("bitmapToBase64", "err2");
            }
        }
        return result;
    }

    /**
     * bitmap转base64
     *
     * @param str bitmap
     * @return base64
     */
    public static String getBase64String(Bitmap str) {
        String result = "";
        ByteArrayOutputStream bos = null;
        try {
            if (null != str) {
                bos = new ByteArrayOutputStream();
                str.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                byte[] bytes = bos.toByteArray();
                // Unlike bitmapToBase64, NO_WRAP gives a single line, and a null bitmap gives ""
                // rather than null.
                result = Base64.encodeToString(bytes, Base64.NO_WRAP);
                bos.flush();
                bos.close();
            }
        } catch (IOException e) {
            LogMaker.Companion.d("bitmapToBase64", "err");
        } finally {
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
            } catch (IOException e) {
                LogMaker.Companion.d("bitmapToBase64", "err2");
            }
        }
        return result;
    }

    /*
     * base64 转bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        Bitmap bitmap = null;
        try {
            // Any exception, including from null or malformed Base64, is logged and yields null;
            // bytes that are not an image make decodeByteArray return null.
            byte[] bytes = Base64.decode(base64Data, Base64.NO_WRAP);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            LogMaker.Companion.d("base64ToBitmap", "err3");
        }
        return bitmap;
    }

    /**
     * 返回栈顶名称
     *
     * @param context  上下文
     * @return String
     */
    public static String getActivityStackTopName(Context context) {
        String topActivityName = null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
            // Only the most recent task is requested. Since API 21 the system limits this list to
            // the caller's own tasks. A null context throws a RuntimeException, which is rethrown.
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
            ComponentName cpn = null;
            if (!isListEmpty(runningTaskInfo)) {
                cpn = runningTaskInfo.get(0).topActivity;
            }
            if (cpn != null) {
                topActivityName = cpn.getClassName();
            }
        } catch (RuntimeException e){
            throw e;
        } catch (Exception e) {
            LogMaker.Companion.e(TAG,"Exception getTopActivity error e = com.vmall.client.common.utils.Utils.getActivityStackTopName");
        }
        return topActivityName;
    }

    /**
     * 去除字符串中的变音符号
     *
     * @param input 请输入字符串
     * @return String
     */
    public static String removeDiacriticalMarks(String input) {
        // NFD splits accented letters into a base letter plus combining marks, and the regex
        // strips the marks: "é" becomes "e". Letters that do not decompose, such as "ø", stay.
        return Normalizer.normalize(input, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    /**
     * 去除重复字符
     * 例如：如果字符串中只出现过一次，返回该字符
     * 如果字符串中出现过多次相同的字符，只返回第一次出现的字符
     *
     * @param str  input
     * @return String
     */
    public static String removeRepeatChar(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            //含有重复字符，只追加第一次出现的字符
            char char1 = str.charAt(i);
            int index1 = str.indexOf(char1);
            int index2 = str.lastIndexOf(char1);
            // A char is kept when it is unique or at its first index, which keeps first
            // occurrences in order: "banana" gives "ban".
            if (index1 == index2 || index1 == i) {
                sb.append(char1);
            }
        }
        return sb.toString();
    }

    /**
     * 获取字符串中不匹配正则表达式的字符
     *
     * @param str 单字符串
     * @param strReg 正则表达式
     * @return String
     */
    public static String getInvalidCharStr(String str, String strReg) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Each distinct char is tested once, in order of first appearance.
        String removeRepeatCharStr = BaseUtils.removeRepeatChar(str);
        StringBuilder invalidCharStr = new StringBuilder();
        for (int i = 0; i < removeRepeatCharStr.length(); i++) {
            String usedChar = String.valueOf(removeRepeatCharStr.charAt(i));
            // matches must cover the whole one-char string, so strReg describes a single allowed
            // char, such as "[a-z]".
            if (!usedChar.matches(strReg)) {
                invalidCharStr.append(usedChar).append(",");
            }
        }
        // Failures are joined with commas: "a!b?!" with "[a-z]" builds "!,?," and the trailing
        // comma is removed to give "!,?". A length above 1 means at least one char was collected.
        if (invalidCharStr.length() > 1) {
            invalidCharStr.deleteCharAt(invalidCharStr.length() - 1);
        }
        return invalidCharStr.toString();
    }

    /**
     * 转换字符串中的unicode码
     *
     * @param unicodeStr 字符串
     * @return String
     */
    public static String unicodeToString(String unicodeStr) {
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher matcher = pattern.matcher(unicodeStr);
        char ch;
        while (matcher.find()) {
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            // replace swaps every copy of that escape at once. The matcher keeps scanning the
            // original text, so a later find of an escape already replaced changes nothing.
            unicodeStr = unicodeStr.replace(matcher.group(1), "" + ch);
        }
        return unicodeStr;
    }

    /**
     * 给边屏设备设置，边屏屏蔽显示
     *
     * @param activity activity
     */
    public static void setDisplaySideMode(Activity activity) {

        if (activity == null) {
            return;
        }
        // The side-display mode is set only when isUpMagic10 passes; otherwise the method does
        // nothing.
        if (isUpMagic10()) {
            try {
                ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                        PackageManager.GET_META_DATA);
                SafeBundle bundle = new SafeBundle(ai.metaData);
                // A metadata value of 0 selects mode 1 below, and any other value selects mode 0.
                int bringUpPlugin = bundle.getInt("android.owns");
                Class clazzz = Class
                        .forName("com.dorbebex.android.view.WindowManagerEx$LayoutParamsEx");
                Object obj = null;
                // A null wrapper, from a null class or a failed construction, ends the method
                // before the setter is looked up. The constructor is invoked again on the next
                // line to obtain the instance.
                if (getReflectConstructor(clazzz, activity.getWindow().getAttributes()) == null) {
                    LogMaker.Companion.e(TAG, "setDisplaySideMode getReflectConstructor is null");
                    return;
                } else {
                    obj = getReflectConstructor(clazzz, activity.getWindow().getAttributes());
                }
                // The int setter is invoked on the wrapper built around the window's current
                // attributes.
                Method method = clazzz.getMethod("setDisplaySideMode", int.class);
                if (bringUpPlugin == 0) {
                    // 设置边屏屏蔽显示
                    method.invoke(obj, 1);
                    LogMaker.Companion.d(TAG, "setDisplaySideMode = " + activity.getClass().getSimpleName() + "  Ring");
                } else {
                    // 设置边屏不屏蔽显示
                    method.invoke(obj, 0);
                    LogMaker.Companion.d(TAG, "setDisplaySideMode = " + activity.getClass().getSimpleName() + "  NO Ring");
                }
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                // Checked reflection failures, including a missing class or method, are logged
                // here, and the mode is left unset.
                LogMaker.Companion.e(TAG, "setDisplaySideMode.ClassNotFoundException = " + "UIUtils.setDisplaySideMode");
            }
        }

    }

    /**
     * 版本号判断
     *
     * @return >= 21
     */
    public static boolean isUpMagic10() {
        return BuildEx.VERSION.MAGIC_SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 构造反射
     *
     * @param clazz ReflectClazz
     * @param attrs WindowManager.LayoutParams
     * @return Object
     */
    public static Object getReflectConstructor(Class clazz, WindowManager.LayoutParams attrs) {
        if (clazz == null) {
            LogMaker.Companion.e(TAG, "getReflectConstructor is null");
            return null;
        }
        Object obj = null;
        // The first declared constructor is called with attrs as its only argument. An argument
        // mismatch throws IllegalArgumentException, which is rethrown; checked failures are logged
        // and give null.
        Constructor[] constr = clazz.getDeclaredConstructors();
        constr[0].setAccessible(true);
        try {
            obj = constr[0].newInstance(attrs);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "UIUtils#getReflectConstructor");
        }
        return obj;
    }


    /**
     * 是否为阿拉伯语
     * @return true 阿拉伯语 false 其他语言
     */
    public static boolean isAR() {
        // Only the language code is checked, so regional variants such as ar-EG also count.
        return Locale.getDefault().getLanguage().equals("ar");
    }

    /**
     * 跳转应用详情
     */
    public static void jumpToAppDetails(Context mContext) {
        // The app-details screen of system settings is opened for this package through a
        // "package:" URI.
        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        mContext.startActivity(intent);
    }

}
