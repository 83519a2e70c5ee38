/*
 * Receives the cancel, confirm and delete actions of a message page dialog.
 */
package com.android.hshopdata.interfaces;

public interface MsgPageDialogCallback {
    void cancel();

    void confirm();

    void delete();
}
