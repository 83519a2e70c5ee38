/*
 * Reports a screen view, given the screen name.
 */
package com.android.hshopdata.interfaces;

public interface IUploadManager {
    void uploadScreenView(String screenName);
}
