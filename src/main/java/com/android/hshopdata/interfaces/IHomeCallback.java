/*
 * Callback that clickIndex notifies with an int id.
 */
package com.android.hshopdata.interfaces;

public interface IHomeCallback {
    void clickIndex(int id);
}
