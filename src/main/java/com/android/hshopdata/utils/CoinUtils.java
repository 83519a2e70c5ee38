/*
 * Formats money amounts as strings that carry the current site's currency symbol. Every getCoin
 * overload ends in the BigDecimal version. That version formats with the given pattern, or with
 * the default grouping pattern, and then puts the symbol from getPayIcon and the number into the
 * pay_icon string resource. getCoinWithoutBlank does the same with the pay_icon_no_blank resource.
 * English symbols keep the grouping and decimal marks independent of the device locale.
 */
package com.android.hshopdata.utils;

import android.text.TextUtils;

import com.android.hshopdata.R;
import com.android.hshopdata.constant.Constants;
import com.ixlavik.framework.CommonApplication;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CoinUtils {
    public final static String FORMAT = "###,###";
    public final static String FORMAT_WITH_D = "#######.##";
    public final static String FORMAT_WITHOUT_COMMA = "###.##";
    public final static String FORMAT_WITH_00 = "#######.00";
    public final static String FORMAT_WITH_0_00 = "#,##0.00";
    public static final String CURRENCY_FORMAT = "######.##";
    private static final DecimalFormatSymbols DFS_ENGLISH = DecimalFormatSymbols.getInstance(Locale.ENGLISH);

    public static String getCoin(double money) {

        return getCoin(money, null);
    }

    public static String getCoin(float money , String format) {
        return getCoin(new BigDecimal(money),format);
    }

    public static String getCoin(double money, String format) {
        return getCoin(new BigDecimal(money),format);
    }

    public static String getCoin(BigDecimal bigDecimal, String format) {
        // Example: 1234567.8 with FORMAT becomes "1,234,568", because the pattern has no fraction
        // digits and rounds half-even.
        DecimalFormat decimalFormat = new DecimalFormat(FORMAT,DFS_ENGLISH);
        // A null or empty format keeps FORMAT.
        if (!TextUtils.isEmpty(format)) {
            decimalFormat = new DecimalFormat(format,DFS_ENGLISH);
        }
        String f = decimalFormat.format(bigDecimal);

        return String.format(Locale.getDefault(), CommonApplication.getApplication().getApplicationContext().getString(R.string.pay_icon), getPayIcon(), f);
    }

    public static String getCoinWithoutBlank(double money) {
        return getCoinWithoutBlank(money, FORMAT_WITHOUT_COMMA);
    }

    public static String getCoinWithoutBlank(double money, String format) {

        DecimalFormat decimalFormat = new DecimalFormat(format,DFS_ENGLISH);
        // With FORMAT_WITHOUT_COMMA, 1234.567 becomes "1234.57" and 1234.5 becomes "1234.5", with
        // no grouping and no trailing zeros.
        String f2 = decimalFormat.format(money);

        return String.format(Locale.getDefault(), CommonApplication.getApplication().getApplicationContext().getString(R.string.pay_icon_no_blank), getPayIcon(), f2);
    }

    public static String getPayIcon() {
        return Constants.Country.getCoinByCountryCode(CommonUtils.getCountry());
    }

}
