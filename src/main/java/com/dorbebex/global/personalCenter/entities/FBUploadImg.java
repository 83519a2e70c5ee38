/*
 * Declares no members of its own; all state comes from UploadImgBean.
 */
package com.dorbebex.global.personalCenter.entities;

import android.os.Parcelable;

import com.android.hshopdata.bean.UploadImgBean;

public class FBUploadImg extends UploadImgBean implements Parcelable {
}
