/*
 * Response carrying three separate lists of TcsExtendInfo products, kept apart as accident, extend
 * and battery groups, plus a list of privilege code strings, over the fields of BaseHttpResp.
 */
package com.seldebex.personalcenter.coupons.entities;

import android.annotation.SuppressLint;

import com.android.hshopdata.bean.BaseHttpResp;

import java.util.List;

/**
 * TcsProductResponse
 *
 */
@SuppressLint("ParcelCreator")
public class queryTcsProductResponse extends BaseHttpResp {
    /**
     * Each getter and setter passes the list object itself, so callers share it with this
     * response; each field is null until it is set.
     */
    private List<TcsExtendInfo> accidentProducts;
    private List<TcsExtendInfo> extendProducts;
    private List<TcsExtendInfo> batteryProducts;
    private List<String> privilegeCodes;

    public List<TcsExtendInfo> getAccidentProducts() {
        return accidentProducts;
    }

    public void setAccidentProducts(List<TcsExtendInfo> accidentProducts) {
        this.accidentProducts = accidentProducts;
    }

    public List<TcsExtendInfo> getExtendProducts() {
        return extendProducts;
    }

    public void setExtendProducts(List<TcsExtendInfo> extendProducts) {
        this.extendProducts = extendProducts;
    }

    public List<TcsExtendInfo> getBatteryProducts() {
        return batteryProducts;
    }

    public void setBatteryProducts(List<TcsExtendInfo> batteryProducts) {
        this.batteryProducts = batteryProducts;
    }

    public List<String> getPrivilegeCodes() {
        return privilegeCodes;
    }

    public void setPrivilegeCodes(List<String> privilegeCodes) {
        this.privilegeCodes = privilegeCodes;
    }
}
