/*
 * Describes one card of a page as plain fields with accessors. The server values are read through
 * getters, the parsed configInfo parts are set afterwards, and position and paging state are
 * changed through setters as more data is shown. Default values (0, false, null and a page index
 * of 1) apply until a setter runs.
 */
package com.android.hshopdata.bean.uikit;

import java.util.List;

/**
 * One card of a page. The server fields come first; layoutInfo, attribute and dataSourceList are
 * parsed from configInfo, and the remaining fields track the card's position and paging.
 */
public class CardInfo {
    private String cardId;
    private String cardType;
    /**
     * Has a setter, so the server value can be replaced after parsing, e.g. by a DataSourceInfo
     * code.
     */
    private String dataId;
    private String dataSourceType;
    private String groupId;
    private String configInfo;
    private String categoryId;
    private LayoutInfo layoutInfo;
    private CardAttr attribute;
    /**
     * Set-only here: there is no getter for the data sources in this class.
     */
    private List<DataSourceInfo> dataSourceList;
    private int cardLocation;
    /**
     * totalDataSize and currentDataSize start at 0 and change only through their setters; nothing
     * here keeps the current count at or below the total.
     */
    private int totalDataSize;
    private int currentDataSize;
    /**
     * Pages of the card shown so far: the first comes with the page, so in-place load more asks for
     * page cardPageIndex + 1.
     */
    private int cardPageIndex = 1;
    /**
     * false until a caller sets it; it is independent of cardPageIndex, so code that advances the
     * page must set this flag itself.
     */
    private boolean loadComplete;

    public String getCardId() {
        return cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDataSourceType() {
        return dataSourceType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getConfigInfo() {
        return configInfo;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public LayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    public void setLayoutInfo(LayoutInfo layoutInfo) {
        this.layoutInfo = layoutInfo;
    }

    public CardAttr getAttribute() {
        return attribute;
    }

    public void setAttribute(CardAttr attribute) {
        this.attribute = attribute;
    }

    public void setDataSourceList(List<DataSourceInfo> dataSourceList) {
        this.dataSourceList = dataSourceList;
    }

    public int getCardLocation() {
        return cardLocation;
    }

    public void setCardLocation(int cardLocation) {
        this.cardLocation = cardLocation;
    }

    public int getTotalDataSize() {
        return totalDataSize;
    }

    public void setTotalDataSize(int totalDataSize) {
        this.totalDataSize = totalDataSize;
    }

    public int getCurrentDataSize() {
        return currentDataSize;
    }

    public void setCurrentDataSize(int currentDataSize) {
        this.currentDataSize = currentDataSize;
    }

    public int getCardPageIndex() {
        return cardPageIndex;
    }

    /**
     * Example: the card starts at 1, so load more asks for page 2; once page 2 is shown this is
     * set to 2 and the next request asks for page 3.
     */
    public void setCardPageIndex(int cardPageIndex) {
        this.cardPageIndex = cardPageIndex;
    }

    public boolean isLoadComplete() {
        return loadComplete;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }
}
