/*
 * Turns a date string into a Date by choosing a SimpleDateFormat pattern from the string's length
 * alone, in the default locale and time zone.
 */
package com.ixlavik.framework.utils;

import androidx.annotation.NonNull;

import com.android.logmaker.LogMaker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间处理
 */

public class TimeUtil {

    private static final String TAG="TimeUtil";


    /**
     * 将 如下样式的 字符串转时间
     * 2019-07-25 15:17:56
     * 2019-07-25 15:17:56.111
     * 2019-07-25
     */
    public static final String YEAR_MONTH_DAY = "yyyy-MM-dd";
    /**
     * Length of a value such as 2019-07-25; the switch below has no case for it because the
     * date-only pattern is its default.
     */
    public static final int YEAR_MONTH_DAY_LEN = 10;
    public static final String YEAR_MONTH_DAY_HOUR_MIN_SEN = "yyyy-MM-dd HH:mm:ss";
    public static final int  YEAR_MONTH_DAY_HOUR_MIN_SEN_LEN = 19;
    public static final String YEAR_MONTH_DAY_HOUR_MIN_SEN_MSEC = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final int YEAR_MONTH_DAY_HOUR_MIN_SEN_MSEC_LEN = 23;
    public static final String YEAR = "yyyy";

    public static Date string2Date(@NonNull String dateValue) {
        SimpleDateFormat sdf;
        // 19 chars select the seconds pattern and 23 the milliseconds one; every other length
        // falls to date-only, so "2019-07-25 15:17" (16 chars) gives midnight of that day, since
        // parse ignores trailing text.
        switch (dateValue.length()) {
            case YEAR_MONTH_DAY_HOUR_MIN_SEN_LEN:
                // Building a formatter for each call means no SimpleDateFormat is shared between
                // threads.
                sdf = new SimpleDateFormat(YEAR_MONTH_DAY_HOUR_MIN_SEN, Locale.getDefault());
                break;

            case YEAR_MONTH_DAY_HOUR_MIN_SEN_MSEC_LEN:
                sdf = new SimpleDateFormat(YEAR_MONTH_DAY_HOUR_MIN_SEN_MSEC, Locale.getDefault());
                break;

            default:
                sdf = new SimpleDateFormat(YEAR_MONTH_DAY, Locale.getDefault());
        }
        try {
            return sdf.parse(dateValue);
        } catch (ParseException e) {
            LogMaker.Companion.e(TAG,"string2Date(2) ParseException");
            // Unparseable input yields the current time rather than null.
            return new Date();
        }
    }


}
