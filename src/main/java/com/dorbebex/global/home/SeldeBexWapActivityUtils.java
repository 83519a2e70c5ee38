/*
 * Shows the cookie consent dialog for a country's web shop and records the user's choice.
 * showCookieUpdateDialog first saves the country code and language for later cookie use, then
 * picks one of two dialogs from the isShowCookie_bt flag. The dialog's button handlers call
 * setNoDefaultCookie, setNoCookie, setCookie or toSettingActivity. Those methods write cookies for
 * the country's domain through the WebView CookieManager and save matching switches in the cookie
 * preferences. The open dialog is kept in a static field that the handlers read to dismiss it, and
 * both dialogs hold off the back key so a button must be chosen.
 */
package com.dorbebex.global.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;

import com.android.hshopdata.manager.GlobalBEConfigSPManager;
import com.android.hshopdata.utils.UIUtils;
import com.android.kit.common.manager.SeldeBexCookieManager;
import com.android.kit.common.view.SeldeBexDialogs;
import com.dorbebex.global.R;
import com.dorbebex.global.home.view.SeldeBexWapActivity;
import com.dorbebex.global.personalCenter.view.SettingCookieActivity;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.Locale;

public class SeldeBexWapActivityUtils {

    /**
     * Holds the dialog shown last. The click handlers read it when tapped, not when they are
     * built, so each one dismisses whichever dialog was stored most recently. It stays null until
     * a dialog is shown.
     */
    public static Dialog dialog;

