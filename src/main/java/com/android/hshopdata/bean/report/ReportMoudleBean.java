/*
 * Gathers, as text fields with plain accessors, the values that describe one shown or clicked
 * block, so a single object carries everything a report needs. Page id and page type each have a
 * String setter and an int overload that stores the number's decimal text, so both forms land in
 * the same String field and every getter returns text. A few fields have getters but no setter in
 * this class.
 */
package com.android.hshopdata.bean.report;

/**
 * Values of one module report (page, component, position and target of a shown or clicked
 * block) that DapReportManager turns into an analytics event.
 */
public class ReportMoudleBean {
    /**
     * Written by either setPageId overload; setPageId("12") and setPageId(12) leave the same value
     * "12".
     */
    private String pageId;
    /**
     * pageURL, like subindex through more_index below, has a getter but no setter here, so on an
     * object built with new and these setters it reads null.
     */
    private String pageURL;
    /**
     * Same two-way rule as pageId: setPageType(3) stores "3", exactly as setPageType("3") would.
     */
    private String pageType;
    private String location;
    private String comId;
    private String comName;
    private String comType;
    private String comTitle;
    /**
     * Unlike pageId and pageType, index has no int overload, so a numeric position must be turned
     * into text by the caller before setIndex.
     */
    private String index;
    private String imgURL;
    private String sbomcode;
    private String title;
    private String subtitle;
    /**
     * subindex, subcomName, subcomType, subcomindex and more_index are read-only in this class and
     * stay null unless filled some other way.
     */
    private String subindex;
    private String subcomName;
    private String subcomType;
    private String subcomindex;
    private String more_index;
    private String more_gotoURL;
    private String gotoURL;
    private String couponBatch;
    private String couponCode;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageURL() {
        return pageURL;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComType() {
        return comType;
    }

    public void setComType(String comType) {
        this.comType = comType;
    }

    public String getComTitle() {
        return comTitle;
    }

    public void setComTitle(String comTitle) {
        this.comTitle = comTitle;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public String getSbomcode() {
        return sbomcode;
    }

    public void setSbomcode(String sbomcode) {
        this.sbomcode = sbomcode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubindex() {
        return subindex;
    }

    public String getSubcomName() {
        return subcomName;
    }

    public String getSubcomType() {
        return subcomType;
    }

    public String getSubcomindex() {
        return subcomindex;
    }

    public String getMore_index() {
        return more_index;
    }

    public String getMore_gotoURL() {
        return more_gotoURL;
    }

    public void setMore_gotoURL(String more_gotoURL) {
        this.more_gotoURL = more_gotoURL;
    }

    public String getGotoURL() {
        return gotoURL;
    }

    public void setGotoURL(String gotoURL) {
        this.gotoURL = gotoURL;
    }

    public String getCouponBatch() {
        return couponBatch;
    }

    public void setCouponBatch(String couponBatch) {
        this.couponBatch = couponBatch;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Numeric page ids are reported as text.
     */
    public void setPageId(int pageId) {
        // String.valueOf on an int never gives null, so after this call getPageId is non-null; a
        // negative id keeps its sign, e.g. -3 becomes "-3".
        this.pageId = String.valueOf(pageId);
    }

    /**
     * Numeric page types are reported as text.
     */
    public void setPageType(int pageType) {
        this.pageType = String.valueOf(pageType);
    }
}
