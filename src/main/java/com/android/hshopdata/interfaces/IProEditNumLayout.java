/*
 * Sets a number field's value and its minimum limit.
 */
package com.android.hshopdata.interfaces;

public interface IProEditNumLayout {
    void setEditText(int num);

    void setMinLimit(int num);
}
