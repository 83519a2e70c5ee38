/*
 * Builds a dialog from a message and two named buttons, each with its own click listener, and
 * returns the Dialog.
 */
package com.android.hshopdata.interfaces;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public interface IDialogMaker {
    Dialog showTwoButtonWithoutTitleDialog(Context context, String msg, String leftName, View.OnClickListener leftListener, String rightName, View.OnClickListener rightListener);
}
