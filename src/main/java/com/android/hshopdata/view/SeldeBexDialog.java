package com.android.hshopdata.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.android.hshopdata.bean.uikit.InteractButtonInfoList;
import com.android.hshopdata.bean.uikit.TargetMessage;
import com.android.hshopdata.constant.EventConstants;
import com.android.hshopdata.constant.SeldeBexDialogConstants;

/**
 * Shows the shop's dialogs built by SeldeBexDialogBuilder. Every method returns the dialog
 * already on screen; the buttons only run the listeners given, so callers dismiss it themselves.
 */
public class SeldeBexDialog {

    /**
     * buttonDisplay value of a button that is not shown.
     */
    private static final String HIDDEN_BUTTON = "-1";

    private SeldeBexDialog() {
    }

    /**
     * Guest checkout choice: message with a login button and a continue-as-guest button.
     */
    public static Dialog showGuestChooseDialog(Context context, String message,
                                               String oneText, View.OnClickListener oneListener,
                                               String twoText, View.OnClickListener twoListener) {
        SeldeBexDialogBuilder builder = new SeldeBexDialogBuilder(context, SeldeBexDialogConstants.STYLE_GUEST_LOGIN);
        builder.initMessage(message)
                .setOneButton(oneText, oneListener)
                .setTwoButton(twoText, twoListener);
        return show(builder, true);
    }

    public static Dialog showTwoButtonWithoutTitleDialog(Context context, String message,
                                                         String oneText, View.OnClickListener oneListener,
                                                         String twoText, View.OnClickListener twoListener) {
        SeldeBexDialogBuilder builder = new SeldeBexDialogBuilder(context,
                SeldeBexDialogConstants.STYLE_TWO_BUTTON_WITHOUT_TITLE);
        builder.initMessage(message)
                .setOneButton(oneText, oneListener)
                .setTwoButton(twoText, twoListener);
        return show(builder, true);
    }

    /**
     * Update offer in the given style (STYLE_UPDATE): the version name as title, the update
     * description, a close icon and one button. A forced update (dialogType
     * EventConstants.FORCE_UPDATE_CLIENT) has no close icon and cannot be cancelled.
     */
    public static Dialog showTwoButtonAndContentWithUpdateDialogEU(Context context, int style, String title,
                                                                   int dialogType, String content,
                                                                   View.OnClickListener closeListener,
                                                                   String btnText, View.OnClickListener btnListener) {
        SeldeBexDialogBuilder builder = new SeldeBexDialogBuilder(context, style);
        boolean isForce = dialogType == EventConstants.FORCE_UPDATE_CLIENT;
        builder.isShowCloseLayout(!isForce);
        builder.initTitle(title)
                .initMessage(content)
                .setCloseBtnClickListener(closeListener)
                .setOneButton(btnText, btnListener);
        return show(builder, !isForce);
    }

    /**
     * Notice of the lite login with one button.
     */
    public static Dialog showLiteLoginDialog(Context context, String message, String btnText,
                                             View.OnClickListener listener) {
        SeldeBexDialogBuilder builder = new SeldeBexDialogBuilder(context, SeldeBexDialogConstants.STYLE_LITE_LOGIN);
        builder.initMessage(message).setOneButton(btnText, listener);
        return show(builder, true);
    }

    /**
     * Confirms that notifications were switched on; title, text and button come from the layout.
     */
    public static Dialog showNotificationDialog(Context context, View.OnClickListener closeListener,
                                                View.OnClickListener okListener) {
        SeldeBexDialogBuilder builder = new SeldeBexDialogBuilder(context, SeldeBexDialogConstants.NOTIFICATION_SUCCESS);
        builder.setCloseBtnClickListener(closeListener).setOneButton(null, okListener);
        return show(builder, true);
    }

    /**
     * Marketing message of a page: title, picture, HTML text in a WebView, a close icon and the
     * message's first two buttons (callers make sure there are two). A button whose buttonDisplay
     * is "-1" is hidden.
     */
    public static Dialog showTargetMessageDialog(Context context, TargetMessage message,
                                                 View.OnClickListener oneListener,
                                                 View.OnClickListener twoListener,
                                                 View.OnClickListener closeListener) {
        TargetMessage.PageMarketingMessageInfo info = message.getPageMarketingMessageInfo();
        InteractButtonInfoList oneButton = info.getInteractButtonInfoList().get(0);
        InteractButtonInfoList twoButton = info.getInteractButtonInfoList().get(1);
        SeldeBexDialogBuilder builder = new SeldeBexDialogBuilder(context, SeldeBexDialogConstants.TARGET_MESSAGE);
        builder.initTitle(info.getTitle())
                .initHtmlMsg(info.getContent())
                .initImg(info.getPicUrl())
                .isShowPositiveButton(!HIDDEN_BUTTON.equals(oneButton.getButtonDisplay()))
                .isShowNegativeButton(!HIDDEN_BUTTON.equals(twoButton.getButtonDisplay()))
                .setOneButton(oneButton.getButtonTitle(), oneListener)
                .setTwoButton(twoButton.getButtonTitle(), twoListener)
                .setCloseBtnClickListener(closeListener);
        return show(builder, true);
    }

    private static Dialog show(SeldeBexDialogBuilder builder, boolean cancelable) {
        Dialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }
}