    /**
     * Saves the country code upper-cased and the language with '-' turned into '_' (for example
     * "gb" and "en-GB" become "GB" and "en_GB"), and marks cookieDialog as true. It then shows a
     * dialog only when isShowCookie_bt is "0", "2" or "1"; any other value, null included, stops
     * after these saves. mCountryInfo and its country and language codes must be non-null, since
     * they are read at once.
     */
    public static void showCookieUpdateDialog(final Context context, String isShowCookie_bt, final CountryInfo mCountryInfo) {
        SharedPerformanceManager.newInstance().saveString("cookie_country_code",
                mCountryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
        SharedPerformanceManager.newInstance().saveString("cookie_country_lang",
                mCountryInfo.getLang_code().replace("-", "_"));
        GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieDialog", true);
        // Values "0" and "2" share one dialog with an accept button, a second choice and a
        // settings link. The flag is kept so setNoDefaultCookie and the settings screen can act on
        // whichever value applied.
        if ("0".equals(isShowCookie_bt) || "2".equals(isShowCookie_bt)) {
            final String isShowCookie_bt_temp = isShowCookie_bt;
            String cookieTitle = context.getResources().getString(R.string.cookie_policy_dialog_title);
            CharSequence cookieContent = context.getText(R.string.cookie_policy_dialog_message);
            String starttag = context.getString(R.string.word_accept_cookies);
            dialog = SeldeBexDialogs.showTwoButtonAndContentWithCookieDialog(context,
                    "", mCountryInfo.getCountry_code(), mCountryInfo.getLang_code(),
                    22, cookieTitle, cookieContent, starttag, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Returns early when UIUtils.isFastClick(800) is true, so a quick
                            // repeat tap does not apply the choice a second time; every handler
                            // below guards the same way.
                            if (UIUtils.isFastClick(800)) {
                                return;
                            }
                            // Writes the cookie and switches that match the flag ("0" or "2")
                            // before the dialog closes.
                            setNoDefaultCookie(isShowCookie_bt_temp, mCountryInfo);
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (UIUtils.isFastClick(800)) {
                                return;
                            }

                            // Accepts every category: setNoCookie writes 1|1|1 and turns all three
                            // switches on, whatever the flag.
                            setNoCookie(mCountryInfo);
                            dialog.dismiss();
                        }
                    }, context.getString(R.string.setting_cookie), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (UIUtils.isFastClick(800)) {
                                return;
                            }
                            if (dialog != null) {
                                // The settings screen is started before the dialog is dismissed.
                                // The context must be an SeldeBexWapActivity, because
                                // toSettingActivity casts it.
                                toSettingActivity(context, isShowCookie_bt_temp, mCountryInfo);
                                dialog.dismiss();
                            }
                        }
                    });
            // Consumes the back key on release, which is when a Dialog would otherwise cancel
            // itself, so the user must pick a button. The key press itself is passed on.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } else if ("1".equals(isShowCookie_bt)) {
            // For value "1" the other dialog is used. The country prefs are written again in the
            // same form, and cookie_isuk is set to true.
            SharedPerformanceManager.newInstance().saveString("cookie_country_lang",
                    mCountryInfo.getLang_code().replace("-", "_"));
            SharedPerformanceManager.newInstance().saveString("cookie_country_code",
                    mCountryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookie_isuk", true);
            String cookieTitle = context.getResources().getString(R.string.cookie_policy_dialog_title);
            CharSequence cookieContent = context.getText(R.string.cookie_policy_dialog_message);

            dialog = SeldeBexDialogs.showTwoButtonAndContentWithCookieDialogEU(context,
                    "", mCountryInfo.getCountry_code(), mCountryInfo.getLang_code(), 23,
                    cookieTitle, cookieContent, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (UIUtils.isFastClick(800)) {
                                return;
                            }
                            // Both handlers of this dialog run the same steps, so either button
                            // records the same outcome: the analytical switch is on and the accept
                            // flag cookie is written. The function and marketing switches are left
                            // as they were.
                            SharedPerformanceManager.newInstance().saveString("cookie_country_lang",
                                    mCountryInfo.getLang_code().replace("-", "_"));
                            SharedPerformanceManager.newInstance().saveString("cookie_country_code",
                                    mCountryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
                            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieanalyticalSwitch", true);
                            setCookie(mCountryInfo);
                            dialog.dismiss();
                        }
                    }, context.getString(R.string.word_i_accept), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (UIUtils.isFastClick(800)) {
                                return;
                            }
                            SharedPerformanceManager.newInstance().saveString("cookie_country_lang",
                                    mCountryInfo.getLang_code().replace("-", "_"));
                            SharedPerformanceManager.newInstance().saveString("cookie_country_code",
                                    mCountryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
                            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieanalyticalSwitch", true);
                            setCookie(mCountryInfo);
                            dialog.dismiss();
                        }
                    });
            // Same back-key rule as the first dialog: release is consumed and the press is passed
            // on.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    /**
     * Turns cookie storage on, saves the country prefs, then writes the choice cookie and switches
     * by flag. "0" gives 0|0|0 with all three switches off, and "2" gives 0|1|0 with only the
     * analytical switch on. The three fields line up, in order, with the function, analytical and
     * marketing switches saved beside them. Any other flag writes no choice cookie, and the accept
     * flag cookie is written last in every case.
     */
    public static void setNoDefaultCookie(String isShowCookie_bt_temp, CountryInfo mCountryInfo) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        SharedPerformanceManager.newInstance().saveString("cookie_country_lang",
                mCountryInfo.getLang_code().replace("-", "_"));
        SharedPerformanceManager.newInstance().saveString("cookie_country_code",
                mCountryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
        if ("0".equals(isShowCookie_bt_temp)) {
            SeldeBexCookieManager.save2Cookie(cookieManager, mCountryInfo.getDomain_url(),
                    "_accept_cookie_choose_new=0|0|0" + SeldeBexCookieManager.ruShop());
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieFunctionSwitch", false);
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieanalyticalSwitch", false);
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieMarketSwitch", false);
        } else if ("2".equals(isShowCookie_bt_temp)) {
            SeldeBexCookieManager.save2Cookie(cookieManager, mCountryInfo.getDomain_url(),
                    "_accept_cookie_choose_new=0|1|0" + SeldeBexCookieManager.ruShop());
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieFunctionSwitch", false);
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieanalyticalSwitch", true);
            GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieMarketSwitch", false);
        }
        SeldeBexCookieManager.save2Cookie(cookieManager, mCountryInfo.getDomain_url(),
                "_accept_cookie_flag_new=yes" + SeldeBexCookieManager.ruShop());
    }

    /**
     * Accepts all categories whatever the dialog flag was. It writes 1|1|1, sets all three
     * switches true and then writes the accept flag cookie, each for the country's domain URL.
     */
    public static void setNoCookie(CountryInfo mCountryInfo) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        SharedPerformanceManager.newInstance().saveString("cookie_country_lang",
                mCountryInfo.getLang_code().replace("-", "_"));
        SharedPerformanceManager.newInstance().saveString("cookie_country_code",
                mCountryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
        SeldeBexCookieManager.save2Cookie(cookieManager, mCountryInfo.getDomain_url(),
                "_accept_cookie_choose_new=1|1|1" + SeldeBexCookieManager.ruShop());
        GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieFunctionSwitch", true);
        GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieanalyticalSwitch", true);
        GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieMarketSwitch", true);
        SeldeBexCookieManager.save2Cookie(cookieManager, mCountryInfo.getDomain_url(),
                "_accept_cookie_flag_new=yes" + SeldeBexCookieManager.ruShop());

    }

    /**
     * This throws ClassCastException unless the context is an SeldeBexWapActivity. The result comes
     * back to that activity with request code 0.
     */
    public static void toSettingActivity(Context context, final String isShowCookie_bt, final CountryInfo mCountryInfo) {
        // Passes the country code, the language, the whole CountryInfo and form "Terms" to the
        // settings screen.
        Intent intent = new Intent();
        intent.setClass(context, SettingCookieActivity.class);
        intent.putExtra("country_code", mCountryInfo.getCountry_code());
        intent.putExtra("country_lang", mCountryInfo.getLang_code());
        intent.putExtra("countryinfo", mCountryInfo);
        intent.putExtra("form", "Terms");
        ((SeldeBexWapActivity) context).startActivityForResult(intent, 0);
    }

    /**
     * Only enables cookie storage and writes the accept flag cookie. It saves no switches or
     * country prefs, so callers set those first, as the handlers of the second dialog do.
     */
    public static void setCookie(final CountryInfo mCountryInfo) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        SeldeBexCookieManager.save2Cookie(cookieManager, mCountryInfo.getDomain_url(),
                "_accept_cookie_flag_new=yes" + SeldeBexCookieManager.ruShop());
    }
}
