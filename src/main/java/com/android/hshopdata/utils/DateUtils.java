package com.android.hshopdata.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.logmaker.LogMaker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts between epoch-millisecond strings, Date.toString()-style texts and formatted dates.
 */
public class DateUtils {

    private static final String TAG = "DateUtils";

    /**
     * Pattern of texts like "Mon Jan 06 10:20:30 GMT+08:00 2020", the form of Date.toString().
     */
    private static final String DATE_TO_STRING_PATTERN = "EEE MMM dd HH:mm:ss z yyyy";

    private DateUtils() {
    }

    /**
     * Parses dateText with pattern (English month and day names) and returns its epoch
     * milliseconds as text, or dateText unchanged when it does not match.
     */
    public static String getCustomizedDateFormat(String dateText, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(dateText);
            return String.valueOf(date.getTime());
        } catch (ParseException | IllegalArgumentException e) {
            LogMaker.Companion.e(TAG, "getCustomizedDateFormat ParseException");
            return dateText;
        }
    }

    /**
     * Formats epoch milliseconds given as text with pattern in the default locale; text that is
     * not a number is returned unchanged.
     */
    public static String getCustomizedTimeText(String millisText, String pattern) {
        try {
            return transTime(Long.parseLong(millisText), pattern);
        } catch (NumberFormatException e) {
            LogMaker.Companion.e(TAG, "getCustomizedTimeText NumberFormatException");
            return millisText;
        }
    }

    public static String transTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Send time of a message for the message lists: the date with the year, plus the time of day
     * (24-hour) when withTime. The time is epoch milliseconds or a Date.toString()-style text;
     * empty or unreadable text gives "".
     */
    public static String formatMessageSendTimeListAdapterTime(Context context, String sendTime, boolean withTime) {
        if (TextUtils.isEmpty(sendTime)) {
            return "";
        }
        String millisText = TextUtils.isDigitsOnly(sendTime)
                ? sendTime : getCustomizedDateFormat(sendTime, DATE_TO_STRING_PATTERN);
        long millis;
        try {
            millis = Long.parseLong(millisText);
        } catch (NumberFormatException e) {
            LogMaker.Companion.e(TAG, "formatMessageSendTimeListAdapterTime NumberFormatException");
            return "";
        }
        int flags = android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_YEAR;
        if (withTime) {
            flags |= android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_24HOUR;
        }
        return android.text.format.DateUtils.formatDateTime(context, millis, flags);
    }
}
