/*
 * Holds one ad's picture URL, the URL it leads to, and a map of key-value pairs for click
 * reporting, on top of the fields of AbstractMessageEntity. Values are stored as given, with no
 * checks, and toString prints all three fields.
 */
package com.dorbebex.global.home.entities;

import com.dorbebex.global.common.entities.AbstractMessageEntity;

import java.util.HashMap;

public class HonorAdsEntity extends AbstractMessageEntity {

    private String adPicUrl;
    private String adPrdUrl;
    private HashMap<String, String> reportClickToBI;

    public HonorAdsEntity() {
    }

    /**
     * Leaves reportClickToBI null, so it must be set separately before anyone reads the map.
     */
    public HonorAdsEntity(String adPicUrl, String adPrdUrl) {
        this.adPicUrl = adPicUrl;
        this.adPrdUrl = adPrdUrl;
    }

    public String obtainAdPicUrl() {
        return adPicUrl;
    }

    public void setAdPicUrl(String adPicUrl) {
        this.adPicUrl = adPicUrl;
    }

    public String obtainAdPrdUrl() {
        return adPrdUrl;
    }

    public void setAdPrdUrl(String adPrdUrl) {
        this.adPrdUrl = adPrdUrl;
    }

    public HashMap<String, String> obtainReportClickToBI() {
        return reportClickToBI;
    }

    public void setReportClickToBI(HashMap<String, String> reportClickToBI) {
        this.reportClickToBI = reportClickToBI;
    }

    @Override
    public String toString() {
        return "HonorAdsEntity{" +
                "adPicUrl='" + adPicUrl + '\'' +
                ", adPrdUrl='" + adPrdUrl + '\'' +
                ", reportClickToBI=" + reportClickToBI +
                '}';
    }
}
