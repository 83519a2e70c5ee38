/*
 * Supplies the uid as a String through getUid.
 */
package com.android.hshopdata.interfaces;

public interface ILoginManager {
    String getUid();
}
