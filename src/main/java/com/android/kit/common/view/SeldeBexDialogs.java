/*
 * Static factory methods that each build a dialog through a Builder configured with an integer
 * dialog type. Each fills in a title, a plain or HTML message, button texts with their listeners
 * and an optional close-button listener, then calls create() and makes the window background
 * transparent. Most show the dialog before returning it. showNoButtonDialog, showCartRemoveDialog,
 * showVCodeDialog, showUnsubscribeDialog, showPointRuleDialog and showPrdTermDialog return it
 * unshown, so their callers must call show() themselves. All builder setup happens before
 * create(); cancel settings and the window background are applied to the created dialog.
 */
package com.android.kit.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;

import com.dorbebex.commonkit.R;

import java.util.Locale;

public class SeldeBexDialogs {

    /**
     * Sentinel a caller passes as a button resource id in showAlertDialog to get R.string.confirm
     * for the positive button or R.string.word_cancel for the negative one.
     */
    private static final int DEFAULT_BUTTON_LABEL_ID = -1;
    private static final String TAG = "VmallDialogs";

    /**
     * The only factory using DialogInterface listeners and the single-argument Builder
     * constructor, with the check view hidden. A null negativeListener clears the negative button
     * and applies positive style 11. Otherwise the negative label is resolved and styles 7 and 8
     * are applied. Touch-outside cancelling is switched off after show(), on the dialog that is
     * returned.
     */
    public static Dialog showAlertDialog(Context context, String title,
                                         String message, int positiveButtonResId, int negativeButtonResId,
                                         DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener negativeListener) {

        // -1 selects R.string.confirm; any other value is used as a string resource id as given.
        int newPosBtnResId = positiveButtonResId == DEFAULT_BUTTON_LABEL_ID
                ? R.string.confirm
                : positiveButtonResId;

        Builder dialogBuilder = new Builder(context);
        dialogBuilder.initTitle(title);
        dialogBuilder.initMessage(message);
        dialogBuilder.setCheckVisibilityGone();
        dialogBuilder.setPositiveButton(context.getString(newPosBtnResId), positiveListener);

        // Only the listener decides whether a negative button exists: negativeButtonResId is
        // ignored when negativeListener is null.
        if (negativeListener == null) {
            dialogBuilder.setNegativeButton(null, null);
            dialogBuilder.changePositiveButtonStyle(11);
        } else {
            dialogBuilder.setNegativeButton(
                    context.getText(negativeButtonResId == DEFAULT_BUTTON_LABEL_ID ? R.string.word_cancel : negativeButtonResId),
                    negativeListener);
            dialogBuilder.changePositiveButtonStyle(7);
            dialogBuilder.changeNegativeButtonStyle(8);
        }

        Dialog dialog = dialogBuilder.create();

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Type 8 dialog with a title, an HTML message and only a close listener. It is returned
     * unshown and can be cancelled by the back key or by touching outside.
     */
    public static Dialog showNoButtonDialog(Context context, String title, String message, View.OnClickListener listener) {
        Builder dialogBuilder = new Builder(context, 8);

        dialogBuilder.initTitle(title)
                .initHtmlMsg(message)
                .setCloseBtnClickListener(listener);
        dialogBuilder.getmMessageView().setMovementMethod(LinkMovementMethod.getInstance());//使TextView实现点击
        Dialog dialog = dialogBuilder.create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Set after create() because the window belongs to the created dialog; every factory below
        // repeats this step.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }


    /**
     * Type 10 with a title, a message, a close listener and two buttons whose texts are used as
     * given; the dialog is shown before it is returned.
     */
    public static Dialog showTwoButtonWithIconDialog(Context context, String title,
                                                     String message, View.OnClickListener closeListener, String oneText, View.OnClickListener OneListener,
                                                     String twoText, View.OnClickListener twoListener) {
        Builder dialogBuilder = new Builder(context, 10);

        dialogBuilder.initTitle(title);
        dialogBuilder.initMessage(message);
        dialogBuilder.setCloseBtnClickListener(closeListener);
        dialogBuilder.setOneButton(oneText, OneListener);
        dialogBuilder.setTwoButton(twoText, twoListener);
        Dialog dialog = dialogBuilder.create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        return dialog;
    }


    /**
     * Same steps as the icon variant, but with type 6 and no close listener.
     */
    public static Dialog showTwoButtonWithoutCheckBox(Context context, String title,
                                                      String message, String oneText, View.OnClickListener OneListener,
                                                      String twoText, View.OnClickListener twoListener) {
        Builder dialogBuilder = new Builder(context, 6);

        dialogBuilder.initTitle(title);
        dialogBuilder.initMessage(message);
        dialogBuilder.setOneButton(oneText, OneListener);
        dialogBuilder.setTwoButton(twoText, twoListener);
        Dialog dialog = dialogBuilder.create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        return dialog;
    }

    /**
     * Type 11 with no title. Both texts are upper-cased with the default locale without a check,
     * so oneText and twoText must be non-null, unlike the overload below.
     */
    public static Dialog showTwoButtonWithoutTitleDialog(Context context,
                                                         String message, String oneText, View.OnClickListener OneListener,
                                                         String twoText, View.OnClickListener twoListener) {
        Builder dialogBuilder = new Builder(context, 11);

        dialogBuilder.initMessage(message);
        dialogBuilder.setOneButton(oneText.toUpperCase(Locale.getDefault()), OneListener);
        dialogBuilder.setTwoButton(twoText.toUpperCase(Locale.getDefault()), twoListener);
        Dialog dialog = dialogBuilder.create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        return dialog;
    }

    /**
     * The caller picks the dialog type. A null or empty text skips its setOneButton or
     * setTwoButton call. Other texts are upper-cased with the default locale, which is
     * locale-sensitive: under a Turkish default locale "confirm" becomes "CONFİRM".
     */
    public static Dialog showTwoButtonWithoutTitleDialog(Context context, int dialogType,
                                                         String message, String oneText, View.OnClickListener OneListener,
                                                         String twoText, View.OnClickListener twoListener) {
        Builder dialogBuilder = new Builder(context, dialogType);

        dialogBuilder.initMessage(message);
        if (!TextUtils.isEmpty(oneText)) {
            dialogBuilder.setOneButton(oneText.toUpperCase(Locale.getDefault()), OneListener);
        }
        if (!TextUtils.isEmpty(twoText)) {
            dialogBuilder.setTwoButton(twoText.toUpperCase(Locale.getDefault()), twoListener);
        }

        Dialog dialog = dialogBuilder.create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        return dialog;
    }

    /**
     * Adds a title and passes the country code and name to initCountry. The message accepts any
     * CharSequence, and non-empty button texts are upper-cased as in the overload above.
     */
    public static Dialog showTwoButtonAndContentWithTitleDialog(Context context, String countryIso2Code, String countryName, int dialogType,
                                                                String title, CharSequence Content, String oneText,
                                                                View.OnClickListener OneListener, String twoText, View.OnClickListener twoListener) {
        Builder dialogBuilder = new Builder(context, dialogType);
        dialogBuilder.initTitle(title);
        dialogBuilder.initMessage(Content);
        dialogBuilder.initCountry(countryIso2Code, countryName);
        if (!TextUtils.isEmpty(oneText)) {
            dialogBuilder.setOneButton(oneText.toUpperCase(Locale.getDefault()), OneListener);
        }
        if (!TextUtils.isEmpty(twoText)) {
            dialogBuilder.setTwoButton(twoText.toUpperCase(Locale.getDefault()), twoListener);
        }
        Dialog dialog = dialogBuilder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        return dialog;
    }

    /**
     * Delegates to the overload below with dialog type 12.
     */
    public static Dialog showTitleDialogWithTwoButtons(Context context, String title,
                                                       String message, String oneText, View.OnClickListener OneListener,
                                                       String twoText, View.OnClickListener twoListener) {

        return showTitleDialogWithTwoButtons(context, title, message, oneText, OneListener,
                twoText, twoListener, 12);
    }

    /**
     * Buttons are set without empty checks or case changes, so both texts reach the builder
     * exactly as passed.
     */
    public static Dialog showTitleDialogWithTwoButtons(Context context, String title,
                                                       String message, String oneText, View.OnClickListener OneListener,
                                                       String twoText, View.OnClickListener twoListener, int DIALOG_TYPE) {
        Builder dialogBuilder = new Builder(context, DIALOG_TYPE);

        dialogBuilder.initTitle(title);
        dialogBuilder.initMessage(message);

        dialogBuilder.setOneButton(oneText, OneListener);
        dialogBuilder.setTwoButton(twoText, twoListener);
        Dialog dialog = dialogBuilder.create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        return dialog;
    }

    /**
     * Type 9 with no text, only close and remove listeners; the remove listener goes to
     * setCartRemoveClickListener. It is returned unshown, and no cancel settings are applied here.
     */
    public static Dialog showCartRemoveDialog(Context context, View.OnClickListener closeListener, View.OnClickListener removeListener) {
        Builder dialogBuilder = new Builder(context, 9);

        dialogBuilder.setCloseBtnClickListener(closeListener);
        dialogBuilder.setCartRemoveClickListener(removeListener);

        Dialog dialog = dialogBuilder.create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Type 14 also routes okListener through setCartRemoveClickListener and adds a title and a
     * message; it is returned unshown.
     */
    public static Dialog showVCodeDialog(Context context, String title, String message, View.OnClickListener closeListener, View.OnClickListener okListener) {
        Builder dialogBuilder = new Builder(context, 14);
        dialogBuilder.setCloseBtnClickListener(closeListener);
        dialogBuilder.setCartRemoveClickListener(okListener);
        dialogBuilder.initTitle(title);
        dialogBuilder.initMessage(message);
        Dialog dialog = dialogBuilder.create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    public static Dialog showUnsubscribeDialog(Context context, String title, String message, View.OnClickListener closeListener,
                                               String oneBtnTxt, View.OnClickListener oneBtnClick, String twoBtnTxt, View.OnClickListener twoBtnClick) {
        Builder dialogBuilder = new Builder(context, 16);

        dialogBuilder.setCloseBtnClickListener(closeListener);
        // twoBtnTxt and twoBtnClick fill the builder's one-button slot, and oneBtnTxt and
        // oneBtnClick fill its two-button slot; showPrdTermDialog maps its buttons the same way.
        dialogBuilder.setOneButton(twoBtnTxt, twoBtnClick);
        dialogBuilder.setTwoButton(oneBtnTxt, oneBtnClick);

        dialogBuilder.initTitle(title);
        dialogBuilder.initMessage(message);

        Dialog dialog = dialogBuilder.create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }


    /**
     * Type 17. The title is upper-cased with the default locale, so it must be non-null, and the
     * message goes through initHtmlMsg. Like showPrdTermDialog it is built with create(true), and
     * it is returned unshown.
     */
    public static Dialog showPointRuleDialog(Context context, String title, String msg, View.OnClickListener closeListener) {
        Builder dialogBuilder = new Builder(context, 17);

        dialogBuilder.initTitle(title.toUpperCase(Locale.getDefault()))
                .initHtmlMsg(msg)
                .setCloseBtnClickListener(closeListener);

        Dialog dialog = dialogBuilder.create(true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }


    /**
     * Type 21 with an HTML message and button arguments crossed as in showUnsubscribeDialog. No
     * cancel settings are applied, and it is returned unshown.
     */
    public static Dialog showPrdTermDialog(Context context, String title, String msg,
                                           View.OnClickListener closeListener,
                                           String oneBtnTxt, View.OnClickListener oneBtnClick, String twoBtnTxt, View.OnClickListener twoBtnClick) {
        Builder dialogBuilder = new Builder(context, 21);

        dialogBuilder.setCloseBtnClickListener(closeListener);
        dialogBuilder.setOneButton(twoBtnTxt, twoBtnClick);
        dialogBuilder.setTwoButton(oneBtnTxt, oneBtnClick);

        dialogBuilder.initTitle(title);
        dialogBuilder.initHtmlMsg(msg);

        Dialog dialog = dialogBuilder.create(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Passes fromActivity to initFromActivity alongside the country. Note the parameter order:
     * oneText, closeListener, OneListener. Button texts keep their case, and touching outside does
     * not cancel while the back key still can.
     */
    public static Dialog showTwoButtonAndContentWithCookieDialog(Context context, String fromActivity, String countryIso2Code, String countryName, int dialogType,
                                                                 String title, CharSequence Content, String oneText, View.OnClickListener closeListener,
                                                                 View.OnClickListener OneListener, String twoText, View.OnClickListener twoListener) {
        Builder dialogBuilder = new Builder(context, dialogType);
        dialogBuilder.initTitle(title);
        dialogBuilder.initMessage(Content);
        dialogBuilder.initCountry(countryIso2Code, countryName);
        dialogBuilder.initFromActivity(fromActivity);
        dialogBuilder.setCloseBtnClickListener(closeListener);
        if (!TextUtils.isEmpty(oneText)) {
            dialogBuilder.setOneButton(oneText, OneListener);
        }

        if (!TextUtils.isEmpty(twoText)) {
            dialogBuilder.setTwoButton(twoText, twoListener);
        }

        Dialog dialog = dialogBuilder.create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        return dialog;
    }

    /**
     * Single-button form of the cookie dialog, with closeListener placed before oneText in the
     * parameters.
     */
    public static Dialog showTwoButtonAndContentWithCookieDialogEU(Context context, String fromActivity, String countryIso2Code, String countryName, int dialogType,
                                                                   String title, CharSequence Content, View.OnClickListener closeListener, String oneText,
                                                                   View.OnClickListener OneListener) {
        Builder dialogBuilder = new Builder(context, dialogType);
        dialogBuilder.initTitle(title);
        dialogBuilder.initMessage(Content);
        dialogBuilder.initCountry(countryIso2Code, countryName);
        dialogBuilder.initFromActivity(fromActivity);
        dialogBuilder.setCloseBtnClickListener(closeListener);
        if (!TextUtils.isEmpty(oneText)) {
            dialogBuilder.setOneButton(oneText, OneListener);
        }

        Dialog dialog = dialogBuilder.create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        return dialog;
    }

    /**
     * Runs the same steps as showTwoButtonAndContentWithCookieDialogEU: only the one-button slot
     * is filled, and only when oneText is non-empty.
     */
    public static Dialog showThreeButtonAndContentWithCookieDialog(Context context, String fromActivity, String countryIso2Code, String countryName, int dialogType,
                                                                   String title, CharSequence Content, View.OnClickListener closeListener, String oneText,
                                                                   View.OnClickListener OneListener) {
        Builder dialogBuilder = new Builder(context, dialogType);
        dialogBuilder.initTitle(title);
        dialogBuilder.initMessage(Content);
        dialogBuilder.initCountry(countryIso2Code, countryName);
        dialogBuilder.initFromActivity(fromActivity);
        dialogBuilder.setCloseBtnClickListener(closeListener);
        if (!TextUtils.isEmpty(oneText)) {
            dialogBuilder.setOneButton(oneText, OneListener);
        }

        Dialog dialog = dialogBuilder.create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        return dialog;
    }

    /**
     * show permissions deny message dialog as specified by requestCode.
     *
     * @param context     current context.
     * @param requestCode permission request code that selects the dialog title and message.
     * @param oneText     button text.
     * @param OneListener listener for button click.
     * @param twoText     button text.
     * @param twoListener listener for button click.
     * @param dialogType  dialog type.
     * @return dialog Dialog
     */
    public static Dialog showPermissionDenyDialog(Context context, int requestCode,
                                                  String oneText, View.OnClickListener OneListener,
                                                  String twoText, View.OnClickListener twoListener, int dialogType) {

        Builder dialogBuilder = new Builder(context, dialogType);

        // Any request code other than 0, 3 or 96 leaves both strings empty, and they are still
        // passed to initTitle and initMessage.
        String title = "";
        String Content = "";
        // 3 and 0: storage permission requests, 96: camera permission request
        if (3 == requestCode || 0 == requestCode) {
            title = context.getString(R.string.storage_permission_apply_title);
            Content = context.getString(R.string.storage_permission_apply_msg);
        } else if (96 == requestCode) {
            title = context.getString(R.string.camera_permission_apply_title);
            Content = context.getString(R.string.camera_permission_apply_msg);
        }
        dialogBuilder.initTitle(title);
        dialogBuilder.initMessage(Content);
        if (!TextUtils.isEmpty(oneText)) {
            dialogBuilder.setOneButton(oneText, OneListener);
        }
        if (!TextUtils.isEmpty(twoText)) {
            dialogBuilder.setTwoButton(twoText, twoListener);
        }

        Dialog dialog = dialogBuilder.create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        return dialog;
    }
}
